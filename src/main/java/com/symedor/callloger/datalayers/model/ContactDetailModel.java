package com.symedor.callloger.datalayers.model;

import java.util.ArrayList;

/**
 * One device contact as imported into the contact table. Multi-valued parts are lists that start
 * empty, so a contact read without numbers, emails or addresses still gives a list.
 */
public class ContactDetailModel {
    private int id;

    /**
     * The device contact _ID, kept as a String.
     */
    private String contactId;

    private String contactName;

    /**
     * The photo as JPEG bytes, or null when the contact has none.
     */
    private byte[] contactImage;

    /**
     * The setters replace these lists, so a setter given null undoes the empty-list default.
     */
    private ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();

    private ArrayList<ContactEmailModel> lstEmailDatas = new ArrayList<>();

    private ArrayList<ContactAddressModel> lstAddressData = new ArrayList<>();

    /**
     * The device STARRED value; non-zero means favourite.
     */
    private int favorite;

    private String noteId;

    private String note;

    /**
     * An int flag as stored in the table.
     */
    private int autoDeleted;

    public void setId(int id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Returns the stored array itself, so changing it changes this model.
     */
    public byte[] getContactImage() {
        return contactImage;
    }

    public void setContactImage(byte[] contactImage) {
        this.contactImage = contactImage;
    }

    /**
     * The getters hand out the live lists; adding to one adds to the contact.
     */
    public ArrayList<ContactNumberModel> getLstContactNumberDatas() {
        return lstContactNumberDatas;
    }

    public void setLstContactNumberDatas(ArrayList<ContactNumberModel> lstContactNumberDatas) {
        this.lstContactNumberDatas = lstContactNumberDatas;
    }

    public ArrayList<ContactEmailModel> getLstEmailDatas() {
        return lstEmailDatas;
    }

    public void setLstEmailDatas(ArrayList<ContactEmailModel> lstEmailDatas) {
        this.lstEmailDatas = lstEmailDatas;
    }

    public ArrayList<ContactAddressModel> getLstAddressData() {
        return lstAddressData;
    }

    public void setLstAddressData(ArrayList<ContactAddressModel> lstAddressData) {
        this.lstAddressData = lstAddressData;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAutoDeleted() {
        return autoDeleted;
    }

    public void setAutoDeleted(int autoDeleted) {
        this.autoDeleted = autoDeleted;
    }
}
