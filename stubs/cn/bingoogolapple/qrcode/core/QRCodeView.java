// Stand-in for the QR scanner view used by ui/ScanQRCodeActivity: a plain camera stand-in (a device). It opens
// the "camera" when the device has one (else it reports onScanQRCodeOpenCameraError), shows the scan box, and
// keeps the flashlight state; it gets no camera frames, so the camera never spots a code (pictures are decoded
// by zxing.QRCodeDecoder).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean previewing;
    private boolean spotting;
    private boolean showRect;
    private boolean flashlightOn;
    private final Paint rectPaint = new Paint();

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (previewing) return;
        if (Camera.getNumberOfCameras() == 0) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        previewing = true;
    }

    public void stopCamera() {
        spotting = false;
        showRect = false;
        flashlightOn = false;
        previewing = false;
        invalidate();
    }

    public void startSpot() {
        spotting = previewing;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showRect = true;
        invalidate();
    }

    public void openFlashlight() {
        flashlightOn = previewing;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
