/*
 * Shows menu entries as rows of layout_choosephoto, each with its text in choose_pic. A click on
 * the text reports the entity and the row's adapter position to OncheckChange when one is set, and
 * does nothing otherwise. The position field is only stored and returned by its getter and setter,
 * and row binding does not read it.
 */
package com.ralteto.lqgk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

/**
 * function:消息界面条目弹窗
 */

public class ChoosePhotoAdapter extends MultiItemRecycleViewAdapter<SetMenuBean> {



    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    OncheckChange moncheckChange;


    public ChoosePhotoAdapter(Context context, List<SetMenuBean> entities) {
        super(context, entities,
                new MultiItemTypeSupport<SetMenuBean>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        return R.layout.layout_choosephoto;
                    }

                    @Override
                    public int getItemViewType(int position, SetMenuBean informationEntity) {
                        return 0;
                    }
                });

    }

    @Override
    public void convert(final ViewHolderHelper helper, final SetMenuBean entity) {
        helper.setText(R.id.choose_pic, entity.getText());



        //条目点击事件
        helper.setOnClickListener(R.id.choose_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange!=null) {
                    // The position is read at click time rather than bind time, so it reflects
                    // where the row is now. RecyclerView gives NO_POSITION (-1) for a row that is
                    // being removed.
                    moncheckChange.oncheckchange(entity, helper.getAdapterPosition());
                }
            }

        });
    }


    public void setOncheckChange(OncheckChange oncheckChange) {
        moncheckChange = oncheckChange;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface OncheckChange {
        void oncheckchange(SetMenuBean entity, int position);
    }
}
