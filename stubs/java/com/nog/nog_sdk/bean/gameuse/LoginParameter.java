// Stand-in for the NOG game SDK's LoginParameter: the login kinds offered, the first one being used.
package com.nog.nog_sdk.bean.gameuse;

public class LoginParameter {
    public final LoginType[] loginTypes;

    private LoginParameter(LoginType[] loginTypes) {
        this.loginTypes = loginTypes;
    }

    public static LoginParameter addLoginType(LoginType... loginTypes) {
        return new LoginParameter(loginTypes);
    }
}
