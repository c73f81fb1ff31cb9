package com.xyz.sdk.e.mediation.source;

/**
 * Why a load gave no material.
 */
public class LoadMaterialError {

    private final int code;
    private final String message;

    public LoadMaterialError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The network's own error object is not kept: nothing reads it.
     */
    public LoadMaterialError(int code, String message, Object sdkError) {
        this(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
