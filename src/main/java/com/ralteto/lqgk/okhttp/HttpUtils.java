/*
 * Builds signed POST requests for the OkHttpUtils client from an HttpEntity. Both builders read
 * the stored access token and a fresh timestamp on every call and add them with fixed platform and
 * version headers. post sends a multipart form when the entity carries files and a JSON body
 * otherwise, while postJson always sends the entity's prepared JSON object. mapToString and
 * getJsonStr turn the parameter map into the text that is signed or sent.
 */
package com.ralteto.lqgk.okhttp;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.request.PostRequest;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.app.MtApplication;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.utils.LogUtils;

import java.text.Collator;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    public static PostRequest post(HttpEntity entityRef){
        UserTokenDb tokenDb = new UserTokenDb(MtApplication.getAppContext());
        String ACCESS_TOKEN = tokenDb.getBeans().getAccessToken();
        String timeStamp =AppUtils.getTimeStamp();
        // The per-request 10 second connect timeout overrides the 60 second default set in
        // OkHttpManager, and the tag lets cancelTag drop this request later.
        PostRequest postRequest =OkHttpUtils.post(entityRef.getUrl())
                .tag(entityRef.getTag())
                .connTimeOut(10000)
                .headers("Content-Type", "application/json")
                .headers("PlatformType", "2")
                .headers("Token", ACCESS_TOKEN)
                .headers("AppVersion", "5")
                .headers("TimeStamp", timeStamp);
        //缓存key
        if(entityRef.getCache().length()>0){
            // A non-empty cache key makes the request fall back to the response cached under that
            // key when the network call fails; an empty key keeps the global no-cache mode.
            postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey(entityRef.getCache());
        }
        //存在文件上传
        if(entityRef != null && !CollectionUtils.isNullOrEmpty(entityRef.getFiles())){
            for(FileEntity entity : entityRef.getFiles()){
                // File entities with a null or empty list are skipped; each remaining list is
                // uploaded with its file type as the form field name.
                if(!CollectionUtils.isNullOrEmpty(entity.getFiles())) {
                    postRequest.addFileParams(entity.getFileType(), entity.getFiles());
                }
            }
            //表单参数
            Map<String,String> paramMap = entityRef.getMap();
            if(paramMap.size() > 0){
                postRequest.params(paramMap);
            }
            //sign
            String signStr = mapToString(entityRef.getMap());
            // In multipart mode the signature covers the sorted key=value text of the form
            // parameters, not the file contents.
            postRequest.headers("Sign",AppUtils.getSign(signStr));
        }else{
            //json格式
            String josnStr = getJsonStr(entityRef.getMap()).toString();
            // The same JSON text goes into the body and into the signature, so the Sign value
            // matches exactly what is sent.
            postRequest.upJson(josnStr);
            //sign
            postRequest.headers("Sign",AppUtils.getSign(josnStr));
        }
        return postRequest;
    }

    public static PostRequest postJson(HttpEntity entityRef){
        UserTokenDb tokenDb = new UserTokenDb(MtApplication.getAppContext());
        String ACCESS_TOKEN = tokenDb.getBeans().getAccessToken();
        String timeStamp =AppUtils.getTimeStamp();
        PostRequest postRequest =OkHttpUtils.post(entityRef.getUrl())
                .tag(entityRef.getTag())
                .connTimeOut(10000)
                .headers("Content-Type", "application/json")
                .headers("PlatformType", "2")
                .headers("Token", ACCESS_TOKEN)
                .headers("AppVersion", "5")
                .headers("TimeStamp", timeStamp);
        //缓存key
        if(entityRef.getCache().length()>0){
            postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey(entityRef.getCache());
        }
        //json格式
        String josnStr = entityRef.getJsonObject().toString();
        postRequest.upJson(josnStr);
        //sign
        postRequest.headers("Sign",AppUtils.getSign(josnStr));
        return postRequest;
    }

    public static void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Map按key升序拼接成字符串
     */
    public static String mapToString(Map<String, String> map){
        String mapStr = "";
        if(map==null||map.size()<1){

        }else{
            String[] strArray=new String[map.size()];
            int i=0;
            for(String key:map.keySet()) {
                strArray[i++]=key;
            }
            //升序
            Collator collator = Collator.getInstance(Locale.CHINA);
            // Keys are ordered by a Chinese-locale Collator and lowercased only in the output,
            // while the value is still looked up by the original key; {b=2, A=1} gives a=1&b=2,
            // and a null value is written as the text null.
            Arrays.sort(strArray,collator);
            for(int x=0;x<strArray.length;x++) {
                String temp=strArray[x].toLowerCase();
                mapStr+=temp+"="+map.get(strArray[x])+"&";
            }
            if(map.size()>0){
                mapStr = mapStr.substring(0,mapStr.length()-1);
            }
            LogUtils.e("map拼Str升序:"+mapStr);
        }
        return mapStr;
    }

    /**
     * Map转jsonstr
     */
    public static String getJsonStr(Map map){
        String jsonString="";
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator it = map.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry entry=(Map.Entry)it.next();
                // Keys are cast to String, so a non-String key throws ClassCastException; if put
                // throws JSONException the method returns the empty string.
                jsonObject.put((String) entry.getKey(), entry.getValue());
            }
            jsonString=jsonObject.toString();
            LogUtils.e("map转json:"+jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

}
