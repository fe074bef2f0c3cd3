/*
 * Scans QR codes from the camera or from a picked image, and opens a scanned link in
 * SecondActivity when its host falls under one of the domains saved in preferences. The camera and
 * recognition start in every onResume and stop in onStop, which also resets the flashlight state.
 * Camera hits arrive through the QRCodeView.Delegate callback; picked images come back through
 * onActivityResult and are decoded on a background thread. Both paths end in scanResult, which
 * accepts only http or https links whose host matches a saved domain and otherwise shows a toast.
 */
package com.ralteto.lqgk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.ui.main.SecondActivity;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.widget.CustomTitleBar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫
 */
public class ScanQRCodeActivity extends MtBaseActivity
        implements QRCodeView.Delegate, ActivityCompat.OnRequestPermissionsResultCallback
{
    private QRCodeView mQRCodeView;
    private CustomTitleBar titleBar ;
    private ImageView imgFlashlight;
    /**
     * Tracks whether the flashlight is on. Each click flips it along with the icon; onStop, whose
     * stopCamera turns the light off, clears both.
     */
    private boolean flag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanqrcode;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        titleBar = (CustomTitleBar) findViewById(R.id.id_title_bar) ;
        imgFlashlight = (ImageView) findViewById(R.id.shoudian) ;

        titleBar.setTitle("扫一扫");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so it restarts the camera that onStop or scanResult
        // shut down; the click listeners are also set again each time.
        startshaomiao() ;
    }

    @Override
    protected void onStop() {
        if(mQRCodeView != null)
            mQRCodeView.stopCamera();
        flag = false;
        imgFlashlight.setImageResource(R.drawable.closefire);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view when the screen is destroyed, after onStop has already stopped
        // the camera.
        if(mQRCodeView != null)
            mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void startshaomiao()
    {
        // Registers this activity to receive hits through onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        if(mQRCodeView != null)
        {
            mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并且延迟0.1秒后开始识别
        }

        //监听手电筒事件
        imgFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag){
                    mQRCodeView.openFlashlight();
                    imgFlashlight.setImageResource(R.drawable.openfire);
                    flag = true;
                }else {
                    mQRCodeView.closeFlashlight();
                    imgFlashlight.setImageResource(R.drawable.closefire) ;
                    flag = false;
                }
            }
        });

        //监听打开图片读取二维码事件
        findViewById(R.id.open_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 17 is the request code that onActivityResult matches to find the picked picture.
                AppUtils.chooseOnePicNocrop(ScanQRCodeActivity.this, 17);
            }
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e("result:" + result);
        vibrate();
        // Re-arms recognition after a hit so that scanning continues; a hit that opens a page stops
        // the camera in scanResult.
        if(mQRCodeView != null)
            mQRCodeView.startSpot(); // 延迟0.1秒后开始识别

        scanResult(result) ;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.e("打开相机出错");
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal a hit.
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the picker's request code with a result intent is handled; the picker returns paths
        // as a list under select_result, and only the first path is decoded.
        if (requestCode == 17 && data != null) {

            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            final String imgPath = pathList.get(0);
            if (!TextUtils.isEmpty(imgPath)) {
                // Decoding the picture file runs off the main thread, and onPostExecute handles
                // the result back on the main thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(imgPath);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The user has left the screen: nothing is shown or opened for it.
                        if (isFinishing()) return;
                        // An empty result means no code was found in the picture.
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(ScanQRCodeActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(result)){
                                showShortToast("未发现二维码"); ;
                            }else {
                                scanResult(result) ;
                            }
                        }
                    }
                }.execute();
            }

        }
    }

    //判断域名是否等于已保存的域名或为其子域名
    private static boolean isHostInDomain(String host, String domain) {
        // An empty saved entry never matches.
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.toLowerCase();
        // A leading dot matches subdomains only: with .example.com, a.example.com passes and
        // example.com does not.
        if (d.startsWith(".")) {
            return host.endsWith(d);
        }
        // Otherwise the exact host or any subdomain matches; requiring the dot before the domain
        // keeps badexample.com from matching example.com. The caller has already lowercased host,
        // so both sides are compared in lower case.
        return host.equals(d) || host.endsWith("." + d);
    }

    //根据扫描获取到的结果进行判断是否显示结果还是打开web页面
    public void scanResult(String result)
    {
        if (TextUtils.isEmpty(result)){
            showShortToast("未找到二维码"); ;
        }else {
            // The saved domain list; when it is empty, every result is refused.
            List<String> ipList = SharedPreferencesUtils.readList(ScanQRCodeActivity.this,"ip_list","ip_list_key");
            if (!ipList.isEmpty()){
                LogUtils.e("看下保存的啊"+ipList);

                LogUtils.e("来了"+result);
                // Content that is not a web link, such as plain text, is refused rather than
                // shown.
                if (result.startsWith("http://")||result.startsWith("https://")){
                    URL url = null;
                    try {
                        url = new URL(result);
                        String host = url.getHost().toLowerCase();

                        LogUtils.e("域名"+host);

                        //判断域名是否存在已保存的域名列表里面，如果没有则提示地址不支持，如果有则打开url
                        for (int i = 0; i < ipList.size(); i++) {
                            //打开网页
                            if (isHostInDomain(host, ipList.get(i))){
                                // The first matching domain opens the link, and the break below
                                // stops the search.
                                Bundle bundle = new Bundle();

                                // The page receives the link as rewritten by
                                // AppUtils.InitWebUrlNoParm, not the raw scan.
                                bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm(result,this));
                                LogUtils.e("跳转url"+result+"处理后"+AppUtils.InitWebUrlNoParm(result,this));
                                // A code left in front of the camera opens no second page; onResume
                                // starts the camera again.
                                mQRCodeView.stopCamera();
                                startActivity(SecondActivity.class, bundle);
                                break;
                            }else if (i==ipList.size()-1){
                                showShortToast("不支持的内容");
                            }
                        }
                    } catch (MalformedURLException e) {
                        // A link that starts with http or https but cannot be parsed is refused
                        // with the same toast as any unsupported content.
                        e.printStackTrace();showShortToast("不支持的内容");
                    }

                }else {
                    showShortToast("不支持的内容");
                }
            }else {
                showShortToast("不支持的内容"); ;
            }
        }

    }
}
