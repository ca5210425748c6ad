/*
 * Shows an untitled message dialog with one button, on a transparent background, sized to 80% of
 * the display width. The caller passes the text to the constructor and then calls ok() to hook up
 * the button, and any dismissal of the dialog runs the callback given there.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrivel.cyrotia.R;

public class PromptDialog extends Dialog {

    private TextView tv_ok;

    public PromptDialog(Activity context, String message) {
        super(context);
        // requestWindowFeature has to run before setContentView, so the title bar is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_prompt);
        //初始化界面控件
        TextView tv_info = findViewById(R.id.tv_info);
        tv_info.setText(message);
        tv_ok = findViewById(R.id.tv_ok);

        Window window = this.getWindow();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width comes from the activity's default display; for example, a 1080 px wide display
        // gives 864 px.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.8);
        window.setAttributes(layoutParams);
    }

    /**
     * Until this is called the button has no click handler. The callback is tied to dismissal
     * rather than to the button, so it also runs when the dialog is closed some other way.
     */
    public void ok(final okCallBack callBack) {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.ok();
            }
        });
    }

    public interface okCallBack {
        void ok();
    }

}
