/*
 * SDK entry point. init checks the authorization string, rejects a null context, creates the
 * singleton, and replaces BASE_URL with the caller's value. It then attaches the context, which
 * triggers PEApplication startup. isInit turns true only after all of that returns.
 */
package com.galmelix.hzx.pesdk.core;

import android.content.Context;

import com.galmelix.hzx.pesdk.core.exception.PEIllegalArgumentException;
import com.galmelix.hzx.pesdk.core.exception.PEVerificationException;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

public class PESdk {
    private static boolean isInit;
    /**
     * Default host, passed through EnvironmentManager.overrideHost, and replaced on every init
     * call, even by a null baseUrl.
     */
    public static String BASE_URL = EnvironmentManager.overrideHost("https://sdk-service.example/");
    private static PESdk mPESdk;

    private PESdk() {
    }

    public static PESdk init(Context context, String baseUrl, String authorization) {
        // Authorization is checked before the context; checkValid currently accepts any value,
        // including null.
        if (!isValid(authorization)) {
            throw new PEVerificationException();
        }

        if (context == null) {
            throw new PEIllegalArgumentException("Context can not be null");
        }

        if (mPESdk == null) {
            synchronized (PESdk.class) {
                if (mPESdk == null) {
                    mPESdk = new PESdk();
                }
            }
        }
        BASE_URL = baseUrl;
        PEHelper.help().attachContext(context);

        // Set only after attachContext returns, so an exception during startup leaves isInit
        // false.
        isInit = true;
        return mPESdk;
    }

    private static boolean isValid(String authorization) {
        return checkValid(authorization);
    }


    public static boolean isInit() {
        return isInit;
    }

    private static boolean checkValid(String authorization) {
        //暂不做校验
        return true;
    }
}
