/*
 * Shows a titleless message dialog with one confirm view, sized to 80% of the screen width. After
 * construction, the caller registers a callback through ok(). Pressing the confirm view and
 * dismissing the dialog any other way both run that callback, but only once per close.
 */
package apl.compact.widget;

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

import com.lanlevio.xrcl.R;

public class PromptDialog extends Dialog {

    /**
     * Kept as a field so ok() can attach its click listener after the constructor has inflated the
     * layout.
     */
    private TextView tv_ok;

    public PromptDialog(Activity context, String info) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_prompt);

        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setText(info);

        tv_ok = (TextView) findViewById(R.id.tv_ok);

        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽度的80%
        dialogWindow.setAttributes(p); // 设置生效
    }

    public void ok(final okCallBack callBack) {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the dismiss listener first stops the dismiss() below from running the
                // callback a second time.
                setOnDismissListener(null);
                callBack.ok();
                dismiss();
            }
        });
        // Covers closing by back press or outside touch, so the callback still runs when the
        // confirm view is never pressed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.ok();
            }
        });
    }

    public interface okCallBack {
        public void ok();
    }

}
