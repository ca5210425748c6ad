package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrivel.cyrotia.R;

/**
 * A card at the top of the screen that explains why a permission is asked for, shown while the
 * system prompt is open (SystemPermissionManager). It does not dim the screen or take touches
 * outside itself, and the caller dismisses it when the request ends.
 */
public class NotificationDialog extends Dialog {

    private final Context mContext;

    public NotificationDialog(Context context, String title, String content) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification);
        ((TextView) findViewById(R.id.tv_notification_title)).setText(title);
        ((TextView) findViewById(R.id.tv_notification_content)).setText(content);
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Shows the card unless its activity is already finishing or destroyed.
     */
    public void showDialog() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        show();
    }
}
