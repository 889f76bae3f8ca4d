/*
 * Carries the server's sign-in reply, holding the integral value and the streak length as strings.
 * fastjson maps the JSON key sign_day onto signDay through the annotated getter and setter.
 */
package com.mirero.ChenHuiWan.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private String integral;
    private String signDay;


    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @JSONField(name = "sign_day")
    public String getSignDay() {
        return signDay;
    }

    @JSONField(name = "sign_day")
    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }
}
