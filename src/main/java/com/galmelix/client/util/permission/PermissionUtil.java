/*
 * Static helpers for runtime permissions that treat devices below API 23 as granting everything:
 * checks there return true or null, and requests do nothing.
 */
package com.galmelix.client.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {//判断当前权限
    public static boolean hasPermission(Context context, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return ((context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
        }else {
            return true;
        }
    }

    //动态申请权限
    public static void requestPermissions(Activity context, String[] permissions,int code){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The outcome is not returned here; Android delivers it later to the Activity's
            // onRequestPermissionsResult with this same code.
            context.requestPermissions(permissions,code);
        }
    }


    //API23以前或没有被拒绝的权限时，返回值为null
    @TargetApi(Build.VERSION_CODES.M)
    public static String[] getDeniedPermissions(Context context, String[] permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Keeps denied permissions in input order, duplicates included; for example, checking
            // camera and storage with only storage granted returns a one-element array holding
            // camera.
            ArrayList<String> mDeniedSet = new ArrayList<>();
            for(String permission:permissions){
                if((context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)){
                    mDeniedSet.add(permission);
                }
            }
            if(mDeniedSet.size() > 0) {
                String[] deniedPermissions = mDeniedSet.toArray(new String[mDeniedSet.size()]);
                return deniedPermissions;
            }
            return null;
        }
        return null;
    }
}
