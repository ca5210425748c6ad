/*
 * Shows the reminder screen, titled "提醒", whose service hotline button is bound to
 * call_customer_click and opens the dialer with a fixed number.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;

/**
 * 提醒
 */
public class RemindActivity extends CommonBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    protected String getToolBarTitle() {
        return "提醒";
    }
    /**
     * 服务热线
     * @param view 默认view
     */
    public void call_customer_click(View view) {
        // Opens the dialer with this number filled in.
        ActivityUtils.startActivity(IntentUtils.getDialIntent("0000000000"));
    }
}
