/*
 * Receives either a Response or the exception that ended a Call, each paired with that Call.
 */
package com.galmelix.hzx.pesdk.core.network.callback;

import com.galmelix.hzx.pesdk.core.network.Call;
import com.galmelix.hzx.pesdk.core.network.Response;

public interface ResponseCallback {
    void onFailure(Call call, Exception e);

    void onResponse(Call call, Response response);
}
