/*
 * RecyclerView adapter that lists stored accounts. position1 marks the current account, whose row
 * shows the iv_selete mark and is disabled. Every other row calls ItemClick with its position and
 * entity when clicked, so onitemclick must be set before such a click. Visitor accounts show no
 * phone number. setPosition moves the mark, and the change appears once rows are bound again.
 */
package com.ralteto.lqgk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.EaseImageView;

import java.util.List;

public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.ViewHolder> {


    /**
     * The caller's list is held as is, so changes the caller makes to it show up on the next bind.
     */
    private List<WechatEntity> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the current account. A value that matches no row marks none.
     */
    private int position1;
    ItemClick onitemclick;


    public AccountManageAdapter(Context context, List<WechatEntity> list, int position) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.position1 = position;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.account_manage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        final WechatEntity wechatEntity = list.get(position);
        if (wechatEntity != null) {
            LogUtils.e(wechatEntity.toString());
            // For example, with position1 = 2, row 2 shows iv_selete and every other row hides it.
            if (position1 == position) {
                holder.iv_selete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selete.setVisibility(View.GONE);
            }

            boolean isvisitor = wechatEntity.isvisitor();//是否是游客

            if (isvisitor) {
                // An empty name leaves tv_name's text as it is.
                if (holder.tv_name != null && !"".equals(wechatEntity.getName())) {
                    holder.tv_name.setText("" + wechatEntity.getName());
                }
                if (holder.tv_phone != null) {
                    holder.tv_phone.setVisibility(View.GONE);
                }
            } else {
                if (holder.tv_name != null && !"".equals(wechatEntity.getName())) {
                    holder.tv_name.setText("" + wechatEntity.getName());
                }
                // For non-visitors, the phone is shown when the mobile number is non-empty and
                // hidden otherwise.
                if (holder.tv_phone != null && !"".equals(wechatEntity.getMobile())) {
                    holder.tv_phone.setVisibility(View.VISIBLE);
                    holder.tv_phone.setText(wechatEntity.getMobile());
                } else if (holder.tv_phone != null) {
                    holder.tv_phone.setVisibility(View.GONE);
                }

            }


            if (holder.iv != null && !"".equals(wechatEntity.getPortrait())) {
                AppUtils.getImageLoader().displayImage(((Activity) context), wechatEntity.getPortrait(), holder.iv, R.drawable.youkemr);
            } else if (holder.iv != null) {
                // No portrait: the default picture, through the loader so that a recycled row's earlier load is dropped.
                AppUtils.getImageLoader().displayImage(((Activity) context), null, holder.iv, R.drawable.youkemr);
            }


            // The current row is disabled, so it delivers no clicks, even if a listener from an
            // earlier bind is still attached. Other rows are enabled and get a listener that
            // captures this row's position and entity.
            if (position1 == position) {
                holder.rl_account_item.setEnabled(false);
            } else {
                holder.rl_account_item.setEnabled(true);
                if (holder.rl_account_item != null) {
                    holder.rl_account_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onitemclick.onItemClick(position, wechatEntity);
                        }
                    });
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks each child view up once, when the row is created, for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        EaseImageView iv;
        TextView tv_name;
        RelativeLayout rl_account_item;
        ImageView iv_selete;
        TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);

            iv = (EaseImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_account_item = (RelativeLayout) itemView.findViewById(R.id.rl_account_item);
            iv_selete = (ImageView) itemView.findViewById(R.id.iv_selete);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    /**
     * Only changes the field. Rows redraw on their next bind, for example after
     * notifyDataSetChanged.
     */
    public void setPosition(int position) {
        this.position1 = position;
    }


    public void setonItemClick(ItemClick onitemclick) {
        this.onitemclick = onitemclick;
    }

    public interface ItemClick {
        void onItemClick(int position, WechatEntity wechatEntity);
    }

}
