package unnamed;

import com.common.core.okHttpRequest.OkHttpRequestManager;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.request.RequestCall;
import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The old login screen's sign-in: a form post of the phone and password to the same path, with
 * the same field names, as the app's Retrofit login (HttpService.loginRequest); the answer goes
 * to the caller's callback on the main thread.
 */
public class LoginApi {
    private static LoginApi instance;

    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    public RequestCall login(String phone, String password, Callback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phoneNo", phone);
        params.put("password", password);
        return OkHttpRequestManager.postRequest(
                EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE) + "member-api/member/login", params, callback);
    }
}
