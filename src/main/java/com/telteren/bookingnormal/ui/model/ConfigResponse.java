/*
 * Gson-bound model of a configuration response carrying currency, language and payment-type lists.
 * Only the language list has accessors, and its typed Language entries return their display name
 * from toString.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponse {

    /**
     * The element type is Object, so Gson fills these lists with its generic maps, lists and
     * primitives rather than typed beans.
     */
    @SerializedName("Currency")
    @Expose
    private List<Object> currencies = null;
    @SerializedName("Language")
    @Expose
    private List<Language> languages = null;
    @SerializedName("PaymentType")
    @Expose
    private List<Object> paymentTypes = null;

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public class Language {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Any code that converts entries to strings, such as a list adapter, shows the language
         * name. The result is null when name was absent.
         */
        @Override
        public String toString() {
            return name;
        }
    }

}
