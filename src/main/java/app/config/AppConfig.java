/*
 * Holds app-wide settings as public static fields that any class can read or reassign: endpoint
 * addresses, a cached app list, ad-network choices, ad unit and placement ids, and string toggles.
 * Fields with no initializer start as null, and the rest start with the values written here. The
 * one method, isNetworkAvailable, asks the system connectivity service whether there is a
 * connected active network.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.AppInfo;

import java.util.ArrayList;

public class AppConfig {

    /**
     * These settings have no initializer, so each stays null until other code assigns it, and
     * readers must be ready for null.
     */
    public static String settingG;
    public static String settingH;
    public static String settingI;
    public static String settingX;
    public static String settingY;
    public static String settingZ;
    public static String settingD;
    public static String settingE;
    public static String settingF;
    public static String settingV;
    public static String settingW;
    public static String settingM;
    public static String settingN;
    public static String settingO;
    public static String settingP;
    public static String settingQ;
    public static String settingR;
    public static String settingS;
    public static String settingT;
    public static String settingU;
    public static String settingJ;
    public static String settingK;
    public static String settingL;
    public static String settingC4;

    /**
     * Endpoint addresses kept as plain mutable strings, so other code can replace them at run time
     * before use.
     */
    public static String appListUrl = "http://api.example/GetData/get_app_list";
    public static String categoryUrl = "http://services.example/categories/";
    public static String pushUrl = "https://fcm.googleapis.com/fcm/send";
    /**
     * Stays null until other code stores a list here, so any reader must check for null before
     * iterating.
     */
    public static ArrayList<AppInfo> cachedApps;
    public static String privacyUrl = "http://policy.example/privacy/app";

    /**
     * Ad network selectors compared as strings; both default to the same value, so primary and
     * secondary pick one network unless reassigned.
     */
    public static String primaryAdNetwork= "fb";
    public static String secondaryAdNetwork = "fb";

    public static String admobAdUnit1 = "YOUR_ADMOB_AD_UNIT_ID";
    public static String admobAdUnit2 = "YOUR_ADMOB_AD_UNIT_ID";
    public static String admobAdUnit3 = "YOUR_ADMOB_AD_UNIT_ID";
    public static String admobAdUnit4 = "YOUR_ADMOB_AD_UNIT_ID";
    public static String admobAdUnit5 = "YOUR_ADMOB_AD_UNIT_ID";
    public static String admobAdUnit6 = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Empty by default, so code that reads these ids must treat an empty string as no id
     * configured.
     */
    public static String extraAdId1 = "";
    public static String extraAdId2 = "";
    public static String extraAdId3 = "";

    /**
     * The native banner ids MainActivity loads; an empty configured id falls back to the default.
     */
    public static String facebookNativeId = "";
    public static String defaultFacebookNativeId = "YOUR_FB_NATIVE_BANNER_ID";
    public static String admobNativeId = "";
    public static String defaultAdmobNativeId = "YOUR_ADMOB_NATIVE_ID";

    /**
     * Three groups of three placement ids, where the three fields in each group share one default
     * value.
     */
    public static String facebookPlacementA1 = "YOUR_FB_PLACEMENT_ID_1";
    public static String facebookPlacementA2 = "YOUR_FB_PLACEMENT_ID_1";
    public static String facebookPlacementA3 = "YOUR_FB_PLACEMENT_ID_1";

    public static String facebookPlacementB1 = "YOUR_FB_PLACEMENT_ID_2";
    public static String facebookPlacementB2 = "YOUR_FB_PLACEMENT_ID_2";
    public static String facebookPlacementB3 = "YOUR_FB_PLACEMENT_ID_2";

    public static String facebookPlacementC1 = "YOUR_FB_PLACEMENT_ID_3";
    public static String facebookPlacementC2 = "YOUR_FB_PLACEMENT_ID_3";
    public static String facebookPlacementC3 = "YOUR_FB_PLACEMENT_ID_3";

    /**
     * The toggles are numeric strings rather than ints, so callers compare them with equals, for
     * example adToggle4.equals("2") is true by default.
     */
    public static String adToggle1="1";
    public static String adToggle2="1";
    public static String adToggle3="1";
    public static String adToggle4="2";
    public static String adToggle5="1";


    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false. The call needs the
     * network-state permission.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
