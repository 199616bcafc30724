// Stand-in for the Feiao ad SDK (kept under its obfuscated names): plain behaviour, no network.
package c.c.a.b;

import android.view.View;

/**
 * Banner listener: i hands over the ad view, h reports an error, d a click.
 */
public interface a_2 {
    void i(View view);

    void h(String msg);

    void onAdShow();

    void onAdClose();

    void d();
}
