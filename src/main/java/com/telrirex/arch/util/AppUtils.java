/*
 * Reads the app's package name, version name and version code through ZArchCommon.mApplication, so
 * that field must be set before any call. Both version getters go through getPackageInfo.
 */
package com.telrirex.arch.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * The app's own package name and version, read from its package info.
 */
public class AppUtils
{
    public static String getPackageName()
    {
        return ZArchCommon.mApplication.getPackageName();
    }

    public static String getVersionName()
    {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode()
    {
        // The cast keeps only the low 32 bits of the long version code.
        return (int) PackageInfoCompat.getLongVersionCode(getPackageInfo());
    }

    private static PackageInfo getPackageInfo()
    {
        try {
            return ZArchCommon.mApplication.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so the version getters declare none.
            throw new IllegalStateException(e);
        }
    }
}
