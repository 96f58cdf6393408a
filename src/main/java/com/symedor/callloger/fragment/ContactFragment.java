/*
 * Shows the device's contacts that have a phone number in an alphabetically sorted list with an
 * index bar, filtered by the activity's search view. On the first start ImportContactsTask reads
 * every such contact from the contacts provider, with its numbers, e-mails, note, postal addresses
 * and photo. It stores them through ContactTable while a progress dialog counts them. On later
 * starts RefreshContactsTask passes the last saved time to AppUtils.loadContacts, stores what
 * comes back and reloads the whole list from the table. Both tasks fill the shared contacts list,
 * save their start time under "currentTime" and finish by calling sortContacts and then
 * setupRecyclerView. Tapping a contact asks for confirmation and then dials the number.
 */
package com.symedor.callloger.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.ContactAdapter;
import com.symedor.callloger.datalayers.model.ContactAddressModel;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.model.ContactEmailModel;
import com.symedor.callloger.datalayers.model.ContactNumberModel;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Acts as its own search listener; onViewCreated registers it only after loadContacts has started
 * a task, so the preference and table fields must be set before either runs.
 */
public class ContactFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    /**
     * Both bound views are filled in by ContactFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.fast_scroller_recycler)
    IndexFastScrollRecyclerView rvContact;
    @BindView(R.id.tvEmptyContact)
    TextView tvEmptyContact;
    private AppPref appPref;
    private SearchView searchView;
    /**
     * Shared by the tasks and the adapter: the import task fills it in the background, the refresh
     * task replaces it with the list read from the table, and setupRecyclerView hands whichever
     * list is current to a new adapter.
     */
    public ArrayList<ContactDetailModel> contacts = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private ContactTable contactTable;
    /**
     * Milliseconds read from "currentTime" just before a refresh and passed to
     * AppUtils.loadContacts as the point to load changes from.
     */
    private long lastUpdateTime;
    /**
     * Kept as a field because onProgressUpdate reads its row count as the total shown in the
     * progress dialog.
     */
    Cursor contactCursor;
    TextView progressText;
    /**
     * Created by showProgressDialog; the import task writes progress into progressText and
     * dismisses the dialog when done.
     */
    Dialog progressDialog;
    /**
     * Starts at 0 and is incremented before each progress report, so after 3 contacts the dialog
     * reads "3 / total". It is reset to 0 only after an import that found contacts.
     */
    int contactCount = 0;


    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appPref = AppPref.getInstance(getContext());
        contactTable = new ContactTable(getContext());
        // The search view lives in the activity's layout, not the fragment's, so it is looked up
        // through getActivity().
        searchView = getActivity().findViewById(R.id.svSearchOther);
        // Starts one of the two background tasks; their results reach the screen later, in
        // onPostExecute.
        loadContacts();
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Builds a new adapter on every call, but only when there are contacts; otherwise
     * contactAdapter stays as it was, and while it is null onQueryTextChange filters nothing.
     */
    protected void setupRecyclerView() {
        if (contacts.size() != 0) {
            rvContact.setLayoutManager(new LinearLayoutManager(getContext()));
            contactAdapter = new ContactAdapter(contacts, getContext(), contactClickListener);
            rvContact.setAdapter(contactAdapter);

            // Styles the alphabet index bar shown beside the list and turns on the highlighted
            // letter.
            rvContact.setIndexTextSize(12);
            rvContact.setIndexBarCornerRadius(0);
            rvContact.setIndexBarTransparentValue(0);
            rvContact.setIndexbarMargin(0);
            rvContact.setIndexbarWidth(60);
            rvContact.setPreviewPadding(5);
            rvContact.setIndexBarTextColor("#FFFFFF");
            rvContact.setIndexBarVisibility(true);
            rvContact.setIndexbarHighLateTextColor("#33334c");
            rvContact.setIndexBarHighLateTextVisibility(true);

        }
    }

    private void loadContacts() {
        // The first-run flag defaults to true, so a fresh install imports; it is cleared as soon
        // as the import starts, not when it ends, so later starts always take the refresh path.
        if (appPref.getValue(AppConstants.firstlyContactKey, true)) {
            new ContactFragment.ImportContactsTask().execute();
            appPref.setValue(AppConstants.firstlyContactKey, false);
        } else {
            // If "currentTime" was never saved (an import cut short), the default of 0 makes the
            // refresh load every contact.
            lastUpdateTime = appPref.getValue("currentTime", 0L);
            new ContactFragment.RefreshContactsTask().execute();
        }

    }

    private long getCurrentTime() {
        // Milliseconds since the epoch; both tasks take it when they are created, as the mark
        // saved under "currentTime".
        return new Date().getTime();
    }

    private void sortContacts() {
        // Orders by name ignoring case, so "bob" comes before "Carl"; both tasks call this before
        // setupRecyclerView.
        Collections.sort(contacts, (o1, o2) -> o1.getContactName().compareToIgnoreCase(o2.getContactName()));
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to SearchView, since filtering already happens
        // on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query puts the full contacts list back into the adapter, or shows the empty
        // text if there is none.
        if (TextUtils.isEmpty(newText)) {
            if (contactAdapter != null) {

                if (contacts.size() != 0) {
                    rvContact.setVisibility(View.VISIBLE);
                    tvEmptyContact.setVisibility(View.GONE);
                    contactAdapter.setContacts(contacts);
                } else {
                    rvContact.setVisibility(View.GONE);
                    tvEmptyContact.setVisibility(View.VISIBLE);
                }

            }
        } else if (contactAdapter != null) {
            // Stops a running fling first, so the list is not scrolling while the filter swaps the
            // data under it. With no adapter yet (no contacts, or still loading) there is nothing
            // to filter.
            if (rvContact.isScrollContainer())
                rvContact.stopScroll();

            contactAdapter.getFilter().filter(newText);
        }

        // True marks every text change as handled here.
        return true;
    }

    /**
     * Given to each new ContactAdapter; the adapter calls back on a tap and after each filter
     * pass.
     */
    ContactAdapter.ContactClickListener contactClickListener = new ContactAdapter.ContactClickListener() {

        @Override
        public void onContactClick(String phoneNumber) {
            // The number is shown in the dialog's message, and the call is placed only when its
            // call button is clicked.
            CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.calling), getString(R.string.calling_message) + " " + phoneNumber, getString(R.string.call),
                    getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Collapses an open search view before dialling.
                            if (!searchView.isIconified()) {
                                searchView.setIconified(true);
                                searchView.setIconified(true);
                            }
                            // Dials the number that was tapped.
                            AppUtils.makeCall(getContext(), phoneNumber);
                        }
                    });
        }

        @Override
        public void onResultCountChanged(int resultCount) {

            if (resultCount == 0) {
                rvContact.setVisibility(View.GONE);
                tvEmptyContact.setVisibility(View.VISIBLE);
            } else {
                rvContact.setVisibility(View.VISIBLE);
                tvEmptyContact.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Makes a new dialog on each call and keeps it and its text view in fields, so the import task
     * can update and dismiss it.
     */
    public void showProgressDialog(Activity activity) {
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.dialog_progress_update);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        progressText = progressDialog.findViewById(R.id.tvUpdateProgress);
        progressText.setText(getString(R.string.wait));
        // This later call overrides the earlier setCancelable(true), so the back key cannot close
        // the dialog during an import.
        progressDialog.setCancelable(false);
        // Stretches the dialog to the full screen width, with its height fitted to its content.
        progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    public class ImportContactsTask extends AsyncTask<Void, Integer, Void> {
        // Taken while the fragment is attached: getContext() is null once the user has left.
        private final Context context = getContext();
        // Taken before the contacts are read, so a change made while the task runs lies after it.
        private final long startTime = getCurrentTime();

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is on screen before any
            // contacts are read.
            showProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Emptied first, so the list holds only what this run reads.
            contacts.clear();

            ContentResolver cr = context.getContentResolver();

            String contactProjections[] = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.Contacts.STARRED};

            // The selection is just the HAS_PHONE_NUMBER column, so only rows where it is nonzero
            // come back: a contact with only an e-mail is left out.
            contactCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, contactProjections,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, null, null);

            // With no matching contacts the loop is skipped and an empty list is passed to the
            // table.
            if (contactCursor.getCount() > 0) {
                while (contactCursor.moveToNext()) {

                    ContactDetailModel contactDetailModel = new ContactDetailModel();
                    String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    int favorite = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.Contacts.STARRED));
                    // Null when the contact has no photo; a photo that cannot be read is logged
                    // and the contact is kept without an image.
                    String photoUri = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    Bitmap image = null;
                    try {
                        if (photoUri != null) {
                            image = MediaStore.Images.Media.getBitmap(
                                    context.getContentResolver(), Uri.parse(photoUri));
                            if (image != null) {
                                contactDetailModel.setContactImage(AppUtils.compressBitmap(image));
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    contactDetailModel.setContactId(id);
                    contactDetailModel.setContactName(name);
                    contactDetailModel.setFavorite(favorite);

                    // Each contact costs one query for its numbers, one for e-mails, one for its
                    // note and one for addresses, all filtered by the contact's id.
                    Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone._ID,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET
                            },
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);

                    ArrayList<ContactNumberModel> lstContactNumberModels = new ArrayList<>();
                    ArrayList<String> lstContactNumber = new ArrayList<>();

                    try {
                        while (phoneCursor.moveToNext()) {
                            // Blank numbers are skipped; the rest lose their spaces, so "12 34 56"
                            // is stored as "123456".
                            if (!TextUtils.isEmpty(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                ContactNumberModel contactNumberModel = new ContactNumberModel();
                                contactNumberModel.setContactNumberId(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));

                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");
                                contactNumberModel.setContactNumber(phoneNumber);

                                contactNumberModel.setContactAccount(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET)));
                                lstContactNumber.add(phoneNumber);
                                lstContactNumberModels.add(contactNumberModel);
                            }
                        }
                        phoneCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    contactDetailModel.setLstContactNumberDatas(lstContactNumberModels);

                    // Set back to true at the end of each row, so each address is judged on its
                    // own.
                    boolean isUniqueEmail = true;
                    Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.DATA1},
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    ArrayList<ContactEmailModel> lstContactEmailModels = new ArrayList<>();
                    ArrayList<String> lstEmail = new ArrayList<>();
                    while (emailCursor.moveToNext()) {

                        ContactEmailModel contactEmailModel = new ContactEmailModel();

                        String emailId = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
                        String emailValue = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));


                        // Marks the address as a duplicate if it matches an earlier one, ignoring
                        // case and spaces. A blank value also clears the flag; a blank earlier
                        // entry matches nothing.
                        for (String existingEmail : lstEmail) {
                            if (!TextUtils.isEmpty(existingEmail) && !TextUtils.isEmpty(emailValue)) {
                                if (existingEmail.trim().replace(" ", "").equalsIgnoreCase(
                                        emailValue.trim().replace(" ", "")) || emailValue.trim().length() < 1) {
                                    isUniqueEmail = false;

                                }
                            } else if (TextUtils.isEmpty(emailValue)) {
                                isUniqueEmail = false;
                            }

                        }

                        // Every value is kept here, duplicates and blanks included, so each later
                        // address is compared against all earlier ones.
                        lstEmail.add(emailValue);

                        if (isUniqueEmail) {
                            if (emailValue != null && emailValue.trim().length() > 0) {
                                contactEmailModel.setEmailId(emailId);
                                contactEmailModel.setEmailValue(emailValue);
                                lstContactEmailModels.add(contactEmailModel);
                            }
                        }
                        isUniqueEmail = true;

                    }
                    contactDetailModel.setLstEmailDatas(lstContactEmailModels);
                    emailCursor.close();

                    String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] noteWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                    Cursor noteCursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Note._ID, ContactsContract.CommonDataKinds.Note.NOTE}, noteWhere, noteWhereParams, null);
                    // Only the first note row is used, even if the contact has several.
                    if (noteCursor.moveToFirst()) {
                        String noteId = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note._ID));
                        String note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        contactDetailModel.setNoteId(noteId);
                        contactDetailModel.setNote(note);
                    }
                    noteCursor.close();
                    String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                            ContactsContract.Data.MIMETYPE + " = ?";
                    String[] addressWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    // In the postal data rows DATA4 is the street, DATA7 the city, DATA8 the
                    // region, DATA9 the postcode and DATA10 the country.
                    Cursor addressCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.StructuredPostal._ID,
                                    ContactsContract.Data.DATA4,
                                    ContactsContract.Data.DATA7,
                                    ContactsContract.Data.DATA8,
                                    ContactsContract.Data.DATA9,
                                    ContactsContract.Data.DATA10},
                            addressWhere, addressWhereParams, null);
                    ArrayList<ContactAddressModel> lstContactAddress = new ArrayList<>();
                    while (addressCursor.moveToNext()) {
                        ContactAddressModel contactAddressModel = new ContactAddressModel();
                        String addressId = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal._ID));
                        String street = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.Data.DATA4));
                        String city = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.Data.DATA7));
                        String state = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.Data.DATA8));
                        String postCode = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.Data.DATA9));
                        String country = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.Data.DATA10));
                        contactAddressModel.setAddressId(addressId);
                        contactAddressModel.setStreet(street);
                        contactAddressModel.setCity(city);
                        contactAddressModel.setState(state);
                        contactAddressModel.setPincode(postCode);
                        contactAddressModel.setCountry(country);
                        lstContactAddress.add(contactAddressModel);
                    }
                    addressCursor.close();

                    contactDetailModel.setLstAddressData(lstContactAddress);
                    contactDetailModel.setAutoDeleted(0);
                    contacts.add(contactDetailModel);

                    // publishProgress hands the running count to onProgressUpdate on the main
                    // thread.
                    contactCount++;
                    publishProgress(contactCount);
                }
            }

            // The whole list is written in one call after the loop, even when it is empty.
            contactTable.insertDataIntoContactTable(contacts);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Shows the wait text with a running count against the cursor's total, for example "3
            // / 120" after three of 120 contacts.
            progressText.setText( context.getString(R.string.wait) + " " + values[0] + " / " + contactCursor.getCount());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Views are updated only if the progress dialog was created and the user has not left
            // the screen. When no contacts were found, the search view is hidden as well.
            if (progressDialog != null && getView() != null) {
                if (contacts.size() != 0) {
                    searchView.setVisibility(View.VISIBLE);
                    rvContact.setVisibility(View.VISIBLE);
                    tvEmptyContact.setVisibility(View.GONE);
                    sortContacts();
                    setupRecyclerView();
                    progressDialog.dismiss();
                    // Reset so a later import counts from zero again.
                    contactCount = 0;
                } else {
                    searchView.setVisibility(View.GONE);
                    rvContact.setVisibility(View.GONE);
                    tvEmptyContact.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }
            // Marks the import's start, so the next start's refresh finds the changes made since.
            appPref.setValue("currentTime", startTime);
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class RefreshContactsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Taken at creation, as in ImportContactsTask: the context while the fragment is attached,
         * and the start time as the next refresh's mark.
         */
        private final Context context = getContext();
        private final long startTime = getCurrentTime();

        /**
         * A refresh shows no progress dialog; the list simply appears when it ends.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The loader gets the last saved time and the current list; whatever it returns is
            // written to the table only when non-empty.
            contacts = AppUtils.loadContacts(context, lastUpdateTime, contacts);
            if (contacts.size() != 0)
                contactTable.insertDataIntoContactTable(contacts);
            // The list is then replaced by every row in the table, so the screen shows the full
            // stored set and not just the changes.
            contacts.clear();
            //do full refresh
            contacts = contactTable.getAllCallContactDetailsFromDataBase();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The user left while the refresh ran: there is no list left to show it in.
            if (getView() == null) {
                // Returning here also skips saving the start time, so the next refresh covers this
                // period again.
                return;
            }
            if (contacts.size() != 0) {
                searchView.setVisibility(View.VISIBLE);
                rvContact.setVisibility(View.VISIBLE);
                tvEmptyContact.setVisibility(View.GONE);
                sortContacts();
                setupRecyclerView();
                // Reset here as well, so a later import counts from zero.
                contactCount = 0;
            } else {
                searchView.setVisibility(View.GONE);
                rvContact.setVisibility(View.GONE);
                tvEmptyContact.setVisibility(View.VISIBLE);
            }

            // The refresh's start is saved after the results are shown, so changes made to
            // contacts while the task was running are found by the next refresh.
            appPref.setValue("currentTime", startTime);

        }

    }

}
