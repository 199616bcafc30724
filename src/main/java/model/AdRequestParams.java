package model;

/**
 * One report to the ad server: which ad, which position and which event.
 */
public final class AdRequestParams {
    public String posId;
    public String platform;
    public String sourceId;
    public int adType;
    public String adId;
    /**
     * In the tests, event 9 is sent when a request starts and 8 for its state.
     */
    public int event;
    public String extraOne;
    public String extraTwo;
    public String extra;
}
