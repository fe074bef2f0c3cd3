/*
 * Popup listing SetMenuBean options in a vertical RecyclerView. setListData builds a
 * ChoosePhotoAdapter over the given list and forwards each adapter check change, with the bean and
 * its position, to an optional OnPopuwindowClick listener. The cancle view dismisses the popup.
 * The RecyclerView field is ButterKnife-bound, so setListData needs binding to be done first.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.ui.adapter.ChoosePhotoAdapter;

import java.util.List;

public class ChoosePhotoPopuwindow extends LocalPopuwindow {
    public ChoosePhotoPopuwindow(Context context, int type) {
        super(context, type);

    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.layout_choose_pic_camera;
    }

    @Override
    public void initData() {

    }

    @Bind(R.id.choose_photo)
    RecyclerView mchoose_photo;

    /**
     * Each call creates a new adapter and layout manager. The listener field is read at click
     * time, so setOnPopuwindow can be called before or after this.
     */
    public void setListData(List<SetMenuBean> data) {
            ChoosePhotoAdapter adapter = new ChoosePhotoAdapter(getContext(), data);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mchoose_photo.setLayoutManager(manager);
            mchoose_photo.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        adapter.setOncheckChange(new ChoosePhotoAdapter.OncheckChange() {
            @Override
            public void oncheckchange(SetMenuBean bean,int postion) {
                if(null != onPopuwindowClick){
                    onPopuwindowClick.getPostion(bean,postion);
                }
            }
        });
    }
    @OnClick(R.id.cancle)
    void loginpop_btn_quxiao(){
        /* 关闭PopupWindow */
        dismiss();
    }
    public interface OnPopuwindowClick{
         void getPostion(SetMenuBean bean,int postion);
    }
    /**
     * Stays null until setOnPopuwindow is called; while null, check changes are dropped.
     */
    OnPopuwindowClick onPopuwindowClick;

    public void setOnPopuwindow(OnPopuwindowClick onPopuwindow) {
        this.onPopuwindowClick = onPopuwindow;
    }
}
