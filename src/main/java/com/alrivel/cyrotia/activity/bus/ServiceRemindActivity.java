/*
 * Tells the user why a car without service gets no monitoring and leads to recharging. start puts
 * the car into the extras under "Object", and onCreate reads it back, closing at once without it.
 * The status text is the number-protection one when the service status is "NUMBERPROTECTION" and
 * the arrears-shutdown one otherwise, and the same text is reused in the explanation sentence. The
 * recharge button opens BusRechargeActivity with "Int" 3 and closes this screen.
 */
package com.alrivel.cyrotia.activity.bus;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * Tells that a car out of service (arrears shutdown or number protection) gets no monitoring, and
 * leads to the renewal of the halted cars.
 */
public class ServiceRemindActivity extends CommonBarActivity {

    public static void start(NewCarInfo carInfo) {
        Bundle bundle = new Bundle();
        // The key "Object" must match the one onCreate reads back.
        bundle.putParcelable("Object", carInfo);
        ActivityUtils.startActivity(bundle, ServiceRemindActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewCarInfo carInfo = getIntent().getParcelableExtra("Object");
        // Without a car there is nothing to show, so the screen closes before any view is filled.
        if (carInfo == null) {
            finish();
            return;
        }
        // Every other value, null included, falls to the arrears-shutdown text.
        String status = "NUMBERPROTECTION".equals(carInfo.getServiceStatus()) ? "号码保护期内" : "欠费停机";
        ((TextView) findViewById(R.id.tv_car_number)).setText(carInfo.getCarBrand());
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        ((TextView) findViewById(R.id.tv_service_date)).setText("服务到期：" + carInfo.getServiceDate());
        ((TextView) findViewById(R.id.tv_info)).setText("该车辆" + status + "，不提供监控和轨迹服务，续费后即可恢复。");
        // 3 opens the recharge list on the halted cars.
        findViewById(R.id.btn_recharge).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("Int", 3);
            ActivityUtils.startActivity(bundle, BusRechargeActivity.class);
            // Finishing here means Back from the recharge screen does not return to this reminder.
            finish();
        });
    }

    @Override
    protected String getToolBarTitle() {
        return "服务提醒";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_remind;
    }
}
