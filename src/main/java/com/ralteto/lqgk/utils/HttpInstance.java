/*
 * Builds the app's server requests, one public method per request tag, and hands each parsed reply
 * to a single shared listener. Each method fills either a form map sent with HttpUtils.post or a
 * JSONObject sent with HttpUtils.postJson. It sets its tag on an HttpEntity and executes the
 * request with a DialogCallback typed to the expected reply. In every method, onSuccess forwards
 * the body to onSuccessListen and onFailure does nothing. onError first runs DialogCallback's own
 * handling and, in a few methods, also passes the Response to the listener. Callers get the object
 * from getInstance, set the listener, and then call a method, so the listener must be in place
 * before a reply arrives.
 */
package com.ralteto.lqgk.utils;

import android.app.Activity;
import android.content.Context;

import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.ChatEntity;
import com.ralteto.lqgk.bean.PayEntity;
import com.ralteto.lqgk.bean.RedPacketlistEntity;
import com.ralteto.lqgk.bean.SmallClassListEntity;
import com.ralteto.lqgk.bean.SmallClassSoliveEntity;
import com.ralteto.lqgk.bean.UserEntity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.bean.XiaoKeListEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.FileEntity;
import com.ralteto.lqgk.okhttp.HttpEntity;
import com.ralteto.lqgk.okhttp.HttpUtils;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpInstance {

    /**
     * Declared volatile so that a thread reading a non-null value also sees a fully built object;
     * this works together with the locked second check in getInstance.
     */
    private static volatile HttpInstance instance = null;
    /**
     * Double-checked lookup. The unlocked check skips the lock once the instance exists, and the
     * repeated check inside the lock stops two threads that both saw null from each creating an
     * instance. No constructor is declared, so the implicit public one remains, and new
     * HttpInstance() elsewhere would make a separate object with its own listener.
     */
    public static HttpInstance getInstance() {
        if (instance == null) {
            synchronized (HttpInstance.class) {
                if (instance == null) {
                    instance = new HttpInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Uploads the files in path that exist as one multipart entry and sends Location as a form
     * field. When path is null or empty, nothing is sent and no callback runs. context must be an
     * Activity because it is cast for DialogCallback, and silence goes unchanged to DialogCallback
     * as its second argument.
     */
    public void UploadFile(List<String> path, final String Location, final Context context , final List<String> ids,boolean silence){
        Map<String, String> map = new HashMap<>();
        map.put("Location",Location);
        List<File> file=new ArrayList<>();
        if (path!=null&&path.size()>0){
            for (int i=0;i<path.size();i++){
                // A path whose file is missing is logged and dropped instead of failing the call.
                // With paths a.jpg and b.jpg where only a.jpg exists, one file is sent. If no file
                // exists, the request still goes out with an empty file list, because the outer
                // check looks at path, not at file.
                if (new File(path.get(i)).exists()){
                    file.add(new File(path.get(i)));
                }else {
                    LogUtils.d("图片无效:"+path.get(i));
                }


            }
           List<FileEntity> fileEntities=new ArrayList<>();
            FileEntity fileEntity=new FileEntity();
            fileEntity.setFileType("Files");//上传文件对应的key  多文件上传只要相同就ok
            fileEntity.setFiles(file);
            fileEntities.add(fileEntity);
            HttpEntity entity=new HttpEntity();
            entity.setFiles(fileEntities);
            entity.setMap(map);
            entity.setTag("Rushng/Common/UploadFile");
            // tag(this) marks the request with the singleton itself, so every request sent from
            // this class carries the same tag.
            HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<String>>(((Activity) context),silence) {
                @Override
                public void onFailure(TentativeJson json) {
                }

                @Override
                public void onSuccess(List<String> json, Call call, Response response) {
                    LogUtils.e("上传成功");
                    // The entries named by ids are removed from AppConstant.SP_IMAGE only after
                    // a successful upload. They are removed before the listener is told, and they
                    // stay in place on error or failure.
                    if (ids!=null&&ids.size()>0){
                        for (int i=0;i<ids.size();i++){
                            SharedPreferencesUtils.remove(context,AppConstant.SP_IMAGE,ids.get(i));
                        }
                    }
                    // The listener field is read when the reply arrives, not when the upload
                    // starts, so whichever listener is set at that moment receives the list.
                    if (onSuccessListen!=null){
                        onSuccessListen.success(json);
                    }

                }


                // Only DialogCallback's own error handling runs here, and onFailure above is
                // empty. A caller that waits on the listener hears nothing when an upload fails.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }

    }


    /**
     * One listener shared by every request method. Each reply goes to whatever value this field
     * holds when its callback runs. Two overlapping requests with different reply types therefore
     * both reach the last listener set.
     */
    OnSuccessListen onSuccessListen;

    /**
     * Replaces any earlier listener. Passing null silences all later replies, because every
     * callback checks for null before calling it.
     */
    public void setOnSuccessListen(OnSuccessListen onSuccessListen) {
        this.onSuccessListen = onSuccessListen;
    }

    /**
     * Every request here reports through this one interface. success gets that method's parsed
     * body: a list, an entity, a Boolean or a String. error gets the okhttp3 Response, and only
     * GetSmallClassSolive, VerifyAccessToken, the two chat-message queries, GetSmallClassAskList
     * and NeglectSmallClassAsk call it. The field holding it is a raw type, so
     * nothing checks T at compile time. A listener that casts to the wrong type fails at run time.
     */
    public interface  OnSuccessListen<T>{
        void error(T data);
        void success(T data);
    }
    /**
     * Posts an empty form map, so only the tag decides what comes back. The second DialogCallback
     * argument is true here, as in most list queries, and false in the other requests.
     */
    public void GetUserHomeInfo(final Context context){
        Map<String, String> map = new HashMap<>();
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/User/GetUserHomeInfo");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<UserEntity>(((Activity) context),true) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(UserEntity json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }

    /**
     * Fetches one page of chat messages with PageSize fixed at 20 and PageIndex sent as the
     * caller's string. Unlike GetChatMessageByDone, it also sends a Timestamp from
     * AppUtils.getTimeStamp(), taken when the request is built.
     */
    public void GetChatMessageByDoing(final Context context, String XiaokeId, String PageIndex){

        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("Timestamp", AppUtils.getTimeStamp());
        map.put("PageIndex",PageIndex);
        map.put("PageSize","20");
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/GetChatMessageByDoing");

        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<ChatEntity>>(((Activity) context),true) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<ChatEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Runs after DialogCallback's own error handling, so the listener learns of the
                // error second. It receives the raw okhttp3 Response rather than a parsed body.
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * The Objecttype argument is sent under the key ObjectType, and Operate is passed through as
     * given. The Boolean reply goes to success; errors reach only DialogCallback.
     */
    public void TOFavorite(final Context context, String ObjectId, String Objecttype,String Operate){

        Map<String, String> map = new HashMap<>();
        map.put("ObjectId",ObjectId);
        map.put("ObjectType", Objecttype);
        map.put("Operate",Operate);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Common/ToFavorite");

        HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Takes the caller's raw map as the whole form body, with no check on keys or value types. An
     * empty map returns before any request, so neither success nor error is called. A null map
     * throws NullPointerException at isEmpty.
     */
    public void GetSmallClassSolive(final Context context, Map map){

        HttpEntity entity=new HttpEntity();
        if (map.isEmpty()){
            return;
        }
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/GetXiaokeHomeInfo");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<SmallClassSoliveEntity>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(SmallClassSoliveEntity json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * Same paging as GetChatMessageByDoing, with PageSize fixed at 20, but without a Timestamp
     * field. Errors are forwarded to the listener as a Response.
     */
    public void GetChatMessageByDone(final Context context, String XiaokeId, String PageIndex){
        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("PageIndex",PageIndex);
        map.put("PageSize","20");
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/GetChatMessageByDone");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<ChatEntity>>(((Activity) context),true) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<ChatEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * Sends a JSON body through postJson instead of form fields. JSONObject keeps IsAsk as a JSON
     * true or false rather than a string, while XiaokeId and Text stay strings. The Boolean reply
     * goes to success.
     */
    public void ReceiveChatTextMessage(final Context context, String XiaokeId, String Text,boolean IsAsk){
        Map<String, Object> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("Text",Text);
        map.put("IsAsk",IsAsk);
        JSONObject json = new JSONObject(map);

        HttpEntity entity=new HttpEntity();
        entity.setJsonObject(json);
        entity.setTag("Rushng/Xiaoke/ReceiveChatTextMessage");
        HttpUtils.postJson(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * The raw Map lets the int Duration sit among String values in the form map. The reply is
     * typed as a list of strings, unlike the text and picture messages, which expect a Boolean.
     */
    public void ReceiveChatVoiceMessage(final Context context, String XiaokeId, String voiceurl,int duration){
        Map map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("VoiceUrl",voiceurl);
        map.put("Duration",duration);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/ReceiveChatVoiceMessage");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<String>>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<String> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Form post of the picture URL and XiaokeId only; no file is attached by this call.
     */
    public void ReceiveChatPictureMessage(final Context context, String XiaokeId, String pictureUrl){
        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("PictureUrl",pictureUrl);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/ReceiveChatPictureMessage");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * The key is spelled XaokeAskId and is sent exactly so; changing the spelling changes the
     * field name the request carries. This is one of the few requests whose errors also reach the
     * listener's error method.
     */
    public void NeglectSmallClassAsk(final Context context, String XaokeAskId){
        Map<String, String> map = new HashMap<>();
        map.put("XaokeAskId",XaokeAskId);

        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/IgnoreAsk");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * Unlike the two chat queries, this takes the page size from the caller. Both paging values
     * are strings and are sent unchanged.
     */
    public void GetSmallClassAskList(final Context context, String XiaokeId, String Pagesize, String PageIndex){
        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);

        map.put("PageSize",Pagesize);
        map.put("PageIndex",PageIndex);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/GetXiaokeAskList");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<SmallClassListEntity>>(((Activity) context),true) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<SmallClassListEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * Money is an Object so the caller decides its JSON type. Passing 5 produces "Money":5, while
     * passing "5" produces "Money":"5". The reply is parsed as a PayEntity and forwarded to
     * success.
     */
    public void RedPacket(final Context context, String XiaokeId, Object Money, String PaymentType){
        Map<String, Object> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("Money",Money);
        map.put("PaymentType",PaymentType);

        HttpEntity entity=new HttpEntity();
        JSONObject json = new JSONObject(map);
        entity.setJsonObject(json);
        entity.setTag("Rushng/Xiaoke/RedPacket");
        HttpUtils.postJson(entity).tag(this).execute(new DialogCallback<PayEntity>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(PayEntity json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Form post that returns the ranking as a list of RedPacketlistEntity. Errors are left to
     * DialogCallback.
     */
    public void GetRedPacketRankingList(final Context context, String XiaokeId){
        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/GetRedPacketRankingList");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<RedPacketlistEntity>>(((Activity) context),true) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<RedPacketlistEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Sends one command string. The reply is parsed as a list of SmallClassListEntity, the same
     * type as GetSmallClassAskList, so a listener must cast to that type.
     */
    public void ReceiveCommand(final Context context, String XiaokeId, String Command){
        Map<String, String> map = new HashMap<>();
        map.put("XiaokeId",XiaokeId);
        map.put("Command",Command);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/ReceiveCommand");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<SmallClassListEntity>>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<SmallClassListEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * The raw Map lets the int VoiceDuration be stored beside the String values. VoiceIds is sent
     * as one string exactly as passed; nothing here joins or splits ids.
     */
    public void ToAnswer(final Context context, String XiaokeAskId, String VoiceIds, int VoiceDuration){
        Map map = new HashMap<>();
        map.put("XiaokeAskId",XiaokeAskId);
        map.put("VoiceIds",VoiceIds);
        map.put("VoiceDuration",VoiceDuration);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Xiaoke/ToAnswer");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<SmallClassListEntity>>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<SmallClassListEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Builds a JSON body in which AttachmentContents is placed as given. A JSONArray or JSONObject
     * nests inside the body, while a String stays a string. VoiceDuration is a String here, unlike
     * the int durations in the voice requests.
     */
    public void CreateCoterieDynamic(final Context context, String CoterieId, String Content, String CoterieObjectType, Object AttachmentContents, String VoiceDuration){
        Map map = new HashMap<>();
        map.put("CoterieId",CoterieId);
        map.put("Content",Content);
        map.put("CoterieObjectType",CoterieObjectType);
        map.put("AttachmentContents",AttachmentContents);
        map.put("VoiceDuration",VoiceDuration);
        JSONObject json = new JSONObject(map);

        // Logs the whole request body, including Content, at error level before sending.
        LogUtils.e(json.toString()+"json--");
        HttpEntity entity=new HttpEntity();
        entity.setJsonObject(json);
        entity.setTag("Rushng/Coterie/CreateCoterieDynamic");
        HttpUtils.postJson(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Every field except UserId is fixed in code, so only the stored user's id changes between
     * calls. UserTokenDb is read on the calling thread while the map is built, before the request
     * is queued.
     */
    public void CreateCoterieSubscribeOrder(final Context context){
        Map<String, String> map = new HashMap<>();
        map.put("CoterieId","20170817105557780980431954522467");
        map.put("SubscribeType","1");
        map.put("PaymentType","5");
        map.put("UserId",new UserTokenDb(context).getBeans().getUserId());
        map.put("FromType","2");
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/PaymentTest/CreateCoterieSubscribeOrder");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<PayEntity>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(PayEntity json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * Lists the entries for one CoterieId. The second DialogCallback argument is false here even
     * though this is a query.
     */
    public void GetXiaokeList(final Context context, String CoterieId){
        Map<String, String> map = new HashMap<>();
        map.put("CoterieId",CoterieId);

        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Coterie/GetXiaokeList");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<XiaoKeListEntity>>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(List<XiaoKeListEntity> json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * FromType is put into the raw map as an int. The Boolean reply goes to success. Unlike
     * VerifyAccessToken, errors stop at DialogCallback.
     */
    public void VerifyRefreshToken(final Context context, String refreshToken, int fromtype){

        Map map = new HashMap<>();
        map.put("RefreshToken",refreshToken);
        map.put("FromType",fromtype);

        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Authorize/VerifyRefreshToken");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(Boolean json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
    /**
     * The only request here built with DialogCallback's three-argument constructor, passing false,
     * false. The reply is a plain String, and errors are also forwarded to the listener's error
     * method.
     */
    public void VerifyAccessToken(final Context context, String AccessToken, int fromtype){

        Map map = new HashMap<>();
        map.put("AccessToken",AccessToken);
        map.put("FromType",fromtype);

        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Authorize/VerifyAccessToken");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<String>(((Activity) context),false,false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (onSuccessListen!=null){
                    onSuccessListen.error(response);
                }
            }
        });

    }
    /**
     * Sends only VisitorIdentity and forwards the parsed WechatEntity to success. Errors stay with
     * DialogCallback, so a caller waiting on the listener gets no reply when the request fails.
     */
    public void VisitorLogin(final Context context, String VisitorIdentity){
        Map<String, String> map = new HashMap<>();
        map.put("VisitorIdentity", VisitorIdentity);
        HttpEntity entity=new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Pass/VisitorLogin");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<WechatEntity>(((Activity) context),false) {
            @Override
            public void onFailure(TentativeJson json) {
            }

            @Override
            public void onSuccess(WechatEntity json, Call call, Response response) {
                if (onSuccessListen!=null){
                    onSuccessListen.success(json);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });

    }
}
