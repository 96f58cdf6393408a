/*
 * Holds the contact details shown for a call-log entry, such as ids, name, number, photo and
 * location, as a mutable bean that can travel between Android components as a Parcelable. The
 * CREATOR rebuilds an instance through the Parcel constructor, which must read values in exactly
 * the order writeToParcel writes them.
 */
package com.symedor.callloger.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogDetailModel implements Parcelable {
    private int contactId;

    private int contactNoId;

    private String contactName;

    private String contactNumber;

    private int contactPhotoId;

    private String contactPhotoUrl;

    private String contactGeoLocation;

    private int frequently;

    private boolean isAutoDeleted;

    public int getFrequently() {
        return frequently;
    }

    public void setFrequently(int frequently) {
        this.frequently = frequently;
    }

    public int getContactNoId() {
        return contactNoId;
    }

    public void setContactNoId(int contactNoId) {
        this.contactNoId = contactNoId;
    }

    /**
     * No-argument constructor for filling fields through setters rather than from a Parcel.
     */
    public CallLogDetailModel() {}

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getContactPhotoId() {
        return contactPhotoId;
    }

    public void setContactPhotoId(int contactPhotoId) {
        this.contactPhotoId = contactPhotoId;
    }

    public String getContactPhotoUrl() {
        return contactPhotoUrl;
    }

    public void setContactPhotoUrl(String contactPhotoUrl) {
        this.contactPhotoUrl = contactPhotoUrl;
    }

    public String getContactGeoLocation() {
        return contactGeoLocation;
    }

    public void setContactGeoLocation(String contactGeoLocation) {
        this.contactGeoLocation = contactGeoLocation;
    }

    public boolean isAutoDeleted() {
        return isAutoDeleted;
    }

    public void setAutoDeleted(boolean autoDeleted) {
        isAutoDeleted = autoDeleted;
    }


    /**
     * Android looks up this static field by name when unparceling, and newArray supplies typed
     * arrays for parceled lists.
     */
    public static final Creator<CallLogDetailModel> CREATOR = new Creator<CallLogDetailModel>() {
        @Override
        public CallLogDetailModel createFromParcel(Parcel in) {
            return new CallLogDetailModel(in);
        }

        @Override
        public CallLogDetailModel[] newArray(int size) {
            return new CallLogDetailModel[size];
        }
    };

    /**
     * Reads in the same sequence as writeToParcel: int, int, string, string, int, string, string,
     * then a byte. Reading out of order would shift every later value.
     */
    protected CallLogDetailModel(Parcel in) {
        contactId = in.readInt();
        contactNoId = in.readInt();
        contactName = in.readString();
        contactNumber = in.readString();
        contactPhotoId = in.readInt();
        contactPhotoUrl = in.readString();
        contactGeoLocation = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 written below.
        isAutoDeleted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contactId);
        dest.writeInt(contactNoId);
        dest.writeString(contactName);
        dest.writeString(contactNumber);
        dest.writeInt(contactPhotoId);
        dest.writeString(contactPhotoUrl);
        dest.writeString(contactGeoLocation);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isAutoDeleted ? 1 : 0));
    }
}
