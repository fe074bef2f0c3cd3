/*
 * Gives every screen a few shared helpers on top of BaseActivity: a translucent status bar, a
 * loading popup that stopProgressDialog also dismisses, and navigation from a page's SetMenuBean
 * to a native screen found by name in a fixed table. The popup is built on first use and reused
 * afterwards, so its height can change from one call to the next.
 */
package com.ralteto.lqgk.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaydenxiao.common.base.BaseActivity;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.ui.InputWebViewUrlActivity;
import com.ralteto.lqgk.ui.LoginActivity;
import com.ralteto.lqgk.ui.ScanQRCodeActivity;
import com.ralteto.lqgk.ui.SettingActivity;
import com.ralteto.lqgk.ui.main.IssueActivity;
import com.ralteto.lqgk.ui.main.SecondActivity;
import com.ralteto.lqgk.ui.main.TextIMactivity;

import java.util.HashMap;
import java.util.Map;
import com.ralteto.lqgk.widget.LoadPopuwindow;

/**
 * Base of every screen of the app.
 */
public abstract class MtBaseActivity extends BaseActivity {
    /**
     * The native screens a page may open by name.
     */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        // Keys must match the activity string the page sends exactly, case included, because the
        // lookup is a plain HashMap get.
        SCREENS.put("Setting", SettingActivity.class);
        SCREENS.put("TextIM", TextIMactivity.class);
        SCREENS.put("Issue", IssueActivity.class);
        SCREENS.put("ScanQRCode", ScanQRCodeActivity.class);
        SCREENS.put("InputWebViewUrl", InputWebViewUrlActivity.class);
        SCREENS.put("Login", LoginActivity.class);
        SCREENS.put("Second", SecondActivity.class);
    }

    /**
     * Built by startProgressDialog on its first call and kept for the activity's life, so later
     * calls reuse this one popup.
     */
    private LoadPopuwindow loadPopuwindow;

    public Context getContext() {
        return this;
    }

    /**
     * 沉浸式状态栏
     */
    public void SetTranslanteBar() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on, so older releases skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Shows the loading popup over parent, height pixels high.
     */
    public void startProgressDialog(View parent, int height) {
        if (loadPopuwindow == null) {
            loadPopuwindow = new LoadPopuwindow(this);
        }
        // The height is set on every call before the popup shows, so a reused popup takes the new
        // value.
        loadPopuwindow.setHight(height);
        loadPopuwindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void stopProgressDialog() {
        // The base class's own dialog is dismissed first. The popup is dismissed only when it
        // exists and is showing, so a call with nothing shown does nothing more.
        super.stopProgressDialog();
        if (loadPopuwindow != null && loadPopuwindow.isShowing()) {
            loadPopuwindow.dismiss();
        }
    }

    /**
     * Opens the screen the page names, its parameters under AppConstant.URL_KEY (and a "url"
     * parameter also under AppConstant.URL); a bean naming no screen closes this one.
     */
    public void GoActivity(SetMenuBean bean) {
        // An empty or unlisted name gives null here. For example, activity "Setting" opens
        // SettingActivity, while activity "" finishes this screen.
        Class<?> screen = SCREENS.get(bean.getActivity());
        if (screen == null) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // Without params the screen opens with an empty bundle.
        if (bean.getParams() != null) {
            bundle.putSerializable(AppConstant.URL_KEY, bean.getParams());
            // For example, params {url: "a.html"} put the whole map under URL_KEY and "a.html"
            // under URL, so screens that read only URL still get the address.
            if (bean.getParams().containsKey("url")) {
                bundle.putString(AppConstant.URL, bean.getParams().get("url"));
            }
        }
        startActivity(screen, bundle);
    }
}
