/*
 * Holds a payment order response: an order number and a total fee, plus a nested PaymentParam of
 * this same type. The nested object carries the signing parameters that the existing comment links
 * to the payment return. Because both levels share one set of fields, which fields get filled
 * depends on the response. Every String field starts as the empty string, so a getter returns null
 * only if a setter was given null.
 */
package com.ralteto.lqgk.bean;

public class PayEntity extends BaseEntity {
    private String OrderNo ="";
    private String TotalFee ="";
    /**
     * PaymentParam is the only field with no default. It stays null until set, so check it before
     * reading the parameters inside it.
     */
    private PayEntity PaymentParam;
    //以下是微信支付返回参数

    private String AppId ="";

    private String NonceStr="";
    private String Package="";
    private String PaySign="";
    private String SignType="";
    private String TimeStamp="";
    private String PartnerId="";

    /**
     * PrepayId, together with AppId, PartnerId, NonceStr, Package, TimeStamp, SignType and
     * PaySign, is stored exactly as given. Nothing here checks or builds a signature.
     */
    private String PrepayId="";

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String partnerId) {
        PartnerId = partnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String prepayId) {
        PrepayId = prepayId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * TotalFee is a String, so its unit and format are whatever the response supplies. Convert it
     * before doing any arithmetic.
     */
    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public PayEntity getPaymentParam() {
        return PaymentParam;
    }

    public void setPaymentParam(PayEntity paymentParam) {
        PaymentParam = paymentParam;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    public String getPackage() {
        return Package;
    }

    /**
     * The parameter is named aPackage because package is a reserved word in Java.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getPaySign() {
        return PaySign;
    }

    public void setPaySign(String paySign) {
        PaySign = paySign;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }
}
