/*
 * Gives each fragment one loading dialog, built on the host activity the first time it is shown
 * and reused after that; onDestroy dismisses it so it does not outlive the fragment.
 */
package com.alrivel.cyrotia.app;

import androidx.fragment.app.Fragment;

import com.alrivel.cyrotia.view.LoadingDialog;

/**
 * Base of the app's fragments: a loading dialog over the host activity.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog mLoadingDialog;

    public void showLoading() {
        // Before attach or after detach there is no activity, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
