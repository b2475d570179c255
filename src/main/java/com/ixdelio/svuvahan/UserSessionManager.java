/*
 * Stores the signed-in user's ID, name, mobile number and type as strings in one private
 * SharedPreferences file, each with a set, get and clear method that opens the file by name.
 * Getters return null for a value that was never set or has been cleared. RequestList compares the
 * stored type with "Employee" to decide which rows are listed and which screen a row opens.
 */
package com.ixdelio.svuvahan;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionManager {
    /**
     * Every method opens this same file, so a value written by one call is visible to any later
     * call that uses any Context of this app.
     */
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_MOBILE = "user_mobile";
    private static final String KEY_USER_TYPE = "user_type";

    public static void setUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_ID, userId);
        // apply updates the in-memory copy at once and writes to disk later, so a get right after
        // this set already sees the new value.
        editor.apply(); // Commit changes
    }

    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when no ID is stored, for example after clearUserId.
        return preferences.getString(KEY_USER_ID, null);
    }

    public static void clearUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes only this key; the other three session values are kept.
        editor.remove(KEY_USER_ID);
        editor.apply(); // Commit changes
    }

    public static void setUserName(Context context, String uname) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_NAME, uname);
        editor.apply(); // Commit changes
    }

    public static String getUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_USER_NAME, null);
    }

    public static void clearUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_NAME);
        editor.apply(); // Commit changes
    }

    public static void setUserMobile(Context context, String mobile) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_MOBILE, mobile);
        editor.apply(); // Commit changes
    }

    public static String getUserMobile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_USER_MOBILE, null);
    }

    public static void clearUserMobile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_MOBILE);
        editor.apply(); // Commit changes
    }

    public static void setUserType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_TYPE, type);
        editor.apply(); // Commit changes
    }

    public static String getUserType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when no type is stored, so callers that call equals on the result depend on
        // a type having been set first.
        return preferences.getString(KEY_USER_TYPE, null);
    }

    public static void clearUserType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_TYPE);
        editor.apply(); // Commit changes
    }
}
