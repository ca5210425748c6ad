// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView): a scanner view without a camera.
// The camera/spot state is kept; a test hands it what the camera would see with feed(...).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn, spotting, flashlightOn;
    private BarcodeType barcodeType = BarcodeType.HIGH_FREQUENCY;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public ScanBoxView getScanBoxView() { return scanBoxView; }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) { barcodeType = type; }

    public BarcodeType getBarcodeType() { return barcodeType; }

    public void startCamera() { cameraOn = true; }

    /** Closes the camera and hides the scan box. */
    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOn = false;
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpot() { spotting = false; }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        scanBoxView.setVisibility(View.GONE);
    }

    public void openFlashlight() { flashlightOn = cameraOn; }

    public void closeFlashlight() { flashlightOn = false; }

    public boolean isFlashlightOn() { return flashlightOn; }

    public boolean isSpotting() { return spotting; }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** What the camera reads; reaches the delegate only while spotting. Returns whether it did. */
    public boolean feed(String result) {
        if (!spotting || delegate == null) return false;
        delegate.onScanQRCodeSuccess(result);
        return true;
    }

    /** The camera finding the scene dark or bright again. */
    public void feedAmbientBrightness(boolean isDark) {
        if (cameraOn && delegate != null) delegate.onCameraAmbientBrightnessChanged(isDark);
    }
}
