// Stand-in for the okhttputils download callback used by UpdateManager and RowVoicePlayClickListener: writes
// the response body to destFileDir/destFileName and reports progress on the main looper.
package com.lzy.okhttputils.callback;

import android.os.Environment;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = System.currentTimeMillis(), last = 0, sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                long now = System.currentTimeMillis();
                if (now - last >= 200 || sum == total) {
                    last = now;
                    postProgress(sum, total, now - start);
                }
            }
        }
        if (sum != total) postProgress(sum, total, System.currentTimeMillis() - start);
        return file;
    }

    private void postProgress(final long current, long total, long elapsedMs) {
        final long size = total > 0 ? total : current;
        final float progress = size > 0 ? current * 1.0f / size : 1.0f;
        final long speed = current * 1000 / Math.max(elapsedMs, 1);
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, size, progress, speed);
            }
        });
    }
}
