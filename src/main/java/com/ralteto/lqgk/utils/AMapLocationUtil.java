package com.ralteto.lqgk.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralteto.lqgk.app.MtApplication;

/**
 * One location client for the app. Setting a listener asks the client for one fix with address
 * (setting null asks for none); every location the client delivers is handed to the listener last set.
 */
public class AMapLocationUtil implements AMapLocationListener {
    private static AMapLocationUtil instance;
    private AMapLocationClient mLocationClient;
    private MyLocationListener myLocationListener;

    public interface MyLocationListener {
        void onLocation(AMapLocation aMapLocation);
    }

    private AMapLocationUtil(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    /**
     * Lazily created on the application context, with no locking: call it from the main thread.
     */
    public static AMapLocationUtil getInstance() {
        if (instance == null) {
            instance = new AMapLocationUtil(MtApplication.getAppContext());
        }
        return instance;
    }

    public void setOnLocationListener(MyLocationListener listener) {
        this.myLocationListener = listener;
        if (listener != null) mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (myLocationListener != null) {
            myLocationListener.onLocation(aMapLocation);
        }
    }
}
