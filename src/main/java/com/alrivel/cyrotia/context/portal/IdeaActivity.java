/*
 * Shows a feedback screen with a back button and an upload button in its title bar. onCreate sets
 * the layout, registers the activity with the application, then calls populateUI, bindUI and
 * bindListener in that order, because the latter two use the views the first looks up. Pressing
 * upload starts a background thread that only sleeps for three seconds and, without waiting for
 * it, opens managed dialog 1. That dialog is a thank-you alert whose confirm button closes the
 * screen.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;

/**
 * 意见反馈Activity
 */
public class IdeaActivity extends BaseActivity {
    private Button mLeftBtn;
    private TextView mTitleTxt;
    private Button mRightBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        XRGPSApplication.getInstance().addActivity(this);
        // Order matters: bindUI and bindListener dereference mLeftBtn, mTitleTxt and mRightBtn,
        // which stay null until populateUI assigns them.
        populateUI();
        bindUI();
        bindListener();
    }

    @Override
    public void bindUI() {
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText("返回");
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(getResources().getString(R.string.idea));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("上传");
    }

    @Override
    public void populateUI() {
        mLeftBtn = (Button) findViewById(R.id.left_btn);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mRightBtn = (Button)findViewById(R.id.right_btn);
    }

    @Override
    public void bindListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thread sleeps and ends on its own; nothing joins it, so the dialog below
                // appears at once on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Id 1 is the only id onCreateDialog builds. The framework calls onCreateDialog on
                // the first show of an id and reuses the created dialog afterwards.
                IdeaActivity.this.showDialog(1);
        }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = new AlertDialog.Builder(this).setTitle("感谢您提交的建议，我们会尽快处理")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IdeaActivity.this.finish();
                            }
                        }).create();
                break;
            // Any other id yields null, so 1 is the only id that produces a dialog when passed to
            // showDialog.
            default:
                break;
        }

        return dialog;
    }

    /**
     * Back closes the screen only when "show_index" is 1 or missing, since the default is 1.
     * Otherwise nothing happens here, and false is returned for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(IdeaActivity.this);
            int show = prefs.getInt("show_index", 1);
            if(show==1){
                IdeaActivity.this.finish();}
        }
        return false;
    }
}
