// Stand-in for the common module's BaseApplication (app/MtApplication extends it): keeps the application
// context in a static field, set in onCreate, for the utils that need one.
package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
