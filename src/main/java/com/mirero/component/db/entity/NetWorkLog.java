/*
 * Holds one logged HTTP exchange as a greenDAO entity: the request URL, method, content type and
 * params, the response status code and body, the user agent, and the time the entry was made.
 * BaseRequest creates it with the no-arg constructor and fills it through setters before saving
 * it. The full constructor takes every column in field order. It is Serializable so that an
 * instance can be passed as a single object.
 */
package com.mirero.component.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * One HTTP exchange of the app, shown in the network log screens.
 */
@Entity
public class NetWorkLog implements Serializable {
    /**
     * Fixed, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted, after which the database assigns the next id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String requestType;
    private String contentType;
    /**
     * The HTTP status as text, e.g. "200". BaseRequest sets it as soon as the response code is
     * known, even when that code is not 200.
     */
    private String code;
    private String userAgent;
    private String params;
    /**
     * The response body, or the exception text when the request failed before a body was read.
     */
    private String result;
    /**
     * Set when the entry is created, before the request is sent.
     */
    private Date addTime;

    public NetWorkLog(Long id, String url, String requestType, String contentType, String code,
                      String userAgent, String params, String result, Date addTime) {
        this.id = id;
        this.url = url;
        this.requestType = requestType;
        this.contentType = contentType;
        this.code = code;
        this.userAgent = userAgent;
        this.params = params;
        this.result = result;
        this.addTime = addTime;
    }

    public NetWorkLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
}
