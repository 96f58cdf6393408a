/*
 * Each field starts at its Java default, 0 for value and null for the strings, until its setter
 * runs, and no setter checks its input.
 */
package com.symedor.callloger.datalayers.model;

/**
 * One number of the frequently called list; value is its number of calls.
 */
public class FrequentlyCallModel {
    private int value;

    private String contactNo;

    private String contactName;

    private String photoUrl;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
