/*
 * Plain mutable holder for one selectable option with a name, subtitle, description, icon URL and
 * timestamp. It has no serialization annotations and is filled entirely through setters.
 */
package com.telteren.bookingnormal.ui.model;

import java.io.Serializable;

public class OptionItem implements Serializable {

    /**
     * Static and non-final, so these two values are shared by every OptionItem and any class can
     * change them at runtime.
     */
    public static int DEFAULT_VALUE = 1;
    public static int count = 0;
    private long timestamp;
    private String name;
    private String subtitle;
    private String description;
    private String iconUrl;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Starts false for every new instance until setSelected is called.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
