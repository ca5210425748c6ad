/*
 * Pages through a list of views from the caller; each page's key object is the view itself, added
 * to the container when instantiated and removed when destroyed.
 */
package com.lanlevio.xrcl.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pager over a fixed list of views (the guide pages of GuideActivity). */
public class MyViewPageAdapter extends PagerAdapter {

    private final List<View> views;

    public MyViewPageAdapter(List<View> views) {
        // The list is held, not copied, and getCount reads its size on each call.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A view can have only one parent, so destroyItem must remove it before the page can be
        // instantiated again.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
