/*
 * Shows a fixed-width dialog that cannot be cancelled, telling the user the database update failed
 * and that the app must be uninstalled and reinstalled. It holds an image and two buttons. Save
 * renders the image view to a bitmap, stores it through ImageUtil and closes the dialog; Cancel
 * only closes it.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.ImageUtil;

import java.io.File;

public class UnloadUpdateDialog extends Dialog {


    private ImageView codeView;

    private TextView tipsView;

    private Button save_btn;

    private Button cancel_btn;

    private Bitmap qrBitmap;

    private File mPayCodeFile;

    public UnloadUpdateDialog(final Activity activity) {
        super(activity);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_unload_update);

        tipsView = findViewById(R.id.textView_tips);
        codeView = findViewById(R.id.imgView_code);
        cancel_btn = findViewById(R.id.btn_cancel);
        save_btn = findViewById(R.id.btn_save_code);

        SpannableString spannableString = new SpannableString("数据库更新失败, 请先从桌面卸载App, 重新下载安装新版本");
        // Bolds characters 14 through 18 of the message, since the end index 19 is exclusive.
        // Editing the text means moving these offsets with it.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 14, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(spannableString);


        save_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures what the image view currently draws, so the saved picture matches the
                // image the layout shows.
                Bitmap bitmap = ImageUtils.view2Bitmap(codeView);
                ImageUtil.save(activity, bitmap,
                        "xrcl_update_code");
                ToastUtils.showShort("保存图片成功!");

                dismiss();
            }


        });

        cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        Window dialogWindow = this.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a width of 864 pixels; the height stays as
        // the layout sets it.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        // With cancelling off, back presses and outside taps do nothing, so the two buttons are
        // the only way to close.
        this.setCancelable(false);
    }


    @Override
    public void show() {
        super.show();

    }
}
