/*
 * Collects a complaint about a repair from four toggleable reason rows plus a free-text box and
 * sends it to the server. Each row's click method flips a boolean flag and swaps the row's
 * background, text colour and icon together, so the flag and the visuals stay in step.
 * submit_click reads the flags, joins the labels of the selected rows into one comma-separated
 * string, and posts it with the remark and the repair ID taken from the launching intent. findView
 * must run in onCreate before any click method, since those methods dereference the view fields it
 * fills.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.ComplainInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.ComplainRepairResult;

public class ComplaintsActivity extends CommonBarActivity {

    /**
     * The four flags start unselected, are flipped only by their matching click method, and are
     * read only by submit_click.
     */
    private boolean attitude = false; //服务态度
    private boolean appointment = false; //预约超时
    private boolean quality = false; //作业质量差
    private boolean falseness = false; //信息虚假

    private TextView tv_service_attitude , tv_appointment_timeuot , tv_poor_quality , tv_info_falseness;
    private LinearLayout ll_service_attitude , ll_appointment_timeuo , ll_poor_quality , ll_info_falseness;
    private ImageView iv_service_attitude , iv_appointment_timeuot , iv_poor_quality , iv_info_falseness;
    private EditText et_otherinfo;

    /**
     * Scratch values rebuilt on every submit: each holds its row's label followed by a comma, or
     * an empty string when that row is not selected.
     */
    private String tvattitude , tvappointment , tvquality , tvfalseness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    protected String getToolBarTitle() {
        return "投诉";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields; every click method below relies on them being non-null.
        findView();
    }

    /**
     * Toggles the attitude reason: selected uses the blue frame, blue text and pressed icon, while
     * unselected restores the gray frame, gray text and plain icon.
     */
    public void ll_service_attitude_click(View view) {
        if (attitude == false) {
            attitude = true;
            ll_service_attitude.setBackgroundResource(R.drawable.button_frame_blue);
            tv_service_attitude.setTextColor(ContextCompat.getColor(mActivity,R.color.blue_norma3));
            iv_service_attitude.setImageResource(R.drawable.chaping_pre);
        }else {
            attitude = false;
            ll_service_attitude.setBackgroundResource(R.drawable.button_frame_gray);
            tv_service_attitude.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_light));
            iv_service_attitude.setImageResource(R.drawable.chaping);
        }
    }

    /**
     * Same toggle pattern, for the appointment reason row and its flag.
     */
    public void ll_appointment_timeuot_click(View view) {
        if (appointment == false) {
            appointment = true;
            ll_appointment_timeuo.setBackgroundResource(R.drawable.button_frame_blue);
            tv_appointment_timeuot.setTextColor(ContextCompat.getColor(mActivity,R.color.blue_norma3));
            iv_appointment_timeuot.setImageResource(R.drawable.chaping_pre);
        }else {
            appointment = false;
            ll_appointment_timeuo.setBackgroundResource(R.drawable.button_frame_gray);
            tv_appointment_timeuot.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_light));
            iv_appointment_timeuot.setImageResource(R.drawable.chaping);
        }
    }

    /**
     * Same toggle pattern, for the quality reason row and its flag.
     */
    public void ll_poor_quality_click(View view) {
        if (quality == false) {
            quality = true;
            ll_poor_quality.setBackgroundResource(R.drawable.button_frame_blue);
            tv_poor_quality.setTextColor(ContextCompat.getColor(mActivity,R.color.blue_norma3));
            iv_poor_quality.setImageResource(R.drawable.chaping_pre);
        }else {
            quality = false;
            ll_poor_quality.setBackgroundResource(R.drawable.button_frame_gray);
            tv_poor_quality.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_light));
            iv_poor_quality.setImageResource(R.drawable.chaping);
        }
    }

    /**
     * Same toggle pattern, for the falseness reason row and its flag.
     */
    public void ll_info_falseness_click(View view) {
        if (falseness == false) {
            falseness = true;
            ll_info_falseness.setBackgroundResource(R.drawable.button_frame_blue);
            tv_info_falseness.setTextColor(ContextCompat.getColor(mActivity,R.color.blue_norma3));
            iv_info_falseness.setImageResource(R.drawable.chaping_pre);
        }else {
            falseness = false;
            ll_info_falseness.setBackgroundResource(R.drawable.button_frame_gray);
            tv_info_falseness.setTextColor(ContextCompat.getColor(mActivity,R.color.gray_light));
            iv_info_falseness.setImageResource(R.drawable.chaping);
        }
    }

    /**
     * Builds and sends the complaint, or only shows a toast when no row is selected and the remark
     * is empty.
     */
    public void submit_click(View view) {
        if (attitude) {
            tvattitude = tv_service_attitude.getText().toString()+",";
        }else {
            tvattitude = "";
        }
        if (appointment) {
            tvappointment = tv_appointment_timeuot.getText().toString() + ",";
        }else {
            tvappointment = "";
        }
        if (quality) {
            tvquality = tv_poor_quality.getText().toString() + ",";
        }else {
            tvquality =  "";
        }
        if (falseness) {
            tvfalseness = tv_info_falseness.getText().toString() + ",";
        }else {
            tvfalseness =  "";
        }
        // Rows are joined in fixed on-screen order regardless of click order; e.g. with the first
        // and third rows selected and labels A and C, complain is "A,C," and is later trimmed to
        // "A,C".
        String complain = tvattitude + tvappointment + tvquality + tvfalseness;

        // Either a selected reason or a non-empty remark is enough to submit; TextUtils.isEmpty
        // only checks length, so a remark of only spaces counts as non-empty.
        if (TextUtils.isEmpty(complain) && TextUtils.isEmpty(et_otherinfo.getText().toString())) {
            ToastUtils.showShort("请选择或输入投诉信息");
            return;
        }

        ComplainInfo complainInfo = new ComplainInfo();
        // The repair ID comes from the "Int" extra; Bundle.getInt yields 0 if that key is absent.
        complainInfo.setRepairID(getIntent().getExtras().getInt("Int"));
        // When no row is selected, setComplain is not called at all, so only the remark carries
        // the complaint text.
        if (!TextUtils.isEmpty(complain)) {
            // drop the trailing separator
            complainInfo.setComplain(complain.substring(0,complain.length()-1));
        }
        // The remark is sent even when empty, as long as at least one reason is selected.
        complainInfo.setRemark(et_otherinfo.getText().toString());
        // The loading indicator shown here is hidden in the callback's onFinish.
        showLoading();
        HttpUtils.complainRepair(this, complainInfo, new HttpResultCallback<ComplainRepairResult>() {
            @Override
            public void onSuccess(ComplainRepairResult data) {
                ToastUtils.showShort("提交成功");
                // The screen closes only in onSuccess, so it stays open with its selections if the
                // request does not succeed.
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void findView() {
        ll_service_attitude = (LinearLayout) findViewById(R.id.ll_service_attitude);
        tv_service_attitude = (TextView) findViewById(R.id.tv_service_attitude);
        iv_service_attitude = (ImageView) findViewById(R.id.iv_service_attitude);
        ll_appointment_timeuo = (LinearLayout) findViewById(R.id.ll_appointment_timeuo);
        tv_appointment_timeuot = (TextView) findViewById(R.id.tv_appointment_timeuot);
        iv_appointment_timeuot = (ImageView) findViewById(R.id.iv_appointment_timeuot);
        ll_poor_quality = (LinearLayout) findViewById(R.id.ll_poor_quality);
        tv_poor_quality = (TextView) findViewById(R.id.tv_poor_quality);
        iv_poor_quality = (ImageView) findViewById(R.id.iv_poor_quality);
        ll_info_falseness = (LinearLayout) findViewById(R.id.ll_info_falseness);
        tv_info_falseness = (TextView) findViewById(R.id.tv_info_falseness);
        iv_info_falseness = (ImageView) findViewById(R.id.iv_info_falseness);
        et_otherinfo = (EditText) findViewById(R.id.et_otherinfo);
    }
}
