/*
 * Popup built from the xiaokelist layout, whose only bound view is a RecyclerView. initData does
 * nothing, so any adapter or layout manager has to be set on the view returned by getRecycleview.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.XiaoKeListEntity;

import java.util.List;

public class XiaoKeListDialog extends LocalPopuwindow {
    private Context context;
    private List<XiaoKeListEntity> list;

    public XiaoKeListDialog(Context context, int type) {
        super(context, type);
        this.context = context;
    }

    private String CoterieId;

    /**
     * Package-private so that the binder in this package can assign it; it is null until bound and
     * again after unbind.
     */
    @Bind(R.id.recycleview)
    RecyclerView recycleview;

    @Override
    public int getPopuwindowLayout() {
        return R.layout.xiaokelist;
    }

    @Override
    public void initData() {
    }

    public RecyclerView getRecycleview() {
        return recycleview;
    }
}
