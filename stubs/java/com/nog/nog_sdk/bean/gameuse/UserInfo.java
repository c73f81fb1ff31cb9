// Stand-in for the NOG game SDK's UserInfo: the user a login gives.
package com.nog.nog_sdk.bean.gameuse;

public class UserInfo {
    public final int uid;
    public final String token;

    public UserInfo(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
