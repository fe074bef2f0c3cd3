/*
 * Maps each item to a view type, and each view type to its layout id.
 */
package com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
