package com.ralteto.lqgk.interfaces;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations can be passed wherever a Serializable is required; the
 * overloads add a cache flag, an error picture or a size.
 */
public interface ImageLoader extends Serializable {


    void clearMemoryCache();

    void displayImage(Activity context, String url, ImageView imageView);

    void displayImage(Activity context, String url, ImageView imageView, boolean cach);

    void displayImage(Activity context, String url, ImageView imageView, int resourceId);

    void displayImage(Activity context, String url, ImageView imageView, int width, int height);

    void dispalyCiclerImage(Activity context, String url, ImageView imageView);

}
