package com.ralteto.lqgk.widget.swipeTopBottomLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a list (its child from the layout) and adds pull-down refresh and pull-up load-more. A pull
 * starts only when the list cannot scroll further that way and the matching listener is set. The
 * list follows the finger at half the distance; released past the height of the status line, the
 * line stays shown ("正在刷新..." above / "正在加载..." below) and the listener is called, until the
 * caller ends it with setRefreshing(false) / setLoadingMore(false). No pull starts while disabled
 * or while either one is running.
 */
public class SwipeTopBottomLayout extends FrameLayout {

    private TextView header;
    private TextView footer;
    private int lineHeight;
    private int touchSlop;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * 1 while pulling down, -1 while pulling up, 0 otherwise.
     */
    private int pull;
    private float downY;
    private float distance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public SwipeTopBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added before the children of the layout, so the list is drawn over them.
        header = addLine(Gravity.TOP);
        footer = addLine(Gravity.BOTTOM);
    }

    private TextView addLine(int gravity) {
        TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER);
        line.setTextColor(0xff999999);
        line.setVisibility(INVISIBLE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight, gravity));
        return line;
    }

    /**
     * The list: the first child that is not one of the two status lines.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * The list may be given other margin parameters later (PostedInputMenu sets RecyclerView
     * ones); they are turned into this layout's own before measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = getTarget();
        if (target != null && !checkLayoutParams(target.getLayoutParams())) {
            target.setLayoutParams(generateLayoutParams(target.getLayoutParams()));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Colours the text of the status lines with the first colour.
     */
    public void setColorSchemeColors(int... colors) {
        header.setTextColor(colors[0]);
        footer.setTextColor(colors[0]);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        hold(header, refreshing, "正在刷新...", lineHeight);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        hold(footer, loadingMore, "正在加载...", -lineHeight);
    }

    private void hold(TextView line, boolean show, String text, int offset) {
        line.setText(text);
        line.setVisibility(show ? VISIBLE : INVISIBLE);
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(show ? offset : 0);
        }
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && !loadingMore && getTarget() != null;
    }

    /**
     * Decides the pull direction once the finger has moved past the touch slop.
     */
    private void startPull(float y) {
        float dy = y - downY;
        View target = getTarget();
        if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) {
            pull = 1;
        } else if (dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1)) {
            pull = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                distance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    startPull(ev.getY());
                }
                break;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downY = ev.getY();
                pull = 0;
                distance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    startPull(ev.getY());
                }
                if (pull != 0) {
                    distance = Math.max(0, (ev.getY() - downY) * pull) / 2;
                    boolean ready = distance >= lineHeight;
                    TextView line = pull == 1 ? header : footer;
                    if (pull == 1) {
                        line.setText(ready ? "松开刷新" : "下拉刷新");
                    } else {
                        line.setText(ready ? "松开加载更多" : "上拉加载更多");
                    }
                    line.setVisibility(VISIBLE);
                    getTarget().setTranslationY(distance * pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= lineHeight;
                if (pull == 1) {
                    setRefreshing(release);
                    if (release) {
                        onRefreshListener.onRefresh();
                    }
                } else if (pull == -1) {
                    setLoadingMore(release);
                    if (release) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
                pull = 0;
                distance = 0;
                return true;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
