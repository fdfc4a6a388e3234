// Stand-in for the ludoparty network library's request info: keeps the application it is given.
package com.ludoparty.utils;

import android.app.Application;

public class NetworkRequestInfo {
    private final Application application;

    public NetworkRequestInfo(Application application) {
        this.application = application;
    }
}
