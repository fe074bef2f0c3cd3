/*
 * Parses each OkHttpUtils response as a TentativeJson envelope and converts its Data into T. The
 * target is a Class, a Type resolved from the subclass's generic parameter, or neither, in which
 * case the raw Data text is returned. A message other than Success may be toasted, and a non-zero
 * Code is handed to onFailure before the call is ended with an exception.
 */
package com.ralteto.lqgk.okhttp.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.ralteto.lqgk.okhttp.TentativeJson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;
    private boolean isToast = true;

    public JsonCallback() {
        try {
            // Reads the concrete subclass's generic superclass; any failure is swallowed, leaving
            // clazz and type null so the raw Data string is returned later.
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof Class) {
                this.clazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) genType;
                this.type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
            }
        } catch (Exception e) {
        }
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Boolean isToast) {
        this.isToast = isToast;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public void onSuccess(T t,Call call, Response response) {

    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String responseData = response.body().string();
        final int responseCode = response.code();
        if (TextUtils.isEmpty(responseData)) throw new IllegalStateException("返回数据为空");

        //这里的code是跟后台协商，用于表示功能逻辑执行的结果，一般为0表示成功，其余都是错误码
        final Gson gson = new Gson();
        final TentativeJson json = gson.fromJson(responseData, TentativeJson.class);
        int code = json.getCode();
        final String message = json.getMessage();
        String dataJson="";
        T data;
        if(json.getData()!=null){
            // For {"Code":0,"Message":"Success","Data":{"id":1}} dataJson becomes {"id":1}; a
            // missing Data leaves it as the empty string.
            dataJson = json.getData().toString();
            data = (T)dataJson;
        }else{
            data = (T)dataJson;
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // The toast is posted through the library's delivery instead of running on the
                // parsing thread; Success in any letter case shows nothing.
                if(isToast&&!message.equalsIgnoreCase("Success")){
                    ToastUitl.showShort(message);
                }
            }
        });
        // HTTP 401 is checked before Code and throws with the envelope code as the exception
        // message.
        if(responseCode ==401){
            throw new IllegalStateException(code+"");//返回非正常时，返回的错误信息
        }else if (code==0){
            // A String target returns the Data JSON text unchanged instead of parsing it.
            if (clazz == String.class) return (T) data;

            if (clazz != null) {
                data = gson.fromJson(dataJson, clazz);
                return data;
            }
            if (type != null) {
                data = gson.fromJson(dataJson, type);
                return data;
            }
            if (clazz == null && type == null) return data;
        }else{
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    onFailure(json);
                }
            });
        }
        // Reached only for a non-zero Code, after onFailure has been queued, ending the call with
        // an empty-message exception.
        throw new IllegalStateException("");//返回非正常时，返回的错误信息
    }

    public abstract void onFailure(TentativeJson json);

}
