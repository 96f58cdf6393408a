/*
 * Plain holder for one email entry of a contact, pairing an id string with the address string
 * through getters and setters.
 */
package com.symedor.callloger.datalayers.model;

public class ContactEmailModel {
    private String emailId;

    private String emailValue;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailValue() {
        return emailValue;
    }

    public void setEmailValue(String emailValue) {
        this.emailValue = emailValue;
    }
}
