// Stand-in for the ludoparty stat library's configuration callback.
package com.ludoparty.stat;

public interface IStatConfigCallback {
    boolean isFormal();

    String getPkgName();

    String getFlavor();

    String getVersionName();

    String getLanguage();

    String getPlatform();
}
