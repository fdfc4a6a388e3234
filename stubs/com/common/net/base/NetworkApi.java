// Stand-in for the network library's NetworkApi (a Kotlin companion object): keeps the request info.
package com.common.net.base;

import com.ludoparty.utils.NetworkRequestInfo;

public class NetworkApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private NetworkRequestInfo requestInfo;

        public void init(NetworkRequestInfo requestInfo) {
            this.requestInfo = requestInfo;
        }
    }
}
