// Stand-in for the NOG game SDK's NOGCallbackListener: the answer of one call (code, message, data).
package com.nog.nog_sdk.callback;

import com.nog.nog_sdk.NOGEnumerate;

public interface NOGCallbackListener<T> {
    void callback(NOGEnumerate code, String msg, T data);
}
