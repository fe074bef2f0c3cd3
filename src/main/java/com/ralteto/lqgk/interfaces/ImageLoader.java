package com.ralteto.lqgk.interfaces;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations can be passed wherever a Serializable is required; the
 * overloads add a cache flag or resource ids.
 */
public interface ImageLoader extends Serializable {


    void clearMemoryCache();

    void displayImage(Activity context, String url, ImageView imageView);

    void displayImage(Activity context, String url, ImageView imageView, boolean cach);

    void displayImage(Activity context, String url, ImageView imageView, int resourceId);

    void displayImage(Activity context, String url, ImageView imageView, int resourceIdN, int resourceId);

    void dispalyCiclerImage(Activity context, String url, ImageView imageView);

}
