/*
 * Shows a ranked list inside a RedListDialog. Row 0 is a header whose tap closes the dialog, and
 * each later row shows one entity's nickname, its total to two decimals and its rank number. The
 * constructor's MultiItemTypeSupport picks the row type purely from position, and convert switches
 * on the holder's type to bind either the header click or the content fields. The optional
 * OnDialogCancle set through setOnDialogListen is called before the dialog is dismissed.
 */
package com.ralteto.lqgk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.RedPacketlistEntity;
import com.ralteto.lqgk.widget.RedListDialog;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.math.BigDecimal;
import java.util.List;

public class RedListAdapter extends MultiItemRecycleViewAdapter<RedPacketlistEntity> {

    /**
     * The dialog that the header row dismisses; it must be non-null by the time the header is
     * tapped.
     */
    public RedListDialog dialog;
    public static final int typehead = 0;
    public static final int typecontent = 1;

    public RedListAdapter(Context context, List<RedPacketlistEntity> datas,RedListDialog dialog) {
        super(context, datas, new MultiItemTypeSupport<RedPacketlistEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                // Starts from the header layout, so any type other than the two constants also
                // inflates the header.
                int layoutId = R.layout.layout_redlist_head;
                switch (itemType) {
                    case typehead:
                        layoutId = R.layout.layout_redlist_head;
                        break;
                    case typecontent:
                        layoutId = R.layout.layout_redlist_content;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, RedPacketlistEntity questionEntity) {
                // Only adapter position 0 is the header. The entity at index 0 is still passed to
                // convert for that row, but none of its fields are shown.
                if (position == 0) {
                    return typehead;
                }
                return typecontent;
            }
        });
        this.dialog = dialog;
    }


    @Override
    public void convert(ViewHolderHelper helper, RedPacketlistEntity list) {
        // The holder's own view type, the one its layout was chosen for.
        switch (helper.getItemViewType()) {
            case typehead:
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs first, so it sees the dialog still showing; dismiss
                        // follows whether or not a listener was set.
                        if (cancle != null) {
                            cancle.cancle();
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case typecontent:
                showReadlist(helper, list);
                break;

        }
    }


    private void showReadlist(ViewHolderHelper helper, RedPacketlistEntity list) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView money = helper.getView(R.id.money);
        TextView tv_position = helper.getView(R.id.tv_position);
        if (helper != null) {
            int position = helper.getLayoutPosition();
            // The rank is the layout position itself, because the header occupies 0. Positions 1
            // to 3 are drawn red and 4 onward black, e.g. the row at position 4 shows "4" in
            // black.
            if (position == 0 || position > 3) {
                tv_position.setTextColor(Color.parseColor("#000000"));
            } else {
                tv_position.setTextColor(Color.parseColor("#D92222"));
            }

            tv_position.setText("" + position);
        }
        if (tv_name != null && list != null) {
            tv_name.setText(list.getNickName());
        }
        if (money != null && list != null) {
            // Rounds half up to two decimal places, so a total of 3 is shown as "￥3.00".
            BigDecimal bd = new BigDecimal(list.getTotalMoney()).setScale(2, BigDecimal.ROUND_HALF_UP);
            money.setText("￥" + bd);
        }
    }


    /**
     * Optional; when null, a header tap only dismisses the dialog.
     */
    OnDialogCancle cancle;

    public void setOnDialogListen(OnDialogCancle onDialogListen) {
        this.cancle = onDialogListen;
    }

    public interface OnDialogCancle {
        void cancle();
    }
}
