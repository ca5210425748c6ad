/*
 * Loads the logged-in user's cars for the current company from the car content provider and groups
 * them by department. It shows them as a list where single cars or whole departments can be
 * ticked. Car IDs passed in under "Object" are preselected, and a department counts as selected
 * only when every car in it is. The "String" extra decides whether the all-cars checkbox starts
 * ticked, which hides the list. Save returns the chosen car IDs, plus the key "全部" when every car
 * is chosen, as the activity result.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.utils.SpUtils;
import com.alrivel.cyrotia.adapter.UserCarAdapter;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.alrivel.cyrotia.entity.CarItemChild;
import com.alrivel.cyrotia.entity.CarPermissionsInfo;

import java.util.ArrayList;

public class CarPermissionsActivity extends CommonActivity {
	private TextView tv_name;
	private TextView tv_phone;
	private CheckBox cb_allcar;
	private RecyclerView rcv;
	/**
	 * Every car that passed the company filter, in cursor order; Save compares its size with the
	 * selected count to decide the "全部" key.
	 */
	private ArrayList<CarItemChild> allCarList = new ArrayList<CarItemChild>();
	/**
	 * Starts with one department name per car and is deduplicated after the cursor is read.
	 */
	private ArrayList<String> deptName = new ArrayList<String>();
	/**
	 * One group per distinct department in first-seen order; a group's index here is what
	 * CarItemChild.position stores.
	 */
	private ArrayList<CarPermissionsInfo> carPermissionsInfos = new ArrayList<CarPermissionsInfo>();
	/**
	 * Previously granted car IDs as strings; null when the intent has no "Object" extra.
	 */
	private ArrayList<String> carsInfo;
	private UserCarAdapter adapter = new UserCarAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_permissions);
		carsInfo = (ArrayList<String>) getIntent().getSerializableExtra("Object");
		// findView must run before initView and findCarList because both use rcv and cb_allcar.
		initTitle();
		findView();
		initView();
		findCarList();
		bindListener();
	}

	private void findCarList() {
		String companyID = SpUtils.readDataRegister(this).Company.CompanyID;
		// Without a stored username nothing is queried and the list stays empty.
		if(SpUtils.getString(aty, "username")==null){
			return;
		}
		// The provider filters by user only; the company filter is applied row by row below.
		String selection = "user='"+SpUtils.getString(aty, "username")+"'";
		Uri uri = XRGPSTable.Car.CONTENT_URI;
		Uri CarUri = Uri.withAppendedPath(uri, "");
		Cursor cursor = getContentResolver().query(CarUri,
				null, selection, null, null);
		if (cursor != null) {
			try {
				allCarList.clear();
				deptName.clear();
				// On an empty cursor isAfterLast is already true, so the loop body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Car car = ContentValuesUtil.convertCar(cursor);
					// The company ID is compared as text, so the car's company ID is turned into a
					// string first.
					if(companyID.equals(car.getCompanyID()+"")){
						// Cars with no department are grouped under "其他" ("Other").
						if (car.getDeptName() == null) {
							car.setDeptName("其他");
						}
						CarItemChild carItemChild = new CarItemChild();
						carItemChild.setCarBrand(car.getCarBrand());
						carItemChild.setCarID(car.getCarID());
						carItemChild.setDeptName(car.getDeptName());
						carItemChild.setMonitor(car.isMonitor());
						allCarList.add(carItemChild);
						deptName.add(carItemChild.getDeptName());
					}
					cursor.moveToNext();
				}
				// Marks each car whose ID string appears in carsInfo, e.g. carsInfo ["12"] selects
				// the car with ID 12.
				if (carsInfo != null) {
					for (int i = 0; i < allCarList.size(); i++) {
						for (int j = 0; j < carsInfo.size(); j++) {
							String carID = allCarList.get(i).getCarID()+"";
							if (carID.equals(carsInfo.get(j))) {
								allCarList.get(i).isSelect = 1;
							}
						}
					}
				}
				// Keeps the first occurrence of each name; j runs backwards so removing at j
				// leaves the unchecked indices unchanged, e.g. [A, B, A, C, B] becomes [A, B, C].
				for (int i = 0; i < deptName.size(); i++) {
					for (int j = deptName.size() - 1; j > i; j--) {
						if (deptName.get(i).equals(deptName.get(j))) {
							deptName.remove(j);
						}
					}
				}
				// Each department collects every car with the same name, so each group has at
				// least one car.
				for (int kk = 0; kk < deptName.size(); kk++) {
					ArrayList<BaseNode> list = new ArrayList<BaseNode>();
					for (int ii = 0; ii < allCarList.size(); ii++) {
						if (deptName.get(kk).equals(
								allCarList.get(ii).getDeptName())) {
							list.add(allCarList.get(ii));
						}
					}
					CarPermissionsInfo carPermissionsInfo = new CarPermissionsInfo(
							deptName.get(kk), list);
					carPermissionsInfos.add(carPermissionsInfo);
				}
				// A group starts selected only when all its cars were preselected, e.g. 2 of 3
				// leaves it unselected.
				for(int i=0;i<carPermissionsInfos.size();i++){
					int select = 0;
					for(int j=0;j<carPermissionsInfos.get(i).getCarItemChilds().size();j++){
						if(carPermissionsInfos.get(i).getCarItemChilds().get(j).isSelect == 1){
							select++;
						}
					}
					if(carPermissionsInfos.get(i).getCarItemChilds().size() == select){
						carPermissionsInfos.get(i).isSelect = 1;
					}
				}
				final ArrayList<BaseNode> res = new ArrayList<>();
                for (int i = 0; i < carPermissionsInfos.size(); i++) {
                    CarPermissionsInfo carPermissionsInfo = carPermissionsInfos.get(i);
                    for (int j = 0; j < carPermissionsInfo.getCarItemChilds()
							.size(); j++) {
                    	CarItemChild carItemChild = carPermissionsInfo
                                .getCarItemChilds().get(j);
                    	// Stores the group index so the click handler can find the parent group of
                    	// a tapped car.
                    	carItemChild.position = i;
                    }
                    res.add(carPermissionsInfo);
                }
                adapter.setList(res);
                rcv.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
				showMessage("车辆加载失败!");
			} finally {
				cursor.close();
			}
		}else {
			showMessage("无此条件下车辆!");
		}
	}

	private void bindListener() {
		adapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				switch (view.getId()) {
				// Tapping a car toggles it, then recounts its siblings to set the group flag, e.g.
				// 2 of 3 selected leaves the group at 0, and ticking the third makes 3 == 3 and
				// sets it to 1.
				case R.id.card_view:
					BaseNode entity = (BaseNode) adapter.getItem(position);
					CarItemChild carItemChild = (CarItemChild) entity;
					if(carItemChild.isSelect == 1){
						carItemChild.isSelect = 0;
					}else {
						carItemChild.isSelect = 1;
					}
					int select = 0;
					for(int i=0;i<carPermissionsInfos.get(carItemChild.position).getCarItemChilds().size();i++){
						if(carPermissionsInfos.get(carItemChild.position).getCarItemChilds().get(i).isSelect == 1){
							select ++;
						}
					}
					if(select == carPermissionsInfos.get(carItemChild.position).getCarItemChilds().size()){
						carPermissionsInfos.get(carItemChild.position).isSelect = 1;
					}else if (select < carPermissionsInfos.get(carItemChild.position).getCarItemChilds().size()) {
						carPermissionsInfos.get(carItemChild.position).isSelect = 0;
					}
					adapter.notifyDataSetChanged();
					break;

				default:
					// Taps on other rows expand or collapse a department group.
					if (adapter.getItem(position) instanceof CarPermissionsInfo) {
						((UserCarAdapter) adapter).expandOrCollapse(position);
					}
					break;
				}
			}
		});
		adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
		    @Override
		    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				switch (view.getId()) {
				// The group checkbox flips the group and sets every car in it to the group's new
				// value.
				case R.id.cb_carnum:
					BaseNode entity = (BaseNode) adapter.getItem(position);
					CarPermissionsInfo carPermissionsInfo = (CarPermissionsInfo) entity;
					if(carPermissionsInfo.isSelect == 1){
						carPermissionsInfo.isSelect = 0;
						for(int i=0;i<carPermissionsInfo.getCarItemChilds().size();i++){
							carPermissionsInfo.getCarItemChilds().get(i).isSelect = 0;
						}
					}else {
						carPermissionsInfo.isSelect = 1;
						for(int i=0;i<carPermissionsInfo.getCarItemChilds().size();i++){
							carPermissionsInfo.getCarItemChilds().get(i).isSelect = 1;
						}
					}
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
				
			}
		});
		cb_allcar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only visibility changes; car selections are kept, and Save ignores them while
				// the box is checked.
				if (isChecked) {
					rcv.setVisibility(View.GONE);
				} else {
					rcv.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void findView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		cb_allcar = (CheckBox) findViewById(R.id.cb_allcar);
		rcv = (RecyclerView) findViewById(R.id.rcv);
		rcv.setLayoutManager(new LinearLayoutManager(this));
	}
	
	private void initView() {
		tv_name.setText(getIntent().getStringExtra("NAME"));
		tv_phone.setText(getIntent().getStringExtra("PHONE"));
		String Key = getIntent().getStringExtra("String");
		// Runs before bindListener, so the checkbox listener does not fire here and visibility is
		// set directly.
		if(!Key.equals("全部")){
			cb_allcar.setChecked(false);
			rcv.setVisibility(View.VISIBLE);
		}else {
			cb_allcar.setChecked(true);
			rcv.setVisibility(View.GONE);
		}
	}

	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("保存");
		bar_name.setText("用户车辆权限");
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String Key1 = "";
				ArrayList<String> Key2 = new ArrayList<String>();
				// With all cars checked, every loaded car ID is returned, regardless of the ticks.
				if(cb_allcar.isChecked()){
					for (int i = 0; i < allCarList.size(); i++) {
						Key2.add(allCarList.get(i).getCarID()+"");
					}
					Key1 = "全部";
				}else {
					for(int i=0;i<carPermissionsInfos.size();i++){
						for(int j=0;j<carPermissionsInfos.get(i).getCarItemChilds().size();j++){
							if(carPermissionsInfos.get(i).getCarItemChilds().get(j).isSelect == 1){
								Key2.add(carPermissionsInfos.get(i).getCarItemChilds().get(j).getCarID() + "");
							}
						}
					}
				}
				// Ticking every car by hand also yields "全部"; an empty car list with nothing
				// ticked matches too (0 == 0).
				if(Key2.size() == allCarList.size()){
					Key1 = "全部";
				}
				Intent intent = new Intent();
				intent.putExtra("String", Key1);
				// The IDs are sent as a serializable ArrayList of strings, the same form this
				// screen reads from "Object".
				intent.putExtra("Object", Key2);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
