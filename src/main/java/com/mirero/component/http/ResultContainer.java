/*
 * Holds one response envelope in mutable code, message and payload fields. Two shortcut
 * constructors cover the error and payload cases, and nothing here compares the code with the
 * success value.
 */
package com.mirero.component.http;

/**
 * Response envelope {"code": int, "msg": String, "data": any}; code 100 means success.
 */
public class ResultContainer<T> {
    private int code;
    private String msg;
    private T data;

    public ResultContainer() {
    }

    /**
     * Error-style envelope: data stays null.
     */
    public ResultContainer(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Payload envelope: msg stays null.
     */
    public ResultContainer(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
