/*
 * Wraps one private SharedPreferences file named AppPreferences with static getters and setters
 * for two boolean flags and one int counter. Each setter writes with apply, so later reads see the
 * value at once while the disk write happens in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and counters.
 */
public class AppPreferences {

    private static final String KEY_IS_AD_SHOWN = "isAdShown";
    private static final String KEY_HINT_MAIN = "hintMain";
    private static final String KEY_AD_SHOWN_COUNTER = "adShownCounter";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The "ad due" flag: true until an ad has been shown.
     */
    public static boolean getIsAsShown(Context context) {
        // Defaults to true, so on a fresh install an ad counts as due before anything is stored.
        return getPrefs(context).getBoolean(KEY_IS_AD_SHOWN, true);
    }

    public static void setIsAsShown(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_IS_AD_SHOWN, value).apply();
    }

    /**
     * True until the editor's hint is closed.
     */
    public static boolean getHintMain(Context context) {
        return getPrefs(context).getBoolean(KEY_HINT_MAIN, true);
    }

    public static void setHintMain(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_HINT_MAIN, value).apply();
    }

    public static int getAdShownCounter(Context context) {
        // Starts at 0 until a value is stored.
        return getPrefs(context).getInt(KEY_AD_SHOWN_COUNTER, 0);
    }

    public static void setAdShownCounter(Context context, int value) {
        getPrefs(context).edit().putInt(KEY_AD_SHOWN_COUNTER, value).apply();
    }
}
