package com.ralteto.lqgk.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: Bridge/voice for recordings and Bridge/image for
 * compressed pictures. Each getter creates its folder when it is missing.
 */
public class PathUtil {
    private static PathUtil instance;

    public static PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    public File getVoicePath() {
        return folder("voice");
    }

    public File getImagePath() {
        return folder("image");
    }

    private File folder(String name) {
        // Resolved on every call, so a changed storage root is followed.
        File dir = new File(Environment.getExternalStorageDirectory(), "Bridge" + File.separator + name);
        dir.mkdirs();
        return dir;
    }
}
