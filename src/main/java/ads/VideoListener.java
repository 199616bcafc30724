/*
 * Adds load, completion, show and close callbacks for video ads to the basic load outcome.
 */
package ads;

public interface VideoListener extends AdListener {
    void onAdLoad();

    void onAdComplete();

    void onAdClose();

    void onAdShow();
}
