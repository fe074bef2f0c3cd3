/*
 * Inflates the myanwer layout into this LinearLayout and exposes its SwipeTopBottomLayout and
 * RecyclerView, so a screen can set the list's adapter and the swipe behaviour on a ready-made
 * pair. Every constructor runs the same lookup; both getters return plain View, so callers cast.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.swipeTopBottomLayout.SwipeTopBottomLayout;

public class Mylinearlayout extends LinearLayout {

    private SwipeTopBottomLayout stbl;
    private RecyclerView recycleview;

    public Mylinearlayout(Context context) {
        super(context);
        initView(context);
    }

    public Mylinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Mylinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // getContext() is the context just passed to super, so this equals using the parameter;
        // the root argument attaches the children to this layout.
        View view = View.inflate(getContext(), R.layout.myanwer, this);
        stbl = (SwipeTopBottomLayout) view.findViewById(R.id.stbl);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);


    }

    public View getRecycleview(){
        return recycleview;
    }
    public View getSwipeTopBottomLayout(){
        return stbl;
    }
}
