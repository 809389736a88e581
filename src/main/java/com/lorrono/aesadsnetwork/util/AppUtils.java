/*
 * Checks whether a package is installed: a PackageManager lookup that succeeds means true, and
 * NameNotFoundException means false.
 */
package com.lorrono.aesadsnetwork.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
