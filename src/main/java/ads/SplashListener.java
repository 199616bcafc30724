/*
 * Adds ready, click, skip, show and close callbacks for splash ads to the load outcome.
 */
package ads;

public interface SplashListener extends AdListener {
    void onAdReady();

    void onAdClick();

    void onAdSkip();

    void onAdClose();

    void onAdShow();
}
