package com.xyz.sdk.ad.source.csj;

/**
 * An ad SDK's load error (code and message), as the loaders hand it to LoadMaterialError.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
