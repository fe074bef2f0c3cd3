/*
 * Supplies the animators to run on a given view, as an array.
 */
package com.ralteto.lqgk.widget.recycleview.animation;

import android.animation.Animator;
import android.view.View;

public interface  BaseAnimation {
    public Animator[] getAnimators(View view);
}
