package model;

import ads.AdListener;
import util.Logger;

/**
 * Clone is shallow: event and listener are shared with the copy.
 */
public final class AdRecord implements Cloneable {
    public AdActionInfo event;

    public String name;

    public int priority;

    public AdListener listener;

    public AdRecord(AdActionInfo event, String name, int priority, AdListener listener) {
        this.event = event;
        this.name = name;
        this.priority = priority;
        this.listener = listener;
    }

    /**
     * priority stays 0 and listener stays null.
     */
    public AdRecord(AdActionInfo event, String name) {
        this.event = event;
        this.name = name;
    }

    public AdRecord() {
    }

    /**
     * Returns null and logs if cloning fails. Cloneable is implemented, so the catch is not
     * expected to run.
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
