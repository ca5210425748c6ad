package com.alrivel.cyrotia.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment built from {@link #getMiddleLayout()}: findViews, initViews and bindListener run once
 * the view exists; lazyLoad runs the first time the fragment is resumed, and again after
 * {@link #setLoadedData(boolean) setLoadedData(false)}.
 */
public abstract class CommonFragment extends BaseFragment {

    protected CommonFragment mFragment = this;
    private boolean mLoadedData;

    @LayoutRes
    protected abstract int getMiddleLayout();

    protected abstract void findViews(View view);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void bindListener();

    protected abstract void lazyLoad();

    /** The title a tab shows for this fragment. */
    protected String setTitle() {
        return "";
    }

    public String getTitle() {
        return setTitle();
    }

    /**
     * A subclass that returns true must declare at least one @Subscribe method.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /** false makes the next resume call lazyLoad again. */
    public void setLoadedData(boolean loadedData) {
        mLoadedData = loadedData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getMiddleLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initViews(savedInstanceState);
        bindListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoadedData) {
            mLoadedData = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view starts without data.
        mLoadedData = false;
    }

    @Override
    public void onDestroy() {
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
