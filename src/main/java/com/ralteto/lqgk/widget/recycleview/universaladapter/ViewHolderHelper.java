package com.ralteto.lqgk.widget.recycleview.universaladapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one adapter row. Views are looked up by id once and then kept, so binding a recycled
 * row does not search its layout again.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<View>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    /**
     * Returns null when the row's layout has no view with this id.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
