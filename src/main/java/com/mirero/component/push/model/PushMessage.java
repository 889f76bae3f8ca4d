package com.mirero.component.push.model;

import com.mirero.component.push.PushMsg;

import java.io.Serializable;

/**
 * A received push: its type and action tell PushJumpUtil where to go; url is the page shown.
 */
public class PushMessage implements PushMsg, Serializable {
    /**
     * A fixed value, so serialized messages still read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String url;
    private String type;
    private String action;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
