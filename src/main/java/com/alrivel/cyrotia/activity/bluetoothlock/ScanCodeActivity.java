/*
 * Runs a camera barcode scanner and decides what to do with each scanned text. Scanning starts in
 * onStart once camera permission is confirmed and stops in onStop, and the delegate halts
 * recognition on every result before routing it. URLs containing "AppLogin" go through scanLogin,
 * which posts a login confirmation to the service host and opens ScanCodeLoginActivity. Anything
 * that fails its checks falls back to scanResult, which opens the URL, hands the text back to the
 * caller, or displays it, and then closes the screen. A failed login request resumes scanning
 * after the user dismisses the error dialog.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.login.ScanCodeLoginActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.ScanLoginResult;
import com.alrivel.cyrotia.net.exception.ExceptionHandle;
import com.alrivel.cyrotia.util.DebugUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.SystemPermissionManager;

import java.io.File;
import java.util.Objects;

import okhttp3.HttpUrl;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.SmartParser;

public class ScanCodeActivity extends CommonActivity {

    private ZXingView zxingview;
    private Button btn_light;
    private Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts only inside this callback, so when permission is missing the
        // tv_permission hint stays visible and tapping it retries the check.
        SystemPermissionManager.INSTANCE.checkCameraPermission(this, false, () -> {
                    zxingview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                    zxingview.setType(BarcodeType.HIGH_FREQUENCY, null); // 只识别高频率格式
                    zxingview.startSpotAndShowRect(); // 显示扫描框，并开始识别
                    findViewById(R.id.tv_permission).setVisibility(View.GONE);
                    return null;
                }
        );
    }

    private void showPermissionsDialog() {
        DialogHelper.getConfirmDialog("相机权限被拒绝", "去设置", (di, i) -> PermissionUtils.launchAppDetailsSettings()
                , (di, i) -> finish()).show();
    }

    @Override
    protected void onStop() {
        // Stopped before super so the camera is released whenever the screen leaves the
        // foreground; onStart restarts it.
        zxingview.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    private void initViews() {
        // Sets the initial visibility of the hint; onStart's callback hides it once permission is
        // confirmed.
        if (PermissionUtils.isGranted("CAMERA")) {
            findViewById(R.id.tv_permission).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_permission).setVisibility(View.VISIBLE);
        }
        zxingview.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                LogUtils.d("二维码扫描结果", result);
                // Halts recognition so one code triggers one action; the paths that keep the
                // screen open restart it with startSpotAndShowRect.
                zxingview.stopSpot(); // 停止识别
                // Both conditions are required: plain text, or a URL without "AppLogin", goes
                // straight to scanResult.
                if (RegexUtils.isURL(result) && result.contains("AppLogin")) {
                    scanLogin(result);
                } else
                    scanResult(result);
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
                // 这里是通过修改提示文案来展示环境是否过暗的状态
                String tipText = zxingview.getScanBoxView().getTipText();
                String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
                // The hint is appended at most once and removed by cutting the text at its first
                // occurrence, so repeated brightness callbacks don't stack text.
                if (isDark) {
                    if (!tipText.contains(ambientBrightnessTip)) {
                        zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
                    }
                } else {
                    if (tipText.contains(ambientBrightnessTip)) {
                        tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                        zxingview.getScanBoxView().setTipText(tipText);
                    }
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                DialogHelper.getMessageDialog("处理打开相机出错！", (dialogInterface, i) -> finish()).show();
            }
        });
    }

    //URL直接打开；否则按调用方要求返回结果，或展示扫描内容
    private void scanResult(String result) {
        if (RegexUtils.isURL(result)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(result));
            // If no app handles the ACTION_VIEW intent, the URL opens in the in-app WebView
            // instead.
            if (!ActivityUtils.startActivity(intent))
                WebViewActivity.start(result);
        } else if (getIntent().getBooleanExtra("Boolean", false)) {
            setResult(RESULT_OK, new Intent().putExtra("String", result));
        } else {
            toScanResultActivity(result);
        }
        // Every branch closes the scanner, even when toScanResultActivity returns early on empty
        // text.
        finish();
    }

    /**
     * Displays non-URL text by writing it to a fixed cache file that is replaced on each scan,
     * then opening that file's URI in WebViewActivity. If recreating or writing the file fails,
     * the text is shown as a short toast.
     */
    private void toScanResultActivity(String result) {
        if (TextUtils.isEmpty(result)) return;
        File file = new File(getCacheDir().getPath(), "扫描结果");
        if (FileUtils.createFileByDeleteOldFile(file)) {
            if (FileIOUtils.writeFileFromString(file, result)) {
                WebViewActivity.start(Uri.fromFile(file).toString());
            } else
                ToastUtils.showShort(result);
        } else
            ToastUtils.showShort(result);
    }

    /**
     * Handles login QR codes. Each failed check (an unparsable URL, an empty qrCode, an invalid
     * redirect_uri, or a foreign host) falls back to scanResult, so the scan is treated as
     * ordinary content.
     */
    private void scanLogin(String scan) {
        HttpUrl url = HttpUrl.parse(scan);
        if (ObjectUtils.isEmpty(url)) {
            scanResult(scan);
            return;
        }
        String qrCode = url.queryParameter("qrCode");
        if (TextUtils.isEmpty(qrCode)) {
            scanResult(scan);
            return;
        } else {
            String redirectUri = url.queryParameter("redirect_uri");
            if (TextUtils.isEmpty(redirectUri) || !RegexUtils.isURL(redirectUri)) {
                scanResult(scan);
                return;
            }
            HttpUrl redirectUrl = HttpUrl.parse(redirectUri);
            // The redirect host must equal the host of DebugUtils.getServiceWeb(), so login
            // requests are posted only to that host.
            if (ObjectUtils.isEmpty(redirectUrl) || !redirectUrl.host().equals(HttpUrl.get(DebugUtils.getServiceWeb()).host())) {
                scanResult(scan);
            } else {
                // Sets qrCode on the redirect URL, replacing any existing value. Example: a
                // redirect query of a=1 with a scanned qrCode of abc yields a=1&qrCode=abc.
                String newUrl = redirectUrl.newBuilder().setQueryParameter("qrCode", qrCode).build().toString();
                showLoading();
                // requireNonNull throws before the request is built if no login key is stored;
                // RxLife.toMain delivers the result on the main thread, tied to this activity's
                // lifecycle.
                RxHttp.postForm(newUrl)
                        .addHeader("loginkey", Objects.requireNonNull(LoginInfoUtils.getLoginKey()))
                        .add("appid", "v8_qrcode")
                        .add("loginStatus", "0")
                        .toObservable(new SmartParser<ScanLoginResult<ScanLoginResult.ScanSuccess>>() {
                        })
                        .to(RxLife.toMain(this))
                        .subscribe(result -> {
                            hideLoading();
                            if (result.isSuc()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("String", newUrl);
                                // ScanCodeLoginActivity receives the posted URL under "String" and
                                // the parsed success data under "Object".
                                bundle.putParcelable("Object", result.getData());
                                ActivityUtils.startActivity(bundle, ScanCodeLoginActivity.class);
                                finish();
                            } else {
                                // Scanning resumes only when the user dismisses the message
                                // dialog.
                                DialogHelper.getMessageDialog(result.getInfo(), (di, i) -> zxingview.startSpotAndShowRect()).show();
                            }
                        }, e -> {
                            e.printStackTrace();
                            hideLoading();
                            DialogHelper.getMessageDialog(ExceptionHandle.handleException(e), (di, i) -> zxingview.startSpotAndShowRect()).show();
                        });
            }
        }
    }

    private void bindListener() {
        btn_light.setOnClickListener(view -> {
            // The button label doubles as the flashlight state, so the label and the light switch
            // together.
            if ("打开闪光灯".contentEquals(btn_light.getText())) {
                btn_light.setText("关闭闪光灯");
                zxingview.openFlashlight();
            } else {
                btn_light.setText("打开闪光灯");
                zxingview.closeFlashlight();
            }
        });
        btn_cancel.setOnClickListener(view -> onBackPressed());
        findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true, unlike onStart's false; once the check succeeds, onStart runs again
                // to start the camera and hide the hint.
                SystemPermissionManager.INSTANCE.checkCameraPermission(mActivity, true, () -> {
                    onStart();
                    return null;
                });
            }
        });
    }

    private void findViews() {
        zxingview = findViewById(R.id.zxingview);
        btn_light = findViewById(R.id.btn_light);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before super tears the activity down.
        zxingview.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

}
