/*
 * Shows the details of one service order, fetched by the integer ID passed in the launching intent
 * under the key "Int". Each resume sends a request through RepairUtil.GetMyRepair, and its success
 * callback picks one of three layouts by status code (1, 2–4 or 5–8). The callback then binds that
 * layout's views, sets the title bar, fills fields by order type (0 or 1 installation, 2
 * maintenance, 3 relocation) and attaches click handlers that depend on the status. The fetched
 * record is kept in info, and the click handlers read it later to build intents for other screens.
 * The calls must run in that order, because views exist only after setContentView and the handlers
 * need bound views.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.bumptech.glide.Glide;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.xrcl.net.request.RepairUtil.GetMyRepairCallBack;
import com.lanlevio.view.MyGridView;
import com.alrivel.cyrotia.entity.CarPhoto;
import com.lanlevio.xrcl.entity.RepairContentInfo;

import java.util.ArrayList;

/**
 * Extends CommonActivity, which supplies mContext, showLoading and hideLoading as used below; no
 * layout exists until the first successful fetch.
 */
public class MyServiceDetailsActivity extends CommonActivity {
	
	/**
	 * Points at the live activity from onCreate until its own onDestroy, so other code can reach
	 * the current details screen statically.
	 */
	public static MyServiceDetailsActivity instance = null;
	private ImageView iv_order_type;
	private TextView tv_car_number;
	private TextView tv_order_state;
	private TextView tv_usetime;
	private TextView tv_order_info;
	private LinearLayout ll_modification;
	private LinearLayout ll_revocation;
	private LinearLayout ll_complaints;
	private LinearLayout ll_contact_engineer;
	private LinearLayout ll_contact_customer_service;
	private LinearLayout ll_evaluation;
	/**
	 * Bound only in initOver, and hidden for order type 0 when the status is 5–8.
	 */
	private LinearLayout ll_intoenter_isshow;
	
	// 维护信息
	private LinearLayout weihuinfo;
	/**
	 * The first six maintenance fields are bound by all three init methods; the last five hold
	 * service results and are bound only in initOver.
	 */
	private TextView tv_wh_equipment_type;
	private TextView tv_wh_fault_info;
	private TextView tv_wh_contact_way;
	private TextView tv_wh_service_address;
	private TextView tv_wh_bestservicetime;
	private TextView tv_wh_appointment_servicetime;
	private TextView tv_wh_maintenance_time;
	private TextView tv_wh_handling;
	private TextView tv_wh_deal_info;
	private TextView tv_wh_charge_project;
	private TextView tv_wh_money;
	
	// 安装信息 
	private LinearLayout anzhuanginfo;
	/**
	 * The first nine installation fields are bound by every layout; the service-result fields from
	 * tv_az_service_time on are bound only in initOver.
	 */
	private TextView tv_az_carnumber;
	private TextView tv_az_cartype;
	private TextView tv_az_terminal_model;
	private TextView tv_az_equipment_source;
	private TextView tv_az_platform_name;
	private TextView tv_az_contact;
	private TextView tv_az_contact_adress;
	private TextView tv_az_bestservicetime;
	private TextView tv_az_appointment_servicetime;
	private TextView tv_az_service_time;
	private TextView tv_az_document_way;
	private TextView tv_az_sim_number;
	private TextView tv_az_mark_number;
	private TextView tv_az_installation_position;
	private TextView tv_az_wiring_way;
	private TextView tv_az_charge_project;
	private TextView tv_az_charge_money;
	
	// 移机信息
	private LinearLayout yijiinfo;
	/**
	 * The first seven relocation fields are bound by every layout; the rest come only from
	 * initOver and are filled only for statuses 5–8.
	 */
	private TextView tv_yj_new_carnumber;
	private TextView tv_yj_new_cartype;
	private TextView tv_yj_platform_name;
	private TextView tv_yj_contact;
	private TextView tv_yj_contact_address;
	private TextView tv_yj_bestservicetime;
	private TextView tv_yj_appointment_servicetime;
	private TextView tv_yj_service_time;
	private TextView tv_yj_deal_way;
	private TextView tv_yj_installation_position;
	private TextView tv_yj_wiring_way;
	private TextView tv_yj_charge_project;
	private TextView tv_yj_charge_money;
	
	// 已评价
	private LinearLayout yipingjia;
	/**
	 * Bound only in initOver and filled only when the status is 6–8 and the record carries judge
	 * info.
	 */
	private TextView tv_evaluation_time;
	private TextView tv_evaluation_person;
	private TextView tv_evaluation_attitude;
	private TextView tv_evaluation_quality;
	private TextView tv_evaluation_info;
	
	// 未完成隐藏
	private LinearLayout ll_yj_weiwancheng_hide;
	private LinearLayout ll_wh_weiwancheng_hide;
	private LinearLayout ll_az_weiwancheng_hide;
	
