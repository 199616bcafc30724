/*
 * Callbacks that report whether an ad loaded or failed, with a message.
 */
package ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);
}
