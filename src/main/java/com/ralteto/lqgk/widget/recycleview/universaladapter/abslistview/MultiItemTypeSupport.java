/*
 * Chooses a layout and a view type for each item of an AbsListView adapter, and gives the number
 * of types.
 */
package com.ralteto.lqgk.widget.recycleview.universaladapter.abslistview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
