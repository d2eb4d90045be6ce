/*
 * Reads and writes single values in private SharedPreferences files of ZArchCommon.mApplication,
 * choosing the typed getter or setter from the class passed as valueType. Overloads without spName
 * use the file named by AppUtils.getPackageName(). Writes go through commit(), which stores to
 * disk before returning.
 */
package com.telrirex.arch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public class SharedPreferencesUtils
{
    private static final String TAG = "SharedPreferencesUtils";

    public static void clear(String spName)
    {
        ZArchCommon.mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static Object get(String key, Class valueType, Object defaultValue)
    {
        return get(AppUtils.getPackageName(), key, valueType, defaultValue);
    }

    /**
     * defaultValue must be an instance of valueType; a null default never is, so it is returned
     * without reading. Matching is by exact class name: Integer.class selects getInt, but a
     * concrete set class such as HashSet.class falls to the default branch. If the key holds
     * another type, the typed getter throws ClassCastException.
     */
    public static Object get(String spName, String key, Class valueType, Object defaultValue)
    {
        if (!valueType.isInstance(defaultValue)) {
            Log.w(TAG, "get: The type of valueType and defaultValue are not same");
            return defaultValue;
        }

        Object value = null;
        SharedPreferences sp = ZArchCommon.mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE);

        switch (valueType.getName()) {
            case "java.lang.String":
                value = sp.getString(key, (String)defaultValue);
                break;
            case "java.util.Set":
                value = sp.getStringSet(key, (Set)defaultValue);
                break;
            case "java.lang.Long":
                value = sp.getLong(key, (Long)defaultValue);
                break;
            case "java.lang.Integer":
                value = sp.getInt(key, (Integer)defaultValue);
                break;
            case "java.lang.Float":
                value = sp.getFloat(key, (Float)defaultValue);
                break;
            case "java.lang.Boolean":
                value = sp.getBoolean(key, (Boolean)defaultValue);
                break;
            default:
                LogUtils.w(TAG, "get: unsupported type: " + valueType.getName());
                value = defaultValue;
                break;
        }

        return value;
    }

    public static void remove(String spName, String key)
    {
        ZArchCommon.mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static boolean save(String key, Object value, Class valueType)
    {
        return save(AppUtils.getPackageName(), key, value, valueType);
    }

    /**
     * value is cast to the type named by valueType, so a mismatched value throws
     * ClassCastException. A null String or Set is passed to the editor, which treats it as a
     * removal, while a null number or Boolean throws NullPointerException on unboxing.
     */
    public static boolean save(String spName, String key, Object value, Class valueType)
    {
        SharedPreferences.Editor editor = ZArchCommon.mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();

        switch (valueType.getName()) {
            case "java.lang.String":
                editor.putString(key, (String)value);
                break;
            case "java.util.Set":
                editor.putStringSet(key, (Set)value);
                break;
            case "java.lang.Long":
                editor.putLong(key, (Long)value);
                break;
            case "java.lang.Integer":
                editor.putInt(key, (Integer)value);
                break;
            case "java.lang.Float":
                editor.putFloat(key, (Float)value);
                break;
            case "java.lang.Boolean":
                editor.putBoolean(key, (Boolean)value);
                break;
            default:
                LogUtils.w(TAG, "save: unsupported type: " + valueType.getName());
                return false;
        }

        editor.commit();

        return true;
    }

    /**
     * Returns the preferences object itself for reads or edits the typed helpers do not cover.
     */
    public static SharedPreferences with(String spName)
    {
        return ZArchCommon.mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
