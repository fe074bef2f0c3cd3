/*
 * Adds a progress dialog to JsonCallback: unless silence is set, the dialog is started on the
 * hosting activity before the request and stopped after it finishes or fails. The activity must be
 * a BaseActivity when silence is false, because the dialog calls cast it. handleJsonCode turns the
 * server codes -30 and 401 into a logout that clears the stored token and opens LoginActivity.
 */
package com.ralteto.lqgk.okhttp.callback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.jaydenxiao.common.base.BaseActivity;
import com.lzy.okhttputils.request.BaseRequest;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.ui.LoginActivity;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    /**
     * Without silence the request starts and stops the dialog; with it the dialog is left alone.
     */
    private boolean silence = false;
    private boolean isToast = true;
    private Activity activity;

    public DialogCallback(Activity activity, Class<T> clazz,boolean silence) {
        super(clazz);
        this.activity = activity;
        this.silence = silence;
    }

    public DialogCallback(Activity activity, Type type,boolean silence) {
        super(type);
        this.activity = activity;
        this.silence = silence;
    }

    /**
     * The inherited no-argument constructor resolves the result type from the subclass's generic
     * parameter, so this form suits anonymous subclasses written as DialogCallback<Foo>.
     */
    public DialogCallback(Activity activity,boolean silence) {
        Init(activity, silence,true);
    }

    /**
     * isToast goes to JsonCallback, where it decides whether a server message other than Success
     * is shown as a toast.
     */
    public DialogCallback(Activity activity,boolean silence,boolean isToast) {
        super(isToast);
        this.activity = activity;
        this.silence = silence;
    }

    public void DialogCallback(Activity activity, boolean silence, boolean isToast) {
        Init(activity, silence, isToast);
    }

    private void Init(Activity activity, boolean silence, boolean isToast){
        this.activity = activity;
        this.silence = silence;
        this.isToast = isToast;
    }


    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if(!silence) ((BaseActivity)activity).startProgressDialog();
    }

    /**
     * Empty by default; subclasses override it to react to a non-zero Code, which JsonCallback
     * hands over through the OkHttpUtils delivery.
     */
    @Override
    public void onFailure(TentativeJson json) {

    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        if(!silence)((BaseActivity)activity).stopProgressDialog();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // The dialog is closed on this path as well, so a failed request does not leave it on
        // screen.
        if(!silence)((BaseActivity)activity).stopProgressDialog();
        if(response!=null&&response.code()==401) {
        }
    }

    /*
        处理返回错误
     */
    public void handleJsonCode(String code){
        // Codes -31 to -34 and -1 return without action; only -30 and 401 clear the token and open
        // the login screen.
        if ("-30".equals(code)) {
            UserTokenDb tokenDb = new UserTokenDb(activity);
            tokenDb.clean();
            ((MtBaseActivity) activity).startActivity(LoginActivity.class);
            return;
        } else if ("-31".equals(code)) {
            return;
        }else if ("-32".equals(code)) {
            return;
        }else if ("-33".equals(code)) {
            return;
        }else if ("-34".equals(code)) {
            return;
        }
        else if ("401".equals(code)){
            UserTokenDb tokenDb = new UserTokenDb(activity);
            tokenDb.clean();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        else if ("-1".equals(code)) {
        }
        else {
        }
    }

}
