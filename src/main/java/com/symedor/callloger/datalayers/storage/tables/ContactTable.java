/*
 * Stores contacts in one SQLite table, flattening each contact's lists of numbers, emails and
 * addresses into parallel ", "-joined text columns. On read, those columns are split on "," and
 * the pieces are paired by position. A batch write runs in one transaction. For each contact it
 * first tries to update a row that matches the name and the joined numbers, and inserts a full row
 * only when nothing matched. The other methods set the favorite or auto-delete flag by contact id,
 * list the flagged rows, look up a row id by name and joined numbers, and delete a row by that id.
 * Every method shares the one writable database handle opened in the constructor.
 */
package com.symedor.callloger.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.symedor.callloger.datalayers.model.AutoDeleteContactModel;
import com.symedor.callloger.datalayers.model.ContactAddressModel;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.model.ContactEmailModel;
import com.symedor.callloger.datalayers.model.ContactNumberModel;
import com.symedor.callloger.datalayers.storage.DbHelper;
import com.symedor.callloger.utils.Logger.AppLogger;

import java.util.ArrayList;

public class ContactTable {

    public static final String TABLE_NAME = "tblContactDetail";

    /**
     * These column names are used by the CREATE statement, by every ContentValues key and by every
     * query here. Renaming one changes all three uses at once.
     */
    private static String _ID = "id";

    private static String CONTACT_ID = "contactId";

    private static String CONTACT_NAME = "contactName";

    private static String CONTACT_IMAGE = "contactImage";

    private static String CONTACT_NUMBER_ID = "contactNumberId";

    private static String CONTACT_NUMBER = "contactNumber";

    private static String CONTACT_ACCOUNT = "contactAccount";

    private static String CONTACT_EMAIL_ID = "contactEmailId";

    private static String CONTACT_EMAIL_VALUE = "contactEmailValue";

    private static String CONTACT_ADDRESS_ID = "contactAddressId";

    private static String CONTACT_STREET_NAME = "contactStreetName";

    private static String CONTACT_STATE_NAME = "contactStateName";

    private static String CONTACT_CITY_NAME = "contactCityName";

    private static String CONTACT_PIN_CODE = "contactPincode";

    private static String CONTACT_COUNTRY_NAME = "contactCountryName";

    private static String CONTACT_FAVORITE = "contactFavorite";

    private static String CONTACT_NOTE_ID = "contactNoteId";

    private static String CONTACT_IS_DELETED = "contactIsDeleted";

    private static String CONTACT_NOTE = "contactNote";

    /**
     * Obtained once in the constructor and used by every method of the instance. Nothing in this
     * class closes it.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Holds all 19 columns in the same order as createContactTable. Keep the two in step when
     * adding a column.
     */
    public static String[] ALL_CONTACT_TABLE_COLUMNS = { _ID, CONTACT_ID, CONTACT_NAME, CONTACT_IMAGE, CONTACT_NUMBER_ID, CONTACT_NUMBER, CONTACT_ACCOUNT, CONTACT_EMAIL_ID, CONTACT_EMAIL_VALUE, CONTACT_ADDRESS_ID, CONTACT_STREET_NAME, CONTACT_STATE_NAME, CONTACT_CITY_NAME, CONTACT_PIN_CODE, CONTACT_COUNTRY_NAME, CONTACT_FAVORITE, CONTACT_NOTE_ID, CONTACT_IS_DELETED, CONTACT_NOTE };

    public ContactTable(Context context) {
        sqLiteDatabase = DbHelper.getInstance(context).getWritableDatabase();
    }

