/*
 * Checks a server for a newer app build, picks a forced or optional update flow, downloads the APK
 * and prompts the user to install it. checkUpdate posts the version request, and its success
 * callback stores updateEntity and calls setUpdateType. That compares the server codes with the
 * installed versionCode and routes to dialogs, a silent Wi-Fi download or a local-file MD5 check.
 * Every download passes through isHavepermissions2, which may first request storage permissions
 * and resume from an UpdataCode EventBus event. Background download callbacks and hashing threads
 * report back through prohandler messages, which drive the progress dialog and the install prompt.
 */
package com.ralteto.lqgk.widget.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.UpdataCode;
import com.ralteto.lqgk.okhttp.HttpEntity;
import com.ralteto.lqgk.okhttp.HttpUtils;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateManager {

    /**
     * Message codes handled by prohandler: a finished or already-present file, a failure, and
     * progress updates shown in or hidden from the progress dialog.
     */
    private final int DWON_FINISH = 4;
    private final int DOWN_FAILD = 3;
    private final int DOWNING_PROGRESS = 2;
    private final int DOWNING_NOPROGRESS = 1;

    private Activity mContext;
    private UpdateEntity updateEntity;
    private LinearLayout layout;
    UpdateDialog customTypeDialog;
    /**
     * Return values of getNetWorkType; only NETWORKTYPE_WIFI changes behaviour in this class,
     * enabling silent downloads and the no-dialog progress path.
     */
    public static final int NETWORKTYPE_INVALID = 0;   //无效网络
    public static final int NETWORKTYPE_WAP = 1;   //wap网络
    public static final int NETWORKTYPE_2G = 2;   //2G网络
    public static final int NETWORKTYPE_3G = 3;   //3G和3G以上网络
    public static final int NETWORKTYPE_WIFI = 4;   //wifi网络

    /**
     * Last result of getNetWorkType, shared statically; a connected network whose type name is
     * neither WIFI nor MOBILE leaves the previous value, starting at 5, as the return value.
     */
    public static int mNetWorkType = 5;

    private UpdateDialog updateDialog;

    /**
     * Set true on each download progress callback and false on success or error, so callers can
     * see whether a download is under way.
     */
    public static boolean isDown = false;

    Handler handler1;
    CustomTypeDialog dialog;
    /**
     * Message code that makes prohandler open the optional update dialog from the main thread
     * after the background MD5 check.
     */
    private final int SHOW_CHOOSEUPDATE = 5;

    /**
     * 版本比较 第一次进入
     */
    public static final String FISTST_VALUE = "first";
    public static final String NO_FISTST_VALUE = "nofirst";
    public static final String FIRST_INTO_KEYNAME = "update_first_key";
    public static final String FIRST_INTO_FILENAME = "update_first_filename";

    /**
     * True when the user started the check by hand; this forces dialogs instead of silent
     * behaviour and shows a toast when already up to date.
     */
    private Boolean isClick;

    NotificationManager mnotiManager;

    private Application application;
    /**
     * Caller's handler; receives 31 when no update is needed and FINISH_HOME when a forced update
     * is refused.
     */
    private Handler mhandle;
    /**
     * Server versionCode and forced-update threshold, parsed in setUpdateType; they stay 0 if the
     * server sends empty strings, so no update is triggered.
     */
    private int versioncode;
    private int forceversioncode;
    /**
     * The installed app's versionCode, read in setUpdateType; the server's codes are compared with it.
     */
    private int installedcode;
    Notification noti;
    RemoteViews remoteView;

    /**
     * Sent to the caller's handler when the user cancels a forced update dialog.
     */
    public static int FINISH_HOME = 123;

    private String permissions[] = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code of the storage permission request; onEventMainThread only acts on results
     * carrying this code.
     */
    private final int ResultCode1 = 113;
    /**
     * list1 holds the permission names still missing before the request; list2 collects denied
     * results from the answer.
     */
    private List< String> list1 = new ArrayList<>();
    private List< Integer> list2 = new ArrayList<>();
    /**
     * Missing permissions as the array passed to requestPermissions.
     */
    private String[] pomesion;


    /**
     * 更新方法构造器
     *
     * @param context
     * @param application
     * @param layout        布局
     * @param isClick       点击
     * @param handler
     */
    public UpdateManager(Activity context, Application application, LinearLayout layout, boolean isClick, Handler
            handler) {
        // Storing only; no network or dialog work starts until checkUpdate is called.
        mContext = context;
        this.layout = layout;
        this.isClick = isClick;
        mhandle = handler;
        this.application = application;
    }

    // 检查更新
    public void checkUpdate() {
        fechUpdate();
    }

    /**
     * 判断是否有读写权限2 ,获取到权限条件下去下载
     */
    public void isHavepermissions2() {
        // Runtime permissions exist only from Android M; older systems got them at install time,
        // so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result1 = ContextCompat.checkSelfPermission(mContext, permissions[0]);
            int result2 = ContextCompat.checkSelfPermission(mContext, permissions[1]);
            // Cleared per call so a second attempt does not request the same permission twice.
            if (list1 != null) {
                list1.clear();
            } else {
                list1 = new ArrayList<>();
            }
            if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
                xiazai();
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(mContext, permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        list1.add(permissions[i]);
                    }
                }
                // Only the denied permissions are requested; for example, if only WRITE is missing
                // the array has one entry.
                pomesion = list1.toArray(new String[list1.size()]);
                startRequestPermission2();
            }
        } else {
            xiazai();
        }
    }

    private void startRequestPermission2() {
        // Registered only while the answer is awaited: onEventMainThread unregisters on it.
        EventBus.getDefault().register(this);
        // The system answer arrives as an UpdataCode event handled by onEventMainThread, which
        // then either downloads or shows the exit dialog.
        ActivityCompat.requestPermissions(mContext, pomesion, ResultCode1);
    }

    /**
     * requestPermission的回调方法
     *
     * @param entry 参数 （requestCode  grantResult[])
     */
    public void onEventMainThread(UpdataCode entry) {
        if (null != entry) {
            int requestcode = entry.getRequestcode();
            int[] grantResults = entry.getGrantResults();
            // Unregistering before checking results means one request yields exactly one handled
            // answer; results with other request codes are ignored and keep the listener
            // registered.
            if (requestcode == ResultCode1) EventBus.getDefault().unregister(this);

            // An empty result array, as happens when the request is interrupted, leads to neither
            // download nor dialog.
            if (grantResults.length != 0 && requestcode == ResultCode1) {
                if (list2 != null) {
                    list2.clear();
                } else {
                    list2 = new ArrayList<>();
                }
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        list2.add(grantResults[i]);
                    }
                }
                if (list2.size() > 0) {
                    // Any single denial blocks the update; the only way out offered is closing the
                    // activity.
                    AskForPermission2();
                } else {
                    xiazai();
                }
            }
        }
    }

    /**
     * dialog 提示开权限
     */
    private void AskForPermission2() {
        // Type 3 with one button; the dialog cannot be dismissed by touch or back, so the user
        // must leave via the button.
        dialog = new CustomTypeDialog(mContext);
        dialog.setDialogType(3);
        dialog.setContent("需要更新请到应用权限管理打开读写权限");
        dialog.setRightText("退出程序");
        dialog.getMbtn_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 网络请求 获取版本信息
     */
    private void fechUpdate() {
        // The version request carries no parameters; the tag names the server endpoint.
        Map< String, String> map = new HashMap<String, String>();
        final HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Common/GetLatestAppVersion");
        HttpUtils.post(entity).execute(new DialogCallback< UpdateEntity>(mContext, true) {
            @Override
            public void onFailure(TentativeJson json) {

            }

            @Override
            public void onSuccess(UpdateEntity updataEntity, Call call, Response response) {
                // Kept in a field because the dialogs, MD5 checks and download URL all read
                // updateEntity later.
                updateEntity = updataEntity;
                setUpdateType(updateEntity);
            }
        });
    }

    /**
     * 判断是 强制更新 还是 普通更新
     *
     * @param updataEntity 版本实体
     */
    private void setUpdateType(UpdateEntity updataEntity) {
        if (updataEntity != null) {
            if (!TextUtils.isEmpty(updataEntity.getForceUpdateCode())) {
                forceversioncode = Integer.parseInt(updataEntity.getForceUpdateCode());
            }
            if (!TextUtils.isEmpty(updataEntity.getVersionCode())) {
                versioncode = Integer.parseInt(updataEntity.getVersionCode());
            }
            try {
                // If the package lookup fails, installedcode stays at its last value, 0 on the
                // first run, so any positive server code counts as newer.
                installedcode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            /**
             * 判断 是否需要强制更新
             */
            if (forceversioncode > installedcode) {
                showCustomizeNotification(true);
            } else {
//                普通更新
                if (versioncode > installedcode) {
                    ordinaryUpdate();
                } else {
                    if (mhandle != null) {
                        // 31 tells the caller no update is needed.
                        mhandle.sendEmptyMessage(31);
                    }
                    /**
                     * 点击检测是否为最新版本
                     */
                    if (isClick) {
                        ToastUitl.showShort("已是最新版");
                    } else {
                        LogUtils.e("已是最新版");
                    }

                }
            }
        }
    }

    /**
     * 普通更新
     */
    private void ordinaryUpdate() {
        /**
         * 判断wifi 自动下载
         */
        if (getNetWorkType(mContext) == NETWORKTYPE_WIFI && !isClick) {
            String fistName = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);
            if (FISTST_VALUE.equals(fistName)) {
                // Silent path: no progress dialog is created, so progress goes through
                // DOWNING_NOPROGRESS and the install prompt appears at 100 percent.
                PuTongDownLoad();
            }
        } else {
            /**
             * 当前非 wifi下 或者 点击触发
             */

            if (isClick) {
                /**
                 * 点击触发 （显示更新对话框）
                 */
                showChooseUpdate();
            } else {
                String fistName = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);
                if (FISTST_VALUE.equals(fistName)) {
                    /**
                     * 首次进入
                     */
                    showCustomizeNotification(false);
                }
            }

        }
    }


    /**
     * 普通下载
     */
    private void PuTongDownLoad() {
        // Hashing the file reads it fully, so this runs off the main thread; results return
        // through prohandler.
        new Thread() {

            @Override
            public void run() {
                super.run();
                // If a previous download is already on disk and matches the server checksum, it is
                // offered for install instead of fetched again.
                if (getFileMD5(fileName()) != null) {

                    LogUtils.e("路径" + fileName().toString());

                    // Only the last 16 characters of each checksum are compared; for a
                    // 32-character hex digest that is characters 16 to 31. getFileCheckCode must
                    // have at least 16 characters for the substring to succeed.
                    String locmd5 = getFileMD5(fileName()).substring(getFileMD5(fileName()).length() - 16, getFileMD5
                            (fileName()).length());
                    LogUtils.e("本地md5" + locmd5);

                    String sermd5 = updateEntity.getFileCheckCode().substring(updateEntity.getFileCheckCode()
                            .length() - 16, updateEntity.getFileCheckCode().length());
                    LogUtils.e("服务器md5" + sermd5);
                    if (locmd5.equals(sermd5)) {
                        /**
                         * 直接安装
                         */
                        prohandler.sendEmptyMessage(DWON_FINISH);
                    } else {
                        LogUtils.e("md5不匹配下载");
                        downloadAPK();
                    }
                } else {
                    LogUtils.e("md5空了下载");
                    downloadAPK();
                }
            }
        }.start();

    }

    /**
     * 更新提示（强制或普通）
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showCustomizeNotification(boolean isfoceupdate) {
        // Forced updates ignore the first-entry flag and always show a non-cancelable dialog,
        // chosen by network type only to record which dialog to reopen later.
        if (isfoceupdate) {
            /**
             * 强制
             */
            if (getNetWorkType(mContext) == NETWORKTYPE_WIFI) {
                focewifiUpdatedialog();
            } else {
                focemodelUpdatedialog();
            }
        } else {
            /**
             * 不强制更新
             */
            String fistName = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);
            // Optional prompts show only on first entry or on a manual check.
            if (FISTST_VALUE.equals(fistName) || isClick) {
                /**
                 * 获取保存的值第一次进入
                 */
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        if (getFileMD5(fileName()) != null) {
                            LogUtils.e("路径" + fileName().toString());

                            String locmd5 = getFileMD5(fileName()).substring(getFileMD5(fileName()).length() - 16,
                                    getFileMD5(fileName()).length());
                            LogUtils.e("本地md5" + locmd5);

                            String sermd5 = updateEntity.getFileCheckCode().substring
                                    (updateEntity.getFileCheckCode().length() - 16,
                                            updateEntity.getFileCheckCode().length());
                            LogUtils.e("服务器md5" + sermd5);
                            if (locmd5.equals(sermd5)) {
                                /**
                                 * 直接安装
                                 */
                                prohandler.sendEmptyMessage(DWON_FINISH);
                            } else {
                                LogUtils.e("md5不匹配下载");
                                // showChooseUpdate touches views, so the worker thread posts
                                // SHOW_CHOOSEUPDATE instead of calling it directly.
                                prohandler.sendEmptyMessage(SHOW_CHOOSEUPDATE);
                            }
                        } else {
                            prohandler.sendEmptyMessage(SHOW_CHOOSEUPDATE);
                        }
                    }
                }.start();

            }
        }
    }


    /**
     * Forced Wi-Fi dialog; non-null while shown, set back to null by DownLoad and by every
     * DOWNING_PROGRESS message so it can be rebuilt.
     */
    UpdateDialog foceupdatecustomDialog = null;

    /**
     * 强制更新 wi-fi
     */
    private void focewifiUpdatedialog() {
        // The null guard keeps repeated checks from stacking several forced dialogs.
        if (foceupdatecustomDialog == null) {
            foceupdatecustomDialog = new UpdateDialog(mContext);

            if (!TextUtils.isEmpty(updateEntity.getVersionName())) {
                foceupdatecustomDialog.setTitle(updateEntity.getVersionName());
            }
            foceupdatecustomDialog.setContent(updateEntity.getUpdateContent());
            foceupdatecustomDialog.setCancelable(false);
            foceupdatecustomDialog.setOnDialogClickListener(new UpdateDialog
                    .OnDialogClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onCustomDialogOKClick() {
                    DownLoad();
                }

                @Override
                public void onCustomDialogCancelClick() {
                    // Refusing a forced update asks the caller to close the home screen, since the
                    // old version may not continue.
                    mhandle.sendEmptyMessage(FINISH_HOME);
                    if (foceupdatecustomDialog != null && foceupdatecustomDialog.isShowing()) {
                        foceupdatecustomDialog.dismiss();
                    }
                }
            });
            if (!foceupdatecustomDialog.isShowing()) {
                foceupdatecustomDialog.show();
            }
        }
    }


    /**
     * Progress dialog, created by the three OK handlers just before a download; the silent Wi-Fi
     * path leaves it null, so prohandler checks it only where that path can reach.
     */
    private CustomDialogProGress dialogProGress;

    /**
     * 强制更新点击更新
     */
    private void DownLoad() {
        // netcode 1 records that the forced Wi-Fi dialog started this download, so prohandler can
        // reopen it at 100 percent.
        netcode = 1;
        if (foceupdatecustomDialog != null) {
            foceupdatecustomDialog.dismiss();

        }
        // Clearing the field lets focewifiUpdatedialog build a fresh dialog when the download
        // finishes.
        foceupdatecustomDialog = null;

        dialogProGress = new CustomDialogProGress(mContext);
        dialogProGress.settitleName("正在更新");

        dialogProGress.setcotent(updateEntity.getUpdateContent());

        dialogProGress.setVersion("V2.0.0");
        dialogProGress.setCancelable(false);

        // Goes through the permission check; the progress dialog is only shown once xiazai runs.
        downloadAPK();
    }

    private void DownLoad2() {
        // Same as DownLoad for the forced mobile-data dialog; netcode 2 makes prohandler reopen
        // focemodelUpdatedialog at 100 percent.
        netcode = 2;
        if (customTypeDialog != null) {
            customTypeDialog.dismiss();
        }
        customTypeDialog = null;
        dialogProGress = new CustomDialogProGress(mContext);
        dialogProGress.settitleName("正在更新");

        dialogProGress.setcotent(updateEntity.getUpdateContent());
        dialogProGress.setVersion("V2.0.0");
        dialogProGress.setCancelable(false);
        downloadAPK();
    }

    /**
     * Which forced dialog started the download: 0 none, 1 Wi-Fi, 2 mobile data.
     */
    int netcode = 0;

    /**
     * 强制更新 2,3,4G
     */
    private void focemodelUpdatedialog() {
        // Guarded like the Wi-Fi dialog; DownLoad2 clears the field so it can be rebuilt at the
        // end of the download.
        if (customTypeDialog == null) {
            customTypeDialog = new UpdateDialog(mContext);
            customTypeDialog.setCancelable(false);
            if (!TextUtils.isEmpty(updateEntity.getVersionName())) {
                customTypeDialog.setTitle(updateEntity.getVersionName());
            }
            customTypeDialog.setContent(updateEntity.getUpdateContent());
            customTypeDialog.setOnDialogClickListener(new UpdateDialog
                    .OnDialogClickListener() {
                @Override
                public void onCustomDialogOKClick() {
                    DownLoad2();
                }

                @Override
                public void onCustomDialogCancelClick() {
                    mhandle.sendEmptyMessage(FINISH_HOME);
                    if (customTypeDialog != null && customTypeDialog.isShowing()) {
                        customTypeDialog.dismiss();
                    }
                }
            });
            if (!customTypeDialog.isShowing()) {
                customTypeDialog.show();
            }
        }
    }


    /**
     * 点击检测更新
     */
    UpdateDialog customDialogMobilIntent = null;

    private void showChooseUpdate() {
        // Built only when no choice dialog is open and version data has arrived.
        if (customDialogMobilIntent == null) {
            if (updateEntity != null) {
                customDialogMobilIntent = new UpdateDialog(mContext);
                if (!TextUtils.isEmpty(updateEntity.getVersionName())) {
                    customDialogMobilIntent.setTitle(updateEntity.getVersionName());
                }
                customDialogMobilIntent.setContent(updateEntity.getUpdateContent());
                // Unlike the forced dialogs this one can be dismissed; the dismiss listener below
                // clears the field either way.
                customDialogMobilIntent.setCancelable(true);
                customDialogMobilIntent.setOnDialogClickListener(new UpdateDialog
                        .OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                        dialogProGress = new CustomDialogProGress(mContext);
                        dialogProGress.settitleName("正在更新");
                        dialogProGress.setcotent(updateEntity.getUpdateContent());
                        dialogProGress.setVersion("V2.0.0");
                        dialogProGress.setCancelable(false);

                        downloadAPK();
                        customDialogMobilIntent.dismiss();
                        customDialogMobilIntent = null;
                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                        // Declining writes NO_FISTST_VALUE, which stops later automatic prompts in
                        // ordinaryUpdate, showCustomizeNotification and DialogInstall.
                        SharedPreferencesUtils.write(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME,
                                NO_FISTST_VALUE);
                        customDialogMobilIntent.dismiss();
                        customDialogMobilIntent = null;
                    }
                });
                if (!customDialogMobilIntent.isShowing()) {
                    customDialogMobilIntent.show();
                }

            }

        }

        // Resets the field on any dismissal, including back or outside touch, so the next call
        // builds a new dialog.
        customDialogMobilIntent.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                customDialogMobilIntent = null;
            }
        });
    }


    /**
     * 提示用户安装
     */
    private void DialogInstall() {
        // Manual checks always get the install prompt; automatic ones only while the first-entry
        // flag is set.
        String fistName = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);

        if (FISTST_VALUE.equals(fistName) || isClick) {
            // A new dialog is built unless one is already showing, so repeated DWON_FINISH
            // messages do not stack prompts.
            if (updateDialog == null || !updateDialog.isShowing()) {
                updateDialog = new UpdateDialog(mContext);
                updateDialog.setCancelable(true);

                updateDialog.setTitle(updateEntity.getVersionName());

                updateDialog.setContent(updateEntity.getUpdateContent());
                updateDialog.setOnDialogClickListener(new UpdateDialog
                        .OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                        // Keeps the dialog open; the system installer takes over the screen.
                        installAPK();
                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                        updateDialog.dismiss();
                        SharedPreferencesUtils.write(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME,
                                NO_FISTST_VALUE);

                    }
                });

                if (!mContext.isFinishing() && mContext != null) {
                    updateDialog.show();
                }
            }
        }
    }


    /**
     * Created when the manager is constructed, so messages from the download callback and hashing
     * threads run on the thread that built UpdateManager, normally the main thread.
     */
    Handler prohandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNING_NOPROGRESS:
                    // The progress arrives as an Integer in obj and is read back through its
                    // string form.
                    int num = Integer.parseInt(msg.obj + "");
                    // Silent path: nothing is shown until the file reaches 100 percent, and only
                    // while still on Wi-Fi.
                    if (getNetWorkType(mContext) == NETWORKTYPE_WIFI && num >= 100) {
                        if (dialogProGress != null) {
                            dialogProGress.dismiss();
                        }
                        DialogInstall();
                    }
                    break;

                case DWON_FINISH:
                    LogUtils.e("直接安装");
                    DialogInstall();
                    break;
                case DOWN_FAILD:
                    ToastUitl.showShort("下载失败，请稍后重试！");
                    if (dialogProGress != null) {
                        dialogProGress.dismiss();
                    }
                    break;

                case SHOW_CHOOSEUPDATE:
                    showChooseUpdate();
                    break;

                case DOWNING_PROGRESS:
                    int pro = Integer.parseInt(msg.obj + "");
                    // Updates the visible dialog; this case assumes one of the OK handlers created
                    // dialogProGress before the download.
                    dialogProGress.setProgress(pro);
                    dialogProGress.setText("已下载" + pro + "%");
                    // At 100 percent the forced dialog chosen by netcode is shown again before the
                    // installer starts, so returning from the installer still leaves the user at a
                    // forced prompt.
                    if (pro == 100) {
                        dialogProGress.dismiss();
                        if (netcode == 1) {
                            focewifiUpdatedialog();
                        } else if (netcode == 2) {
                            focemodelUpdatedialog();
                        }
                        installAPK();
                    }
                    // Cleared on every progress step, so a later focewifiUpdatedialog call always
                    // builds a new dialog.
                    foceupdatecustomDialog = null;
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Latest download progress as a whole percentage.
     */
    private int mProgress;


    private void downloadAPK() {
        // Every download passes the storage permission check first; xiazai runs directly when
        // granted or after the user grants the request.
        isHavepermissions2();
    }



    private void xiazai() {
        if (dialogProGress != null) {
            // Null on the silent Wi-Fi path, which downloads without visible progress.
            dialogProGress.show();
        }

        // The server file address is turned into a full URL by AppUtils.
        String Surl = AppUtils.InitUrlNoParm(updateEntity.getFileAddress(), mContext);

        // The file name matches the one installAPK and fileName look for under the external
        // storage directory plus FileCallback.DM_TARGET_FOLDER.
        OkHttpUtils.get(Surl).execute(new FileCallback("mt_lq" + ".apk") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // Completion is detected from progress reaching 100 rather than here; this only
                // clears the flag.
                isDown = false;
            }


            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                isDown = true;

                // Rounds the 0..1 fraction to two decimals, then truncates: progress 0.4567 gives
                // round(4567.0) = 4567, 45.67, then 45; a fraction of 1.0 gives 100.
                mProgress = (int) (Math.round(10000.0f * progress) * 1.0f / 100.0f);
                LogUtils.e("下载进度" + mProgress);
                //强制更新
                if (forceversioncode > installedcode) {
                    Message message = new Message();
                    message.what = DOWNING_PROGRESS;
                    message.obj = mProgress;
                    prohandler.sendMessage(message);
                } else {
                    // Same test as ordinaryUpdate's silent branch, so silent downloads send hidden
                    // progress and all others drive the dialog.
                    if (getNetWorkType(mContext) == NETWORKTYPE_WIFI && !isClick) {

                        Message message = new Message();
                        message.obj = mProgress;
                        message.what = DOWNING_NOPROGRESS;
                        prohandler.sendMessage(message);

                    } else {

                        Message message = new Message();
                        message.what = DOWNING_PROGRESS;
                        message.obj = mProgress;
                        prohandler.sendMessage(message);

                    }

                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.e(e.toString() + "down");

                super.onError(call, response, e);

                // The failure handler shows a toast and hides the progress dialog; the partial
                // file is left for the next MD5 check.
                prohandler.sendEmptyMessage(DOWN_FAILD);

                isDown = false;
            }
        });
    }


    /**
     * 判断是否是3G网络
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Classifies the radio technology: EVDO, HSPA variants, UMTS, eHRPD and LTE count as fast;
        // 1xRTT, CDMA, EDGE, GPRS, iDEN, unknown and any type not listed count as slow.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
        }
        return false;

    }

    protected void installAPK() {

        // Same path as fileName; the caller gets nothing back, and nothing happens if the file is
        // absent.
        File apkFile = new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER, "mt_lq.apk");
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer activity may be launched outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // A plain file URI with the package-archive MIME type is handed to the system installer.
        Uri uri = Uri.parse("file://" + apkFile.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);

    }

    /**
     * 获取当前网络类型
     *
     * @return 0：没有网络 1：WAP网络 2：2G网络 3：3G及以上网络 4：WIFI网络
     */
    public static int getNetWorkType(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active or connected network yields NETWORKTYPE_INVALID.
        if (ni != null && ni.isConnected()) {
            String type = ni.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // On mobile data a system proxy host marks the WAP case; without one the radio
                // type picks between 3G and 2G.
                String proxyHost = Proxy.getDefaultHost();
                mNetWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G :
                        NETWORKTYPE_2G) : NETWORKTYPE_WAP;
            }
        } else {
            mNetWorkType = NETWORKTYPE_INVALID;
        }
        return mNetWorkType;
    }

    /**
     * Location of the downloaded APK, checked before downloading so a matching file can be reused.
     */
    private File fileName() {
        return new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER, "mt_lq.apk");
    }

    /**
     * 计算文件的MD5，文件不存在时返回null
     */
    public static String getFileMD5(File file) {
        String serPWD = null;
        // A directory or missing path skips hashing.
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                // Reads in 1024-byte chunks so large APKs are never loaded whole into memory.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            try {

                // Signum 1 treats the 16 digest bytes as a positive number, and toString(16) gives
                // its lowercase hex form.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                serPWD = bigInt.toString(16);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return serPWD;

    }


    /**
     * Returns the permission-denied dialog, or null if it was never shown.
     */
    public CustomTypeDialog getDialog() {
        return dialog;
    }


}
