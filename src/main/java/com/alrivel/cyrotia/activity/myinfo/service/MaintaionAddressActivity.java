/*
 * Fills a contact form from the LinkInfo in "Object", or starts a blank one, and writes back into
 * that same object. The time pickers set ServiceTime and ServiceEndTime as soon as a time is
 * chosen. commit copies the four text fields only after contact and phone pass. The stored times
 * are full strings from sdf, while the fields show the shortened form from shortTime.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.LinkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One more contact of a repair request (install, maintain, move): person, phone, area, address and
 * the service period. Edits the LinkInfo passed in "Object" or makes a new one, and returns it in
 * "Object" with RESULT_OK.
 */
public class MaintaionAddressActivity extends CommonBarActivity {

    /**
     * This is the layout of the times stored on info, and shortTime relies on it: month starts at
     * index 5 and minutes end at index 16.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private EditText et_link_man, et_link_tel, et_link_area, et_link_address;
    private TextView tv_start_time, tv_end_time;
    private LinkInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_link_man = findViewById(R.id.et_link_man);
        et_link_tel = findViewById(R.id.et_link_tel);
        et_link_area = findViewById(R.id.et_link_area);
        et_link_address = findViewById(R.id.et_link_address);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);

        // The extra is null when the screen opens for a new contact, so a blank LinkInfo is made
        // and the fields stay empty.
        info = (LinkInfo) getIntent().getSerializableExtra("Object");
        if (info == null) {
            info = new LinkInfo();
        } else {
            et_link_man.setText(info.LinkMan);
            et_link_tel.setText(info.LinkManTel);
            et_link_area.setText(info.LinkArea);
            et_link_address.setText(info.LinkAddress);
            tv_start_time.setText(shortTime(info.ServiceTime));
            tv_end_time.setText(shortTime(info.ServiceEndTime));
        }

        tv_start_time.setOnClickListener(v -> pickTime(true));
        tv_end_time.setOnClickListener(v -> pickTime(false));
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    /** "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm", as the contact list shows it. */
    private static String shortTime(String time) {
        // A 19-character time keeps characters 5 to 15, dropping year and seconds; text shorter
        // than 16 is shown unchanged, and null or empty shows as blank.
        return TextUtils.isEmpty(time) ? "" : time.length() >= 16 ? time.substring(5, 16) : time;
    }

    /** Times from now up to 15 days ahead, as the request forms allow. */
    private void pickTime(boolean start) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from the current moment to the same moment 15 days on.
        endDate.add(Calendar.DATE, 15);
        // The type array shows year through minute and hides seconds; setDecorView places the
        // picker in the content view, and isDialog shows it as a dialog.
        new TimePickerBuilder(mActivity, (date, v) -> {
            // The chosen time goes onto info at once, before commit.
            String time = sdf.format(date);
            if (start) {
                info.ServiceTime = time;
                tv_start_time.setText(shortTime(time));
            } else {
                info.ServiceEndTime = time;
                tv_end_time.setText(shortTime(time));
            }
        }).setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build()
                .show();
    }

    private void commit() {
        String man = et_link_man.getText().toString().trim();
        String tel = et_link_tel.getText().toString().trim();
        // Only contact and phone are required; area, address and both times may stay empty.
        if (TextUtils.isEmpty(man)) {
            ToastUtils.showShort("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        info.LinkMan = man;
        info.LinkManTel = tel;
        info.LinkArea = et_link_area.getText().toString().trim();
        info.LinkAddress = et_link_address.getText().toString().trim();
        // The edited object goes back under the same "Object" key it came in on.
        setResult(RESULT_OK, new Intent().putExtra("Object", info));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintaion_address;
    }

    @Override
    protected String getToolBarTitle() {
        return "其他联系方式";
    }
}
