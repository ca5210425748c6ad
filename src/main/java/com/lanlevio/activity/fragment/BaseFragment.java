/*
 * Gives fragments two short-toast helpers, one for a string resource ID and one for literal text,
 * both shown in the host activity.
 */
package com.lanlevio.activity.fragment;

import androidx.fragment.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    public void showMessage(int msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
