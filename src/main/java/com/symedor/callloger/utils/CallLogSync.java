/*
 * Copies the device call log into two local tables, then reads those tables back as grouped lists
 * for display. syncCallLogDetails stores one contact-style row per call log entry, and
 * syncCallLogHistory stores one row per call, filling each contact id by asking
 * CallLogDetailTable, the same table the detail sync writes to. Each populateBy method appends to
 * the caller's list a HeaderItem for every distinct date, contact id or call type, followed by
 * that group's rows in the order named by sortName. Each of those rows is a fresh copy marked with
 * type 1.
 */
package com.symedor.callloger.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.symedor.callloger.datalayers.model.CallLogDetailModel;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.HeaderItem;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallLogSync {
    /*Fetching data from phone call log and then storing it into sqlite database*/
    public void syncCallLogDetails (Context context) {
        // wrap in if condition is validate permission is completed
        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(context);
        // Rows are gathered here and written in a single insert after the cursor is read, not one
        // by one.
        ArrayList<CallLogDetailModel> callLogDetailModels = new ArrayList<>();
        // Without READ_CALL_LOG the method returns without reading or writing anything.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            int numberColumn;
            // These indices stay 0 when the platform lacks the column, so the row is then read
            // from column 0; the photo URI index stays -1 instead, and no photo URI is read then.
            int photoUrlColumn = -1;
            int geoLocationColumn = 0;
            int columnPhoto = 0;
            // A null projection, selection and sort order return every column of every call log
            // row, in the provider's default order.
            Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            // If the query yields no cursor, the loop is skipped and the insert below still runs
            // with an empty list.
            if (cursor != null) {
                // CACHED_NORMALIZED_NUMBER, CACHED_PHOTO_ID and GEOCODED_LOCATION are only read
                // from Lollipop on; older releases fall back to the raw NUMBER column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    numberColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER);
                    columnPhoto = cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID);
                    geoLocationColumn = cursor.getColumnIndex(CallLog.Calls.GEOCODED_LOCATION);
                } else {
                    numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                }

                // CACHED_PHOTO_URI is read only from Marshmallow on; below that the index stays
                // -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    photoUrlColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI);
                }

                int nameColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                // moveToNext starts before the first row, so each row is visited once, and an
                // empty call log gives an empty list.
                while (cursor.moveToNext()) {
                    String phNumber = cursor.getString(numberColumn);
                    // A number with no normalized form is kept as the call log shows it.
                    if (TextUtils.isEmpty(phNumber)) phNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // A null or empty cached name here is stored as Unknown below.
                    String getContactName = cursor.getString(nameColumn);
                    // An empty photo id is stored as 0.
                    String getContactPhotoId = cursor.getString(columnPhoto);
                    // The -1 check means releases below Marshmallow never read a photo URI column;
                    // the resulting null takes the else branch below.
                    String getContactPhotoUrl = photoUrlColumn < 0 ? null : cursor.getString(photoUrlColumn);
                    String getContactGeoLocation = cursor.getString(geoLocationColumn);
                    CallLogDetailModel callLogorcontact = new CallLogDetailModel();
                    callLogorcontact.setContactNumber(phNumber);
                    if (!TextUtils.isEmpty(getContactName)) {
                        callLogorcontact.setContactName(getContactName);
                    } else {
                        callLogorcontact.setContactName("Unknown");
                    }
                    // Integer.parseInt expects a decimal id such as "42", giving 42; text that is
                    // not a decimal integer throws NumberFormatException, which ends the whole
                    // sync.
                    callLogorcontact.setContactPhotoId(TextUtils.isEmpty(getContactPhotoId) ? 0 : Integer.parseInt(getContactPhotoId));
                    if (!TextUtils.isEmpty(getContactPhotoUrl)) {
                        callLogorcontact.setContactPhotoUrl(getContactPhotoUrl);
                    } else {
                        // A missing URI is saved as the four-letter text null, not a null
                        // reference, so a plain null check on the stored value will not see it as
                        // missing.
                        callLogorcontact.setContactPhotoUrl("null");
                    }
                    callLogorcontact.setContactGeoLocation(getContactGeoLocation);

                    // Runs one contacts query per call log row, so a number that appears in many
                    // calls is looked up once for each of them; 0 means no contact matched.
                    int contactId = lookupContactId(context, phNumber);
                    callLogorcontact.setContactNoId(contactId);
                    callLogDetailModels.add(callLogorcontact);
                }
                cursor.close();
            }
            // Runs even when the cursor was null, then with an empty list.
            callLogDetailTable.insertDataIntoCallLogDetail(callLogDetailModels,"");
        }
    }

    /*Fetching data from phone call log history and then storing it into sqlite database*/
    public void syncCallLogHistory (Context context) {
        // wrap in if condition is validate permission is completed
        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(context);
        // Receives the per-call rows; the detail table above is only read here, for contact ids.
        CallLogHistory callLogHistorys = new CallLogHistory(context);
        // Every call row is gathered here and handed to CallLogHistory in one call once the cursor
        // is done.
        ArrayList<CallLogHistoryModel> calllogHistoryModelLists = new ArrayList<>();
        // Same permission gate as syncCallLogDetails: without it nothing is read or stored.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            int numberColumn;
            Cursor callcursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            if (callcursor != null) {
                // Same number-column choice as the detail sync, so a number here is in the same
                // form that sync stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    numberColumn = callcursor.getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER);
                } else {
                    numberColumn = callcursor.getColumnIndex(CallLog.Calls.NUMBER);
                }

                // TYPE, DATE and DURATION are read as strings and parsed for each row below.
                int typeColumn = callcursor.getColumnIndex(CallLog.Calls.TYPE);
                int dateColumn = callcursor.getColumnIndex(CallLog.Calls.DATE);
                int durationColumn = callcursor.getColumnIndex(CallLog.Calls.DURATION);
                while (callcursor.moveToNext()) {
                    String getCallLogContactNo = callcursor.getString(numberColumn);
                    // Falls back to the raw number when no normalized form is cached, the same
                    // rule as the detail sync.
                    if (TextUtils.isEmpty(getCallLogContactNo)) getCallLogContactNo = callcursor.getString(callcursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String callTypeValue = callcursor.getString(typeColumn);
                    String getCallLogContactTime = callcursor.getString(dateColumn);
                    CallLogHistoryModel callLogHistoryModel = new CallLogHistoryModel();

                    // The call log provider's own _id for this call.
                    callLogHistoryModel.setCallLogId(callcursor.getInt(callcursor.getColumnIndex("_id")));
                    // Looks the number up in the local detail table, not in the phone's contacts.
                    callLogHistoryModel.setContactId(callLogDetailTable.getContactIDOfCallLogDetailTable(getCallLogContactNo));
                    // getCallType turns the numeric code into a label; any code other than the
                    // four it handles yields a null type.
                    callLogHistoryModel.setCallLogType(getCallType(Integer.parseInt(callTypeValue)));
                    callLogHistoryModel.setContactNo(getCallLogContactNo);
                    // DATE is milliseconds since the epoch, kept unchanged as the call's
                    // timestamp.
                    callLogHistoryModel.setCallLogDateTimeStamp(Long.parseLong(getCallLogContactTime));
                    // DURATION is the call length in seconds, parsed from its text form.
                    callLogHistoryModel.setCallDuration(Long.parseLong(callcursor.getString(durationColumn)));
                    // Formatting the timestamp to a day string and parsing it back drops the time
                    // of day, so a call at 14:30 is stored as midnight local time of that day;
                    // this needs DateUtils.formatLongDate to give the dd MMMM yyyy form that
                    // parseDateToMillis parses.
                    callLogHistoryModel.setCallCreatedDate(parseDateToMillis(DateUtils.formatLongDate(Long.parseLong(getCallLogContactTime))));
                    // Set to the same day value as the created date.
                    callLogHistoryModel.setCallUpdatedDate(parseDateToMillis(DateUtils.formatLongDate(Long.parseLong(getCallLogContactTime))));
                    calllogHistoryModelLists.add(callLogHistoryModel);
                }
                callcursor.close();
            }
            // Runs even when the cursor was null, then with an empty list.
            callLogHistorys.insertDataIntoCallLogDetail(calllogHistoryModelLists);
        }
    }

    /**
     * Maps the four call log type constants to upper-case labels; every other code falls through
     * the switch and returns null.
     */
    private String getCallType(int type) {
        String callType = null;
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                callType = "INCOMING";
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                callType = "OUTGOING";
                break;
            case CallLog.Calls.MISSED_TYPE:
                callType = "MISSED";
                break;
            case CallLog.Calls.REJECTED_TYPE:
                callType = "REJECTED";
                break;
        }
        return callType;
    }

    /**
     * Asks the contacts provider's phone lookup for contacts matching the number and returns a
     * contact _ID as an int, or 0 when none match or the query gives no cursor.
     */
    private int lookupContactId(Context context, String phNumber) {
        // Uri.encode escapes characters such as + and spaces, so the whole number forms one path
        // segment of the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};

        String id = null;
        int idValue = 0;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            // Each row overwrites the previous value, so when several contacts match, the last
            // row's id is returned.
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                idValue = Integer.parseInt(id);
            }
            cursor.close();
        }
        return idValue;
    }

    /**
     * Parses a day string in the dd MMMM yyyy form (two-digit day, full month name, four-digit
     * year) into milliseconds at midnight of that day in the default time zone.
     */
    public long parseDateToMillis(String date) {
        // Built on each call with the default locale, so month names must be in that locale's
        // language.
        DateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Java asserts run only when enabled, so for unparseable text the trace is printed and
        // d.getTime() then throws NullPointerException.
        assert d != null;
        return d.getTime();
    }

    /**
     * Appends to and returns the caller's own list, so anything already in it stays ahead of the
     * new entries.
     */
    public ArrayList<CallLogHistoryModel> populateByDate(Context context, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, String sortName) {
        CallLogHistory callLogHistory = new CallLogHistory(context);
        // One entry per date the history table reports; each one supplies the timestamp used for
        // both its header and its rows.
        ArrayList<CallLogHistoryModel> headerListArray = callLogHistory.getAllCallLogDates();
        for (CallLogHistoryModel callLogHistoryModelListLoop : headerListArray) {
            // Logs the same day value that the next line computes.
            Logger.AppLogger.log("only date from timestamp", String.valueOf(parseDateToMillis(DateUtils.formatLongDate(callLogHistoryModelListLoop.getCallLogDateTimeStamp()))));
            // Cuts the stored timestamp down to midnight of its day, the same way the sync
            // computes created dates.
            long headerDate = parseDateToMillis(DateUtils.formatLongDate(callLogHistoryModelListLoop.getCallLogDateTimeStamp()));
            // The header is added before its rows, so each group reads header first.
            callLogHistoryModelArrayList.add(new HeaderItem(headerDate, 0));
            addSortedByDate(callLogHistory, callLogHistoryModelArrayList, callLogHistoryModelListLoop, sortName);
        }
        return callLogHistoryModelArrayList;
    }

    /**
     * Picks one of six CallLogHistory queries by sortName, passing the group's timestamp as text,
     * and appends a copy of each returned row. An unknown name falls back to descending call time,
     * and a null sortName throws NullPointerException from the String switch.
     */
    private void addSortedByDate(CallLogHistory callLogHistory, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, CallLogHistoryModel callLogHistoryModel, String sortName) {
        switch (sortName) {
            case "ascendingName":
                ArrayList<CallLogHistoryModel> sortedAscendingName = callLogHistory.getAllDataAscendingAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedAscendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedAscendingName, i));
                break;
            case "descendingName":
                ArrayList<CallLogHistoryModel> sortedDescendingName = callLogHistory.getAllDataDescendingNameAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedDescendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedDescendingName, i));
                break;
            case "ascendingDuration":
                ArrayList<CallLogHistoryModel> sortedAscendingDuration = callLogHistory.getAllDataAscendingDurationAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedAscendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedAscendingDuration, i));
                break;
            case "descendingDuration":
                ArrayList<CallLogHistoryModel> sortedDescendingDuration = callLogHistory.getAllDataDescendingDurationAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedDescendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedDescendingDuration, i));
                break;
            case "ascendingCallTime":
                ArrayList<CallLogHistoryModel> sortedAscendingCallTime = callLogHistory.getAllDataAscendingCallTimeAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedAscendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedAscendingCallTime, i));
                break;
            case "descendingCallTime":
                ArrayList<CallLogHistoryModel> sortedDescendingCallTime = callLogHistory.getAllDataDescendingCallTimeAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedDescendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedDescendingCallTime, i));
                break;
            default:
                ArrayList<CallLogHistoryModel> sortedDescendingCallTimeDefault = callLogHistory.getAllDataDescendingCallTimeAccordingDates(String.valueOf(callLogHistoryModel.getCallLogDateTimeStamp()));
                for (int i = 0; i < sortedDescendingCallTimeDefault.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedDescendingCallTimeDefault, i));
                break;
        }
    }

    /**
     * Same layout as populateByDate, but grouped by the contact id of each entry the history table
     * reports, with the id itself as the header value.
     */
    public ArrayList<CallLogHistoryModel> populateByContact(Context context, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, String sortName) {
        CallLogHistory callLogHistory = new CallLogHistory(context);
        ArrayList<CallLogHistoryModel> headerListArray = callLogHistory.getAllCallLogNumber();
        for (CallLogHistoryModel callLogHistoryModelListLoop : headerListArray) {
            callLogHistoryModelArrayList.add(new HeaderItem(callLogHistoryModelListLoop.getContactId(), 0));
            addSortedByContact(callLogHistory, callLogHistoryModelArrayList, callLogHistoryModelListLoop, sortName);
        }
        return callLogHistoryModelArrayList;
    }

    /**
     * Works like addSortedByDate, keyed by the contact id as text; an unknown sortName falls back
     * to ascending name. It returns the list it was given, and populateByContact ignores that
     * return value.
     */
    private ArrayList<CallLogHistoryModel> addSortedByContact(CallLogHistory callLogHistory, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, CallLogHistoryModel callLogHistoryModel, String sortName) {
        switch (sortName) {
            case "ascendingName":
                ArrayList<CallLogHistoryModel> sortedByContactAscendingName = callLogHistory.getAllDataAscendingAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactAscendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactAscendingName, i));
                break;
            case "descendingName":
                ArrayList<CallLogHistoryModel> sortedByContactDescendingName = callLogHistory.getAllDataDescendingAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactDescendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactDescendingName, i));
                break;
            case "ascendingDuration":
                ArrayList<CallLogHistoryModel> sortedByContactAscendingDuration = callLogHistory.getAllDataAscendingDurationAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactAscendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactAscendingDuration, i));
                break;
            case "descendingDuration":
                ArrayList<CallLogHistoryModel> sortedByContactDescendingDuration = callLogHistory.getAllDataDescendingDurationAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactDescendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactDescendingDuration, i));
                break;
            case "ascendingCallTime":
                ArrayList<CallLogHistoryModel> sortedByContactAscendingCallTime = callLogHistory.getAllDataAscendingCallTimeAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactAscendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactAscendingCallTime, i));
                break;
            case "descendingCallTime":
                ArrayList<CallLogHistoryModel> sortedByContactDescendingCallTime = callLogHistory.getAllDataDescendingCallTimeAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactDescendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactDescendingCallTime, i));
                break;
            default:
                ArrayList<CallLogHistoryModel> sortedByContactDefault = callLogHistory.getAllDataAscendingAccordingContactId(String.valueOf(callLogHistoryModel.getContactId()));
                for (int i = 0; i < sortedByContactDefault.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByContactDefault, i));
                break;
        }

        return callLogHistoryModelArrayList;
    }

    /**
     * Same layout again, grouped by call type, with each type label as the header value.
     */
    public ArrayList<CallLogHistoryModel> populateByCallType(Context context, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, String sortName) {
        CallLogHistory callLogHistory = new CallLogHistory(context);
        ArrayList<CallLogHistoryModel> headerListArray = callLogHistory.getAllCallLogType();
        for (CallLogHistoryModel callLogHistoryModelListLoop : headerListArray) {
            callLogHistoryModelArrayList.add(new HeaderItem(callLogHistoryModelListLoop.getCallLogType(), 0));
            addSortedByCallType(callLogHistory, callLogHistoryModelArrayList, callLogHistoryModelListLoop, sortName);
        }
        return callLogHistoryModelArrayList;
    }

    /**
     * Works like addSortedByDate, keyed by the call type text; an unknown sortName falls back to
     * ascending name.
     */
    private void addSortedByCallType(CallLogHistory callLogHistory, ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, CallLogHistoryModel callLogHistoryModel, String sortName) {
        switch (sortName) {
            case "ascendingName":
                ArrayList<CallLogHistoryModel> sortedByCallTypeAscendingName = callLogHistory.getAllDataAscendingNameAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTypeAscendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTypeAscendingName, i));
                break;
            case "descendingName":
                ArrayList<CallLogHistoryModel> sortedByCallTypeDescendingName = callLogHistory.getAllDataDescendingNameAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTypeDescendingName.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTypeDescendingName, i));
                break;
            case "ascendingDuration":
                ArrayList<CallLogHistoryModel> sortedByCallTypeAscendingDuration = callLogHistory.getAllDataAscendingCallDurationAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTypeAscendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTypeAscendingDuration, i));
                break;
            case "descendingDuration":
                ArrayList<CallLogHistoryModel> sortedByCallTypeDescendingDuration = callLogHistory.getAllDataDescendingCallDurationAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTypeDescendingDuration.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTypeDescendingDuration, i));
                break;
            case "ascendingCallTime":
                ArrayList<CallLogHistoryModel> sortedByCallTAscendingCallTime = callLogHistory.getAllDataAscendingCallTimeAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTAscendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTAscendingCallTime, i));
                break;
            case "descendingCallTime":
                ArrayList<CallLogHistoryModel> sortedByCallTDescendingCallTime = callLogHistory.getAllDataDescendingCallTimeAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTDescendingCallTime.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTDescendingCallTime, i));
                break;
            default:
                ArrayList<CallLogHistoryModel> sortedByCallTypeDefault = callLogHistory.getAllDataAscendingNameAccordingCallType(String.valueOf(callLogHistoryModel.getCallLogType()));
                for (int i = 0; i < sortedByCallTypeDefault.size(); i++)
                    callLogHistoryModelArrayList.add(copyModel(sortedByCallTypeDefault, i));
                break;
        }

    }

    /**
     * Builds a new model from the row at position and copies its fields one by one, so the display
     * list never holds the objects the query returned. setType(1) marks every copied row, while
     * the headers in this file are built with 0 as their second argument.
     */
    private CallLogHistoryModel copyModel(ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList, int position) {
        CallLogHistoryModel callLogHistoryModel = new CallLogHistoryModel();
        callLogHistoryModel.setId(callLogHistoryModelArrayList.get(position).getId());
        callLogHistoryModel.setCallLogId(callLogHistoryModelArrayList.get(position).getCallLogId());
        callLogHistoryModel.setContactNoId(callLogHistoryModelArrayList.get(position).getContactNoId());
        callLogHistoryModel.setContactName(callLogHistoryModelArrayList.get(position).getContactName());
        callLogHistoryModel.setContactNo(callLogHistoryModelArrayList.get(position).getContactNo());
        callLogHistoryModel.setPhotoUrl(callLogHistoryModelArrayList.get(position).getPhotoUrl());
        callLogHistoryModel.setContactNoId(callLogHistoryModelArrayList.get(position).getContactNoId());
        callLogHistoryModel.setContactName(callLogHistoryModelArrayList.get(position).getContactName());
        callLogHistoryModel.setCallLogType(callLogHistoryModelArrayList.get(position).getCallLogType());
        callLogHistoryModel.setCallLogDateTimeStamp(callLogHistoryModelArrayList.get(position).getCallLogDateTimeStamp());
        callLogHistoryModel.setCallDuration(callLogHistoryModelArrayList.get(position).getCallDuration());
        callLogHistoryModel.setCallCreatedDate(callLogHistoryModelArrayList.get(position).getCallCreatedDate());
        callLogHistoryModel.setCallUpdatedDate(callLogHistoryModelArrayList.get(position).getCallUpdatedDate());
        callLogHistoryModel.setCallDeletedDate(callLogHistoryModelArrayList.get(position).getCallDeletedDate());
        callLogHistoryModel.setType(1);
        return callLogHistoryModel;
    }
}
