package com.ralteto.lqgk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Picture helpers: compressing a picture file to a JPEG copy, loading a picture from a path or URL,
 * and encoding a bitmap to bytes.
 */
public class BitmapHelper {

    /**
     * Writes a JPEG copy of the picture at srcPath into the app's image folder and returns the
     * copy's path, or null when the file cannot be read as a picture or the copy cannot be written.
     * With reqWidth and reqHeight above 0 the picture is decoded down by a power of two until it is
     * no larger than twice that size; 0 keeps the full size. deleteSrc removes the original once
     * the copy is written.
     */
    public static String compressBitmap(Context context, String srcPath, int reqWidth, int reqHeight, int quality, boolean deleteSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("IMG_", ".jpg", PathUtil.getInstance().getImagePath());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (deleteSrc) {
                new File(srcPath).delete();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("compressBitmap " + e.toString());
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Loads a picture from a URL (http, https, file) or a plain file path. Returns null when it
     * cannot be loaded. Network URLs are fetched on the calling thread.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        if (!url.contains("://")) {
            return BitmapFactory.decodeFile(url);
        }
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.e("GetLocalOrNetBitmap " + e.toString());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * PNG bytes of the bitmap; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
