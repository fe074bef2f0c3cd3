package com.ralteto.lqgk.bean.menu;

import com.ralteto.lqgk.bean.BaseEntity;

import java.util.HashMap;

/**
 * Sent by the H5 page as JSON (keys isShow, placeholder, text, activity, params): whether the tab
 * bar shows, the hint of the reply box, the text of a menu entry, and the native screen to open with
 * the page's parameters.
 */
public class SetMenuBean extends BaseEntity {

    private boolean isShow;
    private String placeholder = "";
    private String text = "";
    private String activity = "";
    private HashMap<String, String> params;

    public boolean isShow() {
        return isShow;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getText() {
        return text;
    }

    public String getActivity() {
        return activity;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
