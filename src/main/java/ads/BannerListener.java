/*
 * Adds rendered-view, show and close callbacks for banner ads to the basic load outcome.
 */
package ads;

import android.view.View;

public interface BannerListener extends AdListener {
    void onAdRendered(View view);

    void onAdClose();

    void onAdShow();
}
