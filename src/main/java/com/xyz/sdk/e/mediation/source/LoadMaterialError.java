package com.xyz.sdk.e.mediation.source;

/**
 * Why a load gave no material. The SDK error is the network's own error object, if it gave one.
 */
public class LoadMaterialError {

    private final int code;
    private final String message;
    private final Object sdkError;

    public LoadMaterialError(int code, String message) {
        this(code, message, null);
    }

    public LoadMaterialError(int code, String message, Object sdkError) {
        this.code = code;
        this.message = message;
        this.sdkError = sdkError;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getSdkError() {
        return sdkError;
    }
}
