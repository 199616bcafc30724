/*
 * Extends the video callbacks with a reward notice that carries a message.
 */
package ads;

public interface RewardListener extends VideoListener {
    void onAdReward(String msg);
}
