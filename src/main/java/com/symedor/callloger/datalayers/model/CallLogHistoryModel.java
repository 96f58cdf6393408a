/*
 * Represents one row of the call history: a logged call with its contact, number, call type
 * string, timestamp, duration and created, updated and deleted dates, plus in-memory selection and
 * expanded flags and an int type set by the caller. Three two-argument constructors build rows
 * that carry only a timestamp, a contact id or a call-type string alongside the type, and
 * HeaderItem reuses them. Instances cross component boundaries as Parcelables, with the private
 * Parcel constructor reading values in the order writeToParcel writes them.
 */
package com.symedor.callloger.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogHistoryModel implements Parcelable {


    /**
     * Row identifier kept apart from callLogId and contactId, and all three are parceled as ints.
     */
    private int id;

    private int contactId;

    private int contactNoId;

    private int callLogId;


    private String callLogType;

    private String contactNo;

    private String contactName;

    private String photoUrl;

    private long callLogDateTimeStamp;

    private long callDuration;

    private long callCreatedDate;

    private long callUpdatedDate;

    private long callDeletedDate;

    /**
     * Auto-delete flag held as an int here, whereas CallLogDetailModel keeps it as a boolean.
     */
    private int isAutoDeleted;

    public int getIsAutoDeleted() {
        return isAutoDeleted;
    }

    public void setIsAutoDeleted(int isAutoDeleted) {
        this.isAutoDeleted = isAutoDeleted;
    }

    /**
     * Row kind chosen by whoever builds the model. The two-argument constructors require it, and
     * HeaderItem passes it straight through.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a row that carries only a timestamp and type, leaving every other field at its
     * default of 0, null or false.
     */
    public CallLogHistoryModel(long callLogDateTimeStamp, int type) {
        this.callLogDateTimeStamp = callLogDateTimeStamp;
        this.type = type;
    }

    /**
     * Same pattern, carrying only the contact id and type.
     */
    public CallLogHistoryModel(int contactId, int type) {
        this.contactId = contactId;
        this.type = type;
    }

    /**
     * Same pattern, carrying only the call-type string and type.
     */
    public CallLogHistoryModel(String callLogType, int type) {
        this.callLogType = callLogType;
        this.type = type;
    }

    public int getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(int callLogId) {
        this.callLogId = callLogId;
    }

    /**
     * In-memory selection state toggled through setSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getContactNoId() {
        return contactNoId;
    }

    public void setContactNoId(int contactNoId) {
        this.contactNoId = contactNoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getCallLogType() {
        return callLogType;
    }

    public void setCallLogType(String callLogType) {
        this.callLogType = callLogType;
    }

    public long getCallLogDateTimeStamp() {
        return callLogDateTimeStamp;
    }

    public void setCallLogDateTimeStamp(long callLogDateTimeStamp) {
        this.callLogDateTimeStamp = callLogDateTimeStamp;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public long getCallCreatedDate() {
        return callCreatedDate;
    }

    public void setCallCreatedDate(long callCreatedDate) {
        this.callCreatedDate = callCreatedDate;
    }

    public long getCallUpdatedDate() {
        return callUpdatedDate;
    }

    public void setCallUpdatedDate(long callUpdatedDate) {
        this.callUpdatedDate = callUpdatedDate;
    }

    public long getCallDeletedDate() {
        return callDeletedDate;
    }

    public void setCallDeletedDate(long callDeletedDate) {
        this.callDeletedDate = callDeletedDate;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    /**
     * Expanded state read through isOpened. It is declared after its accessors, which Java allows
     * because fields are visible across the whole class.
     */
    private boolean isOpened;
    /**
     * Empty constructor for building a row field by field through setters.
     */
    public CallLogHistoryModel() {
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray sizes typed
     * arrays for parceled lists.
     */
    public static final Creator<CallLogHistoryModel> CREATOR = new Creator<CallLogHistoryModel>() {
        @Override
        public CallLogHistoryModel createFromParcel(Parcel in) {
            return new CallLogHistoryModel(in);
        }

        @Override
        public CallLogHistoryModel[] newArray(int size) {
            return new CallLogHistoryModel[size];
        }
    };

    /**
     * Reads four ints, four strings, then five longs, matching writeToParcel field for field.
     * Reordering one side without the other misaligns every later value.
     */
    private CallLogHistoryModel(Parcel in) {
        id = in.readInt();
        contactId = in.readInt();
        contactNoId = in.readInt();
        callLogId = in.readInt();
        callLogType = in.readString();
        contactNo = in.readString();
        contactName = in.readString();
        photoUrl = in.readString();
        callLogDateTimeStamp = in.readLong();
        callDuration = in.readLong();
        callCreatedDate = in.readLong();
        callUpdatedDate = in.readLong();
        callDeletedDate = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(contactId);
        dest.writeInt(contactNoId);
        dest.writeInt(callLogId);
        dest.writeString(callLogType);
        dest.writeString(contactNo);
        dest.writeString(contactName);
        dest.writeString(photoUrl);
        dest.writeLong(callLogDateTimeStamp);
        dest.writeLong(callDuration);
        dest.writeLong(callCreatedDate);
        dest.writeLong(callUpdatedDate);
        dest.writeLong(callDeletedDate);
    }
}
