/*
 * Dialog shown with the layout_saveimage_dialog layout: the collection button only closes it,
 * while sava_image closes it and then runs the save callback a caller registered through
 * setOnSaveListen.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;

import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.ralteto.lqgk.R;

public class SavaImageDialog extends LocalDialog {
    /**
     * Null until setOnSaveListen is called; a later call replaces it, and while it is null the
     * save button just dismisses.
     */
    OnSaveClick onSaveClick;
    public SavaImageDialog(Context context) {
        super(context);
    }

    @Override
    public int getdialogLayoutId() {
        return R.layout.layout_saveimage_dialog;
    }

    @OnClick(R.id.collection)
    void collection(){
        this.dismiss();
    }
    @OnClick(R.id.sava_image)
    void sava_image(){
        this.dismiss();
        if(onSaveClick!=null){
            onSaveClick.save();
        }
    }

    public interface OnSaveClick{
        void save();
    }
    public void  setOnSaveListen(OnSaveClick onSaveListen){
        this.onSaveClick=onSaveListen;
    }
}
