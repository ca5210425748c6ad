/*
 * Collects a complaint about a repair from four on/off option rows and a free-text field, then
 * sends it through RepairUtil. Each option keeps a boolean flag and a row, label and icon, and its
 * click handler flips the flag and restyles those three views together. findView must cache the
 * views before any handler runs. submit_click joins the labels of the selected options into one
 * comma-separated string and sends it in a ComplainInfo with the free text and the repair id taken
 * from the "Int" extra. The screen closes once the request succeeds.
 */
package com.lanlevio.activity.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.RepairUtil;
import com.lanlevio.xrcl.entity.ComplainInfo;

public class ComplaintsActivity extends CommonActivity {
	/**
	 * Selection flags, one per option, all starting false. Each flag matches whether its row is
	 * drawn in the blue style, and submit_click reads it to decide whether that row's label is
	 * sent.
	 */
	private boolean attitude=false;
	private boolean appointment=false;
	private boolean quality=false;
	private boolean falseness=false;
	
	/**
	 * The label's on-screen text is the text that is submitted for the option, so changing a label
	 * changes the data sent.
	 */
	private LinearLayout ll_service_attitude;
	private TextView  tv_service_attitude;
	private ImageView iv_service_attitude;
	private LinearLayout ll_appointment_timeuo;
	private TextView  tv_appointment_timeuot;
	private ImageView iv_appointment_timeuot;
	private LinearLayout ll_poor_quality;
	private TextView  tv_poor_quality;
	private ImageView iv_poor_quality;
	private LinearLayout ll_info_falseness;
	private TextView  tv_info_falseness;
	private ImageView iv_info_falseness;
	private EditText et_otherinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initTitle and findView both look up views in it.
		setContentView(R.layout.activity_complaints_lanlevio);
		initTitle();
		findView();
	}
	/**
	 * Flips the flag and switches the row between a selected state (blue background, blue text,
	 * chaping_pre icon) and an unselected state (gray background, gray text, chaping icon). The
	 * next three handlers repeat this for their own flag and views; keep the flag and the styling
	 * changed together or the screen will not match what is submitted.
	 */
	public void ll_service_attitude_click(View v) {
		if (attitude==false) {
			attitude=true;
			ll_service_attitude.setBackgroundResource(R.drawable.complaints_options_bg_blue);
			tv_service_attitude.setTextColor(getResources().getColor(R.color.text_blue));
			iv_service_attitude.setImageResource(R.drawable.chaping_pre);
		}else{
			attitude=false;
			ll_service_attitude.setBackgroundResource(R.drawable.complaints_options_bg_gray);
			tv_service_attitude.setTextColor(getResources().getColor(R.color.text_gray));
			iv_service_attitude.setImageResource(R.drawable.chaping);
		}
	}
	public void ll_appointment_timeuot_click(View v) {
		if (appointment==false) {
			appointment=true;
			ll_appointment_timeuo.setBackgroundResource(R.drawable.complaints_options_bg_blue);
			tv_appointment_timeuot.setTextColor(getResources().getColor(R.color.text_blue));
			iv_appointment_timeuot.setImageResource(R.drawable.chaping_pre);
		}else{
			appointment=false;
			ll_appointment_timeuo.setBackgroundResource(R.drawable.complaints_options_bg_gray);
			tv_appointment_timeuot.setTextColor(getResources().getColor(R.color.text_gray));
			iv_appointment_timeuot.setImageResource(R.drawable.chaping);
		}
	}
	public void ll_poor_quality_click(View v) {
		if (quality==false) {
			quality=true;
			ll_poor_quality.setBackgroundResource(R.drawable.complaints_options_bg_blue);
			tv_poor_quality.setTextColor(getResources().getColor(R.color.text_blue));
			iv_poor_quality.setImageResource(R.drawable.chaping_pre);
		}else{
			quality=false;
			ll_poor_quality.setBackgroundResource(R.drawable.complaints_options_bg_gray);
			tv_poor_quality.setTextColor(getResources().getColor(R.color.text_gray));
			iv_poor_quality.setImageResource(R.drawable.chaping);
		}
	}
	public void ll_info_falseness_click(View v) {
		if (falseness==false) {
			falseness=true;
			ll_info_falseness.setBackgroundResource(R.drawable.complaints_options_bg_blue);
			tv_info_falseness.setTextColor(getResources().getColor(R.color.text_blue));
			iv_info_falseness.setImageResource(R.drawable.chaping_pre);
		}else{
			falseness=false;
			ll_info_falseness.setBackgroundResource(R.drawable.complaints_options_bg_gray);
			tv_info_falseness.setTextColor(getResources().getColor(R.color.text_gray));
			iv_info_falseness.setImageResource(R.drawable.chaping);
		}
	}
	public void submit_click(View v) {
		// Each selected label is added with a trailing comma. The order is always attitude,
		// appointment, quality, falseness, whatever order the user clicked in.
		String tvattitude=""; 
		if (attitude==true) {
			tvattitude=tv_service_attitude.getText().toString()+",";
		}else{
			tvattitude="";
		}
		String tvappointment=""; 
		if (appointment==true) {
			tvappointment=tv_appointment_timeuot.getText().toString()+",";
		}else{
			tvappointment="";
		}
		String tvquality="";
		if (quality==true) {
			tvquality=tv_poor_quality.getText().toString()+",";
		}else{
			tvquality="";
		}
		String tvfalseness="";
		if (falseness==true) {
			tvfalseness=tv_info_falseness.getText().toString()+",";
		}else{
			tvfalseness="";
		}
		String tvcomplain=""; 
		tvcomplain=tvattitude+tvappointment+tvquality+tvfalseness;
		// Submission is refused only when no option is selected and the free text is empty; either
		// one alone is enough.
		if (TextUtils.isEmpty(tvcomplain)&& TextUtils.isEmpty(et_otherinfo.getText().toString())) {
			showMessage("请选择或输入投诉信息");
		}else{
			ComplainInfo info=new ComplainInfo();
			// Bundle.getInt returns 0 when the "Int" key is absent.
			info.setRepairID(getIntent().getExtras().getInt("Int"));
			// Removes the last comma: if labels A and Q are selected, "A,Q," becomes "A,Q". With
			// no option selected setComplain is skipped, so only the remark is sent.
			if (!tvcomplain.isEmpty()) {
				info.setComplain(tvcomplain.substring(0, (tvcomplain.length()-1)));
			}
			// The remark is sent even when empty, as long as at least one option is selected.
			info.setRemark(et_otherinfo.getText().toString());
			showLoading();
			System.out.println(info.toString());
			RepairUtil.ComplainRepair(ComplaintsActivity.this,info,new RepairUtil.ComplainRepairCallBack() {
				
				// Only a success callback is supplied here; on success the loading indicator is
				// hidden and the screen closes.
				@Override
				public void onSuccess() {
					hideLoading();
					showMessage("提交成功");
					finish();
				}
			});
		}
	}
	/**
	 * Each id must exist in the layout set in onCreate, or the cast field stays null and the
	 * matching handler fails.
	 */
	private void findView() {
		ll_service_attitude=(LinearLayout)findViewById(R.id.ll_service_attitude);
		tv_service_attitude=(TextView)findViewById(R.id.tv_service_attitude);
		iv_service_attitude=(ImageView)findViewById(R.id.iv_service_attitude); 

		
		ll_appointment_timeuo=(LinearLayout)findViewById(R.id.ll_appointment_timeuo);
		tv_appointment_timeuot=(TextView)findViewById(R.id.tv_appointment_timeuot);
		iv_appointment_timeuot=(ImageView)findViewById(R.id.iv_appointment_timeuot); 
		
		ll_poor_quality=(LinearLayout)findViewById(R.id.ll_poor_quality);
		tv_poor_quality=(TextView)findViewById(R.id.tv_poor_quality);
		iv_poor_quality=(ImageView)findViewById(R.id.iv_poor_quality);
		
		ll_info_falseness=(LinearLayout)findViewById(R.id.ll_info_falseness);
		tv_info_falseness=(TextView)findViewById(R.id.tv_info_falseness);
		iv_info_falseness=(ImageView)findViewById(R.id.iv_info_falseness); 
		
		
		et_otherinfo=(EditText)findViewById(R.id.et_otherinfo);
	}

	/**
	 * The title bar hides its right button, and its left button closes the screen without
	 * submitting anything.
	 */
	private void initTitle(){
		Button btn_left=(Button)findViewById(R.id.btn_left);
		TextView bar_name=(TextView)findViewById(R.id.bar_name);
		Button btn_right=(Button)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		bar_name.setText("投诉");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
