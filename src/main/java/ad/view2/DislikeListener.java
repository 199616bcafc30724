/*
 * Closes the owning TouTiaoBannerAd when the user selects a dislike option, by calling its
 * listener's onAdClose. Cancel and show do nothing.
 */
package ad.view2;

import com.bytedance.sdk.openadsdk.TTAdDislike;

final class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    DislikeListener(TouTiaoBannerAd banner) {
        this.banner = banner;
    }

    final TouTiaoBannerAd banner;

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        banner.listener.onAdClose();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
