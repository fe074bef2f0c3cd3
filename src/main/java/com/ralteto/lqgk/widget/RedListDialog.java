/*
 * A dialog listing the red-packet ranking for one id. setListData asks the shared HttpInstance for
 * the list and, when data arrives, fills the RecyclerView through RedListAdapter. The adapter can
 * close the dialog through its cancel callback, and a failed request leaves the dialog empty.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.RedPacketlistEntity;
import com.ralteto.lqgk.ui.adapter.RedListAdapter;
import com.ralteto.lqgk.utils.HttpInstance;

import java.util.List;

public class RedListDialog extends LocalDialog{

    private List<RedPacketlistEntity> list;

    @Override
    public int getdialogLayoutId() {
        return R.layout.layout_redlistdialog;
    }

    @Override
    public void initdata() {

    }

    public RedListDialog(Context context) {
        super(context);
    }

    private RedListAdapter adapter;
    @Bind(R.id.redlist_recycleview)  RecyclerView mredlist_recycleview;
    public void setListData(Context context,String xiaokeid){
        HttpInstance.getInstance().GetRedPacketRankingList(context,xiaokeid);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object data) {
                if(data!=null){
                    list= (List<RedPacketlistEntity>) data;
                    // Index 0 gets a fixed entry ahead of the fetched rows, so the adapter sees
                    // one row more than the request returned; the returned list must therefore
                    // support add.
                    list.add(0,new RedPacketlistEntity("1","2","3"));
                    adapter = new RedListAdapter(getContext(),list,RedListDialog.this);
                    mredlist_recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The list is held at 500dp tall, converted to pixels for the screen density,
                    // whatever the number of rows.
                    params.height=DisplayUtil.dip2px(500);
                    mredlist_recycleview.setLayoutParams(params);

                    mredlist_recycleview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The adapter gets this dialog in its constructor and also a cancel callback
                    // that dismisses it.
                    adapter.setOnDialogListen(new RedListAdapter.OnDialogCancle() {
                        @Override
                        public void cancle() {
                            dismiss();
                        }
                    });
                }
            }

            @Override
            public void error(Object message) {

            }
        });

    }

}
