/*
 * Carries one contact address as six strings that start null and are set through setters, none of
 * which checks its value.
 */
package com.symedor.callloger.datalayers.model;

/**
 * Plain holder for one postal address of a contact.
 */
public class ContactAddressModel {
    private String addressId;

    private String street;

    private String city;

    private String state;

    /**
     * Stored as a String, so leading zeros and letters in a postal code are kept as given.
     */
    private String pincode;

    private String country;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
