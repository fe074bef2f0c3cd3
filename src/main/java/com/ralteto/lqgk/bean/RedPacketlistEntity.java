package com.ralteto.lqgk.bean;

/**
 * One row of a class's red packet ranking, parsed from the API's JSON (keys UserId, NickName,
 * TotalMoney). TotalMoney is the decimal sum as text, e.g. "12.5".
 */
public class RedPacketlistEntity {
    private String UserId;
    private String NickName;
    private String TotalMoney;

    public RedPacketlistEntity(String userId, String nickName, String totalMoney) {
        UserId = userId;
        NickName = nickName;
        TotalMoney = totalMoney;
    }

    public String getNickName() {
        return NickName;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }
}
