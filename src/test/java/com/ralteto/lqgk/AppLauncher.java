package com.ralteto.lqgk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralteto.lqgk.app.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import apiserver.ApiServer;

/**
 * The start command: {@code mvn -B -q test -Dtest=AppLauncher}. Starts the API stand-in, then runs
 * the app as Android would (the application from the manifest, then its launcher activity), follows
 * every screen the app opens, prints its name and writes a PNG of it to target/screens/, then stops.
 * Its name does not end in Test, so a plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("API stand-in at " + server.getBaseUrl() + ", application " + app.getClass().getName());
        // test-classes/com/ralteto/lqgk/AppLauncher.class: the build folder is four levels up.
        File dir = new File(new File(ClassLoader.getSystemResource("com/ralteto/lqgk/AppLauncher.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        dir.mkdirs();

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + n + ": " + cls.getName() + " -> " + png);
            next = nextStarted(5000);
        }
        server.stop();
        System.out.println("No further screen opened; stopped.");
    }

    /** Runs the main looper until the app starts another activity, or null after millis. */
    private static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }
}
