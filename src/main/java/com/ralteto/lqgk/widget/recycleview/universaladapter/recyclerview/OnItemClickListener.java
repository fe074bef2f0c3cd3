/*
 * Receives taps and long presses on a list item, with its parent, view, bound item and position.
 */
package com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T>
{
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
    void onItemClick(ViewGroup parent, View view, T t, int position);
}
