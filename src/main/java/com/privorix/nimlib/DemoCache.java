package com.privorix.nimlib;

import com.privorix.nimlib.config.preference.Preferences;

/**
 * 本地缓存
 */
public class DemoCache {

    /**
     * On logout: forgets the saved IM account of the user.
     */
    public static void clear() {
        // Per Preferences, null removes the saved account.
        Preferences.saveUserAccount(null);
    }
}
