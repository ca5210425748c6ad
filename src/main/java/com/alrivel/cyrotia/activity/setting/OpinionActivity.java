/*
 * Collects feedback (title, content, user name and phone) and submits it. A submit click runs
 * isParamsOk, which reads the fields, requires a title and content, and builds the Suggestion.
 * Only after that does doAddSuggestion send the Suggestion, showing a loading indicator until the
 * request finishes, and a success toast before closing the screen.
 */
package com.alrivel.cyrotia.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.Suggestion;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.view.ClearEditText;

public class OpinionActivity extends CommonBarActivity {
    // 标题
    private ClearEditText et_title;

    // 内容
    private ClearEditText et_content;

    // 用户
    private ClearEditText et_username;

    // 手机号
    private ClearEditText et_phone;


    private Button btn_submit;

    // 标题
    private String title;
    // 内容
    private String content;

    private String user_name;

    private String user_phone;

    /**
     * Built by isParamsOk. It is only valid after that method returns true.
     */
    private Suggestion suggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        bindListener();

    }

    @Override
    protected String getToolBarTitle() {
        return "提意见";
    }

    private void bindListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isParamsOk must run first, because it creates the suggestion passed here.
                if (isParamsOk())
                    doAddSuggestion(suggestion);
            }
        });
    }

    private void findViews() {
        btn_submit = findViewById(R.id.btn_submit);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        et_username = findViewById(R.id.et_username);
        et_phone = findViewById(R.id.et_phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion;
    }


    /**
     * Each field is read again on every submit. The first empty required field shows its own toast
     * and stops the submission.
     */
    private boolean isParamsOk() {
        title = et_title.getText().toString();
        content = et_content.getText().toString();
        user_name = et_username.getText().toString();
        user_phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return false;
        }
        // The name and phone are optional and are appended to the content as extra lines. Empty
        // ones still produce their labels with nothing after them.
        suggestion = new Suggestion(title, content + "\n用户名：" + user_name + "\n手机号：" + user_phone);
        return true;
    }

    private void doAddSuggestion(Suggestion suggestion) {
        showLoading();
        HttpUtils.addSuggestion(this, suggestion, new HttpResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The screen closes only on success. On failure it stays open with its input, and
                // onFinish still hides the loading indicator.
                ToastUtils.showShort("提交成功!");
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }
}
