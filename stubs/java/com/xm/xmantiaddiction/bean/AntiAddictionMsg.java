// Stand-in for the xm anti-addiction library's AntiAddictionMsg: the data of an anti-addiction event (the game reads none of it).
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {
}
