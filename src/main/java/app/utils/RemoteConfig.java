/*
 * Stores feature flags and a fetch interval in the "Remote_Config" preferences file through static
 * getters and setters. Each is/set pair names the same key, so the value a setter writes is what
 * the matching getter returns. Unset keys fall back to the getter's default: true for all boolean
 * flags and 999 for the interval. Every named accessor delegates to the four generic methods at
 * the end, which open the file on each call.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RemoteConfig {

    public static long getFetchInterval(Context context)
    {
        // Returns 999 until setFetchInterval has stored a value; this class does not fix the unit.
        return getLongValue(context, "cb_fetch_interval", 999);
    }
    public static void setFetchInterval(Context context, long value)
    {
        setLongValue(context, "cb_fetch_interval",  value);
    }
    public static boolean isBannerCollapse(Context context)
    {
        // Defaults to true, so the flag is on until false is stored.
        return getBooleanValue(context, "switch_bannerCollapse_bannerDefault", true);
    }

    public static void setBannerCollapse(Context context, Boolean value)
    {
        // A null Boolean throws NullPointerException when setBooleanValue unboxes it for
        // putBoolean; the same holds for every setter taking Boolean.
        setBooleanValue(context, "switch_bannerCollapse_bannerDefault",  value);
    }
    public static boolean isLoadBanner(Context context)
    {
        // As with the other flags, an unset key reads as true, so the flag reads enabled before
        // any value is stored.
        return getBooleanValue(context, "is_load_banner", true);
    }

    public static void setLoadBanner(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_banner",  value);
    }
    public static boolean isLoadInterAllItem(Context context)
    {
        return getBooleanValue(context, "is_load_inter_all_item", true);
    }

    public static void setLoadInterAllItem(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_inter_all_item",  value);
    }
    public static boolean isLoadInterOpen(Context context)
    {
        return getBooleanValue(context, "is_load_inter_open", true);
    }

    public static void setLoadInterOpen(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_inter_open",  value);
    }
    public static boolean isLoadNativeCreate(Context context)
    {
        return getBooleanValue(context, "is_load_native_create", true);
    }

    public static void setLoadNativeCreate(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_create",  value);
    }
    public static boolean isLoadNativeHome(Context context)
    {
        return getBooleanValue(context, "is_load_native_home", true);
    }

    public static void setLoadNativeHome(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_home",  value);
    }
    public static boolean isLoadNativeHome1(Context context)
    {
        // home1, home2 and home3 are keys separate from is_load_native_home, and each is set and
        // read independently.
        return getBooleanValue(context, "is_load_native_home1", true);
    }

    public static void setLoadNativeHome1(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_home1",  value);
    }
    public static boolean isLoadNativeHome2(Context context)
    {
        return getBooleanValue(context, "is_load_native_home2", true);
    }

    public static void setLoadNativeHome2(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_home2",  value);
    }
    public static boolean isLoadNativeHome3(Context context)
    {
        return getBooleanValue(context, "is_load_native_home3", true);
    }

    public static void setLoadNativeHome3(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_home3",  value);
    }
    public static boolean isLoadNativeInfo(Context context)
    {
        return getBooleanValue(context, "is_load_native_info", true);
    }

    public static void setLoadNativeInfo(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_info",  value);
    }
    public static boolean isLoadNativeIntro(Context context)
    {
        return getBooleanValue(context, "is_load_native_intro", true);
    }

    public static void setLoadNativeIntro(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_intro",  value);
    }
    public static boolean isLoadNativeIntro2(Context context)
    {
        // intro2 and intro3 likewise have their own keys beside is_load_native_intro.
        return getBooleanValue(context, "is_load_native_intro2", true);
    }

    public static void setLoadNativeIntro2(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_intro2",  value);
    }
    public static boolean isLoadNativeIntro3(Context context)
    {
        return getBooleanValue(context, "is_load_native_intro3", true);
    }

    public static void setLoadNativeIntro3(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_intro3",  value);
    }
    public static boolean isLoadNativeLanguage(Context context)
    {
        return getBooleanValue(context, "is_load_native_language", true);
    }

    public static void setLoadNativeLanguage(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_language",  value);
    }
    public static boolean isLoadNativeLanguage1(Context context)
    {
        // Separate key from is_load_native_language; both default to true.
        return getBooleanValue(context, "is_load_native_language1", true);
    }

    public static void setLoadNativeLanguage1(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_language1",  value);
    }
    public static boolean isLoadNativePermission(Context context)
    {
        return getBooleanValue(context, "is_load_native_permission", true);
    }

    public static void setLoadNativePermission(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_permission",  value);
    }
    public static boolean isLoadNativeSection(Context context)
    {
        return getBooleanValue(context, "is_load_native_section", true);
    }

    public static void setLoadNativeSection(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_section",  value);
    }
    public static boolean isLoadNativeSuccessful(Context context)
    {
        // The last flag pair; adding a flag means a new key used identically in both its getter
        // and its setter.
        return getBooleanValue(context, "is_load_native_successful", true);
    }

    public static void setLoadNativeSuccessful(Context context, Boolean value)
    {
        setBooleanValue(context, "is_load_native_successful",  value);
    }

    //Method to set values
    public static void setBooleanValue(Context context, String key, Boolean value)
    {
        // Uses apply, so the write reaches disk asynchronously while later reads in this process
        // already see it.
        SharedPreferences sharedPref = context.getSharedPreferences("Remote_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setLongValue(Context context, String key, long value)
    {
        // Stores a long; reading the same key through getBooleanValue would throw
        // ClassCastException.
        SharedPreferences sharedPref = context.getSharedPreferences("Remote_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    //Method to get values
    public static Boolean getBooleanValue(Context context, String key, Boolean defValue)
    {
        // Each call opens the same named file in MODE_PRIVATE; the platform caches the instance
        // per name, so repeated calls stay cheap.
        SharedPreferences sharedPref = context.getSharedPreferences("Remote_Config", Context.MODE_PRIVATE);
        // Unboxes defValue, so a null default throws NullPointerException; a key stored with
        // another type throws ClassCastException.
        return sharedPref.getBoolean(key,defValue);
    }

    public static long getLongValue(Context context, String key, long defValue)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("Remote_Config", Context.MODE_PRIVATE);
        // Returns defValue when the key is absent, which gives the fetch interval its 999 default.
        return sharedPref.getLong(key,defValue);
    }
}
