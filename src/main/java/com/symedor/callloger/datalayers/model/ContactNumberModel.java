/*
 * Holds one phone number of a contact with its id, account and an availability flag. It is
 * Serializable, and since no field is transient every field goes into the serialized form.
 */
package com.symedor.callloger.datalayers.model;

import java.io.Serializable;

public class ContactNumberModel implements Serializable {
    /**
     * The three string fields share one declaration and start as null.
     */
    private String contactNumberId, contactNumber, contactAccount;
    /**
     * Starts as false until setContactNoAvail is called.
     */
    private boolean isContactNoAvail;

    public String getContactNumberId() {
        return contactNumberId;
    }

    public void setContactNumberId(String contactNumberId) {
        this.contactNumberId = contactNumberId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactAccount() {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public boolean isContactNoAvail() {
        return isContactNoAvail;
    }

    public void setContactNoAvail(boolean contactNoAvail) {
        isContactNoAvail = contactNoAvail;
    }
}
