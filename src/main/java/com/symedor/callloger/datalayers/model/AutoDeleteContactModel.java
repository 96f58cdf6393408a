package com.symedor.callloger.datalayers.model;

/**
 * One number on the auto-delete list. The id is the detail table's contactId when read from
 * CallLogDetailTable, and the device contact id when read from ContactTable.
 */
public class AutoDeleteContactModel {
    /**
     * Pass the id back only to the table it came from, since the two tables use different ids.
     */
    private int id;

    private String contactName;

    private String contactNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
