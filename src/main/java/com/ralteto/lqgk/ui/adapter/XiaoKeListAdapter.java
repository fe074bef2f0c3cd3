/*
 * Binds XiaoKeListEntity items into a single row layout showing title, begin time and join count.
 * After filling the texts, convert passes the row's container view and its entity to the
 * IitemClick set by setIitemClick. This happens during binding, not on a tap, so that listener has
 * to be registered before the first row binds.
 */
package com.ralteto.lqgk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.XiaoKeListEntity;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class XiaoKeListAdapter extends MultiItemRecycleViewAdapter<XiaoKeListEntity> {

    private Activity activity;

    public XiaoKeListAdapter(Context context, List<XiaoKeListEntity> datas, Activity activity) {
        // One layout and view type 0 for every row.
        super(context, datas, new MultiItemTypeSupport<XiaoKeListEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.xiaokelist_item;
            }

            @Override
            public int getItemViewType(int position, XiaoKeListEntity conversionEntity) {
                return 0;
            }
        });
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolderHelper helper, final XiaoKeListEntity xiaoKeListEntity) {
        LinearLayout ll_layout = helper.getView(R.id.ll_layout);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_count = helper.getView(R.id.tv_count);
        int count = xiaoKeListEntity.getJoinCount();
        String tvcontent = xiaoKeListEntity.getTitle();
        String time = xiaoKeListEntity.getBeginTime();
        // Prefixing "" means a null title or time is shown as the text "null" rather than passed
        // to setText as null.
        if (tv_content != null) {
            tv_content.setText("" + tvcontent);
        }
        if (tv_time != null) {
            tv_time.setText("" + time);
        }
        if (tv_count != null) {
            // The count is followed by "已参与", e.g. 12 becomes "12已参与".
            tv_count.setText(count + "已参与");
        }

        if (ll_layout != null && xiaoKeListEntity != null) {
            // Called every time a row binds, including when a recycled holder is rebound;
            // iitemClick is not null-checked.
            iitemClick.onClick(ll_layout, xiaoKeListEntity);
        }

    }

    IitemClick iitemClick;

    public void setIitemClick(IitemClick itemClick) {
        iitemClick = itemClick;
    }

    public interface IitemClick {
        void onClick(View view, XiaoKeListEntity conversionEntity);
    }

}
