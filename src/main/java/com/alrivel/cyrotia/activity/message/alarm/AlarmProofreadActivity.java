/*
 * A screen for entering a free-text proofreading note on an alarm, with three buttons that all
 * submit it. Every button runs the same check. Empty text shows a prompt and the screen stays
 * open; any other text shows a success toast and the activity finishes. The note is not sent
 * anywhere. In onCreate, findViews must run before bindLisener because the listeners are set on
 * the views it finds.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;

/**
 * @Description 报警校对
 */
public class AlarmProofreadActivity extends CommonBarActivity {
    private Button btn_error, btn_normal, btn_else;
    private EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_proofread;
    }

    @Override
    protected String getToolBarTitle() {
        return "报警校对";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        bindLisener();
    }

    /**
     * The text is read when a button is clicked. TextUtils.isEmpty rejects only an empty string,
     * so text made only of spaces passes. The entered text is not used after this check.
     */
    private void Proofread() {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入校对信息");
            return;
        }

        ToastUtils.showShort("信息提交成功");
        finish();
    }

    private void bindLisener() {
        // All three buttons share this handler, so which button was pressed does not change the
        // outcome.
        btn_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Proofread();
            }
        });
        btn_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Proofread();
            }
        });
        btn_else.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Proofread();
            }
        });
    }

    private void findViews() {
        et_content = findViewById(R.id.et_content);
        btn_normal = findViewById(R.id.btn_normal);
        btn_error = findViewById(R.id.btn_error);
        btn_else = findViewById(R.id.btn_else);
    }
}
