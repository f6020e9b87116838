/*
 * A plain id-and-title pair that Gson reads from the keys "id" and "title"; either one is null
 * when its key is absent.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NamedItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
