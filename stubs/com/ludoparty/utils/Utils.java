// Stand-in for the ludoparty utils library: keeps the application it is given.
package com.ludoparty.utils;

import android.app.Application;

public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
