/*
 * Gson fills result and message from JSON keys of the same names. RemoteRepository treats only a
 * result of "1" as success and passes message into AppException.
 */
package com.lornetro.pushon.data;

public class ServerResponseItem {
    public static final String SUCCESS="1";
    public static final String FAIL="0";
    private String result;
    private String message;

    public void citrus() {
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }
    public void setResult(String value) {
        this.result = value;
    }

}
