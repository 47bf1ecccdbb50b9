// Stand-in for the barcodescanner library's camera view: records the handler and the camera
// asked for; opens no camera (a scan arrives as a call of handleResult).
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ResultHandler resultHandler;
    public int cameraId = -1;
    public boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void startCamera(int cameraId) {
        this.cameraId = cameraId;
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
    }
}
