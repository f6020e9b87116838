/*
 * Holds a tag name fixed at construction and a selection flag that starts false and changes only
 * through setSelected.
 */
package com.telteren.bookingnormal.ui.model;

public class Tag {
    private String name;
    private boolean selected = false;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
