/*
 * Gson-bound model of a contact list response: a "Contact" array whose entries each hold an id,
 * name and phone number as strings.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsResponse {

    /**
     * Null when the response has no "Contact" key.
     */
    @SerializedName("Contact")
    @Expose
    private List<Contact> contacts = null;

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Static nested class, so entries can be created without an enclosing ContactsResponse
     * instance.
     */
    public static class Contact {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("phone_no")
        @Expose
        private String phoneNumber;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

}
