package com.ralteto.lqgk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.MyGridView;

import java.io.File;
import java.util.List;

/**
 * Picture grid of the publish screen: one square cell per chosen picture (local file paths),
 * followed by an add cell. Tapping a picture opens it, tapping the add cell picks pictures, and the
 * corner button of a picture removes it. The list is the caller's, so after changing it the caller
 * calls notifyDataSetChanged.
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private boolean isDelete;
    private int itemWidth;
    private onAddPicClick onPicClick;

    public CommentAdapter(Context context, final List<String> list, MyGridView gridView) {
        this.context = context;
        this.list = list;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPicClick == null) {
                    return;
                }
                if (position == list.size()) {
                    onPicClick.Click();
                } else {
                    onPicClick.LookPhoto(position);
                }
            }
        });
    }

    /**
     * Whether picture cells show the remove button.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Width and height of every cell, in pixels.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void SetonPicClick(onAddPicClick onPicClick) {
        this.onPicClick = onPicClick;
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_pic, parent, false);
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
        ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_comment_delete);
        if (position == list.size()) {
            // A recycled cell may still be loading a picture that would cover the add icon.
            Glide.clear(iv_pic);
            iv_pic.setScaleType(ImageView.ScaleType.CENTER);
            iv_pic.setImageResource(android.R.drawable.ic_input_add);
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(new File(list.get(position))).centerCrop().into(iv_pic);
            iv_delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPicClick != null) {
                        onPicClick.deletePhoto(position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface onAddPicClick {
        /**
         * The add cell was tapped.
         */
        void Click();

        void LookPhoto(int position);

        void deletePhoto(int position);
    }
}
