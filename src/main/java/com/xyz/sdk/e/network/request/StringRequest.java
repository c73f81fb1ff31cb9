package com.xyz.sdk.e.network.request;

import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;

import java.nio.charset.Charset;

/**
 * Request whose body is read as text in the charset the response names (UTF-8 when none).
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Callback<String> callback) {
        super(method, url, callback);
    }

    @Override
    protected String parseResponse(byte[] data, String charset) {
        return new String(data, Charset.forName(charset));
    }
}
