/*
 * Builds and shows the app's dialogs: update prompts, contact pickers, confirm boxes, a
 * call-duration picker, sort and group-by choosers, a backup-restore list, and an animated rating
 * prompt. Each public method inflates a layout into a Dialog or BottomSheetDialog, makes the
 * window transparent and sizes it, fills the texts, wires buttons to the listeners the caller
 * passes in, and shows it. The duration dialog and its two time pickers share the static startTime
 * and endTime: the picker callbacks write them and the dialog's OK button reads them. The sort and
 * group-by choices are saved in AppPref under filterTypeKey and viewTypeKey and read back to
 * pre-check a radio button when the dialog next opens. The restore dialog hands one shared file
 * list to a RestoreTask that fills it off the main thread.
 */
package com.symedor.callloger.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.AllContactAdapter;
import com.symedor.callloger.adapter.ContactSuggestionAdapter;
import com.symedor.callloger.adapter.RestoreAdapter;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.model.Contacts;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.utils.view.CustomRecyclerView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Has no instance state; callers use the static methods directly and pass the Activity or Context
 * that hosts each dialog.
 */
public class CallLogDialogs {

    /**
     * These hold the picked times as milliseconds since midnight, 0 to 86,399,000. Each duration
     * dialog starts them at the time its labels show.
     */
    private static long startTime,endTime;
    /*
     * Show update available dialog
     *
     * @param context         Context
     * @param version         Latest version
     * @param onUpdateClicked Dialog listener
     */
    public static void showUpdateAvailableDialog(Context context, String version, View.OnClickListener onUpdateClicked) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // getWindow() can return null, and this guard skips the transparent background and the
        // custom width in that case, so the dialog still shows at its default size.
        if (window != null) {
            // Copying the current attributes first keeps every window setting not changed below,
            // because setAttributes replaces the whole set.
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The final width is nine tenths of AppConstants.screenWidth, rounded by integer
            // division: for 1080 px that is 1080 - 108 = 972 px.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        TextView tvVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        // The version is appended straight after the new_version string with no separator added
        // here, so any space has to come from the string resource.
        tvVersion.setText(context.getResources().getString(R.string.new_version).concat(version));
        tvUpdateNow.setOnClickListener(onUpdateClicked);
        // cancel() dismisses the dialog and also fires a cancel listener if one is set; none is
        // set here.
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller can close it later, for example after a suggestion is
     * tapped. The list is backed by a new ContactSuggestionAdapter built from contacts, name and
     * listener.
     */
    public static Dialog showContactSuggestionDialog(Activity activity, ContactSuggestionAdapter contactSuggestionAdapter, Context context, ArrayList<Contacts> contacts, String name,
                                               ContactSuggestionAdapter.SuggestionClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_contact_suggestion_list);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        CustomRecyclerView rvContactSuggestion = dialog.findViewById(R.id.rvContactSuggestion);
        LinearLayout llEmptyView = dialog.findViewById(R.id.llEmptyView);
        // Called after setContentView so the window fills the screen width but grows only as tall
        // as the list needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setupContactSuggestionList(contactSuggestionAdapter, context, contacts, rvContactSuggestion, llEmptyView, name, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Uses the same layout and window setup as the suggestion dialog; only the adapter and item
     * type differ, here ContactDetailModel with a ContactSelectListener. The dialog is returned
     * for the caller to dismiss.
     */
    public static Dialog showAllContactDialog(Activity activity,  AllContactAdapter allContactAdapter, Context context, ArrayList<ContactDetailModel> contacts, String name,
                                                     AllContactAdapter.ContactSelectListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_contact_suggestion_list);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        CustomRecyclerView rvContactSuggestion = dialog.findViewById(R.id.rvContactSuggestion);
        LinearLayout llEmptyView = dialog.findViewById(R.id.llEmptyView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setupAllContactList(allContactAdapter, context,contacts,rvContactSuggestion,llEmptyView,name,listener);
        dialog.show();
        return dialog;
    }

    /**
     * Builds a fresh AllContactAdapter from contacts, name and listener, and gives the list its
     * empty view and the contact_not_found text before the adapter is attached.
     */
    private static void setupAllContactList(AllContactAdapter allContactAdapter, Context context, ArrayList<ContactDetailModel> contacts, CustomRecyclerView rvContactSuggestion, LinearLayout llEmptyView, String name, AllContactAdapter.ContactSelectListener listener) {
        AllContactAdapter adapter = new AllContactAdapter(context,contacts,name,listener);
        rvContactSuggestion.setEmptyView(llEmptyView);
        rvContactSuggestion.setEmptyText(context.getString(R.string.contact_not_found),false);
        rvContactSuggestion.setAdapter(adapter);
    }

    /**
     * Same wiring as setupAllContactList, but with a ContactSuggestionAdapter over Contacts items
     * and a SuggestionClickListener.
     */
    private static void setupContactSuggestionList(ContactSuggestionAdapter contactSuggestionAdapter, Context context, ArrayList<Contacts> contacts, CustomRecyclerView rvContactSuggestion, LinearLayout llEmptyView,
                                                   String name, ContactSuggestionAdapter.SuggestionClickListener listener) {
        ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(context,contacts,name,listener);
        rvContactSuggestion.setEmptyView(llEmptyView);
        rvContactSuggestion.setEmptyText(context.getString(R.string.contact_not_found),false);
        rvContactSuggestion.setAdapter(adapter);
    }


    /**
     * A general two-button message dialog: OK closes it and then calls listener with btnOk as the
     * view, while Cancel only closes it and reports nothing.
     */
    public static void showCallLogHistoryDialog(Activity activity, String title, String message, String positiveButton,
                                          String negativeButton, View.OnClickListener listener){
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_call_log_history);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvDialogMessage = dialog.findViewById(R.id.tvDialogMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        btnOk.setText(positiveButton);
        btnCancel.setText(negativeButton);

        // The dialog is dismissed before the callback runs, so the listener's work starts with
        // this dialog already closing.
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(btnOk);
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Same layout and OK behaviour as showCallLogHistoryDialog, but Cancel also reports through
     * cancelListener. Because the dialog is cancelable, the back key closes it without calling
     * either listener.
     */
    public static void showCallLogHistoryDialogWithTwoActions(Activity activity, String title, String message, String positiveButton,
                                                String negativeButton, View.OnClickListener okListener,View.OnClickListener cancelListener){
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_call_log_history);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvDialogMessage = dialog.findViewById(R.id.tvDialogMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        btnOk.setText(positiveButton);
        btnCancel.setText(negativeButton);

        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            okListener.onClick(btnOk);
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            cancelListener.onClick(btnCancel);
        });

        dialog.show();
    }

