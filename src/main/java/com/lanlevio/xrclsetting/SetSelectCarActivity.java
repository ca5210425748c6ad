/*
 * Lets the user choose which cars apply: all cars, followed cars, or specific cars picked from a
 * list grouped by department. On creation it reads the current user's cars for the registered
 * company from a content provider. It then builds department groups with per-car and per-group
 * selection flags and gives the groups to a tree adapter. Click handlers keep group and car flags
 * consistent, confirm requires a mode to be checked, and back asks before leaving.
 */
package com.lanlevio.xrclsetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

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

/**
 * 选择车辆
 * 
 */
public class SetSelectCarActivity extends CommonActivity {

	private ToggleButton tb_all_car;
	private ToggleButton tb_attention_car;
	private ToggleButton tb_specific_car;
	private RecyclerView rv;
	/**
	 * Every accepted car; the group lists are filled with these same instances, so a flag set
	 * through a group shows here too.
	 */
	private ArrayList<CarItemChild> allCarList = new ArrayList<CarItemChild>();
	private ArrayList<String> deptName = new ArrayList<String>();
	/**
	 * Groups in display order; each car's position field holds its group's index in this list, and
	 * the click handler uses that index to reach the parent.
	 */
	private ArrayList<CarPermissionsInfo> carPermissionsInfos = new ArrayList<CarPermissionsInfo>();
	/**
	 * Car IDs as strings, used to preselect matching cars; while this is null, preselection is
	 * skipped.
	 */
	private ArrayList<String> carsInfo;
	private UserCarAdapter adapter = new UserCarAdapter();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_selectcar_lanlevio);
		initTitle();
		// findView must come first, since findCarList calls setAdapter on rv.
		findView();
		findCarList();
		bindListener();
	}

	/*
	 * @从数据库获取车辆列表
	 */
	private void findCarList() {
		String companyID = SpUtils.readDataRegister(this).Company.CompanyID;
		// With no stored username, nothing is queried and the list stays empty.
		if (SpUtils.getString(aty, "username") != null) {
			String sb = "user=?";
			String[] selectionArgs = new String[] { SpUtils.getString(aty, "username") };
			Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
			Cursor cursor = getContentResolver().query(carQueryUri, null, sb,
					selectionArgs, null);
			if (cursor != null) {
				try {
					allCarList.clear();
					deptName.clear();
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						Car car = ContentValuesUtil.convertCar(cursor);
						// Company IDs are compared as text; for example, a car company ID of 12
						// becomes "12".
						if (companyID.equals(car.getCompanyID() + "")) {
							if (car.getDeptName() == null) {
								// Cars without a department get a fallback name, which also keeps
								// the equals calls on names below from meeting null.
								car.setDeptName("其他");
							}
							CarItemChild cic = new CarItemChild();
							cic.setCarBrand(car.getCarBrand());
							cic.setCarID(car.getCarID());
							cic.setDeptName(car.getDeptName());
							cic.setMonitor(car.isMonitor());
							allCarList.add(cic);
							deptName.add(cic.getDeptName());
						}

					}
					if(carsInfo != null){
						for (int i = 0; i <allCarList.size(); i++) {
							for (int j = 0; j < carsInfo.size(); j++) {
								String carID = allCarList.get(i).getCarID() + "";
								// A match sets the car's flag to 1; nothing in this loop clears
								// it.
								if(carID.equals(carsInfo.get(j))){
									allCarList.get(i).isSelect = 1;
								}
							}
						}
					}
					
					for (int i = 0; i < deptName.size(); i++) {
						// Scans backward and removes later copies of deptName[i], keeping
						// first-seen order; removing from the end leaves lower indices intact.
						// Example: [A,B,A,C,B] becomes [A,B,C,B] for i=0, then [A,B,C] for i=1.
						for (int j = deptName.size() - 1; j > i; j--) {
							if (deptName.get(i).equals(deptName.get(j))) {
								deptName.remove(j);
							}
						}
					}
					for (int i = 0; i < deptName.size(); i++) {
						ArrayList<BaseNode> carItemChilds = new ArrayList<BaseNode>();
						for (int j = 0; j < allCarList.size(); j++) {
							if (deptName.get(i).equals(
									allCarList.get(j).getDeptName())) {
								carItemChilds.add(allCarList.get(j));
							}
						}
						CarPermissionsInfo carPermissionsInfo = new CarPermissionsInfo(
								deptName.get(i), carItemChilds);
						carPermissionsInfos.add(carPermissionsInfo);
					}
					
					// A group's flag becomes 1 only when its count of selected cars equals its
					// size, for example 3 of 3; otherwise it is left unchanged.
					for (int i = 0; i < carPermissionsInfos.size(); i++) {
						int index = 0;
						for (int j = 0; j < carPermissionsInfos.get(i)
								.getCarItemChilds().size(); j++) {
							if (carPermissionsInfos.get(i).getCarItemChilds()
									.get(j).isSelect == 1) {
								index+=1;
							}
						}
						if(carPermissionsInfos.get(i).getCarItemChilds().size() == index){
							carPermissionsInfos.get(i).isSelect = 1;
						}
					}
					ArrayList<BaseNode> res = new ArrayList<BaseNode>();
					for (int i = 0; i < carPermissionsInfos.size(); i++) {
						CarPermissionsInfo carPermissionsInfo = carPermissionsInfos
								.get(i);
						for (int j = 0; j < carPermissionsInfo
								.getCarItemChilds().size(); j++) {
							CarItemChild carItemChild = carPermissionsInfo
									.getCarItemChilds().get(j);
							// Records the group index on each car, so a later car click can find
							// and update its parent's flag.
							carItemChild.position = i;
						}
						res.add(carPermissionsInfo);
					}

					adapter.setList(res);
					rv.setAdapter(adapter);

				} catch (Exception e) {
					// Any failure while reading or grouping leaves allCarList null and shows a
					// message; the finally block still closes the cursor.
					allCarList = null;
					showMessage("车辆数据读取失败!");
				} finally {
					cursor.close();
				}
			} else {
				showMessage("无此条件下车辆!");
			}
		}

	}

	/*
	 * @绑定事件
	 */
	private void bindListener() {
		// The three toggles act as one exclusive choice: checking one unchecks the other two, and
		// only the specific-car mode shows the list. Unchecking the all-car toggle or the
		// attention toggle changes nothing else.
		tb_all_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tb_all_car.isChecked()){
					tb_attention_car.setChecked(false);
					tb_specific_car.setChecked(false);
					rv.setVisibility(View.GONE);
				}
			}
		});

		tb_attention_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tb_attention_car.isChecked()){
					tb_all_car.setChecked(false);
					tb_specific_car.setChecked(false);
					rv.setVisibility(View.GONE);
				}
			}
		});

		tb_specific_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tb_specific_car.isChecked()){
					tb_all_car.setChecked(false);
					tb_attention_car.setChecked(false);
					rv.setVisibility(View.VISIBLE);
				}else{
					rv.setVisibility(View.GONE);
				}
			}
		});
		
		//RecyclerView控件绑定监听
		adapter.setOnItemClickListener(new OnItemClickListener() {
		    // Rows whose clicked view has id card_view are treated as cars. The car's flag flips,
		    // its group's selected cars are recounted through the stored group index, and the
		    // group flag becomes 1 when all are selected and 0 otherwise. Example: in a group of 3
		    // with 2 selected, the third click makes 3 of 3, so the group flag turns 1. Group rows
		    // instead expand or collapse.
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		    	if (view.getId() == R.id.card_view ) {
					BaseNode multiItemEntity = (BaseNode) adapter
							.getItem(position);
					CarItemChild carItemChild = (CarItemChild) multiItemEntity;
					carItemChild.isSelect = carItemChild.isSelect == 1 ? 0 : 1;
					int index = 0;
					//判断公司车辆全部被选中否
					for (int i = 0; i < carPermissionsInfos.get(
							carItemChild.position).getCarItemChilds().size(); i++) {
						if (carPermissionsInfos.get(carItemChild.position)
								.getCarItemChilds().get(i).isSelect == 1) {
							index++;
						}
					}
					if (index == carPermissionsInfos.get(carItemChild.position)
							.getCarItemChilds().size()) {
						carPermissionsInfos.get(carItemChild.position).isSelect = 1;
					} else if (index < carPermissionsInfos.get(
							carItemChild.position).getCarItemChilds().size()) {
						carPermissionsInfos.get(carItemChild.position).isSelect = 0;
					}
					adapter.notifyDataSetChanged();
				} else if (adapter.getItem(position) instanceof CarPermissionsInfo) {
					((UserCarAdapter) adapter).expandOrCollapse(position);
				}
		    	
		    }
		});
		adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
		    @Override
		    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		        // The group checkbox sets the group and all its cars to one new state: a fully
		        // selected group is cleared entirely, and any other group is selected entirely.
		        if(view.getId() == R.id.cb_carnum){
		        	BaseNode multiItemEntity  = (BaseNode) adapter
							.getItem(position);
					CarPermissionsInfo carPermissionsInfo = (CarPermissionsInfo) multiItemEntity;
					if (carPermissionsInfo.isSelect == 1) {
						carPermissionsInfo.isSelect = 0;
						for (int i = 0; i < carPermissionsInfo.getCarItemChilds()
								.size(); i++) {
							carPermissionsInfo.getCarItemChilds().get(i).isSelect = 0;

						}
					} else {
						carPermissionsInfo.isSelect = 1;
						for (int i = 0; i < carPermissionsInfo.getCarItemChilds()
								.size(); i++) {
							carPermissionsInfo.getCarItemChilds().get(i).isSelect = 1;

						}
					}
					adapter.notifyDataSetChanged();
		        }
		    }
		});
	}

	/*
	 * @查找布局文件中的控件
	 */
	private void findView() {
		tb_all_car = (ToggleButton) findViewById(R.id.tb_all_car);
		tb_attention_car = (ToggleButton) findViewById(R.id.tb_attention_car);
		tb_specific_car = (ToggleButton) findViewById(R.id.tb_specific_car);
		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("确定");
		bar_name.setText("车辆消息");
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backDailog();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm requires one of the three modes to be checked and otherwise only shows a
				// prompt; it finishes without setting a result.
				if(!tb_all_car.isChecked() && !tb_attention_car.isChecked() && !tb_specific_car.isChecked()){
					showMessage("请选择车辆");
				}else{
					finish();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backDailog();
			// Back is consumed, so the activity closes only through the confirmation dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void backDailog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(aty);
		dlg.setTitle("退出");
		dlg.setMessage("退出后将不会保存信息,是否退出?");
		// The negative button has no listener, so choosing it just dismisses the dialog and stays
		// on this screen.
		dlg.setNegativeButton("否", null);
		dlg.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dlg.show();
	}
}
