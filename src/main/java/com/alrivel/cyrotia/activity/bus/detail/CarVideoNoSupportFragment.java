/*
 * Shows a static video page whose one action, on the tv_go view, opens a fixed web address with
 * ACTION_VIEW. getInstance puts the car under "Object", but none of the shown hooks read it.
 * lazyLoad, bindListener and initViews are empty, so findViews does the only setup.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

public class CarVideoNoSupportFragment extends CommonFragment {

    public static Fragment getInstance(NewCarInfo carId) {
        Fragment fragment = new CarVideoNoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Object", carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "视频";
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_video_no_support;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(View view) {
        // Any exception from the launch, such as no app being able to handle the address, is
        // caught and printed, and the page stays as it is.
        view.findViewById(R.id.tv_go).setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse("http://www.vendor.example/web/appDown.html?time=1670897763000");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
