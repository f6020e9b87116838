/*
 * Holds a position paired with an on/off flag. The position is fixed when the object is built,
 * while setEnabled can change the flag.
 */
package com.telteren.bookingnormal.ui.model;

public class Selection {
    private int index;
    private boolean enabled;

    public Selection(int position, boolean enabled) {
        this.index = position;
        this.enabled = enabled;
    }

    /**
     * Leaves index at 0 and enabled at false.
     */
    public Selection() {
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean selected) {
        this.enabled = selected;
    }
}
