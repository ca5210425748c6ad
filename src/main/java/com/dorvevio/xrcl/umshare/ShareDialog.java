/*
 * A bottom-anchored share dialog with no title, a transparent background and a slide animation,
 * offering four share durations and five share targets. The constructor preselects the duration
 * radio button whose constant equals shareTime. It also makes the close icon dismiss the dialog.
 * The caller must call callBackInfo to receive duration changes and share-row taps through an
 * OkCallBack; until then those views do nothing.
 */
package com.dorvevio.xrcl.umshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ShareDialog extends Dialog {

    /**
     * The constructor compares shareTime against these four values with equals; any other value
     * leaves every duration button unchecked.
     */
    public static final String ONEDAY = "1天";
    public static final String THREEDAY = "3天";
    public static final String SEVENDAY = "7天";
    public static final String THIRTYDAY = "30天";

    private TextView tv_carnum;
    private ImageView iv_close;
    private RadioGroup rg;
    private RadioButton rb_1, rb_3, rb_7, rb_30;

    private LinearLayout ll_wx, ll_pyq, ll_qq, ll_sms, ll_ewm;

    public ShareDialog(Activity activity, final String shareTime) {
        super(activity);
        // Android requires window features to be requested before setContentView, so this call has
        // to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        setContentView(R.layout.share_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_animation);

        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rg = (RadioGroup) findViewById(R.id.rg);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_7 = (RadioButton) findViewById(R.id.rb_7);
        rb_30 = (RadioButton) findViewById(R.id.rb_30);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_pyq = (LinearLayout) findViewById(R.id.ll_pyq);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
        ll_ewm = (LinearLayout) findViewById(R.id.ll_ewm);

        // This preselection runs before callBackInfo attaches the RadioGroup listener, so it never
        // triggers time(). A null shareTime throws NullPointerException here.
        if (shareTime.equals(ONEDAY))
            rb_1.setChecked(true);
        else if (shareTime.equals(THREEDAY))
            rb_3.setChecked(true);
        else if (shareTime.equals(SEVENDAY))
            rb_7.setChecked(true);
        else if (shareTime.equals(THIRTYDAY))
            rb_30.setChecked(true);

        // Closing only dismisses the dialog; no OkCallBack method is invoked.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitileText(String title) {
        tv_carnum.setText(title);
    }

    /**
     * Each call replaces the listeners from any earlier call, since each view keeps a single
     * listener of each kind.
     */
    public void callBackInfo(final OkCallBack callBack) {

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checkedId argument is not used; the group is asked again, and the callback
                // gets the button's label text rather than its id.
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // 将选中项的文本回调出去
                callBack.time(rb.getText().toString());
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.wx();
            }
        });

        ll_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pyq();
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.qq();
            }
        });

        ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.sms();
            }
        });

        ll_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ewm();
            }
        });

    }

    /**
     * Each method is called once per matching tap: time with the newly checked label, the other
     * five with no argument.
     */
    public interface OkCallBack {
        public void time(String timeDay);

        public void wx();

        public void pyq();

        public void qq();

        public void sms();

        public void ewm();
    }
}
