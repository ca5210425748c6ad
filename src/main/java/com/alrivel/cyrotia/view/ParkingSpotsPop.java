/*
 * Full-width popup anchored at the bottom that shows a stop's start time, its duration and an
 * address looked up from the stop's coordinates. The time fields are filled at once. The address
 * view is filled later by the asynchronous HttpUtils.getAddress callback, which may arrive after
 * the popup is already on screen. Call show(view) to place it at the bottom edge of that view's
 * window.
 */
package com.alrivel.cyrotia.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.StopData;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

/**
 * 车辆停车地点显示弹框
 */
public class ParkingSpotsPop extends PopupWindow {

    public ParkingSpotsPop(CommonActivity activity, final StopData stopData) {

        View root = LayoutInflater.from(activity).inflate(R.layout.layout_parking_spots_pop, null);

        TextView tv_stop_time = root.findViewById(R.id.tv_stop_time);
        TextView tv_time_length = root.findViewById(R.id.tv_time_length);
        TextView tv_address = root.findViewById(R.id.tv_address);

        tv_stop_time.setText(stopData.startTime);
        tv_time_length.setText(stopData.gainStopTimeLength());

        /*通过经纬度获取地址*/
        HttpUtils.getAddress(activity, stopData.stopLatitude, stopData.stopLongitude, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tv_address.setText(result);
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and a background set, a back press or a tap outside dismisses the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reuses the platform input-method animation, so the popup slides in from the bottom like
        // a soft keyboard.
        setAnimationStyle(android.R.style.Animation_InputMethod);


    }

    public void show(View v) {
        // Gravity.BOTTOM with zero offsets places it flush with the bottom of the window that
        // holds v.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

}
