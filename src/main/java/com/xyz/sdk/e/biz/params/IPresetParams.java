package com.xyz.sdk.e.biz.params;

/**
 * Location and install-source values sent with config and link requests.
 */
public interface IPresetParams {

    String province();

    String city();

    String position();

    String srcplat();

    String srcqid();

    long srcTime();

    String timezone();
}
