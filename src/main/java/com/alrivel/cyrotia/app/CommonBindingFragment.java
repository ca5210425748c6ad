/*
 * Inflates the constructor's layout through data binding and keeps the binding in a field. It then
 * calls initFragment from onViewCreated, so subclasses can already use binding there.
 */
package com.alrivel.cyrotia.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Fragment whose data-binding layout is given to the constructor: {@link #binding} holds its
 * binding, and {@link #initFragment()} runs once the view exists.
 */
public abstract class CommonBindingFragment<T extends ViewDataBinding> extends BaseFragment {

    @LayoutRes
    private final int mLayoutId;
    protected T binding;

    /**
     * The framework recreates fragments through a no-argument constructor, so each subclass needs
     * one that passes its layout id here.
     */
    public CommonBindingFragment(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    protected abstract void initFragment();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, mLayoutId, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }
}
