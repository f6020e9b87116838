/*
 * Gson-bound list of reasons, each with an id and title, plus a local selection flag that can be
 * toggled on each entry.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReasonResponse implements Serializable{

    @SerializedName("Reason")
    @Expose
    private List<Reason> reasons = null;

    public List<Reason> getReasons() {
        return reasons;
    }

   public class Reason implements Serializable{

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("title")
        @Expose
        private String title;

        private boolean selected;

       public String getId() {
           return id;
       }

       public String getTitle() {
           return title;
       }

       public boolean isSelected() {
           return selected;
       }

       public void setSelected(boolean selected) {
           this.selected = selected;
       }
   }

}
