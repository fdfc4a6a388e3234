// Stand-in for the ludoparty stat library's Aliyun engine: each event record goes to the log (tag
// "AliyunStat") in place of Aliyun's log service.
package com.ludoparty.stat.aliyun;

import android.util.Log;

import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliyunStatEngine {
    private static final String TAG = "AliyunStat";
    private final Map<String, String> commonParams = new LinkedHashMap<>();

    public void initCommonParams() {
        IStatConfigCallback config = StatEngine.INSTANCE.getConfig();
        commonParams.put("formal", String.valueOf(config.isFormal()));
        commonParams.put("pkg", config.getPkgName());
        commonParams.put("flavor", config.getFlavor());
        commonParams.put("version", config.getVersionName());
        commonParams.put("language", config.getLanguage());
        commonParams.put("platform", config.getPlatform());
        Log.i(TAG, "common params " + commonParams);
    }

    public void onEvent(String eventId, StatEntity entity) {
        Log.i(TAG, "event=" + eventId + " " + entity + " common=" + commonParams);
    }
}
