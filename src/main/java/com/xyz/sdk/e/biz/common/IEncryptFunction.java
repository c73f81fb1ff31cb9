package com.xyz.sdk.e.biz.common;

import java.util.Map;

/**
 * Optional component that encrypts request parameters and decrypts response bodies. When none is
 * registered, parameters and bodies travel as plain text.
 */
public interface IEncryptFunction {

    String decrypt(String text);

    Map<String, String> encryptParams(Map<String, String> params);
}
