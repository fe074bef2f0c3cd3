/*
 * Implements ImageLoader with Glide. Each overload first turns path into a full URL via
 * AppUtils.InitResourceUrlNoParm, then starts a Glide load tied to the activity. The overloads
 * differ in sizing, placeholder handling, disk caching and whether the result is drawn as a
 * circle. Three of them skip the load when the activity is null or finishing.
 */
package com.ralteto.lqgk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.interfaces.ImageLoader;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        String s = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(s);
        // Requests the image resized to width by height; this overload has no activity check.
        Glide.with(activity).load(s).override(width, height).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int error) {
        String s = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(s);
        if (activity != null && !activity.isFinishing()) {
            // The error resource is shown both while loading and on failure.
            Glide.with(activity).load(s).asBitmap().centerCrop().error(error).placeholder(error).into(imageView);
        }
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView) {
        String s = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(s);
        if (activity != null && !activity.isFinishing()) {
            Glide.with(activity).load(s).asBitmap().centerCrop().into(imageView);
        }
    }

    @Override
    public void displayImage(Activity activity, String path, final ImageView imageView, boolean isbitmap) {
        String s = AppUtils.InitResourceUrlNoParm(path);
        // Caches on disk with DiskCacheStrategy.ALL and sets the bitmap through a SimpleTarget, so
        // the request is not tied to imageView. The boolean only selects this overload.
        Glide.with(activity).load(s).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void dispalyCiclerImage(Activity activity, String path, ImageView imageView) {
        String s = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(s);
        // The same centre-cropped bitmap request as the three-argument displayImage, shown as a circle.
        if (activity != null && !activity.isFinishing()) {
            Glide.with(activity).load(s).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // setCircular turns the drawable into a circle whose diameter is the bitmap's
                    // shorter side, after the centre crop.
                    RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                    circle.setCircular(true);
                    view.setImageDrawable(circle);
                }
            });
        }
    }

    /**
     * Empty body, so calling it clears nothing.
     */
    @Override
    public void clearMemoryCache() {

    }
}
