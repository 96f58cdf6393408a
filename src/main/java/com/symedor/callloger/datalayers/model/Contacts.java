package com.symedor.callloger.datalayers.model;

/**
 * One phone number of a device contact, as ContactsHelper lists and searches them.
 */
public class Contacts {
    private String contactName;

    private String contactNumber;

    /**
     * The device contact _ID.
     */
    private int contactNoId;

    /**
     * The text a T9 search matched, as it appears in the name or the number, so it can be
     * highlighted there. Empty outside a search result.
     */
    private String matchKeywords;

    /**
     * Plain list entries get "" for matchKeywords; only t9Search fills it. There are no setters,
     * so a search result is a new object and never a changed entry.
     */
    public Contacts(String contactName, String contactNumber, int contactNoId, String matchKeywords) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.contactNoId = contactNoId;
        this.matchKeywords = matchKeywords;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getContactNoId() {
        return contactNoId;
    }

    public String getMatchKeywords() {
        return matchKeywords;
    }
}
