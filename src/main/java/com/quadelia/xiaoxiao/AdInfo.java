/*
 * Holds the facts of one shown ad in 21 private fields, which only the constructor sets. With no
 * getters or setters, nothing in this class reads the fields back. Gson serializes them by
 * reflection, so each field's name becomes a JSON key the game sees. For example, ATSplashAd's
 * placement splash_1 comes out as "networkPlacementId":"splash_1", so renaming a field changes the
 * JSON.
 */
package com.quadelia.xiaoxiao;

/**
 * A shown ad's facts, turned into JSON with Gson for the game.
 */
public class AdInfo {
    private int networkFirmId;
    private String adsourceId;
    private int adsourceIndex;
    private double ecpm;
    private boolean isHeaderBiddingAdsource;
    private String showId;
    private double publisherRevenue;
    private String currency;
    private String country;
    private String topOnPlacementId;
    private String topOnAdFormat;
    private String ecpmPrecision;
    private String adNetworkType;
    private String networkPlacementId;
    private int ecpmLevel;
    private int segmentId;
    private String scenarioId;
    private String scenarioRewardName;
    private int scenarioRewardNumber;
    private String subChannel;
    private String channel;

    /**
     * Arguments are taken by position, and many neighbours share a type (String or int). Passing
     * two of them in the wrong order still compiles and only shows up as swapped values in the
     * JSON.
     */
    public AdInfo(int networkFirmId, String adsourceId, int adsourceIndex, double ecpm, boolean isHeaderBiddingAdsource,
                  String showId, double publisherRevenue, String currency, String country, String topOnPlacementId,
                  String topOnAdFormat, String ecpmPrecision, String adNetworkType, String networkPlacementId,
                  int ecpmLevel, int segmentId, String scenarioId, String scenarioRewardName, int scenarioRewardNumber,
                  String subChannel, String channel) {
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.adsourceIndex = adsourceIndex;
        this.ecpm = ecpm;
        this.isHeaderBiddingAdsource = isHeaderBiddingAdsource;
        this.showId = showId;
        this.publisherRevenue = publisherRevenue;
        this.currency = currency;
        this.country = country;
        this.topOnPlacementId = topOnPlacementId;
        this.topOnAdFormat = topOnAdFormat;
        this.ecpmPrecision = ecpmPrecision;
        this.adNetworkType = adNetworkType;
        this.networkPlacementId = networkPlacementId;
        this.ecpmLevel = ecpmLevel;
        this.segmentId = segmentId;
        this.scenarioId = scenarioId;
        this.scenarioRewardName = scenarioRewardName;
        this.scenarioRewardNumber = scenarioRewardNumber;
        this.subChannel = subChannel;
        this.channel = channel;
    }
}
