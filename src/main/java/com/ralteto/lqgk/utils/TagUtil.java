package com.ralteto.lqgk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The identity of this install, sent as VisitorIdentity by the visitor login.
 */
public class TagUtil {
    private static final String SP_NAME = "phone_sign";
    private static final String KEY_SIGN = "sign";

    /**
     * A random UUID (without dashes) made on the first call and kept in SharedPreferences, so it
     * stays the same until the app's data is cleared.
     */
    public static String getPhoneSign(Context context) {
        String sign = SharedPreferencesUtils.readString(context, SP_NAME, KEY_SIGN);
        if (TextUtils.isEmpty(sign)) {
            sign = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.write(context, SP_NAME, KEY_SIGN, sign);
        }
        return sign;
    }
}
