/*
 * Adds play, finish, skip, show and close callbacks for full-screen ads to the load outcome.
 */
package ads;

public interface FullScreenListener extends AdListener {
    void onAdPlay();

    void onAdFinish();

    void onAdSkipped();

    void onAdClose();

    void onAdShow();
}
