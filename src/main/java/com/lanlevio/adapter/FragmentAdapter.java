package com.lanlevio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import apl.compact.app.CommonFragmentPagerAdapter;

import java.util.List;

/** Pages of the older service-order screen (MyInfoUIActivity): a fixed list of fragments. */
public class FragmentAdapter extends CommonFragmentPagerAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
