/*
 * Shows a QR code for a share link passed in by the starting screen, together with the car number
 * and a time range from now until the share's expiry. onCreate sets up the title bar, then finds
 * the views, then fills them. initView reads the intent extras and needs the views found first.
 * save_click sends the same CarShare back through ShareUtil with operation type 2 and closes the
 * screen on success.
 */
package com.lanlevio.activity.bus;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alrivel.xrcl.net.request.ShareUtil;
import com.alrivel.cyrotia.entity.CarShare;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.main.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QrCodeShareActivity extends CommonActivity {

    /**
     * Both are set from the launching intent in initView: the share under key "Object" and the
     * text to encode under key "String".
     */
    private CarShare carShare;
    private String url;
    private ImageView iv;
    private TextView tv_content;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_share_lanlevio);
        initTitle();
        findView();
        initView();
    }

    /**
     * Encodes content as a UTF-8 QR code into a width by height bitmap, and returns null when the
     * writer throws WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: module (j, i) lands at index i * width + j, so in a 400 by 400
            // code pixel (5, 2) sits at 805.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Set modules become black and unset ones white; RGB_565 has no alpha
                        // channel, so the zero alpha byte has no effect.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            // Offset 0 and stride width match the row-major layout built above.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void initView() {
        url = getIntent().getStringExtra("String");
        carShare = (CarShare) getIntent().getSerializableExtra("Object");
        SimpleDateFormat formatter = new SimpleDateFormat
                ("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String nowTime = formatter.format(date);
        // The share's expiry text has its dashes turned into slashes to match the formatter's
        // pattern, then follows the current time after a tilde.
        String replace = carShare.getExpire().replace("-", "/");

        tv_content.setText("【" + carShare.getCarNumber() + "】车辆监控");
        tv_time.setText(nowTime + "~" + replace);
        // A null bitmap from a failed encode leaves the image view empty.
        Bitmap generateBitmap = generateBitmap(url, 400, 400);
        iv.setImageBitmap(generateBitmap);

    }

    private void findView() {
        iv = (ImageView) findViewById(R.id.iv);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Sends a one-element list holding the shown share. Success shows a message and finishes; any
     * other result shows the returned message, or a generic failure text when that message is
     * empty.
     */
    public void save_click(View view) {
        ArrayList<CarShare> carShares = new ArrayList<>();
        carShares.add(carShare);
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.OperType = 2;
        ShareUtil.DealCarShare(this, queryInfo, carShares, new ShareUtil.DealCarShareCallBack() {
            @Override
            public void onSuccess(String shareUrl, String shareID) {
                showMessage("操作成功");
                finish();
            }

            @Override
            public void onOther(String strMsg) {
                if (TextUtils.isEmpty(strMsg)) {
                    showMessage("数据获取失败");
                } else {
                    showMessage(strMsg);
                }
            }
        });
    }

    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        bar_name.setText("车辆详情");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

}