    public static String createContactTable() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so a column added here
        // does not reach tables created earlier. The id and pincode columns are typed integer but
        // receive the joined text. Under SQLite type affinity a single numeric value such as "5"
        // is stored as an integer, while "1, 2" stays text. Both read back through getString.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                _ID + " integer primary key  autoincrement," +
                CONTACT_ID + " integer," +
                CONTACT_NAME + " text," +
                CONTACT_IMAGE + " blob," +
                CONTACT_NUMBER_ID + " integer," +
                CONTACT_NUMBER + " text," +
                CONTACT_ACCOUNT + " text," +
                CONTACT_EMAIL_ID + " integer," +
                CONTACT_EMAIL_VALUE + " text," +
                CONTACT_ADDRESS_ID + " integer," +
                CONTACT_STREET_NAME + " text," +
                CONTACT_STATE_NAME + " text," +
                CONTACT_CITY_NAME + " text," +
                CONTACT_PIN_CODE + " integer," +
                CONTACT_COUNTRY_NAME + " text," +
                CONTACT_FAVORITE + " integer," +
                CONTACT_NOTE_ID + " integer," +
                CONTACT_IS_DELETED + " integer," +
                CONTACT_NOTE + " text)";
    }

    /**
     * Each contact goes through insertData, which catches its own exceptions. A failing contact is
     * therefore skipped while the others still commit.
     */
    public void insertDataIntoContactTable(ArrayList<ContactDetailModel> contactDetailModels) {
        try {
            sqLiteDatabase.beginTransaction();
            for (ContactDetailModel contactDetailModel : contactDetailModels) {
                insertData(contactDetailModel);
            }
            AppLogger.log("contactSize", String.valueOf(contactDetailModels.size()));
            // Must run after the loop and before endTransaction. An exception thrown outside
            // insertData, such as iterating a null list, jumps past this line, and endTransaction
            // then rolls back every row of the batch.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction. Matching uses the exact stored string, so numbers 98
     * and 99 match only a stored "98, 99". A reordered, added or removed number finds no row, so a
     * second row is inserted and the old one is left as it was.
     */
    private void insertData(ContactDetailModel contactDetailModel) {
        ContentValues values = new ContentValues();
        try {
            // Update the row with the same contact name and number; insert a new row only when none matched
            values.put(CONTACT_NAME, contactDetailModel.getContactName());
            values.put(CONTACT_NUMBER, contactDetailInCommaSeparated(contactDetailModel.getLstContactNumberDatas(), "contactNo").toString());
            // Matches an existing row on the contact name plus all its numbers as stored. On a
            // match only the name and number columns are rewritten, and every other column keeps
            // its stored value.
            int affectedRows = sqLiteDatabase.update(TABLE_NAME, values, CONTACT_NAME + "=? AND " + CONTACT_NUMBER + "=?", new String[] { contactDetailModel.getContactName(), values.getAsString(CONTACT_NUMBER) });
            // On insert, the same ContentValues is reused.
            if (affectedRows == 0) {
                values.put(CONTACT_ID, contactDetailModel.getContactId());
                values.put(CONTACT_NAME, contactDetailModel.getContactName());
                values.put(CONTACT_IMAGE, contactDetailModel.getContactImage());
                // The number ids, numbers and accounts are all joined from the same list in the
                // same order. Element i of each column therefore describes the same number, and
                // reading depends on that pairing.
                values.put(CONTACT_NUMBER_ID, contactDetailInCommaSeparated(contactDetailModel.getLstContactNumberDatas(), "contactId").toString());
                values.put(CONTACT_NUMBER, contactDetailInCommaSeparated(contactDetailModel.getLstContactNumberDatas(), "contactNo").toString());
                values.put(CONTACT_ACCOUNT, contactDetailInCommaSeparated(contactDetailModel.getLstContactNumberDatas(), "contactAcc").toString());
                // An empty email list stores "". That reads back as one email with empty fields,
                // not as no email, because "".split(",") gives one empty element.
                values.put(CONTACT_EMAIL_ID, emailInCommaSeparated(contactDetailModel.getLstEmailDatas(), "emailId").toString());
                values.put(CONTACT_EMAIL_VALUE, emailInCommaSeparated(contactDetailModel.getLstEmailDatas(), "emailValue").toString());
                values.put(CONTACT_ADDRESS_ID, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "addressId").toString());
                values.put(CONTACT_STREET_NAME, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "street").toString());
                values.put(CONTACT_STATE_NAME, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "state").toString());
                values.put(CONTACT_CITY_NAME, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "city").toString());
                values.put(CONTACT_PIN_CODE, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "pincode").toString());
                values.put(CONTACT_COUNTRY_NAME, addressInCommaSeparated(contactDetailModel.getLstAddressData(), "country").toString());
                values.put(CONTACT_FAVORITE, contactDetailModel.getFavorite());
                values.put(CONTACT_NOTE_ID, contactDetailModel.getNoteId());
                // The model's auto-deleted flag goes into contactIsDeleted, which is the column
                // getAllAutoDeletedRecord filters on for value 1.
                values.put(CONTACT_IS_DELETED, contactDetailModel.getAutoDeleted());
                values.put(CONTACT_NOTE, contactDetailModel.getNote());
                sqLiteDatabase.insert(TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the field chosen by where from every number, with ", " between elements and nothing
     * after the last. For example, numbers 98 and 99 with "contactNo" give "98, 99". A where value
     * that matches no case yields an empty builder, just as an empty list does.
     */
    private StringBuilder contactDetailInCommaSeparated(ArrayList<ContactNumberModel> numbers, String where) {
        StringBuilder valuesList = new StringBuilder();
        for (int i = 0; i < numbers.size(); i++) {
            switch (where) {
                case "contactId":
                    valuesList.append(numbers.get(i).getContactNumberId());
                    if (i != numbers.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "contactNo":
                    valuesList.append(numbers.get(i).getContactNumber());
                    if (i != numbers.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "contactAcc":
                    valuesList.append(numbers.get(i).getContactAccount());
                    if (i != numbers.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
            }

        }
        return valuesList;
    }

    /**
     * Uses the same joining rule for "emailId" or "emailValue". Email values must not contain
     * commas. On read, an extra comma gives the values more pieces than the ids, and the count
     * mismatch then drops every email of the row.
     */
    private StringBuilder emailInCommaSeparated(ArrayList<ContactEmailModel> emails, String where) {
        StringBuilder valuesList = new StringBuilder();
        for (int i = 0; i < emails.size(); i++) {
            switch (where) {
                case "emailId":
                    valuesList.append(emails.get(i).getEmailId());
                    if (i != emails.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "emailValue":
                    valuesList.append(emails.get(i).getEmailValue());
                    if (i != emails.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
            }

        }
        return valuesList;
    }

    /**
     * Sets contactIsDeleted on every row whose contactId matches. That can be several rows when
     * one contact was stored under different number sets. If no row matches, nothing changes and
     * nothing is raised.
     */
    public void updateDataAfterAutoDeletedStatusChange(int contactId, int autoDeleteStatus) {
        try {
            String where_condition = CONTACT_ID + "=?";
            String[] values = {String.valueOf(contactId)};
            ContentValues args = new ContentValues();
            args.put(CONTACT_IS_DELETED, autoDeleteStatus);
            sqLiteDatabase.update(TABLE_NAME, args, where_condition, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the address field chosen by where, in list order. Position i in each of the six
     * address columns refers to the same address. The pincodes land in the integer-typed column as
     * text, or as an integer when there is one numeric value.
     */
    private StringBuilder addressInCommaSeparated(ArrayList<ContactAddressModel> addresses, String where) {
        StringBuilder valuesList = new StringBuilder();
        for (int i = 0; i < addresses.size(); i++) {
            switch (where) {
                case "addressId":
                    valuesList.append(addresses.get(i).getAddressId());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "street":
                    valuesList.append(addresses.get(i).getStreet());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "city":
                    valuesList.append(addresses.get(i).getCity());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "state":
                    valuesList.append(addresses.get(i).getState());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "pincode":
                    valuesList.append(addresses.get(i).getPincode());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;
                case "country":
                    valuesList.append(addresses.get(i).getCountry());
                    if (i != addresses.size() - 1) {
                        valuesList.append(", ");
                    }
                    break;

            }
        }
        return valuesList;
    }

    /**
     * Sorts by contact name using SQLite's default binary collation. Uppercase names therefore
     * come before lowercase ones, so "Zed" precedes "adam", and a null name sorts first.
     */
    public ArrayList<ContactDetailModel> getAllCallContactDetailsFromDataBase() {
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + TABLE_NAME + "." + CONTACT_NAME + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        return getAllData(cursor);
    }

    /**
     * Column indexes are looked up once before the loop because every row shares one layout. If
     * any row throws, for example on a null list column reaching split, the catch ends the loop
     * and the rows gathered so far are returned. The finally block closes the cursor in every
     * case, and an empty table gives an empty list.
     */
    private ArrayList<ContactDetailModel> getAllData(Cursor cursor) {
        ArrayList<ContactDetailModel> lstContactModel = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(_ID);
                int contactIdIndex = cursor.getColumnIndex(CONTACT_ID);
                int contactNameIndex = cursor.getColumnIndex(CONTACT_NAME);
                int contactImageIndex = cursor.getColumnIndex(CONTACT_IMAGE);
                int contactNumberIdIndex = cursor.getColumnIndex(CONTACT_NUMBER_ID);
                int contactNumberIndex = cursor.getColumnIndex(CONTACT_NUMBER);
                int contactAccountIndex = cursor.getColumnIndex(CONTACT_ACCOUNT);
                int contactEmailIdIndex = cursor.getColumnIndex(CONTACT_EMAIL_ID);
                int contactEmailValueIndex = cursor.getColumnIndex(CONTACT_EMAIL_VALUE);
                int contactAddressIndex = cursor.getColumnIndex(CONTACT_ADDRESS_ID);
                int contactStreetIndex = cursor.getColumnIndex(CONTACT_STREET_NAME);
                int contactCityIndex = cursor.getColumnIndex(CONTACT_CITY_NAME);
                int contactStateIndex = cursor.getColumnIndex(CONTACT_STATE_NAME);
                int contactPinCodeIndex = cursor.getColumnIndex(CONTACT_PIN_CODE);
                int contactCountryIndex = cursor.getColumnIndex(CONTACT_COUNTRY_NAME);
                int contactFavoriteIndex = cursor.getColumnIndex(CONTACT_FAVORITE);
                int contactNoteIdIndex = cursor.getColumnIndex(CONTACT_NOTE_ID);
                int contactIsDeletedIndex = cursor.getColumnIndex(CONTACT_IS_DELETED);
                int contactNoteIndex = cursor.getColumnIndex(CONTACT_NOTE);
                while (!cursor.isAfterLast()) {
                    ContactDetailModel contactDetailModel = new ContactDetailModel();
                    contactDetailModel.setId(cursor.getInt(idIndex));
                    // contactId is stored as an integer and read back here as its decimal text.
                    contactDetailModel.setContactId(cursor.getString(contactIdIndex));
                    contactDetailModel.setContactName(cursor.getString(contactNameIndex));
                    contactDetailModel.setContactImage(cursor.getBlob(contactImageIndex));
                    contactDetailModel.setLstContactNumberDatas(commaSeparateContactNoToArrayList(cursor.getString(contactNumberIdIndex), cursor.getString(contactNumberIndex), cursor.getString(contactAccountIndex)));
                    contactDetailModel.setLstEmailDatas(commaSeparateEmailToArrayList(cursor.getString(contactEmailIdIndex), cursor.getString(contactEmailValueIndex)));
                    contactDetailModel.setLstAddressData(commaSeparateAddressToArrayList(cursor.getString(contactAddressIndex), cursor.getString(contactStreetIndex), cursor.getString(contactCityIndex), cursor.getString(contactStateIndex), cursor.getString(contactPinCodeIndex), cursor.getString(contactCountryIndex)));
                    contactDetailModel.setFavorite(cursor.getInt(contactFavoriteIndex));
                    // The note id is read as an int and turned back into its decimal string for
                    // the model.
                    contactDetailModel.setNoteId(String.valueOf(cursor.getInt(contactNoteIdIndex)));
                    contactDetailModel.setAutoDeleted(cursor.getInt(contactIsDeletedIndex));
                    contactDetailModel.setNote(cursor.getString(contactNoteIndex));
                    lstContactModel.add(contactDetailModel);
                    cursor.moveToNext();
                }
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lstContactModel;
    }

    /**
     * Rebuilds the numbers by splitting the three columns on "," and pairing the pieces by
     * position. For example, ids "1, 2", numbers "98, 99" and accounts "a, b" each split into two
     * pieces and give two models. A null column throws here, and getAllData catches it.
     */
    private ArrayList<ContactNumberModel> commaSeparateContactNoToArrayList(String contactIds, String contactNo, String contactAccountType) {
        String[] contactNoIds = contactIds.split(",");
        String[] contactNos = contactNo.split(",");
        String[] contactAccountTypes = contactAccountType.split(",");

        ArrayList<ContactNumberModel> lstContactNumber = new ArrayList<>();

        int lengthContactNoId = contactNoIds.length;
        int lengthContactNo = contactNos.length;
        int lengthAccountType = contactAccountTypes.length;

        // Builds models only when all three lengths are equal. Otherwise the row gets an empty
        // number list instead of partly paired data.
        if (!(lengthContactNoId != lengthContactNo || lengthContactNoId != lengthAccountType || lengthContactNo != lengthAccountType)) {
            for (int i = 0; i < lengthAccountType; i++) {
                ContactNumberModel contactNumberModel = new ContactNumberModel();
                contactNumberModel.setContactNumberId(contactNoIds[i]);
                contactNumberModel.setContactNumber(contactNos[i]);
                contactNumberModel.setContactAccount(contactAccountTypes[i]);
                lstContactNumber.add(contactNumberModel);
            }
        }
        return lstContactNumber;

    }

    /**
     * Uses the same pairing for the two email columns. When their piece counts differ, no email is
     * returned for the row.
     */
    private ArrayList<ContactEmailModel> commaSeparateEmailToArrayList(String emailIds, String emailValues) {
        String[] contactEmailIds = emailIds.split(",");
        String[] contactEmailValue = emailValues.split(",");
        ArrayList<ContactEmailModel> lstEmail = new ArrayList<>();
        int lengthContactId = contactEmailIds.length;
        int lengthContactValue = contactEmailValue.length;
        if (lengthContactId == lengthContactValue) {
            for (int i = 0; i < lengthContactId; i++) {
                ContactEmailModel contactEmailModel = new ContactEmailModel();
                contactEmailModel.setEmailId(contactEmailIds[i]);
                contactEmailModel.setEmailValue(contactEmailValue[i]);
                lstEmail.add(contactEmailModel);
            }
        }
        return lstEmail;
    }

    /**
     * Unlike numbers and emails, the piece counts are not compared. The loop runs over the address
     * ids and indexes every other array at the same position. A shorter array throws
     * ArrayIndexOutOfBoundsException, which getAllData catches, ending the whole read. Extra
     * elements in a longer array are ignored.
     */
    private ArrayList<ContactAddressModel> commaSeparateAddressToArrayList(String addressId, String streetName, String cityName, String stateName, String pinCode, String countryName) {
        String[] addressIds = addressId.split(",");
        String[] streetNames = streetName.split(",");
        String[] cityNames = cityName.split(",");
        String[] stateNames = stateName.split(",");
        String[] pinCodes = pinCode.split(",");
        String[] countryNames = countryName.split(",");
        ArrayList<ContactAddressModel> lstAddress = new ArrayList<>();
        int lengthAddress = addressIds.length;
        for (int i = 0; i < lengthAddress; i++) {
            ContactAddressModel contactAddressModel = new ContactAddressModel();
            contactAddressModel.setAddressId(addressIds[i]);
            // String.split drops trailing empty strings, so a length of 0 happens only for a value
            // made solely of commas. An empty column still splits into one empty element, and that
            // element is set.
            if (streetNames.length != 0) {
                contactAddressModel.setStreet(streetNames[i]);
            }
            if (cityNames.length != 0) {
                contactAddressModel.setCity(cityNames[i]);
            }
            if (stateNames.length != 0) {
                contactAddressModel.setState(stateNames[i]);
            }
            if (pinCodes.length != 0) {
                contactAddressModel.setPincode(pinCodes[i]);
            }
            if (countryNames.length != 0) {
                contactAddressModel.setCountry(countryNames[i]);
            }

            lstAddress.add(contactAddressModel);

        }
        return lstAddress;
    }

    /**
     * Sets contactFavorite on every row with this contactId. Failures are only printed, and no
     * match changes nothing.
     */
    public void updateFavoriteContact(int contactId, int favorite) {
        try {
            String where_condition = CONTACT_ID + "=?";
            String[] values = {String.valueOf(contactId)};
            ContentValues args = new ContentValues();
            args.put(CONTACT_FAVORITE, favorite);
            sqLiteDatabase.update(TABLE_NAME, args, where_condition, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text literal '1' still matches a stored integer 1, because SQLite applies the column's
     * numeric affinity to the literal before comparing.
     */
    public ArrayList<AutoDeleteContactModel> getAllAutoDeletedRecord() {
        String selectQuery = "SELECT " + CONTACT_ID + ", " + CONTACT_NUMBER + ", " + CONTACT_NAME + " FROM " + TABLE_NAME + " WHERE " + CONTACT_IS_DELETED + "='1'";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        return getAutoDeletedData(cursor);
    }

    /**
     * Reads only the three selected columns. The model's id receives contactId rather than the row
     * id _ID, and its number is the whole joined string, for example "98, 99".
     */
    private ArrayList<AutoDeleteContactModel> getAutoDeletedData(Cursor cursor) {
        ArrayList<AutoDeleteContactModel> lstContactModel = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(CONTACT_ID);
                int contactNameIndex = cursor.getColumnIndex(CONTACT_NAME);
                int contactNumberIndex = cursor.getColumnIndex(CONTACT_NUMBER);
                while (!cursor.isAfterLast()) {
                    AutoDeleteContactModel autoDeleteContactModel = new AutoDeleteContactModel();
                    autoDeleteContactModel.setId(cursor.getInt(idIndex));
                    autoDeleteContactModel.setContactName(cursor.getString(contactNameIndex));
                    autoDeleteContactModel.setContactNo(cursor.getString(contactNumberIndex));
                    lstContactModel.add(autoDeleteContactModel);
                    cursor.moveToNext();
                }
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lstContactModel;
    }

    /**
     * Returns the _ID of a row whose name and joined number string equal the arguments, so
     * contactNo must be passed in the stored ", "-joined form. When several rows match, the first
     * one SQLite returns is used. When none match, longForQuery throws SQLiteDoneException, which
     * is not caught here. The long result is narrowed to int.
     */
    public int getContactNumberId(String contactName, String contactNo) {
        String selectQuery = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + CONTACT_NAME + "=? AND " + CONTACT_NUMBER + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, selectQuery, new String[] { contactName, contactNo });
    }

    /**
     * Deletes by the row id _ID, the same value getContactNumberId returns. The id is quoted in
     * the WHERE text, and integer affinity converts it back for the comparison. An id that matches
     * no row deletes nothing.
     */
    public void removeContact(int contactNumberId) {
        try {
            sqLiteDatabase.delete(TABLE_NAME, _ID + "='" + contactNumberId + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
