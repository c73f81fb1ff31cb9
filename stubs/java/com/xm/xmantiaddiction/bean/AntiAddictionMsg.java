// Stand-in for the xm anti-addiction library's AntiAddictionMsg: the message of an anti-addiction event.
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {
    public final String message;

    public AntiAddictionMsg(String message) {
        this.message = message;
    }
}
