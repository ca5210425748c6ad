/*
 * Shows a device-move application form titled 移机申请 (new when the "Int" extra is -1, otherwise an
 * existing form to edit), fills it from several server calls and submits it through
 * RepairUtil.SaveRepair. initData starts up to four independent requests: the car-type enum list,
 * the car's details, the service addresses and, when editing, the saved form. Their callbacks may
 * finish in any order, so formInfo and carInfo are kept in fields and the form is applied again
 * once the car-type list arrives. The selected car type is kept as both a display value and
 * carTypeKey, which submit_click parses into the saved form.
 */
package com.lanlevio.activity.myinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.AddressUtil;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.alrivel.cyrotia.entity.BaseData;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairCarInfo;
import com.lanlevio.xrcl.entity.RepairFormInfo;

import java.util.ArrayList;

/**
 * 移机申请
 *
 */
public class MovingActivity extends CommonActivity{
	private TextView tv_carnumber,tv_carnumber_state,tv_offline_time,tv_logo_num,
		tv_service_num,tv_name,tv_num,tv_address;
	private EditText et_newcar_num,sp_carTypes,et_platform,et_bestServiceTime,
		et_remark;
	/**
	 * Enum result; only its first entry's data list is read, as the car-type choices for the
	 * picker and for matching a saved form's type.
	 */
	private ArrayList<BaseData> carInfo;
	/**
	 * Key of the chosen car type as text, set by the picker or by a loaded form, and parsed to an
	 * int on submit.
	 */
	private String carTypeKey;
	/**
	 * repairID -1 means a new application. year to minute carry the picked date from the date
	 * dialog into the time dialog.
	 */
	private int repairID,year,month,day,hour,minute;
	private String carNumber;
	/**
	 * Kept so the enum callback can re-apply a form that arrived before the car-type list.
	 */
	private RepairFormInfo formInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moving_lanlevio);
		// The int extra "Int" decides the mode: -1 for a new application, otherwise the id of the
		// form to load.
		repairID=getIntent().getExtras().getInt("Int");
		findView();
		initTitle();
		initData();
	}
	
	private void initData(){
		// One loading indicator covers all requests; the enum, car and address callbacks each hide
		// it, whichever finishes first.
		showLoading();
		//车辆类型枚举
		int[] types={2};
		RepairUtil.GetEnums(this, types, new RepairUtil.GetEnumsCallBack() {
			@Override
			public void onSuccess(ArrayList<BaseData> array) {
				hideLoading();
				if(array!=null){
					carInfo=array;
					// If the form arrived first, its car type could not be matched then, so it is
					// applied again now that the list exists.
					if(formInfo!=null){
						setUpFormInfo(formInfo);
					}
				}
			}
		});
		
		//车辆信息
		String carNumber=getIntent().getStringExtra("String");
		RepairUtil.GetRepairCarInfo(this, carNumber, new RepairUtil.GetRepairCarInfoCallBack() {
			@Override
			public void onSuccess(RepairCarInfo info) {
				hideLoading();
				// Car details fill the view only for a new application; when editing,
				// setUpFormInfo fills the same views from the form.
				if(info!=null&&repairID==-1){
					setUpData(info);
				}
			}
		});
		
		//地址信息
		QueryInfo query=new QueryInfo();
		query.Filter="{\"IsService\":1}";
		AddressUtil.GetAddressList(this, query, new AddressUtil.GetAddressListCallBack() {
			@Override
			public void onSuccess(ArrayList<AddressInfo> infos, int total) {
				// Every address flagged IsService is applied in turn, so the last flagged one in
				// the list is what stays shown.
				for(int i=0;i<infos.size();i++){
					if(infos.get(i).IsService==1&&repairID==-1){
						setUpAddress(infos.get(i));
					}
				}
			}
			@Override
			public void onAfter() {
				// Loading is hidden here rather than in onSuccess.
				hideLoading();
			}
		});
		
		//表单信息
		if(repairID!=-1){
			// The int id is sent as text through string concatenation.
			RepairUtil.GetRepairFormInfo(this, repairID+"", new RepairUtil.GetRepairFormInfoCallBack() {
				@Override
				public void onSuccess(RepairFormInfo info) {
					if(info!=null){
						setUpFormInfo(info);
					}
				}
			});
		}
	}
	
	private void setUpFormInfo(RepairFormInfo info) {
		formInfo=info;
		carNumber=info.getCarNumber();
		if(info.getRepairCarInfo() != null) {
			tv_carnumber.setText(info.getRepairCarInfo().getCarNumber());
			// Status "0" and "1" map to two labels; any other value leaves the label's earlier
			// text unchanged.
			if("0".equals(info.getRepairCarInfo().getServiceStatus()))
				tv_carnumber_state.setText("过保");
			else if("1".equals(info.getRepairCarInfo().getServiceStatus()))
				tv_carnumber_state.setText("正常");
			tv_offline_time.setText(info.getRepairCarInfo().getServiceTime());
			tv_logo_num.setText(info.getRepairCarInfo().getIdentification());
			tv_service_num.setText(info.getRepairCarInfo().getServiceNum());
		}
		et_newcar_num.setText(info.getNewCarNumber());
		// If carInfo does not hold the car-type enum list yet, this runs again once it arrives. The
		// form's numeric car type is matched against each entry's key, which is parsed as an int.
		for(int i=0;carInfo!=null&&i<carInfo.get(0).getData().size();i++){
			if(Integer.parseInt(carInfo.get(0).getData().get(i).getKey())==info.getCarType()){
				sp_carTypes.setText(carInfo.get(0).getData().get(i).getValue());
				// Keeping the key means an edited form can be resubmitted without choosing the car
				// type again.
				carTypeKey=info.getCarType()+"";
			}
		}
		et_platform.setText(info.getPlatform());
		et_bestServiceTime.setText(info.getBestServiceTime());
		tv_name.setText(info.getLinkName());
		tv_num.setText(info.getTelephone());
		tv_address.setText(info.getAddress());
		et_remark.setText(info.getRemark());
	}

	private void setUpAddress(AddressInfo addressInfo) {
		tv_name.setText(addressInfo.Name);
		tv_num.setText(addressInfo.Mobile);
		// Area and address are joined with no separator, e.g. "X" and "Y" give "XY".
		tv_address.setText(addressInfo.Area+addressInfo.Address);
	}

	private void setUpData(RepairCarInfo info){	
		// For a new application carNumber is set here; when editing, setUpFormInfo sets it.
		carNumber=info.getCarNumber();
		tv_carnumber.setText(info.getCarNumber());
		if("0".equals(info.getServiceStatus()))
			tv_carnumber_state.setText("过保");
		else if("1".equals(info.getServiceStatus()))
			tv_carnumber_state.setText("正常");
		tv_offline_time.setText(info.getServiceTime());
		tv_logo_num.setText(info.getIdentification());
		tv_service_num.setText(info.getServiceNum());
	}
	
	private void findView(){
		tv_carnumber=(TextView)findViewById(R.id.tv_carnumber);
		tv_carnumber_state=(TextView)findViewById(R.id.tv_carnumber_state);
		tv_offline_time=(TextView)findViewById(R.id.tv_offline_time);
		tv_logo_num=(TextView)findViewById(R.id.tv_logo_num);
		tv_service_num=(TextView)findViewById(R.id.tv_service_num);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_num=(TextView)findViewById(R.id.tv_num);
		tv_address=(TextView)findViewById(R.id.tv_address);
		et_newcar_num=(EditText)findViewById(R.id.et_newcar_num);
		sp_carTypes=(EditText)findViewById(R.id.sp_carTypes);
		et_platform=(EditText)findViewById(R.id.et_platform);
		et_bestServiceTime=(EditText)findViewById(R.id.et_bestServiceTime);
		et_remark=(EditText)findViewById(R.id.et_remark);
	}

	/**
	 * 提交
	 * @param view
	 */
	public void submit_click(View view){
		// Checks run in order and the first empty field stops the submit; platform and remark may
		// be empty.
		if(TextUtils.isEmpty(et_newcar_num.getText().toString())){
			showMessage("请输入新车牌号");	
			return;
		}
		if(TextUtils.isEmpty(sp_carTypes.getText().toString())){
			showMessage("请输入车辆类型");	
			return;
		}
		if(TextUtils.isEmpty(et_bestServiceTime.getText().toString())){
			showMessage("请选择最佳服务时间");	
			return;
		}
		showLoading();
		RepairFormInfo saveInfo=new RepairFormInfo();
		// Every form sent from this screen carries repair type 3.
		saveInfo.setRepairType(3);
		saveInfo.setCarNumber(carNumber);
		// Only an edit sends an id; a new application leaves it unset.
		if(repairID != -1)
		saveInfo.setRepairID(repairID);
		saveInfo.setNewCarNumber(et_newcar_num.getText().toString().trim());
		saveInfo.setCarType(Integer.parseInt(carTypeKey));
		saveInfo.setPlatform(et_platform.getText().toString());
		saveInfo.setBestServiceTime(et_bestServiceTime.getText().toString());
		saveInfo.setRemark(et_remark.getText().toString());
		// Contact fields come from whatever last filled these views: the default address, the
		// loaded form or the address picker.
		saveInfo.setLinkName(tv_name.getText().toString());
		saveInfo.setTelephone(tv_num.getText().toString());
		saveInfo.setAddress(tv_address.getText().toString());
		RepairUtil.SaveRepair(this, saveInfo, new RepairUtil.SaveRepairCallBack() {
			@Override
			public void onSuccess() {
				hideLoading();
				showMessage("提交成功");
				finish();
			}
		});
	}
	
	/**
	 * 选择车辆型号
	 * @param view
	 */
	public void select_cartype_click(View view){
		if(carInfo==null){
			showMessage("未获取到车辆类型");
			return;
		}
		// Dims the activity to half opacity while the picker shows; onDismiss restores full
		// opacity.
		setAlpha(0.5f);
		final View view_popupWindow=LayoutInflater.from(aty).inflate(R.layout.lv_layout, null);
		ListView lv=(ListView)view_popupWindow.findViewById(R.id.lv);
		final PopupWindow popupWindow= new PopupWindow(view_popupWindow,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup closes it and is consumed.
				if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(1f);
			}
		});
		lv.setAdapter(new MyAdapter());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list the adapter draws, so the shown value and the
				// stored key belong to the same entry.
				sp_carTypes.setText(carInfo.get(0).getData().get(position).getValue());
				carTypeKey=carInfo.get(0).getData().get(position).getKey();
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 选择收报配送地址
	 * @param view
	 */
	public void service_address_click(View view){
		Intent mIntent=new Intent(aty,AddressListActivity.class);
		// Passes true under the "Object" key to AddressListActivity and waits for a result with
		// request code 2333.
		mIntent.putExtra("Object", true);
		startActivityForResult(mIntent, 2333);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any OK result is read as an AddressInfo under the
		// "Object" key.
		if(resultCode==RESULT_OK){
			AddressInfo addressInfo=(AddressInfo)data.getSerializableExtra("Object");
			tv_name.setText(addressInfo.Name);
			tv_num.setText(addressInfo.Mobile);
			tv_address.setText(addressInfo.Area+addressInfo.Address);
		}
	}
	
	/**
	 * 最佳服务时间
	 * @param view
	 */
	public void bestServiceTime_click(View view){
		// Date and time are picked in two steps: confirming the date dialog closes it and opens
		// the time dialog.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view_date = inflater.inflate(R.layout.date_dialog, null);
		final AlertDialog dateDialog = new AlertDialog.Builder(aty).create();
		final DatePicker dp_date = (DatePicker) view_date.findViewById(R.id.dp_date);
		dp_date.setCalendarViewShown(false);
		Button bt_confirm = (Button) view_date.findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				year = dp_date.getYear();
				// DatePicker months start at 0, so the stored month is shifted by one, e.g. March,
				// 2, becomes 3.
				month = dp_date.getMonth() + 1;
				day = dp_date.getDayOfMonth();
				dateDialog.dismiss();
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view_time = inflater.inflate(R.layout.time_dialog, null);
				final AlertDialog timeDialog = new AlertDialog.Builder(aty).create();
				final TimePicker tp_time = (TimePicker) view_time.findViewById(R.id.tp_time);
				tp_time.setIs24HourView(true);
				Button bt_confirms = (Button) view_time.findViewById(R.id.bt_confirm);
				bt_confirms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hour = tp_time.getCurrentHour();
						minute = tp_time.getCurrentMinute();
						timeDialog.dismiss();
						// Parts are not zero-padded: month 3, day 5, hour 9, minute 7 give
						// "year-3-5 9:7".
						et_bestServiceTime.setText(year+"-"+month+"-"+day+" "+hour+":"+minute);
					}
				});
				timeDialog.setView(view_time, 0, 0, 0, 0);
				timeDialog.show();
			}
		});
		dateDialog.setView(view_date, 0, 0, 0, 0);
		dateDialog.show();
	}
	
	private void initTitle(){
		Button btn_left=(Button)findViewById(R.id.btn_left);
		TextView bar_name=(TextView)findViewById(R.id.bar_name);
		Button btn_right=(Button)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		bar_name.setText("移机申请");
		btn_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void setAlpha(float b){
		// Changes the whole activity window's alpha, which is what dims the screen behind the
		// popup.
		WindowManager.LayoutParams params=aty.getWindow().getAttributes();
		params.alpha = b;
		aty.getWindow().setAttributes(params);
	}
	
	private class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Both branches of the conditional give the list size, so the count is the number of
			// car types.
			return carInfo.get(0).getData().size()==0?0:carInfo.get(0).getData().size();
		}
		@Override
		public Object getItem(int position) {
			// Item objects and ids are unused; the click handler reads carInfo by position.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its cached holder, inflating tv_layout only when none is
			// given.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(aty, R.layout.tv_layout, null);
				holder.tv=(TextView)convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.tv.setText(carInfo.get(0).getData().get(position).getValue());
			return convertView;
		}
	}
	/**
	 * Holds the row's TextView so a reused row skips findViewById.
	 */
	private class  ViewHolder {
		private TextView tv;
	}
	
}
