/*
 * Bottom sheet with two map choices and a cancel button. The Builder takes a listener, and build()
 * inflates the layout into a new dialog. Both map buttons share one handler that passes the dialog
 * and the tapped view, so the caller tells the choice apart by the view's ID and dismisses the
 * dialog itself. Cancel only dismisses.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrivel.cyrotia.R;

public class SelectNavigationMapDialog extends BottomSheetDialog {


    /**
     * Private, so instances come only from Builder.build().
     */
    private SelectNavigationMapDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private SelectNavigationMapDialog mDialog;
        private OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public SelectNavigationMapDialog build() {
            mDialog = new SelectNavigationMapDialog(mContext);
            View view = buildViews();
            mDialog.setContentView(view);
            return mDialog;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        private View buildViews() {
            View view = View.inflate(mContext, R.layout.dialog_select_map, null);
            Button btn_amap = view.findViewById(R.id.btn_amap);
            Button btn_baidu = view.findViewById(R.id.btn_baidu);
            // mListener is read when a button is tapped rather than when the view is built, so
            // setting it after build() still works.
            View.OnClickListener listener = v -> mListener.onClick(mDialog, v);
            btn_amap.setOnClickListener(listener);
            btn_baidu.setOnClickListener(listener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> mDialog.dismiss());
            return view;
        }
    }

    public interface OnClickListener {
        void onClick(SelectNavigationMapDialog dialog, View v);
    }
}
