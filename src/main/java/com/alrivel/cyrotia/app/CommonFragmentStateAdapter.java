package com.alrivel.cyrotia.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragment instances; createFragment hands back the
 * instance at that position, so callers also use it to reach the current page's fragment. Item ids
 * name those instances, so a screen rebuilt from its saved state shows the list's fragments, not the
 * restored ones.
 */
public class CommonFragmentStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public CommonFragmentStateAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
