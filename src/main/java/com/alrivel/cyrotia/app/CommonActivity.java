package com.alrivel.cyrotia.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrivel.cyrotia.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: keeps {@link #mActivity}, shows one loading dialog at a time, and
 * registers with EventBus for the activity's lifetime when {@link #isRegisterEventBus()} says so.
 */
public abstract class CommonActivity extends AppCompatActivity {

    protected CommonActivity mActivity;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered before the subclass builds its views, so sticky events arrive this early.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A subclass that returns true must declare at least one @Subscribe method.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(this);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
