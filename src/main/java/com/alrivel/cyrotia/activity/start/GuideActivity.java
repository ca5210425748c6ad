/*
 * Shows a full-screen, swipeable pager of three guide images and, on a tap, either closes or moves
 * on to login. onCreate builds the banner in code, feeds it the drawable ids in pics through an
 * anonymous image adapter that loads each id with Glide, and then sets the banner as the content
 * view. What a tap does depends on the intent's "Boolean" extra and on which page was tapped.
 */
package com.alrivel.cyrotia.activity.start;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.LoginActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;

public class GuideActivity extends CommonActivity {
    /**
     * Drawable ids in display order. The click handler treats index pics.length - 1, here 2, as
     * the last page.
     */
    private final Integer[] pics = new Integer[]{
            R.drawable.bg_guide_1,
            R.drawable.bg_guide_2,
            R.drawable.bg_guide_3
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemPermissionManager.INSTANCE.checkNotificationPermission(this, false, () -> null);
        Banner banner = new Banner(this);
        // -1 is MATCH_PARENT for width and height, so the banner fills the window. Each page image
        // uses the same values.
        banner.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        banner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(pics)) {

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // FIT_XY stretches each image to the page bounds and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .into(holder.imageView);
            }
        }, false)
                .isAutoLoop(false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .setIndicatorWidth(50, 50)
                .setIndicatorNormalColorRes(R.color.blue_light)
                .setIndicatorSelectedColorRes(R.color.blue_norma3)
                .setIndicatorSpace(30);
        setContentView(banner);
        banner.setOnBannerListener((OnBannerListener<Integer>) (data, position) -> {
            // When this extra is true, a tap on any page closes the guide without opening login.
            // When it is absent, taps on positions 0 and 1 do nothing and only position 2 opens
            // LoginActivity.
            if (getIntent().getBooleanExtra("Boolean", false)) {
                finish();
            } else {
                if (position == pics.length - 1) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                }
            }

        });
    }

}
