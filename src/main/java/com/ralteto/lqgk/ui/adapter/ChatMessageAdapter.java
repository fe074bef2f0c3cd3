/*
 * Shows a list of SetMenuBean as rows of layout_messge_item, with each entry's text in choose_pic.
 * The adapter has a single view type and no click handling.
 */
package com.ralteto.lqgk.ui.adapter;

import android.content.Context;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

/**
 * function:聊天信息adapter
 */

public class ChatMessageAdapter extends MultiItemRecycleViewAdapter<SetMenuBean> {


    public ChatMessageAdapter(Context context, List<SetMenuBean> entities) {
        super(context, entities,
                new MultiItemTypeSupport<SetMenuBean>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        return R.layout.layout_messge_item;
                    }
                    @Override
                    public int getItemViewType(int position, SetMenuBean informationEntity) {
                        // Every item is type 0, which is why getLayoutId ignores itemType.
                        return 0;
                    }
                });


    }

    @Override
    public void convert(ViewHolderHelper helper, SetMenuBean entity) {
        // Only the text is bound, and nothing else about the row changes per entry.
        helper.setText(R.id.choose_pic, entity.getText());


    }
}
