/*
 * Holds one signed-in account's identity and token. id, UserId and the two tokens have no setter,
 * so code holding a record can change only the profile fields and the visitor flag.
 */
package com.ralteto.lqgk.bean;

import java.io.Serializable;

/**
 * The login record: what the login endpoints answer, kept as the one row of UserTokenDb and in the
 * account lists of SharedPreferences.
 */
public class WechatEntity implements Serializable {
    private int id;
    /**
     * Strings start empty, so a record built without them returns "" rather than null from its
     * getters.
     */
    private String UserId = "";
    private String AccessToken = "";
    private String RefreshToken = "";
    private String Mobile = "";
    private String Name = "";
    private String Portrait = "";
    private boolean isvisitor;

    public String getUserId() {
        return UserId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public boolean isvisitor() {
        return isvisitor;
    }

    public void setIsvisitor(boolean isvisitor) {
        this.isvisitor = isvisitor;
    }

    @Override
    public String toString() {
        // The id and both tokens are left out, so the text carries neither the access token nor
        // the refresh token.
        return "WechatEntity{UserId=" + UserId + ", Mobile=" + Mobile + ", Name=" + Name + ", isvisitor=" + isvisitor + "}";
    }
}
