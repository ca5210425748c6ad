/*
 * Asks the user to install an update and reports the choice through UpdataCallBack: ok() for the
 * confirm button and no() for the close button. The isClose flag picks the mode. "1" hides the
 * close button and the do-not-show row so only confirming remains, while "0" lets show() skip the
 * dialog when the user earlier ticked do-not-show. That choice is kept through SPUtils as the
 * integer 68 under UPDATA_NOT_SHOW. Set the callback before show(), because the skip path depends
 * on it.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.alrivel.cyrotia.R;

public class UpdataAPKDialog extends Dialog {
    private UpdataCallBack updataCallBack;

    private Button ok_btn;

    private ImageView cancel_btn;

    private final CheckBox cb_notshow;

    private final LinearLayout ll_notshow;

    private String isClose;

    public UpdataAPKDialog(final Activity activity, String isClose) {
        super(activity);

        this.isClose = isClose;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_updata);

        cancel_btn = findViewById(R.id.cancel_btn);
        ok_btn = findViewById(R.id.ok_btn);
        ll_notshow = findViewById(R.id.ll_notshow);
        cb_notshow = findViewById(R.id.cb_notshow);

        // Compared as a string, so only exactly "1" takes this path.
        if (isClose.equals("1")) {
            cancel_btn.setVisibility(View.GONE);
            ll_notshow.setVisibility(View.GONE);
        }

        ok_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (updataCallBack != null) {
                    updataCallBack.ok();
                }
                dismiss();
            }


        });

        cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice only when the box is ticked; the callback and dismissal follow
                // either way.
                if (cb_notshow.isChecked()) {
                    putUpdataNotShow(68);
                }
                if (updataCallBack != null) {
                    updataCallBack.no();
                }
                dismiss();
            }

        });

        Window dialogWindow = this.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        // Back presses and outside taps cannot close it, so the buttons are the only exits, and in
        // mode "1" only confirm remains.
        this.setCancelable(false);
    }


    public void setUpdataCallBack(UpdataCallBack callBack) {
        this.updataCallBack = callBack;
    }

    @Override
    public void show() {
        // Skips showing only when the mode is "0", the stored value is 68 and a callback is set;
        // the callback then gets no() as if the user had closed the dialog. Any other isClose
        // value, such as "2", shows the dialog regardless of the stored value.
        if (isClose.equals("0") && isUpdataNotShow()) {
            if (updataCallBack != null) {
                updataCallBack.no();
                return;
            }
        }
        super.show();

    }

    public static final String UPDATA_NOT_SHOW = "UPDATA_NOT_SHOW";

    /**
     * Any value other than 68 written here leaves isUpdataNotShow() false.
     */
    public void putUpdataNotShow(int versioncode) {
        SPUtils.getInstance().put(UPDATA_NOT_SHOW, versioncode);

    }

    public boolean isUpdataNotShow() {
        // Reads 0 when the key was never written, so the dialog shows until the box has been
        // ticked once.
        int versioncode = SPUtils.getInstance().getInt(UPDATA_NOT_SHOW, 0);

        if (versioncode == 68) {
            return true;
        } else {
            return false;
        }
    }


    public interface UpdataCallBack {
        public void ok();

        public void no();
    }
}
