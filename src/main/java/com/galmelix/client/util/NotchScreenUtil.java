/*
 * Decides whether the device screen has a notch by reading Build.MANUFACTURER and then asking that
 * vendor's own hook. isNotch tries the Huawei, Oppo, Vivo and Xiaomi checks in turn and stops at
 * the first true. Each check returns false at once unless its brand matches, and the four brand
 * constants differ, so at most one vendor probe does real work. Reflection failures are logged and
 * give false.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.os.Build;

import com.task.force.commonacc.sdk.log.Logger;

import java.lang.reflect.Method;

public class NotchScreenUtil {
  // VIVO名称
  public static final String MANUFACTURER_VIVO = "vivo";
  // OPPO名称
  public static final String MANUFACTURER_OPPO = "oppo";
  // 小米
  public static final String MANUFACTURER_XIAOMI = "xiaomi";
  // HUAWEI
  public static final String MANUFACTURER_HUAWEI = "huawei";

  public static boolean isNotch(Context context) {
    // Vivo's probe takes a feature flag, and only the notch flag is passed here, so rounded
    // corners alone do not count.
    return isNotchHuaWei(context) || isNotchOppo(context) || isNotchVivo(context, NOTCH_IN_SCREEN_VOIO_MARK) || isNotchXiaoMi(context);
  }

  /**
   * Description 华为刘海屏是否存在
   */
  private static boolean isNotchHuaWei(Context context) {
    boolean ret = false;

    // The vendor class below exists only on that brand's firmware, so the brand gate avoids a
    // pointless reflection attempt and a logged error on other devices.
    if (!isTargetBrand(MANUFACTURER_HUAWEI)) {
      return false;
    }
    // The outer catch on Throwable also absorbs Errors, such as linkage failures, that the inner
    // Exception catches miss, so the method returns false instead of throwing.
    try {
      try {
        ClassLoader cl = context.getClassLoader();
        Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
        Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
        // The method is static, so the receiver passed to invoke is ignored. The cast unboxes the
        // returned Boolean.
        ret = (boolean) get.invoke(HwNotchSizeUtil);
      } catch (ClassNotFoundException e) {
        Logger.YMM().e("test", "hasNotchInScreen ClassNotFoundException");
      } catch (NoSuchMethodException e) {
        Logger.YMM().e("test", "hasNotchInScreen NoSuchMethodException");
      } catch (Exception e) {
        Logger.YMM().e("test", "hasNotchInScreen Exception");
      }
    } catch (Throwable e) {
    }
    return ret;
  }

  /**
   * Bit flags for FtFeature.isFeatureSupport: 0x20 asks about a groove (notch) and 0x08 about
   * rounded corners.
   */
  public static final int NOTCH_IN_SCREEN_VOIO_MARK = 0x00000020;//是否有凹槽
  public static final int ROUNDED_IN_SCREEN_VOIO_MARK = 0x00000008;//是否有圆角

  /**
   * Description vivo刘海屏是否存在
   */
  private static boolean isNotchVivo(Context context, int mark) {
    boolean ret = false;

    if (!isTargetBrand(MANUFACTURER_VIVO)) {
      return false;
    }
    try {
      try {
        ClassLoader cl = context.getClassLoader();
        Class FtFeature = cl.loadClass("android.util.FtFeature");
        Method get = FtFeature.getMethod("isFeatureSupport", int.class);
        ret = (boolean) get.invoke(FtFeature, mark);
      } catch (ClassNotFoundException e) {
        Logger.YMM().e("test", "hasNotchInScreen ClassNotFoundException");
      } catch (NoSuchMethodException e) {
        Logger.YMM().e("test", "hasNotchInScreen NoSuchMethodException");
      } catch (Exception e) {
        Logger.YMM().e("test", "hasNotchInScreen Exception");
      }
    } catch (Throwable e) {
    }
    return ret;
  }

  /**
   * Description oppo刘海屏是否存在
   */
  private static boolean isNotchOppo(Context context) {
    if(!isTargetBrand(MANUFACTURER_OPPO)){
      return false;
    }
    // Oppo exposes the notch as a package-manager system feature, so no reflection or catch is
    // needed.
    return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
  }

  /**
   * Description 小米刘海屏是否存在
   */
  private static boolean isNotchXiaoMi(Context context) {
    boolean ret = false;

    if (!isTargetBrand(MANUFACTURER_XIAOMI)) {
      return false;
    }

    try {
      try {
        Class FtFeature = Class.forName("android.os.SystemProperties");
        Method get = FtFeature.getMethod("getInt", String.class, int.class);
        // SystemProperties.getInt returns the default 0 when the property is missing, and only a
        // value of exactly 1 counts as a notch.
        ret = (int) get.invoke(null, "ro.miui.notch", 0) == 1;
      } catch (ClassNotFoundException e) {
        Logger.YMM().e("test", "ro.miui.notch ClassNotFoundException");
      } catch (NoSuchMethodException e) {
        Logger.YMM().e("test", "ro.miui.notch NoSuchMethodException");
      } catch (Exception e) {
        Logger.YMM().e("test", "ro.miui.notch Exception");
      }
    } catch (Throwable e) {
    }
    return ret;
  }

  public static boolean isTargetBrand(String brand) {
    // The comparison ignores case, so a manufacturer string of "Xiaomi" or "HUAWEI" matches the
    // lower-case constants.
    return brand.equalsIgnoreCase(Build.MANUFACTURER);
  }

}
