/*
 * Static helpers that read a manifest meta-data string and map numeric ad type codes and ad
 * network firm ids to short labels.
 */
package com.quadelia.xiaoxiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    public static String mAliYunSession="";

    public static String getManifestInfo(Context context, String key) {
        String value;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                value = appInfo.metaData.getString(key);
            } else {
                value = "error";
            }
        } catch (Exception e) {
            // Any exception, such as a failed package lookup or a missing meta-data bundle, yields
            // "error"; a bundle without the key yields null instead.
            value = "error";
        }
        return value;
    }

    public static String getAdType(int adType) {
        // Unlisted codes fall back to "reward", the same as 5: for example, 3 gives "native" and 9
        // gives "reward".
        String adTypeStr = "reward";
        switch (adType) {
            case 1:
                adTypeStr = "chaping";
                break;
            case 2:
                adTypeStr = "banner";
                break;
            case 3:
                adTypeStr = "native";
                break;
            case 4:
                adTypeStr = "full_video";
                break;
            case 5:
                adTypeStr = "reward";
                break;
            default:
        }
        return adTypeStr;
    }

    public static String getFirmChannelById(int id) {
        // Only ids 8, 15 and 28 have labels; any other id returns the empty string.
        String firmChannel = "";
        switch (id) {
            case 8:
                firmChannel = "ylh";
                break;
            case 15:
                firmChannel = "csj";
                break;
            case 28:
                firmChannel = "ks";
                break;
        }
        return firmChannel;
    }
}
