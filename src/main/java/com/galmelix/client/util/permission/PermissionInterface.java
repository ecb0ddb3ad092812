/*
 * Lets an Activity supply its permissions and request code, then receive the all-granted or denied
 * outcome.
 */
package com.galmelix.client.util.permission;

public interface PermissionInterface {
    //得到当前的Activity需要申请的权限，返回String[]
    String[] getPermissions();
    //若权限全部同意，则这一process可正常执行下去
    void requestPermissionsSuccess();
    //若权限有一处不同意，则不执行这一process
    void requestPermissionsFail();
    //请求权限的code
    int getPermissionsRequestCode();
}
