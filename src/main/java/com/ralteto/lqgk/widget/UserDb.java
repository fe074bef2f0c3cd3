/*
 * Keeps the signed-in WeChat account and the list of accounts used on the device in step. DbSave
 * asks HttpInstance for the user's home info. On success, it copies the nickname and portrait into
 * the account, saves it through the given UserTokenDb and stores it alone under
 * loginentity2/loginkey2. It then hands the account to UserSave, which keeps a most-recent-first
 * list under loginentity/loginkey with one entry per user id. Request errors are ignored.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;

import com.ralteto.lqgk.bean.UserEntity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDb{
    public static void DbSave(final Context context, final WechatEntity wechatEntity, final UserTokenDb db) {
        HttpInstance.getInstance().GetUserHomeInfo(context);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object t) {
                // The result is cast to UserEntity; a null result leaves the database and both
                // preference keys unchanged.
                UserEntity userEntity = (UserEntity) t;
                if (userEntity != null) {
                    String username = userEntity.getNickName();
                    String proatUrl = userEntity.getPortrait();
                    wechatEntity.setName(username);
                    wechatEntity.setPortrait(proatUrl);
                    db.setBeans(wechatEntity);
                    db.saveAll();

                    SharedPreferencesUtils.remove(context, "loginentity2", "loginkey2");
                    List<WechatEntity> list = new ArrayList<>();
                    list.add(wechatEntity);
                    SharedPreferencesUtils.writeList(context, "loginentity2", "loginkey2", list);
                    UserSave(context, wechatEntity);
                }
            }

            @Override
            public void error(Object t) {

            }
        });
    }

    public static void UserSave(Context context,WechatEntity wechatEntity){
        boolean ishave = false;//是否存在
        int position = 0;
        // readList2 is used so that entries are WechatEntity objects whose getUserId can be
        // called; an absent key yields an empty list and takes the else branch below.
        List<WechatEntity> list = SharedPreferencesUtils.readList2(context, "loginentity", "loginkey", WechatEntity.class);
        LogUtils.e(list.size() + "");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (wechatEntity != null) {
                    if (list.get(i).getUserId().equals(
                            wechatEntity
                                    .getUserId())) {
                        position = i;
                        ishave = true;
                        break;
                    } else {
                        ishave = false;
                    }
                }

            }

            // Either way, the account ends up first: [A, B, C] with an updated B becomes [B', A,
            // C], and a new D gives [D, A, B, C].
            if (!ishave) {
                list.add(0, wechatEntity);
                SharedPreferencesUtils.writeList(context, "loginentity", "loginkey", list);
            } else {
                list.remove(position);
                list.add(0, wechatEntity);
                SharedPreferencesUtils.writeList(context, "loginentity", "loginkey", list);
            }
        } else {
            list.add(wechatEntity);
            SharedPreferencesUtils.writeList(context, "loginentity", "loginkey", list);
        }
    }


}
