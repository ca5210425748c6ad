/*
 * Shows a QR code for sharing a car's monitoring and lets the user confirm the share. The
 * launching intent supplies the text to encode ("String") and the CarShare ("Object"). The screen
 * shows the car number and a range from now to the share's expiry. The save button sends that
 * CarShare with operation type 2 and closes the screen on success. onCreate must call findView
 * before initView, because initView writes into the views it looks up.
 */
package com.alrivel.cyrotia.activity.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DealCarShareResult;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * 车辆分享
 */

public class QrCodeShareActivity extends CommonBarActivity {
    private ImageView iv;
    private TextView tv_content;
    private TextView tv_time;
    private String url;
    private CarShare carShare;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_share;
    }


    @Override
    protected String getToolBarTitle() {
        return "二维码分享";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
    }

    private void initView() {
        // Both extras are read without checks: carShare is dereferenced right away, so launching
        // without "Object" fails here.
        url = getIntent().getStringExtra("String");
        carShare = (CarShare) getIntent().getSerializableExtra("Object");
        String sdDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Dashes become slashes so that the expiry matches the slash-separated format of the start
        // time shown on its left.
        String exDate = carShare.getExpire().replace("-","/");
        tv_content.setText("【"+ carShare.getCarNumber()+"】车辆监控");
        tv_time.setText(sdDate+"~"+exDate);
        // Encoding is queued on the view's message queue, so it runs on the UI thread after
        // onCreate returns. The output size is a fixed 150dp converted to pixels, not the
        // ImageView's measured size.
        iv.post(new Runnable() {
            @Override
            public void run() {
                iv.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(mActivity, 150)));
            }
        });
    }

    private void findView() {
        iv = findViewById(R.id.iv);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);

    }

    public void save_click(View view) {
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.OperType = 2;
        // The loading shown here is hidden only in onFinish. Success also toasts and finishes the
        // activity.
        showLoading();
        HttpUtils.dealCarShare(this, queryInfo, Collections.singletonList(carShare), new HttpResultCallback<DealCarShareResult>() {
            @Override
            public void onSuccess(DealCarShareResult dealCarShareResult) {
                ToastUtils.showShort("操作成功");
                QrCodeShareActivity.this.finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }


}
