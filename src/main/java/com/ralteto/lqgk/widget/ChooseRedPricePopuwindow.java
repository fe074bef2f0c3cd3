/*
 * Popup where the user picks one of six fixed amounts and confirms it. initData fills a
 * three-column staggered grid with entries for 5, 10, 50, 100, 200 and 500. The adapter's check
 * callback keeps at most one entry checked and records that entry's index in position. The confirm
 * button then reports the chosen value string to an OnConfimBtn listener. setData only shows the
 * teacher's portrait and name. position stays -1 while nothing is chosen, and the confirm button's
 * background switches between an active and an inactive drawable to match.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.ChooseRedPriceEntity;
import com.ralteto.lqgk.bean.SmallClassSoliveEntity;
import com.ralteto.lqgk.ui.adapter.RedPriceAdapter;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseRedPricePopuwindow extends LocalPopuwindow {

    @Bind(R.id.red_price)
    RecyclerView mred_price;


    @Bind(R.id.confirm_pay_btn)
    Button mconfirm_pay_btn;
    public ChooseRedPricePopuwindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.chooseredprice_layout;
    }
    private RedPriceAdapter adapter;
    private List<ChooseRedPriceEntity> data;

    /**
     * Uses mred_price, so it relies on the views already being bound. The list and adapter are
     * recreated on each call.
     */
    @Override
    public void initData() {
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager( 3/*columnCount*/, StaggeredGridLayoutManager.VERTICAL);
        data = new ArrayList<>();
        data.add(new ChooseRedPriceEntity("5",false));
        data.add(new ChooseRedPriceEntity("10",false));
        data.add(new ChooseRedPriceEntity("50",false));
        data.add(new ChooseRedPriceEntity("100",false));
        data.add(new ChooseRedPriceEntity("200",false));
        data.add(new ChooseRedPriceEntity("500",false));
        //添加布局管理器
        mred_price.setLayoutManager(mLayoutManager);
        adapter = new RedPriceAdapter(getContext(), data);
        mred_price.setAdapter(adapter);
        adapter.setOncheckChange(new RedPriceAdapter.OncheckChange() {
            @Override
            public void oncheckchange(String checkvalue, boolean ischecked,int postion) {
                // Clearing every entry before checking the tapped one keeps a single selection.
                // For example, with 10 checked, tapping 200 sets 10 to false, sets 200 to true and
                // sets position to 4.
                if(ischecked){
                   for(int i=0;i<data.size();i++){
                       data.get(i).setIscheck(false);
                   }
                    position = postion;
                    data.get(postion).setIscheck(true);
                    mconfirm_pay_btn.setBackgroundResource(R.drawable.login_btn_bg);
                }else{
                    data.get(postion).setIscheck(false);
                    mconfirm_pay_btn.setBackgroundResource(R.drawable.un_btn_click_bg);
                    position = -1;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int position = -1;
    @Bind(R.id.teacher_UserPortrait)
    AsyncImageView mteacher_UserPortrait;
    @Bind(R.id.choose_teacher_name)
    TextView mchoose_teacher_name;

    public void setData(SmallClassSoliveEntity smallClassSoliveEntity) {
         if(null != smallClassSoliveEntity){
             mteacher_UserPortrait.setAvatar(smallClassSoliveEntity.getTeacherPortrait(),R.drawable.default_avatar);
             mchoose_teacher_name.setText(smallClassSoliveEntity.getTeacherName());
         }
    }

    /**
     * A click does nothing while position is -1 or no listener is set. Otherwise it passes the
     * amount string, for example "50" for index 2.
     */
    @OnClick(R.id.confirm_pay_btn)
    void confirm_pay_btn(){
        if(position != -1 ){
            if(null != onConfimBtn){
                onConfimBtn.redBtn(data.get(position).getValue());
            }
        }
    }

    public interface OnConfimBtn {
        void redBtn(String value);
    }
    OnConfimBtn onConfimBtn;
    public void setOnBtnListen(OnConfimBtn onBtnListen) {
        this.onConfimBtn = onBtnListen;

    }
}
