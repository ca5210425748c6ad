/*
 * Shows an about screen whose title bar has a visible back button and title, and a text view
 * showing the installed app's version name read from the package manager. populateUI looks up the
 * three views, bindUI fills them and bindListener makes the back button close the screen; the last
 * two use the fields the first assigns. The hardware back key closes the screen only when the
 * shared preference "show_index" is 1 or absent.
 */
package com.alrivel.cyrotia.context.portal;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private Button mLeftBtn;
    private TextView mTitleTxt;
    private TextView mTevVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated(R.layout.about_us);
        XRGPSApplication.getInstance().addActivity(this);
    }

    @Override
    public void bindUI() {
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText("返回");
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(getResources().getString(R.string.aboutus));
        String version = getVersion();
        mTevVersion.setText("版本 "+version);
    }

    @Override
    public void populateUI() {
        mLeftBtn = (Button) findViewById(R.id.left_btn);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mTevVersion =(TextView)findViewById(R.id.tevversion);
    }

    @Override
    public void bindListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 获取app版本号
     */
    private String getVersion() {
        String pkName = this.getPackageName();
        String versionName = "";
        // If the package manager cannot find this package the exception is ignored and the empty
        // string is returned, so the label reads just "版本 ".
        try {
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    /**
     * Keys other than back are left unhandled here, and so is back when "show_index" holds a value
     * other than 1. The method returns false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AboutUsActivity.this);
            int show = prefs.getInt("show_index", 1);
            if(show==1){
                AboutUsActivity.this.finish();}
        }
        return false;
    }
}
