// Stand-in for the NOG game SDK's NOGMultiCallbackListener: user answers (callback) and SDK status (listener).
package com.nog.nog_sdk.callback;

import com.nog.nog_sdk.NOGEnumerate;

public interface NOGMultiCallbackListener<A, B> {
    void callback(NOGEnumerate code, String msg, A data);

    void listener(NOGEnumerate code, String msg, B data);
}
