// Stand-in for the ludoparty stat library's engine: while enabled, hands each event to every engine.
package com.ludoparty.stat;

import com.ludoparty.stat.aliyun.AliyunStatEngine;

import java.util.ArrayList;
import java.util.List;

public final class StatEngine {
    public static final StatEngine INSTANCE = new StatEngine();

    private boolean enabled;
    private List<AliyunStatEngine> engines = new ArrayList<>();
    private IStatConfigCallback config;

    public void enableStat(boolean enabled) {
        this.enabled = enabled;
    }

    public void initStatReport(List<AliyunStatEngine> engines, IStatConfigCallback config) {
        this.engines = engines;
        this.config = config;
    }

    public IStatConfigCallback getConfig() {
        return config;
    }

    public void onEvent(String eventId, StatEntity entity) {
        if (enabled) {
            for (AliyunStatEngine engine : engines) {
                engine.onEvent(eventId, entity);
            }
        }
    }
}