	/**
	 * Bound in initOver; setUpData gives it a GvAdapter over the record's car photos.
	 */
	private MyGridView gv;
	
	private LinearLayout order_process;
	/**
	 * Label next to tv_az_carnumber, switched between "车牌号:" and "安装台数:" depending on whether the
	 * order type is 1 or 0.
	 */
	private TextView carnumbername;
	
	// 详情数据
	private RepairContentInfo info;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No setContentView here; the layout is chosen only after the order's status arrives in
		// initData's callback.
		super.onCreate(savedInstanceState);
		// Set before any fetch, so the static reference is available while loading.
		instance = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so returning from the edit, cancel, complaint or evaluation
		// screens refetches the order and rebuilds the whole view tree.
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that
		// already replaced it is not wiped out.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * 监听
	 */
	private void bindListener(final int repairStatus,final String phone) {
		
		// 处理流程
		order_process.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads info at click time, so the process screen gets the latest record: operate
				// records, car brand, time length and status.
				Intent intent = new Intent(mContext,MyServiceOrderProcessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Object", info.getOperateRecords());
				bundle.putString("CarBrand", info.getCarBrand());
				bundle.putString("TimeLength", info.getTimeLength());
				bundle.putInt("RepairStatus", info.getRepairStatus());
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// Contact handlers are attached only for statuses 2–5, all of which use layouts (deal or
		// over) that bind these two views; statuses 6–8 bind the views but get no handler.
		if (repairStatus  == 2 || repairStatus == 3 || repairStatus == 4 || repairStatus == 5) {
			// 联系工程师
			ll_contact_engineer.setOnClickListener(new OnClickListener() {
				
				// Opens the dialer with the engineer phone that initData passed in from the
				// record.
				@Override
				public void onClick(View v) {
					// 拨打电话到本地
					callPhone(phone);
				}
			});
			
			// 联系客服

			ll_contact_customer_service.setOnClickListener(new OnClickListener() {
				
				// Dials a fixed number rather than one from the record.
				@Override
				public void onClick(View v) {
					// 拨打电话到本地
					callPhone("00000000");
				}
			});
		}
		
		// 评价
		if (repairStatus == 6 || repairStatus == 7 || repairStatus == 8 || repairStatus == 5 ) {
			// The evaluation entry is bound only by initOver, the layout used for statuses 5–8, so
			// the handler is attached just for those.
			ll_evaluation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,EvaluationActivity.class);
					// The evaluation screen receives only the repair ID, under the same "Int" key
					// this screen reads.
					intent.putExtra("Int", info.getRepairID());
					startActivity(intent);
				}
			});
		}
		
		
		// Cancel and edit exist only in the status-1 layout bound by initAccept, so their handlers
		// are attached only then.
		if (repairStatus == 1) {
			// 撤销
			ll_revocation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reuses the "Int" key for the repair ID and adds "close" under the key
					// "String" for the cancel screen.
					Intent intent = new Intent(mContext,CancelOrderActivity.class);
					intent.putExtra("Int", info.getRepairID());
					intent.putExtra("String", "close");
					startActivity(intent);
				}
			});
			
			// 修改
			ll_modification.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Picks the edit screen by order type: 0 and 1 both open InstallActivity, 2
					// opens MaintainActivity and 3 opens MovingActivity; any other type does
					// nothing on click.
					if (info.getRepairType() == 1) {	// 安装
						Intent intent = new Intent(mContext,InstallActivity.class);
						intent.putExtra("Int", info.getRepairID());
						startActivity(intent);
					} else if (info.getRepairType() == 2) {		// 维护
						Intent intent = new Intent(mContext,MaintainActivity.class);
						intent.putExtra("Int", info.getRepairID());
						startActivity(intent);
					} else if (info.getRepairType() == 3) {
						Intent intent = new Intent(mContext,MovingActivity.class);
						intent.putExtra("Int", info.getRepairID());
						startActivity(intent);
					} else if (info.getRepairType() == 0) {
						Intent intent = new Intent(mContext,InstallActivity.class);
						intent.putExtra("Int", info.getRepairID());
						startActivity(intent);
					}
					
				}
			});
		}
		
		// 投诉
		ll_complaints.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All three layouts bind ll_complaints, so this handler is attached for every
				// status.
				Intent intent = new Intent(mContext,ComplaintsActivity.class);
				intent.putExtra("Int", info.getRepairID());
				startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * 处理中   布局
	 */
	private void initDeal() {
		// Binds the status 2–4 layout: the same request fields as initAccept plus the two contact
		// views, without any service-result or evaluation views; it must run after setContentView.
		iv_order_type = (ImageView) findViewById(R.id.iv_order_type);
		tv_car_number = (TextView) findViewById(R.id.tv_car_number);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_usetime = (TextView) findViewById(R.id.tv_usetime);
		tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		
		// 维修信息
		weihuinfo = (LinearLayout) findViewById(R.id.weihuinfo);
		tv_wh_equipment_type = (TextView) findViewById(R.id.tv_wh_equipment_type);
		tv_wh_fault_info = (TextView) findViewById(R.id.tv_wh_fault_info);
		tv_wh_contact_way = (TextView) findViewById(R.id.tv_wh_contact_way);
		tv_wh_service_address = (TextView) findViewById(R.id.tv_wh_service_address);
		tv_wh_bestservicetime = (TextView) findViewById(R.id.tv_wh_bestservicetime);
		tv_wh_appointment_servicetime = (TextView) findViewById(R.id.tv_wh_appointment_servicetime);
		
		// 安装信息
		anzhuanginfo = (LinearLayout) findViewById(R.id.anzhuanginfo);
		tv_az_carnumber = (TextView) findViewById(R.id.tv_az_carnumber);
		tv_az_cartype = (TextView) findViewById(R.id.tv_az_cartype);
		tv_az_terminal_model = (TextView) findViewById(R.id.tv_az_terminal_model);
		tv_az_equipment_source = (TextView) findViewById(R.id.tv_az_equipment_source);
		tv_az_platform_name = (TextView) findViewById(R.id.tv_az_platform_name);
		tv_az_contact = (TextView) findViewById(R.id.tv_az_contact);
		tv_az_contact_adress = (TextView) findViewById(R.id.tv_az_contact_adress);
		tv_az_bestservicetime = (TextView) findViewById(R.id.tv_az_bestservicetime);
		tv_az_appointment_servicetime = (TextView) findViewById(R.id.tv_az_appointment_servicetime);
		
		// 移机信息
		yijiinfo = (LinearLayout) findViewById(R.id.yijiinfo);
		tv_yj_new_carnumber = (TextView) findViewById(R.id.tv_yj_new_carnumber);
		tv_yj_new_cartype = (TextView) findViewById(R.id.tv_yj_new_cartype);
		tv_yj_platform_name = (TextView) findViewById(R.id.tv_yj_platform_name);
		tv_yj_contact = (TextView) findViewById(R.id.tv_yj_contact);
		tv_yj_contact_address = (TextView) findViewById(R.id.tv_yj_contact_address);
		tv_yj_bestservicetime = (TextView) findViewById(R.id.tv_yj_bestservicetime);
		tv_yj_appointment_servicetime = (TextView) findViewById(R.id.tv_yj_appointment_servicetime);
		
		// The process entry, car-number label and complaint view are bound by all three init
		// methods, so bindListener can use them for any status.
		order_process = (LinearLayout) findViewById(R.id.order_process);
		carnumbername = (TextView) findViewById(R.id.az_carnumbername);
		ll_contact_engineer = (LinearLayout) findViewById(R.id.ll_contact_engineer);
		
		ll_contact_customer_service = (LinearLayout) findViewById(R.id.ll_contact_customer_service);
		
		ll_complaints = (LinearLayout) findViewById(R.id.ll_complaints);
	}
	
	
	/**
	 * 已交单/已审核/已完成/已结束
	 */
	private void initOver(int repairStatus) {
		// Binds the status 5–8 layout, which is the only one with service results, evaluation
		// details, the photo grid and the hide groups.
		iv_order_type = (ImageView) findViewById(R.id.iv_order_type);
		tv_car_number = (TextView) findViewById(R.id.tv_car_number);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_usetime = (TextView) findViewById(R.id.tv_usetime);
		tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		
		// 维修信息
		weihuinfo = (LinearLayout) findViewById(R.id.weihuinfo);
		tv_wh_equipment_type = (TextView) findViewById(R.id.tv_wh_equipment_type);
		tv_wh_fault_info = (TextView) findViewById(R.id.tv_wh_fault_info);
		tv_wh_contact_way = (TextView) findViewById(R.id.tv_wh_contact_way);
		tv_wh_service_address = (TextView) findViewById(R.id.tv_wh_service_address);
		tv_wh_bestservicetime = (TextView) findViewById(R.id.tv_wh_bestservicetime);
		tv_wh_appointment_servicetime = (TextView) findViewById(R.id.tv_wh_appointment_servicetime);
		tv_wh_maintenance_time = (TextView) findViewById(R.id.tv_wh_maintenance_time);
		tv_wh_handling = (TextView) findViewById(R.id.tv_wh_handling);
		tv_wh_deal_info = (TextView) findViewById(R.id.tv_wh_deal_info);
		tv_wh_charge_project = (TextView) findViewById(R.id.tv_wh_charge_project);
		tv_wh_money = (TextView) findViewById(R.id.tv_wh_money);
		
		// 安装信息
		anzhuanginfo = (LinearLayout) findViewById(R.id.anzhuanginfo);
		tv_az_carnumber = (TextView) findViewById(R.id.tv_az_carnumber);
		tv_az_cartype = (TextView) findViewById(R.id.tv_az_cartype);
		tv_az_terminal_model = (TextView) findViewById(R.id.tv_az_terminal_model);
		tv_az_equipment_source = (TextView) findViewById(R.id.tv_az_equipment_source);
		tv_az_platform_name = (TextView) findViewById(R.id.tv_az_platform_name);
		tv_az_contact = (TextView) findViewById(R.id.tv_az_contact);
		tv_az_contact_adress = (TextView) findViewById(R.id.tv_az_contact_adress);
		tv_az_bestservicetime = (TextView) findViewById(R.id.tv_az_bestservicetime);
		tv_az_appointment_servicetime = (TextView) findViewById(R.id.tv_az_appointment_servicetime);
		tv_az_service_time = (TextView) findViewById(R.id.tv_az_service_time);
		tv_az_document_way = (TextView) findViewById(R.id.tv_az_document_way);
		tv_az_sim_number = (TextView) findViewById(R.id.tv_az_sim_number);
		tv_az_mark_number = (TextView) findViewById(R.id.tv_az_mark_number);
		tv_az_installation_position = (TextView) findViewById(R.id.tv_az_installation_position);
		tv_az_wiring_way = (TextView) findViewById(R.id.tv_az_wiring_way);
		tv_az_charge_project = (TextView) findViewById(R.id.tv_az_charge_project);
		tv_az_charge_money = (TextView) findViewById(R.id.tv_az_charge_money);
		
		// 移机信息
		yijiinfo = (LinearLayout) findViewById(R.id.yijiinfo);
		tv_yj_new_carnumber = (TextView) findViewById(R.id.tv_yj_new_carnumber);
		tv_yj_new_cartype = (TextView) findViewById(R.id.tv_yj_new_cartype);
		tv_yj_platform_name = (TextView) findViewById(R.id.tv_yj_platform_name);
		tv_yj_contact = (TextView) findViewById(R.id.tv_yj_contact);
		tv_yj_contact_address = (TextView) findViewById(R.id.tv_yj_contact_address);
		tv_yj_bestservicetime = (TextView) findViewById(R.id.tv_yj_bestservicetime);
		tv_yj_appointment_servicetime = (TextView) findViewById(R.id.tv_yj_appointment_servicetime);
		tv_yj_service_time = (TextView) findViewById(R.id.tv_yj_service_time);
		tv_yj_deal_way = (TextView) findViewById(R.id.tv_yj_deal_way);
		tv_yj_installation_position = (TextView) findViewById(R.id.tv_yj_installation_position);
		tv_yj_wiring_way = (TextView) findViewById(R.id.tv_yj_wiring_way);
		tv_yj_charge_project = (TextView) findViewById(R.id.tv_yj_charge_project);
		tv_yj_charge_money = (TextView) findViewById(R.id.tv_yj_charge_money);
		
		// 已评价
		yipingjia = (LinearLayout) findViewById(R.id.yipingjia);
		tv_evaluation_time = (TextView) findViewById(R.id.tv_evaluation_time);
		tv_evaluation_person = (TextView) findViewById(R.id.tv_evaluation_person);
		tv_evaluation_attitude = (TextView) findViewById(R.id.tv_evaluation_attitude);
		tv_evaluation_quality = (TextView) findViewById(R.id.tv_evaluation_quality);
		tv_evaluation_info = (TextView) findViewById(R.id.tv_evaluation_info);
		
		// 隐藏
		ll_yj_weiwancheng_hide = (LinearLayout) findViewById(R.id.ll_yj_weiwancheng_hide);
		ll_wh_weiwancheng_hide = (LinearLayout) findViewById(R.id.ll_wh_weiwancheng_hide);
		ll_az_weiwancheng_hide = (LinearLayout) findViewById(R.id.ll_az_weiwancheng_hide);
		
		order_process = (LinearLayout) findViewById(R.id.order_process);
		
		// 联系工程师
		carnumbername = (TextView) findViewById(R.id.az_carnumbername);
		ll_contact_engineer = (LinearLayout) findViewById(R.id.ll_contact_engineer);
		
		// 联系客服
		ll_contact_customer_service = (LinearLayout) findViewById(R.id.ll_contact_customer_service);
		
		// 评价
		ll_evaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
		
		ll_intoenter_isshow = (LinearLayout) findViewById(R.id.ll_intoenter_isshow);
		
		// 投诉
		ll_complaints = (LinearLayout) findViewById(R.id.ll_complaints);
		
		// 评价的图片
		gv = (MyGridView) findViewById(R.id.gv);
		
		// For status 5 the contact views are shown and both the evaluation entry and the photo
		// grid are hidden; for 6–8 they keep the layout's visibility until setUpData adjusts the
		// evaluation part.
		if (repairStatus == 5) {	// 已交单
			ll_contact_engineer.setVisibility(View.VISIBLE);
			ll_contact_customer_service.setVisibility(View.VISIBLE);
			ll_evaluation.setVisibility(View.GONE);
			gv.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 待受理
	 */
	private void initAccept() {
		// Binds the status-1 layout: request fields, the cancel and edit entries and the complaint
		// view, but no contact views.
		iv_order_type = (ImageView) findViewById(R.id.iv_order_type);
		tv_car_number = (TextView) findViewById(R.id.tv_car_number);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_usetime = (TextView) findViewById(R.id.tv_usetime);
		tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		
		// 维修信息
		weihuinfo = (LinearLayout) findViewById(R.id.weihuinfo);
		tv_wh_equipment_type = (TextView) findViewById(R.id.tv_wh_equipment_type);
		tv_wh_fault_info = (TextView) findViewById(R.id.tv_wh_fault_info);
		tv_wh_contact_way = (TextView) findViewById(R.id.tv_wh_contact_way);
		tv_wh_service_address = (TextView) findViewById(R.id.tv_wh_service_address);
		tv_wh_bestservicetime = (TextView) findViewById(R.id.tv_wh_bestservicetime);
		tv_wh_appointment_servicetime = (TextView) findViewById(R.id.tv_wh_appointment_servicetime);
		
		// 安装信息
		anzhuanginfo = (LinearLayout) findViewById(R.id.anzhuanginfo);
		tv_az_carnumber = (TextView) findViewById(R.id.tv_az_carnumber);
		tv_az_cartype = (TextView) findViewById(R.id.tv_az_cartype);
		tv_az_terminal_model = (TextView) findViewById(R.id.tv_az_terminal_model);
		tv_az_equipment_source = (TextView) findViewById(R.id.tv_az_equipment_source);
		tv_az_platform_name = (TextView) findViewById(R.id.tv_az_platform_name);
		tv_az_contact = (TextView) findViewById(R.id.tv_az_contact);
		tv_az_contact_adress = (TextView) findViewById(R.id.tv_az_contact_adress);
		tv_az_bestservicetime = (TextView) findViewById(R.id.tv_az_bestservicetime);
		tv_az_appointment_servicetime = (TextView) findViewById(R.id.tv_az_appointment_servicetime);
		
		// 移机信息
		yijiinfo = (LinearLayout) findViewById(R.id.yijiinfo);
		tv_yj_new_carnumber = (TextView) findViewById(R.id.tv_yj_new_carnumber);
		tv_yj_new_cartype = (TextView) findViewById(R.id.tv_yj_new_cartype);
		tv_yj_platform_name = (TextView) findViewById(R.id.tv_yj_platform_name);
		tv_yj_contact = (TextView) findViewById(R.id.tv_yj_contact);
		tv_yj_contact_address = (TextView) findViewById(R.id.tv_yj_contact_address);
		tv_yj_bestservicetime = (TextView) findViewById(R.id.tv_yj_bestservicetime);
		tv_yj_appointment_servicetime = (TextView) findViewById(R.id.tv_yj_appointment_servicetime);
		
		order_process = (LinearLayout) findViewById(R.id.order_process);
		carnumbername = (TextView) findViewById(R.id.az_carnumbername);
		
		// 撤销
		ll_revocation = (LinearLayout) findViewById(R.id.ll_revocation);
		
		// 修改
		ll_modification = (LinearLayout) findViewById(R.id.ll_modification);
		
		// 投诉
		ll_complaints = (LinearLayout) findViewById(R.id.ll_complaints);
	}
	
	
	
	
	/**
	 * Passes the repair ID as a string, for example an extra of 42 becomes "42"; only the success
	 * callback is handled here.
	 */
	private void initData () {
		// Hidden again at the start of onSuccess, before the null check.
		showLoading();
		RepairUtil.GetMyRepair(
				this, 
				getIntent().getExtras().getInt("Int")+"",
				new GetMyRepairCallBack() {
					
					@Override
					public void onSuccess(RepairContentInfo repair) {
						hideLoading();
						
						// A null record leaves the screen as it was; on a first load no layout has
						// been set yet.
						if (repair != null) {
							
							// 渲染对应的布局
							if (repair.getRepairStatus() == 1) { 
								// Status 1 uses the accept layout; each branch calls
								// setContentView before its init method, since findViewById needs
								// the new tree.
								setContentView(R.layout.activity_myservice_details_accept);
								initAccept();
							}else if (repair.getRepairStatus() == 2 || repair.getRepairStatus() == 3 || repair.getRepairStatus() == 4) {
								// Statuses 2, 3 and 4 share the deal layout.
								setContentView(R.layout.activity_myservice_details_deal);
								initDeal();
							}else if (repair.getRepairStatus() == 5 || repair.getRepairStatus() == 6 || repair.getRepairStatus() == 7 || repair.getRepairStatus() == 8 ) {
								// Statuses 5–8 share the over layout; initOver gets the status so
								// it can adjust visibility for 5. Statuses outside 1–8 match none
								// of these branches.
								setContentView(R.layout.activity_myservice_details_over);
								initOver(repair.getRepairStatus());
							}
							
							// 渲染公共标题布局
							initTitle(repair.getRepairStatus());
							
							
							// 渲染数据布局
							setUpData(repair);
							
							// 绑定监听
							bindListener(repair.getRepairStatus(),repair.getPhone());
						}
					}
				}
		);
	}
	
	/**
	 * 加载数据
	 */
	private void setUpData (RepairContentInfo repair) {
		// Any exception while filling views is printed and the remaining filling is skipped, but
		// initData still goes on to bind the listeners.
		try {
			
			// Stored first so the click handlers that read info see this record even if a later
			// step throws.
			info = repair;
			
			// A null or empty car brand shows "暂无车牌" instead.
			tv_car_number.setText(TextUtils.isEmpty(repair.getCarBrand()) ?  "暂无车牌" : repair.getCarBrand());
			// Wraps the status label in parentheses, for example status 3 gives "(已接单)".
			tv_order_state.setText("(" + getorderstataStr(repair.getRepairStatus()) + ")");
			tv_usetime.setText("历时: " + repair.getTimeLength());
			tv_order_info.setText(repair.getLatestDynamic());
			
			// Statuses 1–4 fill only request fields, matching the views that initAccept and
			// initDeal bind.
			if (repair.getRepairStatus() == 1 || repair.getRepairStatus() == 2 || repair.getRepairStatus() == 3 || repair.getRepairStatus() == 4 ) {	// 待受理/已派单/已接单/已预约，初始化显示
				// Types 0 and 1 share the installation panel and icon; only the first row differs.
				if (repair.getRepairType() == 1 || repair.getRepairType() == 0) {		// 安装
					anzhuanginfo.setVisibility(View.VISIBLE);
					
					iv_order_type.setImageResource(R.drawable.anzhuangicon);
					// Type 1 shows the car brand; type 0 relabels the row and shows the install
					// count as text, for example 3 becomes "3".
					if (repair.getRepairType() == 1) {
						carnumbername.setText("车牌号:");
						tv_az_carnumber.setText(repair.getRepairContent().getCarBrand());
					} else if (repair.getRepairType() == 0) {
						carnumbername.setText("安装台数:");
						tv_az_carnumber.setText(repair.getRepairContent().getInstallCount()+"");
					}
					tv_az_cartype.setText(repair.getRepairContent().getCarType());
					tv_az_terminal_model.setText(repair.getRepairContent().getTerminalType());
					// The equipment source code is turned into a label by setEquipmentSourceStr.
					tv_az_equipment_source.setText(setEquipmentSourceStr(repair.getRepairContent().getEquipmentSource()));
					tv_az_platform_name.setText(repair.getRepairContent().getPlatformName());
					tv_az_contact.setText(repair.getRepairContent().getContact());
					tv_az_contact_adress.setText(repair.getRepairContent().getAddress());
					tv_az_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_az_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
				} else if (repair.getRepairType() == 2) {		// 维护
					// Type 2 reveals the maintenance panel, which the layout otherwise leaves as
					// declared.
					weihuinfo.setVisibility(View.VISIBLE);
					
					iv_order_type.setImageResource(R.drawable.baoxiuicon);
					tv_wh_equipment_type.setText(repair.getRepairContent().getEquipmentModel());
					tv_wh_fault_info.setText(repair.getRepairContent().getFaultDesc());
					tv_wh_contact_way.setText(repair.getRepairContent().getContact());
					tv_wh_service_address.setText(repair.getRepairContent().getAddress());
					tv_wh_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_wh_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
				} else if (repair.getRepairType() == 3) {		// 移机
					// Type 3 reveals the relocation panel with the new car's brand and type.
					yijiinfo.setVisibility(View.VISIBLE);
					iv_order_type.setImageResource(R.drawable.yijiicon);
					tv_yj_new_carnumber.setText(repair.getRepairContent().getNewCarBrand());
					tv_yj_new_cartype.setText(repair.getRepairContent().getNewCarType());
					tv_yj_platform_name.setText(repair.getRepairContent().getPlatformName());
					tv_yj_contact.setText(repair.getRepairContent().getContact());
					tv_yj_contact_address.setText(repair.getRepairContent().getAddress());
					tv_yj_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_yj_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
				}
			}else if (repair.getRepairStatus() == 5 || repair.getRepairStatus() == 6 || repair.getRepairStatus() == 7 || repair.getRepairStatus() == 8 ) { // 已交单，更新数据
				// Type 0 also hides this row before the shared installation filling below.
				if (repair.getRepairType() == 0) {		// 安装
					ll_intoenter_isshow.setVisibility(View.GONE);
				}
				
				// Same request fields as the status 1–4 branch, followed by the service results
				// from getServiceContent.
				if (repair.getRepairType() == 1 || repair.getRepairType() == 0) {		// 安装
					anzhuanginfo.setVisibility(View.VISIBLE);
					
					iv_order_type.setImageResource(R.drawable.anzhuangicon);
					if (repair.getRepairType() == 1) {
						carnumbername.setText("车牌号:");
						tv_az_carnumber.setText(repair.getRepairContent().getCarBrand());
					} else if (repair.getRepairType() == 0) {
						carnumbername.setText("安装台数:");
						tv_az_carnumber.setText(repair.getRepairContent().getInstallCount()+"");
					}
					tv_az_cartype.setText(repair.getRepairContent().getCarType());
					tv_az_terminal_model.setText(repair.getRepairContent().getTerminalType());
					tv_az_equipment_source.setText(setEquipmentSourceStr(repair.getRepairContent().getEquipmentSource()));
					tv_az_platform_name.setText(repair.getRepairContent().getPlatformName());
					tv_az_contact.setText(repair.getRepairContent().getContact());
					tv_az_contact_adress.setText(repair.getRepairContent().getAddress());
					tv_az_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_az_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
					// Delivery time, delivery type, SIM number, identification, position, wiring,
					// charging item and amount; the amount becomes text by concatenation with "".
					tv_az_service_time.setText(repair.getServiceContent().getDeliverTime());
					tv_az_document_way.setText(repair.getServiceContent().getDeliverType());
					tv_az_sim_number.setText(repair.getServiceContent().getSIMNumber());
					tv_az_mark_number.setText(repair.getServiceContent().getIdentification());
					tv_az_installation_position.setText(repair.getServiceContent().getInstallPosition());
					tv_az_wiring_way.setText(repair.getServiceContent().getWireWay());
					tv_az_charge_project.setText(repair.getServiceContent().getChargingItem());
					tv_az_charge_money.setText(repair.getServiceContent().getChargeAmount()+"");
				} else if (repair.getRepairType() == 2) {		// 维护
					// Maintenance adds delivery time, type, info, charging item and amount from
					// the service content.
					weihuinfo.setVisibility(View.VISIBLE);
					
					iv_order_type.setImageResource(R.drawable.baoxiuicon);
					tv_wh_equipment_type.setText(repair.getRepairContent().getEquipmentModel());
					tv_wh_fault_info.setText(repair.getRepairContent().getFaultDesc());
					tv_wh_contact_way.setText(repair.getRepairContent().getContact());
					tv_wh_service_address.setText(repair.getRepairContent().getAddress());
					tv_wh_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_wh_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
					
					tv_wh_maintenance_time.setText(repair.getServiceContent().getDeliverTime());
					tv_wh_handling.setText(repair.getServiceContent().getDeliverType());
					tv_wh_deal_info.setText(repair.getServiceContent().getDeliverInfo());
					tv_wh_charge_project.setText(repair.getServiceContent().getChargingItem());
					tv_wh_money.setText(repair.getServiceContent().getChargeAmount()+"");
				} else if (repair.getRepairType() == 3) {		// 移机
					// Relocation adds the same service fields as installation except the SIM
					// number and identification.
					yijiinfo.setVisibility(View.VISIBLE);
					iv_order_type.setImageResource(R.drawable.yijiicon);
					tv_yj_new_carnumber.setText(repair.getRepairContent().getNewCarBrand());
					tv_yj_new_cartype.setText(repair.getRepairContent().getNewCarType());
					tv_yj_platform_name.setText(repair.getRepairContent().getPlatformName());
					tv_yj_contact.setText(repair.getRepairContent().getContact());
					tv_yj_contact_address.setText(repair.getRepairContent().getAddress());
					tv_yj_bestservicetime.setText(repair.getRepairContent().getBestServiceTime());
					tv_yj_appointment_servicetime.setText(repair.getRepairContent().getAppointmentTime());
					tv_yj_service_time.setText(repair.getServiceContent().getDeliverTime());
					tv_yj_deal_way.setText(repair.getServiceContent().getDeliverType());
					tv_yj_installation_position.setText(repair.getServiceContent().getInstallPosition());
					tv_yj_wiring_way.setText(repair.getServiceContent().getWireWay());
					tv_yj_charge_project.setText(repair.getServiceContent().getChargingItem());
					tv_yj_charge_money.setText(repair.getServiceContent().getChargeAmount() + "");
				}
				
				// 已交单时，隐藏评价
				if (repair.getRepairStatus() != 5) {
					// Only statuses 6–8 reach here; without judge info the evaluation entry is
					// shown, and with it the stored evaluation is shown instead.
					if (repair.getJudgeInfo()==null) {	// 未评价
						yipingjia.setVisibility(View.GONE);
						ll_evaluation.setVisibility(View.VISIBLE);
					} else {	// 已评价
						yipingjia.setVisibility(View.VISIBLE);
						ll_evaluation.setVisibility(View.GONE);
						
						tv_evaluation_time.setText(repair.getJudgeInfo().getTime());
						tv_evaluation_person.setText(repair.getJudgeInfo().getName());
						// Both scores get a "分" suffix, for example an attitude of 5 shows "5分".
						tv_evaluation_attitude.setText(repair.getJudgeInfo().getAttitude()+"分");
						tv_evaluation_quality.setText(repair.getJudgeInfo().getQuality()+"分");
						tv_evaluation_info.setText(repair.getJudgeInfo().getRemark());

						// The grid is shown only when the photo list is non-null; a null list
						// keeps the layout's own visibility.
						if (repair.getServiceContent().getCarPhotos()!= null) {	// 上传的图片集合返回
							gv.setVisibility(View.VISIBLE);
							GvAdapter adapter = new GvAdapter(repair.getServiceContent().getCarPhotos());
							gv.setAdapter(adapter);
							System.out.println(repair.getServiceContent().getCarPhotos().size());
						}
					}
				}
				
				// 未完成交单
				if ("未完成交单".equals(repair.getServiceContent().getDeliverType())) {
					// When the delivery type equals "未完成交单", all three hide groups are hidden,
					// whatever the order type.
					ll_az_weiwancheng_hide.setVisibility(View.GONE);
					ll_wh_weiwancheng_hide.setVisibility(View.GONE);
					ll_yj_weiwancheng_hide.setVisibility(View.GONE);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Maps status codes 1–8 to labels and returns null for any other value; it feeds both the
	 * title bar and the status text.
	 */
	private String getorderstataStr (int orderType) {
		String orderstatasStr = null;	// 1,待受理 2,已派单 3已接单 4已预约 5已交单 6已审核 7已完成 8已结束
		if (orderType == 1) {
			orderstatasStr = "待受理";
		} else if (orderType == 2) {
			orderstatasStr = "已派单";
		} else if (orderType == 3) {
			orderstatasStr = "已接单";
		} else if (orderType == 4) {
			orderstatasStr = "已预约";
		} else if (orderType == 5) {
			orderstatasStr = "已交单";
		} else if (orderType == 6) {
			orderstatasStr = "已审核";
		} else if (orderType == 7) {
			orderstatasStr = "已完成";
		} else if (orderType == 8) {
			orderstatasStr = "已结束";
		}
		return orderstatasStr;
	}

	

	/**
	 * 初始化公共标题
	 */
	private void initTitle(int orderType) {
		
	
		// Title views are looked up in the current content view, so this must follow
		// setContentView in initData.
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		
		Button btn_right = (Button) findViewById(R.id.btn_right);
		
		// The right title button is always hidden on this screen, and the bar name is set to the
		// status label.
		btn_right.setVisibility(View.GONE);
		bar_name.setText(getorderstataStr(orderType));
		
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button just finishes the activity.
				finish();
			}
		});
	}
	
	/**
	 * Holds the photo list by reference and shows one image and type label per entry.
	 */
	private class GvAdapter extends BaseAdapter {
		
		private ArrayList<CarPhoto> carPhones;

		public GvAdapter(ArrayList<CarPhoto> carPhotos) {
			this.carPhones = carPhotos;
		}

		@Override
		public int getCount() {
			// A null list counts as zero cells.
			return carPhones == null ? 0 : carPhones.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions are not mapped to items or IDs; getView reads the list directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New cells inflate the item layout and keep their child views in a ViewHolder tag;
			// recycled cells reuse that holder instead of searching again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,R.layout.gv_item_myservice_details, null);
				holder.iv_gvitem = (ImageView) convertView.findViewById(R.id.iv_gvitem);
				holder.tv_gvitem = (TextView) convertView.findViewById(R.id.tv_gvitem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Glide loads the photo URL into the cell's image, tied to this activity's lifecycle.
			Glide.with(MyServiceDetailsActivity.this).load(carPhones.get(position).getPhotoUrl()).into(holder.iv_gvitem);
			
			// Shows the photo's type text under the image.
			holder.tv_gvitem.setText(carPhones.get(position).getPhotoType());
			
			return convertView;
		}

	}
	
	/**
	 * Caches one grid cell's image and label so getView avoids repeated findViewById calls.
	 */
	private class ViewHolder {
		private ImageView iv_gvitem; 
		private TextView tv_gvitem;
	}
	
	
	/**
	 * 打电话
	 */
	private void callPhone(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number prefilled and does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));  
		// Starts the dialer in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	/**
	 * Maps "1", "2" and "3" to "新装", "前装" and "自备"; any other value, including null, yields null,
	 * and equals on the literal keeps a null input from throwing.
	 */
	private String setEquipmentSourceStr(String EquipmentSource) {
		String s = null;
		if ("1".equals(EquipmentSource)) {
			s = "新装";
		} else if ("2".equals(EquipmentSource)) {
			s = "前装";
		} else if ("3".equals(EquipmentSource)) {
			s = "自备";
		}
		return s;
	}
}
