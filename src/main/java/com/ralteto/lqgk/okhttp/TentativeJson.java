/*
 * Gson target for the server's response envelope; the capitalised field names match the JSON keys
 * Status, Code, Message and Data. Data stays a raw JsonElement so JsonCallback can re-parse it
 * into the caller's type once Code is 0.
 */
package com.ralteto.lqgk.okhttp;

import com.google.gson.JsonElement;

public class TentativeJson {

    /**
     * Status : true
     * Code : 0
     * Message : Success
     * Data : {}
     */
    private boolean Status;
    private int Code;
    private String Message = "";
    private JsonElement Data;

    public boolean isSuccess() {
        return Status;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public JsonElement getData() {
        return Data;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setData(JsonElement data) {
        Data = data;
    }
}
