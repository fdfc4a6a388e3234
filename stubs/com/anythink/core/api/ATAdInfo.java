// Stand-in for the TopOn ad SDK's facts about a shown ad, as the stand-in ad network fills them.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final int networkFirmId;
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(int networkFirmId, String placementId) {
        this.networkFirmId = networkFirmId;
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return placementId;
    }

    public int getAdsourceIndex() {
        return 0;
    }

    /**
     * Ecpm, revenue, currency, country and format are fixed in this stub, unlike TopOn's ATAdInfo,
     * which reports them for the ad actually shown.
     */
    public double getEcpm() {
        return 0;
    }

    public boolean isHeaderBiddingAdsource() {
        return false;
    }

    public String getShowId() {
        return showId;
    }

    public double getPublisherRevenue() {
        return 0;
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getCountry() {
        return "CN";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return "Splash";
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public int getEcpmLevel() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }
}