    /**
     * Lets the user pick a start and an end time of day and writes their difference into
     * tvTotalTime. The pickers open through fragmentManager; all values live in the static
     * startTime and endTime, so a second duration dialog open at the same time would share and
     * overwrite them.
     */
    public static void showDurationDialog(Activity activity, String title, String positiveButton, String negativeButton,
                                FragmentManager fragmentManager,TextView tvTotalTime){

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_duration);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvStartTime = dialog.findViewById(R.id.tvStartTime);
        TextView tvEndTime = dialog.findViewById(R.id.tvEndTime);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both labels start at the current time, and so do startTime and endTime, to the minute
        // that the labels show.
        startTime = endTime = currentTimeOfDayMillis() / 60000 * 60000;
        // Both labels show the current clock time through DateUtils.formatTime, while values
        // picked later are shown through DateUtils.formatUtcTime.
        tvStartTime.setText(DateUtils.formatTime(System.currentTimeMillis()));
        tvEndTime.setText(DateUtils.formatTime(System.currentTimeMillis()));
        tvDialogTitle.setText(title);
        btnOk.setText(positiveButton);
        btnCancel.setText(negativeButton);

        // The picker changes startTime and this label only when the user confirms a time; closing
        // it otherwise leaves the earlier value in place.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartTimePicker(tvStartTime,fragmentManager);
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndTimePicker(tvEndTime,fragmentManager);
            }
        });

        // Both times must be earlier than the current time of day, and the start must not be after
        // the end. Worked example at 14:20:45 (51,645,000 ms) with untouched pickers: start and
        // end are both 51,600,000, both pass, and the total is 0. With start 09:15:00 (33,300,000)
        // and end 10:45:30 (38,730,000), the result is 5,430,000 ms, which is 1 h 30 min 30 s.
        btnOk.setOnClickListener(view -> {
            // The check is strict: at exactly hh:mm:00 the untouched values equal the current time
            // and fail, so the time toast appears.
            if(startTime < currentTimeOfDayMillis() && endTime < currentTimeOfDayMillis() ) {
                if (startTime <= endTime)
                    tvTotalTime.setText(DateUtils.formatUtcTime(endTime - startTime));
                else
                    Toast.makeText(activity, activity.getString(R.string.start_and_end_time), Toast.LENGTH_SHORT).show();
            }else
                Toast.makeText(activity, activity.getString(R.string.time), Toast.LENGTH_SHORT).show();

            // The dialog closes whether the total was written or a toast was shown, so the user
            // has to reopen it to correct the times.
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    // Milliseconds elapsed since midnight of the current day
    private static long currentTimeOfDayMillis(){
        // Sums hours, minutes and seconds and drops the milliseconds, so the result is always a
        // whole number of seconds: 14:20:45 gives 50,400,000 + 1,200,000 + 45,000 = 51,645,000.
        long millis = 0;
        millis += TimeUnit.HOURS.toMillis(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        millis += TimeUnit.MINUTES.toMillis(Calendar.getInstance().get(Calendar.MINUTE));
        millis += TimeUnit.SECONDS.toMillis(Calendar.getInstance().get(Calendar.SECOND));
        return millis;
    }

    /**
     * Opens a 24-hour picker (the final true) preset to the current hour, minute and second. On
     * confirmation it stores the chosen time as milliseconds since midnight in startTime and shows
     * it in tvStartTime.
     */
    private static void showStartTimePicker(TextView tvStartTime, FragmentManager manager){
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        // For example, 09:15:00 gives 32,400,000 + 900,000 + 0 = 33,300,000 ms.
                        startTime = TimeUnit.HOURS.toMillis(hourOfDay);
                        startTime += TimeUnit.MINUTES.toMillis(minute);
                        startTime += TimeUnit.SECONDS.toMillis(second);
                        tvStartTime.setText(DateUtils.formatUtcTime(startTime));
                    }}, now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND), true);

        // Both pickers use the same fragment tag; the time set is reported only through the
        // listener above.
        tpd.show(manager, "Timepickerdialog");

    }

    /**
     * Mirror of showStartTimePicker that writes endTime and tvEndTime instead, so the OK button of
     * the duration dialog compares the two values.
     */
    private static void showEndTimePicker(TextView tvEndTime, FragmentManager manager){
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        endTime = TimeUnit.HOURS.toMillis(hourOfDay);
                        endTime += TimeUnit.MINUTES.toMillis(minute);
                        endTime += TimeUnit.SECONDS.toMillis(second);
                        tvEndTime.setText(DateUtils.formatUtcTime(endTime));
                    }
                }, now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND), true);

        tpd.show(manager, "Timepickerdialog");
    }

    /**
     * Shows the six sort options in a bottom sheet. Tapping one checks only that option, saves its
     * key under filterTypeKey, calls the matching listener with the tapped button, and closes the
     * sheet. Dismissing the sheet any other way saves nothing and calls no listener.
     */
    public static void showFilterDialog(Activity activity, Context context,View.OnClickListener nameAscending,
                                        View.OnClickListener nameDescending,View.OnClickListener durationAscending,View.OnClickListener durationDescending,
                                        View.OnClickListener callTimeAscending,View.OnClickListener callTimeDescending){
        AppPref pref = AppPref.getInstance(activity);
        View viewFilter = activity.getLayoutInflater().inflate(R.layout.dialog_filter_view, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(viewFilter);
        // The behavior belongs to the sheet container that holds viewFilter, so it is looked up
        // after setContentView; STATE_EXPANDED opens the sheet fully instead of at its peek
        // height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) viewFilter.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        RadioButton rbNameAscending = viewFilter.findViewById(R.id.rbAscendingName);
        RadioButton rbNameDescending = viewFilter.findViewById(R.id.rbDescendingName);
        RadioButton rbDurationAscending = viewFilter.findViewById(R.id.rbAscendingDuration);
        RadioButton rbDurationDescending = viewFilter.findViewById(R.id.rbDescendingDuration);
        RadioButton rbTimeAscending = viewFilter.findViewById(R.id.rbAscendingCallTime);
        RadioButton rbTimeDescending = viewFilter.findViewById(R.id.rbDescendingCallTime);
        // Runs before any click listener is attached; setChecked is not a click, so restoring the
        // saved option triggers no sort.
        restoreFilterSelection(activity,rbNameAscending, rbNameDescending, rbDurationAscending, rbDurationDescending, rbTimeAscending, rbTimeDescending);
        rbNameAscending.setOnClickListener(view -> {
            // All six buttons are set explicitly, so exactly one stays checked whichever groups
            // the layout puts them in.
            setFilterChecked(rbNameAscending, true, rbNameDescending, false, rbDurationAscending, false, rbDurationDescending, false, rbTimeAscending, false, rbTimeDescending, false);
            // This key must match a case label in restoreFilterSelection, or the next opening
            // falls back to the default option.
            pref.setValue(AppConstants.filterTypeKey, "ascendingName");
            nameAscending.onClick(rbNameAscending);
            dialog.dismiss();
        });

        rbNameDescending.setOnClickListener(view -> {
            setFilterChecked(rbNameAscending, false, rbNameDescending, true, rbDurationAscending, false, rbDurationDescending, false, rbTimeAscending, false, rbTimeDescending, false);
            pref.setValue(AppConstants.filterTypeKey, "descendingName");
            nameDescending.onClick(rbNameDescending);
            dialog.dismiss();
        });

        rbDurationAscending.setOnClickListener(view -> {
            setFilterChecked(rbNameAscending, false, rbNameDescending, false, rbDurationAscending, true, rbDurationDescending, false, rbTimeAscending, false, rbTimeDescending, false);
            pref.setValue(AppConstants.filterTypeKey, "ascendingDuration");
            durationAscending.onClick(rbDurationAscending);
            dialog.dismiss();
        });

        rbDurationDescending.setOnClickListener(view -> {
            setFilterChecked(rbNameAscending, false, rbNameDescending, false, rbDurationAscending, false, rbDurationDescending, true, rbTimeAscending, false, rbTimeDescending, false);
            pref.setValue(AppConstants.filterTypeKey, "descendingDuration");
            durationDescending.onClick(rbDurationDescending);
            dialog.dismiss();
        });

        rbTimeAscending.setOnClickListener(view -> {
            setFilterChecked(rbNameAscending, false, rbNameDescending, false, rbDurationAscending, false, rbDurationDescending, false, rbTimeAscending, true, rbTimeDescending, false);
            pref.setValue(AppConstants.filterTypeKey, "ascendingCallTime");
            callTimeAscending.onClick(rbTimeAscending);
            dialog.dismiss();
        });

        rbTimeDescending.setOnClickListener(view -> {
            setFilterChecked(rbNameAscending, false, rbNameDescending, false, rbDurationAscending, false, rbDurationDescending, false, rbTimeAscending, false, rbTimeDescending, true);
            pref.setValue(AppConstants.filterTypeKey, "descendingCallTime");
            callTimeDescending.onClick(rbTimeDescending);
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Applies the six flags in order to the six buttons; callers pass exactly one true.
     */
    private static void setFilterChecked(RadioButton rbNameAscending, boolean nameAscending, RadioButton rbNameDescending, boolean nameDescending, RadioButton rbDurationAscending, boolean durationAscending, RadioButton rbDurationDescending, boolean durationDescending, RadioButton rbTimeAscending, boolean timeAscending, RadioButton rbTimeDescending, boolean timeDescending) {
        rbNameAscending.setChecked(nameAscending);
        rbNameDescending.setChecked(nameDescending);
        rbDurationAscending.setChecked(durationAscending);
        rbDurationDescending.setChecked(durationDescending);
        rbTimeAscending.setChecked(timeAscending);
        rbTimeDescending.setChecked(timeDescending);

    }

    /**
     * Reads the saved sort key and checks its button. With no saved value, or with any unknown
     * value, the descending call-time option is checked. Only one button is set to true, and the
     * others keep whatever state the freshly inflated layout gives them.
     */
    private static void restoreFilterSelection(Activity activity, RadioButton rbNameAscending, RadioButton rbNameDescending, RadioButton rbDurationAscending, RadioButton rbDurationDescending, RadioButton rbTimeAscending, RadioButton rbTimeDescending) {
        String filterSelected = AppPref.getInstance(activity).getValue(AppConstants.filterTypeKey, "descendingCallTime");
        switch (filterSelected) {
            case "ascendingName":
                rbNameAscending.setChecked(true);
                break;
            case "descendingName":
                rbNameDescending.setChecked(true);
                break;
            case "ascendingDuration":
                rbDurationAscending.setChecked(true);
                break;
            case "descendingDuration":
                rbDurationDescending.setChecked(true);
                break;
            case "ascendingCallTime":
                rbTimeAscending.setChecked(true);
                break;
            case "descendingCallTime":
                rbTimeDescending.setChecked(true);
                break;
            default:
                rbTimeDescending.setChecked(true);
                break;
        }
    }

    /**
     * Same pattern as showFilterDialog but in a plain Dialog with three grouping options, saved
     * under viewTypeKey as "date", "contactNo" or "callType"; each tap calls the matching listener
     * and then dismisses.
     */
    public static void showGroupByDialog(Activity activity, View.OnClickListener dateListener, View.OnClickListener contactListener, View.OnClickListener callTypeListener){

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_group_by_view);
        AppPref pref = AppPref.getInstance(activity);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        RadioButton rbDate = dialog.findViewById(R.id.rbDate);
        RadioButton rbContactNo = dialog.findViewById(R.id.rbContactNo);
        RadioButton rbCallType = dialog.findViewById(R.id.rbCallType);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        restoreGroupBySelection(activity,rbDate,rbContactNo,rbCallType);
        rbDate.setOnClickListener(view -> {
            // All three buttons are set so only the tapped one stays checked.
            setGroupByChecked(rbDate, true, rbContactNo, false, rbCallType, false);
            pref.setValue(AppConstants.viewTypeKey, "date");
            dateListener.onClick(rbDate);
            dialog.dismiss();
        });

        rbContactNo.setOnClickListener(view -> {
            setGroupByChecked(rbDate, false, rbContactNo, true, rbCallType, false);
            pref.setValue(AppConstants.viewTypeKey, "contactNo");
            contactListener.onClick(rbContactNo);
            dialog.dismiss();
        });

        rbCallType.setOnClickListener(view -> {
            setGroupByChecked(rbDate, false, rbContactNo, false, rbCallType, true);
            pref.setValue(AppConstants.viewTypeKey, "callType");
            callTypeListener.onClick(rbCallType);
            dialog.dismiss();
        });

        dialog.show();
    }

    private static void setGroupByChecked(RadioButton rbDate, boolean date, RadioButton rbContactNo, boolean contactNo, RadioButton rbCallType, boolean callType) {
        rbDate.setChecked(date);
        rbContactNo.setChecked(contactNo);
        rbCallType.setChecked(callType);
    }

    /**
     * Checks the saved grouping; a missing or unknown value falls back to the date option.
     */
    private static void restoreGroupBySelection(Activity activity, RadioButton rbDate, RadioButton rbContactNo, RadioButton rbCallType) {
        String viewSelected = AppPref.getInstance(activity).getValue(AppConstants.viewTypeKey, "date");
        switch (viewSelected) {
            case "date":
                rbDate.setChecked(true);
                break;
            case "contactNo":
                rbContactNo.setChecked(true);
                break;
            case "callType":
                rbCallType.setChecked(true);
                break;
            default:
                rbDate.setChecked(true);
                break;
        }

    }

    /**
     * Lists backup files in a recycler view. The restore button switches the ViewFlipper to its
     * next child with slide animations, rescans the backup directory in a RestoreTask, and
     * notifies restoreClickListener. The returned dialog lets the caller close it, for example
     * once a file is chosen.
     */
    public static Dialog showRestoreDialog(Activity activity, Context context, RestoreAdapter restoreAdapter, ArrayList<File> files,
                                    RestoreAdapter.OnRestoreFileClickListener restoreFileClickListener, View.OnClickListener restoreClickListener){

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_resttore_view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        Button btnRestore = dialog.findViewById(R.id.btnRestoreOk);
        Button btnRestore1 = dialog.findViewById(R.id.btnRestore);
        Button btnRestoreCancel = dialog.findViewById(R.id.btnRestoreCancel);
        CustomRecyclerView rvRestore = dialog.findViewById(R.id.rvRestore);
        LinearLayout llEmptyView = dialog.findViewById(R.id.llEmptyView);
        LinearLayout llButton = dialog.findViewById(R.id.llButton);
        TextView tvEmptyView = dialog.findViewById(R.id.tvEmptyTitle);
        ProgressBar pbProgress = dialog.findViewById(R.id.pbProgress);
        TextView tvRestoreContent = dialog.findViewById(R.id.tvRestoreText);
        ViewFlipper viewFlipper = dialog.findViewById(R.id.vfRestore);
        tvRestoreContent.setText(context.getString(R.string.restore_content));

        Animation slide_in_left = AnimationUtils.loadAnimation(context,
                android.R.anim.slide_in_left);
        Animation slide_out_right = AnimationUtils.loadAnimation(context,
                android.R.anim.slide_out_right);

        viewFlipper.setInAnimation(slide_in_left);
        viewFlipper.setOutAnimation(slide_out_right);

        // The empty-title text is set to white here, and setEmptyViewTextColor below passes black
        // to the list's empty view.
        tvEmptyView.setTextColor(ContextCompat.getColor(context,R.color.white));

        // A new RestoreAdapter over files replaces the argument's value only inside this method,
        // because Java passes the reference by value; the caller's variable is left unchanged.
        restoreAdapter = new RestoreAdapter(context,files,restoreFileClickListener);
        rvRestore.setEmptyView(llEmptyView);
        rvRestore.setEmptyText(context.getString(R.string.no_result_found_restore),false);
        rvRestore.setEmptyViewTextColor(R.color.black);
        rvRestore.setAdapter(restoreAdapter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Needed because restoreAdapter is reassigned above and so is not effectively final; the
        // anonymous listener can only capture an effectively final local.
        RestoreAdapter finalRestoreAdapter = restoreAdapter;
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvRestore.setVisibility(View.VISIBLE);
                // files is the same list given to the adapter and to the task; collectBackupFiles
                // only appends, so clearing first keeps files from being listed twice after a
                // rescan.
                files.clear();
                viewFlipper.showNext();
                btnRestore.setVisibility(View.GONE);
                // The scan runs off the main thread; RestoreTask shows the progress bar first and
                // hands the list to the adapter when done.
                new RestoreTask(pbProgress, rvRestore, finalRestoreAdapter, files).execute();
                llButton.setVisibility(View.GONE);
                // The caller is notified right after the scan starts, before any files have been
                // found.
                restoreClickListener.onClick(btnRestore);
            }
        });


        btnRestoreCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

     /**
      * Shows pbProgress, collects files from AppConstants.backupDirectory into the shared list in
      * the background, then hides the progress bar and passes the list to the adapter. The String
      * type arguments carry nothing: execute() is called with no parameters and the result is
      * always null.
      */
     static class RestoreTask extends AsyncTask<String, String, String> {

        ProgressBar progressBar;
        CustomRecyclerView recyclerView;
        ArrayList<File> files;
        RestoreAdapter adapter;

        public RestoreTask(ProgressBar progressBar, CustomRecyclerView recyclerView, RestoreAdapter adapter,ArrayList<File> files) {
            this.progressBar = progressBar;
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner is visible while the
            // scan runs.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; the method must not touch views.
            return loadBackupFiles(strings);
        }

        protected String loadBackupFiles(String[] strings) {

            // The passed strings are ignored; the directory always comes from AppConstants.
            collectBackupFiles(AppConstants.backupDirectory, files);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the scan, so updating views in onRestoreFinished is
            // allowed.
            onRestoreFinished(s);
        }

        protected void onRestoreFinished(String s) {
            progressBar.setVisibility(View.GONE);
            // Hands the now-filled list to the adapter so the rows can be shown.
            adapter.setFiles(files);
        }
    }

    /**
     * Appends, without clearing, each direct child of backupDirectory whose absolute path contains
     * ".backup"; subfolders are not searched. listFiles() returns null when the path is missing,
     * is not a folder, or cannot be read, and then nothing is added.
     */
    public static void collectBackupFiles(String backupDirectory, ArrayList<File> files){
        File backupDirectoryFile = new File(backupDirectory);
        File[] childFiles = backupDirectoryFile.listFiles();
        if (childFiles != null) {
            for (File childFile : childFiles) {
                // The match is a substring test on the full path, so "calls.backup" and
                // "calls.backup.old" both pass; if the folder's own path contains ".backup", every
                // child passes.
                if (childFile != null && childFile.getAbsolutePath().contains(".backup")) {
                    files.add(childFile);
                }
            }

        }
    }

    /**
     * Not cancelable, so the back key does nothing and one of the two buttons must be tapped. Each
     * button calls its listener before dismissing, the reverse of the order in the call-log
     * dialogs.
     */
    public static void showDeleteConfirmDialog(Activity activity, String dialogMessage, View.OnClickListener okListener,
                                                       View.OnClickListener cancelListener){
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_delete_calllog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        TextView tvDialogMessage = dialog.findViewById(R.id.tvDeleteMessage);
        Button btnOk = dialog.findViewById(R.id.btnDialogOk);
        Button btnCancel = dialog.findViewById(R.id.btnDialogCancel);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tvDialogMessage.setText(dialogMessage);

        btnOk.setOnClickListener(view -> {
            okListener.onClick(btnOk);
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(view -> {
            cancelListener.onClick(btnCancel);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Uses the same window sizing as showUpdateAvailableDialog, nine tenths of the screen width.
     * Update now opens the store through AppUtils.openPlayStore and then cancels the dialog; Later
     * only cancels.
     */
    public static void showUpdatePlayStoreDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_playstore);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayStore(context);
                dialog.cancel();
            }

        });
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * Plays a chained star animation and offers three choices: Later and No thanks only dismiss,
     * while Rate dismisses and then calls rateTheAppListener with the tapped view. The dialog
     * cannot be cancelled with the back key. Nothing is saved here, so the caller decides whether
     * to show it again.
     */
    public static void showRateUsDialog(Context context, View.OnClickListener rateTheAppListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_for_rate_us);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        TextView tvNoThanks = dialog.findViewById(R.id.tvNoThanx);
        TextView tvRate = dialog.findViewById(R.id.tvRateNow);

        ImageView ivRate1 = dialog.findViewById(R.id.ivRate1);
        ImageView ivRate2 = dialog.findViewById(R.id.ivRate2);
        ImageView ivRate3 = dialog.findViewById(R.id.ivRate3);
        ImageView ivRate4 = dialog.findViewById(R.id.ivRate4);
        ImageView ivRate5 = dialog.findViewById(R.id.ivRate5);

        // rotate1 and rotate3 load the same resource as separate objects because each gets its own
        // listener leading to a different next star; one shared instance could hold only one
        // listener.
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.enter_from_left);
        Animation rotate1 = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation rotate2 = AnimationUtils.loadAnimation(context, R.anim.object_rotate_reverse);
        Animation rotate3 = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
        // zoom has no listener, so playing it never moves the chain on; it is the last effect each
        // star gets.
        Animation zoom = AnimationUtils.loadAnimation(context, R.anim.ad_zoom);

        ivRate1.setVisibility(View.VISIBLE);
        ivRate1.clearAnimation();
        // The chain is star 1 entering from the left, then stars 2, 3 and 4 rotating in turn, then
        // star 5 entering from the right; each star zooms when its own entry ends.
        ivRate1.startAnimation(fadeIn);

        // The listener is attached just after startAnimation, but the animation begins only on the
        // next frame, so its end is still reported.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 1 has finished entering: zoom it and rotate in star 2.
                startStarAnimation(ivRate1, ivRate2, zoom, rotate1);
            }
        });

        rotate1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 2 has finished: zoom it and counter-rotate star 3.
                startStarAnimation(ivRate2, ivRate3, zoom, rotate2);
            }
        });

        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 3 has finished: zoom it and rotate star 4 with the separate rotate3
                // instance.
                startStarAnimation(ivRate3, ivRate4, zoom, rotate3);
            }
        });

        rotate3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 4 has finished: zoom it and bring in star 5 from the right.
                startStarAnimation(ivRate4, ivRate5, zoom, fadeIn2);
            }
        });

        fadeIn2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Star 5 has no next star, so only its zoom is played and the chain ends.
                ivRate5.startAnimation(zoom);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvLater.setOnClickListener(v -> dialog.dismiss());

        tvNoThanks.setOnClickListener(v -> dialog.dismiss());

        tvRate.setOnClickListener(v -> {
            dialog.dismiss();
            rateTheAppListener.onClick(v);
        });

        dialog.show();
    }

    /**
     * Stops any animation on the finished star and starts its zoom, then makes the next star
     * visible and starts its entry. That entry's listener continues the chain.
     */
    private static void startStarAnimation(ImageView finishedStar, ImageView nextStar, Animation zoom, Animation nextAnimation) {
        finishedStar.clearAnimation();
        finishedStar.startAnimation(zoom);
        // Visibility is set before the animation starts so the next star is drawn while it
        // animates.
        nextStar.setVisibility(View.VISIBLE);
        nextStar.clearAnimation();
        nextStar.startAnimation(nextAnimation);
    }
}
