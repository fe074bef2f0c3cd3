/*
 * Lays out selectable amounts as one checkbox per ChooseRedPriceEntity, each labelled with its
 * value plus "元". convert takes the checked state and text colour from the entity. A tap forwards
 * the label, the new checked state and the adapter position to the OncheckChange registered with
 * setOncheckChange. The adapter does not record the selection in the entities, so the listener has
 * to update them and refresh for the look to persist.
 */
package com.ralteto.lqgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.ChooseRedPriceEntity;
import com.ralteto.lqgk.widget.recycleview.universaladapter.ViewHolderHelper;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

public class RedPriceAdapter extends MultiItemRecycleViewAdapter<ChooseRedPriceEntity> {

    private List<String> list = new ArrayList<>();
    private int position = -1;


    public RedPriceAdapter(Context context, List<ChooseRedPriceEntity> datas) {
        // Every row uses the same type 0 and one layout.
        super(context, datas, new MultiItemTypeSupport<ChooseRedPriceEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.red_price_item_small;
            }

            @Override
            public int getItemViewType(int position, ChooseRedPriceEntity informationEntity) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, ChooseRedPriceEntity informationEntity) {
        final CheckBox checkBox = helper.getView(R.id.red_price_text);
        // Both branches set the checked state and colour explicitly, because a recycled holder
        // otherwise keeps whatever the previous row left.
        if (informationEntity.ischeck()) {
            checkBox.setChecked(true);
            checkBox.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
        // A CheckBox toggles before its click listener runs, so isChecked here is the state after
        // the tap. The text read is the suffixed label, e.g. "10元" for a value of 10. The entity
        // is not changed, so a later rebind restores its stored state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moncheckChange != null) {
                    moncheckChange.oncheckchange(checkBox.getText().toString(), checkBox.isChecked(), helper.getAdapterPosition());
                }
            }
        });
        checkBox.setText(informationEntity.getValue() + "元");

    }


    /**
     * Optional; with null, a tap only toggles the box on screen.
     */
    OncheckChange moncheckChange;

    public void setOncheckChange(OncheckChange oncheckChange) {
        this.moncheckChange = oncheckChange;
    }

    public interface OncheckChange {
        void oncheckchange(String text, boolean listener, int position);

    }

    public void setPosition(int mposition) {
        this.position = mposition;
    }
}
