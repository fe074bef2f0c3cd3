/*
 * Feeds ScanQRCodeActivity album pictures built here. A QR code whose host is in the stored
 * whitelist opens SecondActivity with the decoded address, a host outside it shows 不支持的内容, and a
 * blank picture shows 未发现二维码. Native graphics mode gives bitmaps real pixels, so the encoded code
 * is actually present in the saved file.
 */
package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.ui.main.SecondActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeActivityTest extends AppTestCase {

    @Before
    public void storeWhitelist() {
        // As SplashActivity stores the SupportedDomains reply.
        SharedPreferencesUtils.writeList(RuntimeEnvironment.getApplication(), "ip_list", "ip_list_key",
                Arrays.asList("127.0.0.1", "localhost", "example.org"));
    }

    @Test
    public void pictureWithListedHostOpensSecondActivity() throws Exception {
        String url = server.getBaseUrl() + "Moments/Index?id=7";
        ScanQRCodeActivity scan = launch(ScanQRCodeActivity.class);
        pick(scan, url);
        Intent started = waitForStarted();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra(AppConstant.URL));
    }

    @Test
    public void unlistedHostOrNoCodeOpensNothing() throws Exception {
        ScanQRCodeActivity scan = launch(ScanQRCodeActivity.class);
        // badexample.org contains example.org but is not that host, so only whole-host matching
        // refuses it.
        pick(scan, "http://badexample.org/page");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不支持的内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Cleared so the wait below sees only the toast for the blank picture.
        ShadowToast.reset();
        pick(scan, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Taps the album button and answers the picker with a PNG holding text as a QR code (blank when null). */
    private static void pick(ScanQRCodeActivity scan, String text) throws Exception {
        // QRCodeWriter returns a matrix of exactly this size, so each matrix cell maps to one
        // pixel.
        int size = 240;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A white background means a null text yields a picture with no code at all.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File file = File.createTempFile("code", ".png", scan.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the black and white modules survive; the quality argument is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.findViewById(R.id.open_file).performClick();
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        // The result is delivered against this request, so it must carry the request code the
        // activity waits for.
        assertEquals(17, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        // The picked path is returned under select_result as a one-item list.
        Intent result = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(file.getPath())));
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, result);
    }
}
