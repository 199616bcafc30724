package model;

/**
 * What a house ("fiio") ad shows and does when tapped, as parsed by AdBase.init.
 */
public final class AdActionInfo {
    public String platform;
    public String adId;
    public String sourceId;
    public String logoUrl;
    public String title;
    public String name;
    public String summary;
    /**
     * 0 opens clickUrl in a web page, 1 downloads (or launches) the app, 2 opens the app by its
     * link.
     */
    public int type;
    /**
     * clickUrl is the target for every type: the page url, the apk url or the app link. webUrl is
     * the page used when a link cannot be opened.
     */
    public String clickUrl;
    public String webUrl;
    public String packageName;
    public String imgUrl;
    public String videoUrl;
    public int countDownTime;
    public int skipTime;
}
