/*
 * Settings screen that shows the stored account's portrait and the app's version name, and wires
 * three rows: change account, exit account and check for updates. initView reads the stored user
 * record through getWechatEntity, which also creates the UserTokenDb that the exit dialog later
 * clears. An update check builds an UpdateManager that is given this activity's handler, and
 * results come back as messages 31 and 123. Permission results are posted onto EventBus, and
 * onDestroy unregisters the latest UpdateManager from EventBus.
 */
package com.ralteto.lqgk.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.UpdataCode;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.EaseImageView;
import com.ralteto.lqgk.widget.update.UpdateManager;

import io.rong.eventbus.EventBus;

/**
 * Description: 设置
 */
public class SettingActivity extends MtBaseActivity {

    @Bind(R.id.rl_change)
    RelativeLayout rl_change;//更换账号
    @Bind(R.id.rl_exit)
    RelativeLayout rl_exit;//退出账号
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;
    @Bind(R.id.iv_icon)
    EaseImageView iv_icon;
    @Bind(R.id.tv_versionCode)
    TextView tv_versioncode;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    private UpdateManager updateManager;
    private UserTokenDb db;
    /**
     * Set to the current activity in initView, so other classes can reach the open settings
     * screen.
     */
    public static SettingActivity instance = null;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        // Colours the status bar black as part of supplying the layout id.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        title_bar.setTitle("设置");
        instance = this;
        // Must run before ExitAccount's dialog can be confirmed, because it is what assigns db,
        // and that confirm calls db.clean().
        WechatEntity wechatEntity = getWechatEntity();
        SetIcon(wechatEntity);
        ChangeAccount();
        ExitAccount();
        SetVersionCode();
        UpVerSionCode();

    }

    /**
     * 更新APP版本
     */
    private void UpVerSionCode() {
        rl_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new manager and replaces the field, so onDestroy unregisters
                // only the one from the most recent click.
                updateManager = new UpdateManager(SettingActivity.this, getApplication(), null, true, handler);
                updateManager.checkUpdate();
            }
        });
    }

    /**
     * Message 31 shows an "already latest version" toast, and message 123 closes this screen and
     * MainActivity. Any other what value is ignored. For 123, MainActivity.instance has to be
     * non-null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31:
                    LogUtils.e("已是最新版本");
                    ToastUitl.showShort("已是最新版本");
                    break;
                case 123:
                    finish();
                    MainActivity.instance.finish();
                    break;
            }
        }
    };

    private void ChangeAccount() {
        // The bound views are null-checked before listeners are attached.
        if (rl_change != null) {
            rl_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AccountManageActivity.class);
                }
            });
        }

    }

    /**
     * 设置版本号
     */
    private void SetVersionCode() {
        if (tv_versioncode != null) {
            PackageManager pm = getPackageManager();
            // PackageManager.getPackageInfo(String packageName, int flags)
            // 参数二：flags也可以位0,想要获取权限使用PackageManager.GET_PERMISSIONS
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(getPackageName(), 0);
                String versionName = packageInfo.versionName;
                // For example, a versionName of 1.2.0 is shown as "V1.2.0". If the package is not
                // found, the text stays as the layout set it.
                tv_versioncode.setText("V" + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }


    private void ExitAccount() {
        if (rl_exit != null) {
            rl_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTypeDialog dialog = new CustomTypeDialog(SettingActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("确定退出账号？");
                    dialog.show();
                    dialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // Clears the stored login record first and starts the login screen. It
                            // then finishes this screen and every activity AppManager tracks
                            // before dismissing the dialog.
                            db.clean();
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            finish();
                            AppManager.getAppManager().finishAllActivity();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }


    /**
     * With no stored entity or an empty portrait, this returns early and keeps the layout's image.
     * Otherwise the portrait is loaded with youkemr as the default picture.
     */
    private void SetIcon(WechatEntity wechatEntity) {
        if (wechatEntity == null) {
            return;
        } else if (TextUtils.isEmpty(wechatEntity.getPortrait())) {
            return;
        }
        AppUtils.getImageLoader().displayImage(SettingActivity.this, wechatEntity.getPortrait(), iv_icon, R.drawable.youkemr);

    }

    /**
     * Returns null when the database holds no bean. It creates a new UserTokenDb on every call and
     * keeps it in db.
     */
    private WechatEntity getWechatEntity() {
        db = new UserTokenDb(this);
        WechatEntity wechatEntity = null;

        if (db != null) {
            wechatEntity = db.getBeans();
        }

        return wechatEntity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateManager stays null if the update row was never clicked.
        if (updateManager != null) {
            EventBus.getDefault().unregister(updateManager);
        }
    }

    /**
     * Posts every result, whatever its requestCode, and does not call super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // UpdateManager waits for the storage permission's answer on EventBus, as in MainActivity.
        EventBus.getDefault().post(new UpdataCode(requestCode, grantResults));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
