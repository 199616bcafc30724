/*
 * Bundles an ad's action info, placement id, orientation and listener into one mutable record that
 * can be cloned.
 */
package model;

import ads.AdListener;
import util.Logger;

/**
 * Clone is shallow: adInfo and listener are shared with the copy.
 */
public final class AdRecord implements Cloneable {
    public AdActionInfo adInfo;

    public String posId;

    public int orientation;

    public AdListener listener;

    public AdRecord(AdActionInfo adInfo, String posId, int orientation, AdListener listener) {
        this.adInfo = adInfo;
        this.posId = posId;
        this.orientation = orientation;
        this.listener = listener;
    }

    /**
     * orientation stays 0 and listener stays null.
     */
    public AdRecord(AdActionInfo adInfo, String posId) {
        this.adInfo = adInfo;
        this.posId = posId;
    }

    /**
     * Leaves every field at its default, so references are null and orientation is 0.
     */
    public AdRecord() {
    }

    /**
     * If cloning fails, the exception is logged and null is returned instead of thrown, so callers
     * of clone must check for null.
     */
    private AdRecord copy() {
        AdRecord r = null;
        try {
            r = (AdRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.printException(e);
        }
        return r;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
