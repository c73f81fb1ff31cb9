// Stand-in for the NOG game SDK's LoginType: a login kind and the success code its login answers.
package com.nog.nog_sdk.bean.gameuse;

import com.nog.nog_sdk.NOGEnumerate;

public enum LoginType {
    ACCOUNT(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS),
    QUICK_LOGIN(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS);

    public final NOGEnumerate successCode;

    LoginType(NOGEnumerate successCode) {
        this.successCode = successCode;
    }
}
