/*
 * Builds one call-log entry from user input and, when the user leaves the screen, writes it to the
 * app's detail and history tables and to the system call log. The number, name, id and call type
 * arrive as intent extras. The contact dialog can replace the first three, the radio buttons
 * change the type, and the pickers and the duration dialog write into text views. Those text views
 * hold the state that gets saved: the save path parses them back into milliseconds, so their
 * formats must match the parsing methods.
 */
package com.symedor.callloger.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.AllContactAdapter;
import com.symedor.callloger.datalayers.model.CallLogDetailModel;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;
import com.symedor.callloger.utils.AdManager;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.DateUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Implements both picker callbacks so the date and time dialogs report straight back to this
 * activity.
 */
public class FakeCallActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rbIncoming)
    RadioButton rbIncoming;

    @BindView(R.id.rbOutgoing)
    RadioButton rbOutgoing;

    @BindView(R.id.rbMissed)
    RadioButton rbMissed;

    @BindView(R.id.rbRejected)
    RadioButton rbRejected;

    @BindView(R.id.tvContactNo)
    TextView tvContactNo;

    @BindView(R.id.tvDuration)
    TextView tvDuration;

    @BindView(R.id.tvCallTime)
    TextView tvCallTime;

    @BindView(R.id.tvCallDate)
    TextView tvCallDate;

    @BindView(R.id.ivContact)
    ImageView ivContact;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * callType comes from the launching intent and is only used to restore the radio selection;
     * callLogType tracks the current radio choice.
     */
    private String contactName, contactNo,callType;
    /**
     * Contact id from the intent or the contact dialog, stored as the history row's contact number
     * id; 0 when the extra is absent.
     */
    private int contactId;

    private AllContactAdapter contactAdapter;
    /**
     * Holds the dialog opened from the contact icon so the selection listener can dismiss it.
     */
    private Dialog contactDialog;

    /**
     * Contact rows loaded once in initialize and passed to the contact dialog on each opening.
     */
    private ArrayList<ContactDetailModel> contacts = new ArrayList<>();
    private String callLogType;
    /**
     * Time of day picked in the time dialog, in milliseconds since midnight with seconds dropped;
     * it stays 0 until the picker is used, and then the first save check passes for any chosen
     * date.
     */
    private long selectedTimeMillis;
    /**
     * Milliseconds from the midnight of the call's date to now, refreshed by
     * computeCurrentTimeMillis(); a past date thus admits any time of day.
     */
    private long currentTimeMillis;
    /**
     * Duration in milliseconds, refreshed as a side effect of getDurationSeconds and left at its
     * previous value when the duration label is empty.
     */
    private long durationMillis;
    /**
     * Read from AppPref under the fake call key, with 0 as the default; saveFakeCall first sets it
     * plus one as the call log id.
     */
    private int lastCallLogId;

    /**
     * Time-of-day label in milliseconds, refreshed as a side effect of getCallTimeMillis.
     */
    private long callTimeMillis;
    /**
     * Each picker is created once and re-initialised on every later opening.
     */
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_fake_call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initialize();
    }

    /**
     * Order matters: the extras must be read before showCallDetails shows the number and before
     * restoreCallType selects a button from the received type.
     */
    private void initialize() {
        AppPref appPref = AppPref.getInstance(activity);
        AdManager.loadBannerAd(rlAds, activity);
        AdManager.initInterstitialAd(activity);
        readIntentExtras();
        showCallDetails();
        loadContacts();
        // The launching intent must carry a callType extra, because switching on a null String
        // throws NullPointerException; an unknown value leaves callLogType null until a radio
        // button is tapped.
        restoreCallType(callType);
        lastCallLogId = appPref.getValue(AppConstants.fakeCallKey, 0);
    }

    /**
     * Fills the title and the default labels, so saving without touching a picker records the time
     * and date at which the screen opened.
     */
    private void showCallDetails() {
        tvTitle.setText(getString(R.string.fake_call));
        tvContactNo.setText(contactNo);
        tvCallTime.setText(DateUtils.formatTime(System.currentTimeMillis()));
        tvCallDate.setText(DateUtils.formatLongDate(System.currentTimeMillis()));
    }

    @OnClick({R.id.tvDuration, R.id.rbIncoming, R.id.rbOutgoing, R.id.rbMissed, R.id.rbRejected, R.id.ivContact, R.id.tvCallTime, R.id.tvCallDate, R.id.ivBack})
    public void itemClick(View view) {
        // One handler serves every bound click; ivBack goes through the overridden onBackPressed,
        // so it opens the save confirmation instead of closing.
        switch (view.getId()) {

            case R.id.ivContact:
                // The returned dialog is kept so contactSelectListener can close it after a pick.
                contactDialog = CallLogDialogs.showAllContactDialog(this, contactAdapter, activity, contacts, "autoDelete", contactSelectListener);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;


            case R.id.tvCallTime:
                showTimePicker();
                break;

            case R.id.tvCallDate:
                showDatePicker();
                break;

            case R.id.tvDuration:
                // Only incoming and outgoing calls can have a duration set here; missed and
                // rejected show a message instead, and the label keeps any value set earlier.
                if (callLogType.equalsIgnoreCase("INCOMING") || callLogType.equalsIgnoreCase("OUTGOING")) {
                    CallLogDialogs.showDurationDialog(this, getString(R.string.set_duration), getString(R.string.ok), getString(R.string.cancel), getFragmentManager(), tvDuration);
                } else {
                    showMessage(getString(R.string.missed_rejected_fake_messge));
                }
                break;

            case R.id.rbIncoming:
                selectCallType(R.id.rbIncoming);
                break;

            case R.id.rbOutgoing:
                selectCallType(R.id.rbOutgoing);
                break;

            case R.id.rbMissed:
                selectCallType(R.id.rbMissed);
                break;

            case R.id.rbRejected:
                selectCallType(R.id.rbRejected);
                break;
        }
    }

    private void loadContacts() {
        ContactTable contactTable = new ContactTable(activity);
        contacts = contactTable.getAllCallContactDetailsFromDataBase();
    }

    /**
     * Checks the tapped button and clears the other three by hand so that exactly one stays
     * checked, then records the type string read by the duration check and the save path.
     */
    private void selectCallType(int buttonId) {
        switch (buttonId) {
            case R.id.rbIncoming:
                rbIncoming.setChecked(true);
                rbOutgoing.setChecked(false);
                rbMissed.setChecked(false);
                rbRejected.setChecked(false);
                callLogType = "INCOMING";
                break;

            case R.id.rbOutgoing:
                rbOutgoing.setChecked(true);
                rbIncoming.setChecked(false);
                rbMissed.setChecked(false);
                rbRejected.setChecked(false);
                callLogType = "OUTGOING";
                break;

            case R.id.rbMissed:
                rbMissed.setChecked(true);
                rbOutgoing.setChecked(false);
                rbIncoming.setChecked(false);
                rbRejected.setChecked(false);
                callLogType = "MISSED";
                break;

            case R.id.rbRejected:
                rbRejected.setChecked(true);
                rbMissed.setChecked(false);
                rbOutgoing.setChecked(false);
                rbIncoming.setChecked(false);
                callLogType = "REJECTED";
                break;
        }
    }

    /**
     * The contact dialog's adapter calls this with the picked contact; it copies number, name and
     * id into the fields saveFakeCall reads, refreshes the number label and closes the dialog that
     * itemClick stored.
     */
    AllContactAdapter.ContactSelectListener contactSelectListener = new AllContactAdapter.ContactSelectListener() {
        @Override
        public void onContactSelected(String contactNo, String contactName, String photoPath, int contactId, int contactHorizontalPosition, byte[] contactImage) {
            FakeCallActivity.this.contactName = contactName;
            FakeCallActivity.this.contactNo = contactNo;
            FakeCallActivity.this.contactId = contactId;
            tvContactNo.setText(FakeCallActivity.this.contactNo);
            contactDialog.dismiss();
        }
    };

    /**
     * Maps the type string to a CallLog.Calls constant; "INCOMING" and any unmatched string fall
     * through to INCOMING_TYPE, so "MISSED" gives MISSED_TYPE and "BUSY" gives INCOMING_TYPE.
     */
    private int toCallLogType(String callLogType) {
        int callType = CallLog.Calls.INCOMING_TYPE;
        switch (callLogType) {

            case "OUTGOING":
                callType = CallLog.Calls.OUTGOING_TYPE;
                break;

            case "MISSED":
                callType = CallLog.Calls.MISSED_TYPE;
                break;

            case "REJECTED":
                callType = CallLog.Calls.REJECTED_TYPE;
                break;
        }
        return callType;
    }

    /**
     * A missing string extra leaves its field null, and a missing contactId gives 0.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            contactNo = getIntent().getStringExtra("contactNo");
            contactName = getIntent().getStringExtra("contactName");
            contactId = getIntent().getIntExtra("contactId", 0);
            callType = getIntent().getStringExtra("callType");
        }
    }

    /**
     * Checks the matching button and sets callLogType; unlike selectCallType, it does not clear
     * the other buttons.
     */
    private void restoreCallType(String callLogType) {
        switch (callLogType) {
            case "INCOMING":
                rbIncoming.setChecked(true);
                FakeCallActivity.this.callLogType = "INCOMING";
                break;

            case "OUTGOING":
                rbOutgoing.setChecked(true);
                FakeCallActivity.this.callLogType = "OUTGOING";
                break;

            case "MISSED":
                rbMissed.setChecked(true);
                FakeCallActivity.this.callLogType = "MISSED";
                break;

            case "REJECTED":
                rbRejected.setChecked(true);
                FakeCallActivity.this.callLogType = "REJECTED";
                break;
        }
    }


    /**
     * Reuses one dialog instance and resets it to the current hour, minute and second in 24-hour
     * mode each time it opens.
     */
    private void showTimePicker() {
        Calendar now = Calendar.getInstance();
        if (timePickerDialog == null) {
            // Create a new instance
            timePickerDialog = TimePickerDialog
                    .newInstance(FakeCallActivity.this,
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            now.get(Calendar.SECOND),
                            true);
        } else {
            // Re-initialize the existing dialog with the current time
            timePickerDialog.initialize(FakeCallActivity.this,
                    now.get(Calendar.HOUR_OF_DAY),
                    now.get(Calendar.MINUTE),
                    now.get(Calendar.SECOND),
                    true);
        }
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Same reuse pattern as the time picker, starting at today's date.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog
                    .newInstance(FakeCallActivity.this,
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
        } else {
            datePickerDialog.initialize(FakeCallActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
        }

        // Capping the picker at today keeps the date in the past or present; with a future date
        // the time elapsed since that date's midnight, used by the save checks, would be negative.
        datePickerDialog.setMaxDate(now);

        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is shifted by one, and the parts are not padded: day 5
        // with monthOfYear 2 becomes "5/3/" followed by the year.
        String datein = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            // The parsed date only feeds the printed line; the label receives the unpadded string,
            // and the save path tries parseLongDate on it first and falls back to parseSlashDate
            // when that returns 0.
            date = sdf.parse(datein);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        assert date != null;
        System.out.println("Today is " + date.getTime());
        tvCallDate.setText(datein);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Seconds are ignored, so 14:30:45 gives 14 × 3,600,000 + 30 × 60,000 = 52,200,000 ms.
        selectedTimeMillis = TimeUnit.HOURS.toMillis(hourOfDay) + TimeUnit.MINUTES.toMillis(minute);
        tvCallTime.setText(DateUtils.formatUtcTime(selectedTimeMillis));
    }

    /**
     * Refreshes callTimeMillis and durationMillis from the labels first, because
     * finalCallLogMillis is the sum of those two fields.
     */
    private void showSaveConfirmation() {
        getCallTimeMillis();
        getDurationSeconds();
        computeCurrentTimeMillis();
        // The call's end, in milliseconds after the date's midnight: 14:30 with a 0:20 duration
        // gives 52,200,000 + 1,200,000 = 53,400,000.
        long finalCallLogMillis = callTimeMillis + durationMillis;
        CallLogDialogs.showCallLogHistoryDialogWithTwoActions(this,
                getString(R.string.fake_call_heading),
                getString(R.string.fake_call_dialog_text),
                getString(R.string.ok),
                getString(R.string.cancel),
                view -> {
                    // Both checks compare against the time elapsed since the chosen date's
                    // midnight. With today's date at 15:00 that is 54,000,000, so the example
                    // above saves, while a 0:40 duration (54,600,000) shows the call_log_time
                    // alert. The elapsed time is recomputed on tap, but finalCallLogMillis was
                    // fixed when the dialog opened.
                    if (selectedTimeMillis < computeCurrentTimeMillis()) {
                        if (currentTimeMillis > finalCallLogMillis) {
                            saveFakeCall();
                            // Calls the superclass method to finish the activity, because calling
                            // onBackPressed here would reopen this dialog through the override.
                            FakeCallActivity.super.onBackPressed();
                        } else {
                            showAlert(getString(R.string.call_log_time), true);
                        }
                    } else {
                        showAlert(getString(R.string.time), true);
                    }
                }, view -> {
                    // Cancel discards the entry: it shows the interstitial and exits without
                    // saving.
                    AdManager.showInterstitialAd();
                    FakeCallActivity.super.onBackPressed();
                });
    }

    /**
     * Writes a contact detail row, then a history row, then hands the same entry to insertCallLog,
     * all for the current contactNo.
     */
    private void saveFakeCall() {
        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(activity);
        CallLogHistory callLogHistory = new CallLogHistory(activity);

        ArrayList<CallLogDetailModel> detailModels = new ArrayList<>();
        CallLogDetailModel model = new CallLogDetailModel();
        model.setContactId(callLogDetailTable.getCallLogContactIdContactNo(contactNo));
        model.setContactName(contactName);
        model.setContactNumber(contactNo);
        model.setContactNoId(0);
        model.setContactPhotoUrl(null);
        model.setContactGeoLocation("India");
        model.setAutoDeleted(false);
        detailModels.add(model);
        callLogDetailTable.insertDataIntoCallLogDetail(detailModels, "");

        ArrayList<CallLogHistoryModel> historyModels = new ArrayList<>();
        CallLogHistoryModel historyModel = new CallLogHistoryModel();
        // The contact id is looked up again after the detail insert above, not copied from the
        // detail model.
        historyModel.setContactId(callLogDetailTable.getCallLogContactIdContactNo(contactNo));
        historyModel.setContactNoId(contactId);
        historyModel.setCallLogId(lastCallLogId + 1);
        historyModel.setCallLogType(callLogType);
        historyModel.setContactNo(contactNo);
        // Duration in seconds, 0 when the duration label is empty.
        historyModel.setCallDuration(getDurationSeconds());
        long callDate;
        // The date label holds either the long format written by showCallDetails or the slash
        // format written by onDateSet, and a 0 from parseLongDate selects the slash parser. The
        // timestamp adds the time label's value, for example the date's midnight plus 33,300,000
        // for 09:15.
        if (DateUtils.parseLongDate(tvCallDate.getText().toString()) != 0) {
            callDate = DateUtils.parseLongDate(tvCallDate.getText().toString()) + getCallTimeMillis();
            historyModel.setCallLogDateTimeStamp(callDate);
            historyModel.setCallCreatedDate(DateUtils.parseLongDate(tvCallDate.getText().toString()));
            historyModel.setCallUpdatedDate(DateUtils.parseLongDate(tvCallDate.getText().toString()));
        } else {
            callDate = DateUtils.parseSlashDate(tvCallDate.getText().toString()) + getCallTimeMillis();
            historyModel.setCallLogDateTimeStamp(callDate);
            historyModel.setCallCreatedDate(DateUtils.parseSlashDate(tvCallDate.getText().toString()));
            historyModel.setCallUpdatedDate(DateUtils.parseSlashDate(tvCallDate.getText().toString()));
        }
        // Replaces the id set above with one past the table's current maximum, so a maximum of 41
        // gives 42.
        historyModel.setCallLogId(callLogHistory.getAllCallLogMaxId() + 1);
        historyModel.setCallDeletedDate(0L);
        historyModels.add(historyModel);
        callLogHistory.insertDataIntoCallLogDetail(historyModels);
        // The system entry gets the same timestamp and duration in seconds, with the type string
        // mapped to its CallLog constant.
        insertCallLog(activity, callDate, getDurationSeconds(), toCallLogType(callLogType), contactName, contactNo);
    }

    /**
     * Builds a CallLog.Calls row in which DATE is in epoch milliseconds, DURATION is in seconds,
     * and NEW set to 1 marks the call as not yet seen.
     */
    private void insertCallLog(Context context, long callDate, long duration, int type, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, callDate);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.NEW, 1);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
        values.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");
        // Without WRITE_CALL_LOG nothing is inserted and the flag is left unchanged, although the
        // app's own tables have already been written.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
            AppConstants.deleteOnCallEnd = true;
        }
    }

    /**
     * Reads an "hours:minutes" label: "01:30" stores 5,400,000 ms in durationMillis and returns
     * 5,400. A label with fewer than two colon-separated parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    private long getDurationSeconds() {
        long callTotalDuration = 0;
        if (!TextUtils.isEmpty(tvDuration.getText())) {
            String[] durationStr = tvDuration.getText().toString().split(":");
            durationMillis = TimeUnit.HOURS.toMillis(Long.parseLong(durationStr[0])) + TimeUnit.MINUTES.toMillis(Long.parseLong(durationStr[1]));
            callTotalDuration = durationMillis / 1000;
        }
        return callTotalDuration;
    }

    /**
     * Reads only the first space-separated token of the time label, so "09:15 PM" gives 9 ×
     * 3,600,000 + 15 × 60,000 = 33,300,000 and the text after the space is not used; an empty
     * label returns 0 and leaves callTimeMillis unchanged.
     */
    private long getCallTimeMillis() {
        long totalTime = 0;
        if (!TextUtils.isEmpty(tvCallTime.getText())) {
            String[] time = tvCallTime.getText().toString().split(" ");
            String[] timeStr = time[0].split(":");
            totalTime = TimeUnit.HOURS.toMillis(Long.parseLong(timeStr[0])) + TimeUnit.MINUTES.toMillis(Long.parseLong(timeStr[1]));
            callTimeMillis = totalTime;
        }
        return totalTime;
    }

    /**
     * Parses the date label long-format first and slash-format second, the same way saveFakeCall
     * does, so the check and the save read the date identically.
     */
    private long computeCurrentTimeMillis() {
        String callDate = tvCallDate.getText().toString();
        currentTimeMillis = System.currentTimeMillis() - (DateUtils.parseLongDate(callDate) != 0
                ? DateUtils.parseLongDate(callDate) : DateUtils.parseSlashDate(callDate));
        return currentTimeMillis;
    }

    @Override
    public void onBackPressed() {
        showSaveConfirmation();
    }
}
