/*
 * Keeps the IM account in the private "nimlib" SharedPreferences file, reached through NimApp's
 * application context, so NimApp must be given a context before any call.
 */
package com.privorix.nimlib.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.privorix.nimlib.NimApp;

/**
 * 云信账号的本地存储: the IM account of the logged-in user.
 */
public class Preferences {
    private static final String NAME = "nimlib";
    private static final String KEY_USER_ACCOUNT = "account";

    public static String getUserAccount() {
        // Returns null when no account is saved.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    /**
     * null removes the saved account.
     */
    public static void saveUserAccount(String account) {
        // commit writes synchronously, and putString with null removes the key.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return NimApp.getInstance().getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
