/*
 * Wraps an injected SharedPreferences to persist three values: whether the user rated the app, a
 * click count, and the index of the active platform. All callers reach one shared instance through
 * getInstance. setSharedPref must be called before any load or save, since each of them reads the
 * preferences through getSharedPref. Every save uses commit, which writes to storage synchronously
 * before returning.
 */
package com.dorbetor.cheatsfifa16.providers;

import android.content.SharedPreferences;

import com.dorbetor.cheatsfifa16.models.Platform;

public class PrefProvider {
    private final String IS_APP_RATED_BY_USER = "isAppRated";
    private final String CLICK_COUNT = "clickCount";
    private final String ACTIVE_PLATFORM = "activePlatform";

    private static PrefProvider instance;

    /**
     * Stays null until setSharedPref supplies it.
     */
    private SharedPreferences mSharedPref;

    public static PrefProvider getInstance() {
        if (instance == null) {
            instance = new PrefProvider();
        }
        return instance;
    }

    private PrefProvider() {
    }


    public boolean loadIsAppRated() {
        return getSharedPref().getBoolean(IS_APP_RATED_BY_USER, false);
    }

    public void saveIsAppRated(boolean isAppRated) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putBoolean(IS_APP_RATED_BY_USER, isAppRated);
        editor.commit();
    }

    public int loadClickCount() {
        return getSharedPref().getInt(CLICK_COUNT, 0);
    }

    public void saveClickCount(int count) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putInt(CLICK_COUNT, count);
        editor.commit();
    }

    public SharedPreferences getSharedPref() {
        return mSharedPref;
    }

    public void setSharedPref(SharedPreferences sharedPref) {
        mSharedPref = sharedPref;
    }

    public Platform loadActivePlatform() {
        try {
            // The stored value is an ordinal into Platform.values(), and when nothing has been
            // saved yet, index 0 is used.
            return Platform.values()[getSharedPref().getInt(ACTIVE_PLATFORM, 0)];
        } catch (Exception ex) {
            // Invalid stored index falls back to the default platform
            return Platform.XBOX;
        }
    }

    /**
     * The index is stored without a range check, and loadActivePlatform falls back to XBOX when it
     * is out of range.
     */
    public void saveActivePlatform(int activePlatformIndex) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putInt(ACTIVE_PLATFORM, activePlatformIndex);
        editor.commit();
    }
}
