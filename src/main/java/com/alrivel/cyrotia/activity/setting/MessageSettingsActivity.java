/*
 * Shows push-notification preferences as six switches and syncs them with the server. On create,
 * DealMessageSetting sends a still-null setting. The MessageSetting it returns is stored, and
 * initView copies it into the int fields and the switches. Each switch listener keeps its field at
 * 0 or 1. On destroy, the fields are written back into the loaded MessageSetting, and the same
 * call sends them. A dialog offers the system settings page when app notifications are off.
 */
package com.alrivel.cyrotia.activity.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.MessageSetting;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;

public class MessageSettingsActivity extends CommonBarActivity {

    private Switch switch_recharge_remind;
    private Switch switch_service_message;
    private Switch switch_order_message;
    private Switch switch_alarm_message;
    private Switch switch_car_report_message;
    private Switch switch_elock_message;
    /**
     * Each flag is 0 or 1 and mirrors one switch. These fields, not the switches, are what
     * onDestroy sends.
     */
    private int Expire = 0, Service = 0, Order = 0, Alarm = 0, carReport, elock = 0;
    private MessageSetting messageSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings still load even if the user dismisses the dialog.
        if (!NotificationUtils.areNotificationsEnabled()) {
            DialogHelper.showMessageDialog("应用通知未打开，将不会收到报警信息推送，是否立即打开？", (dialogInterface, i) -> {
                PermissionUtils.launchAppDetailsSettings();
            });
        }
        findViews();
        bindListener();
        // messageSetting is still null here, so this first call sends null. Its response fills in
        // the current settings.
        DealMessageSetting();
    }


    @Override
    protected String getToolBarTitle() {
        return "消息推送设置";
    }


    private void bindListener() {
        switch_recharge_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The other switch listeners below follow the same pattern.
                Expire = isChecked ? 1 : 0;
            }
        });
        switch_service_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Service = isChecked ? 1 : 0;
            }
        });
        switch_order_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Order = isChecked ? 1 : 0;
            }
        });
        switch_alarm_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Alarm = isChecked ? 1 : 0;
            }
        });
        switch_car_report_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                carReport = isChecked ? 1 : 0;
            }
        });
        switch_elock_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elock = isChecked ? 1 : 0;
            }
        });
    }

    private void initView() {
        // With no loaded setting, the switches are set from the current field values.
        if (messageSetting != null) {
            Expire = messageSetting.Expire;
            Service = messageSetting.Service;
            Order = messageSetting.Order;
            Alarm = messageSetting.Alarm;
            carReport = messageSetting.CarReport;
            elock = messageSetting.ELock;
        }
        // setChecked fires the listeners, which write back the same 0 or 1 values.
        switch_recharge_remind.setChecked(Expire != 0);
        switch_service_message.setChecked(Service != 0);
        switch_order_message.setChecked(Order != 0);
        switch_alarm_message.setChecked(Alarm != 0);
        switch_car_report_message.setChecked(carReport != 0);
        switch_elock_message.setChecked(elock != 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    private void findViews() {
        switch_recharge_remind = findViewById(R.id.switch_recharge_remind);
        switch_service_message = findViewById(R.id.switch_service_message);
        switch_order_message = findViewById(R.id.switch_order_message);
        switch_alarm_message = findViewById(R.id.switch_alarm_message);
        switch_car_report_message = findViewById(R.id.switch_car_report_message);
        switch_elock_message = findViewById(R.id.switch_elock_message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a successful load, nothing is sent, so the stored settings are kept.
        if (messageSetting == null)
            return;
        // The flags are copied into the loaded object so that unchanged server fields are sent
        // back as they were.
        messageSetting.Expire = Expire;
        messageSetting.Service = Service;
        messageSetting.Order = Order;
        messageSetting.Alarm = Alarm;
        messageSetting.CarReport = carReport;
        messageSetting.ELock = elock;
        DealMessageSetting();
    }

    /**
     * The same request both loads the settings (with null) and saves them (with a filled object).
     * Its result always goes through initView.
     */
    private void DealMessageSetting() {
        HttpUtils.dealMessageSetting(this, messageSetting, new HttpResultCallback<MessageSetting>() {
            @Override
            public void onSuccess(MessageSetting info) {
                messageSetting = info;
                initView();
            }
        });
    }
}
