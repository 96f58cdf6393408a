/*
 * A phone dial pad. Keypad cards insert their tag text at the saved cursor selection of the edit
 * field. A long press on zero inserts a plus sign. The back icon deletes, and a long press on it
 * clears the pad. Every text change runs a T9 search through the ContactsHelper singleton: the
 * first match fills a suggestion row with a highlighted name and number, and no match shows a
 * create-contact row. The call button and the suggestion row store phoneNumber and then call
 * placeCall, which checks CALL_PHONE; if a permission request is needed, the result callback dials
 * that stored number.
 */
package com.symedor.callloger.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.ContactSuggestionAdapter;
import com.symedor.callloger.datalayers.model.Contacts;
import com.symedor.callloger.datalayers.storage.ContactsHelper;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own TextWatcher for the edit field and as the long-click listener for the back
 * icon only.
 */
public class DialFragment extends BaseFragment implements TextWatcher, View.OnLongClickListener {

    /**
     * Matched in onRequestPermissionsResult and passed on to the rationale dialog's settings or
     * re-request action.
     */
    private static final int REQUEST_CONTACT_CALL_PERMISSION = 100;

    @BindView(R.id.cvDialOne)
    CardView cvDialOne;
    @BindView(R.id.cvDialTwo)
    CardView cvDialTwo;
    @BindView(R.id.cvDialThree)
    CardView cvDialThree;
    @BindView(R.id.cvDialFour)
    CardView cvDialFour;
    @BindView(R.id.cvDialFive)
    CardView cvDialFive;
    @BindView(R.id.cvDialSix)
    CardView cvDialSix;
    @BindView(R.id.cvDialSeven)
    CardView cvDialSeven;
    @BindView(R.id.cvDialEight)
    CardView cvDialEight;
    @BindView(R.id.cvDialNine)
    CardView cvDialNine;
    @BindView(R.id.cvDialZero)
    CardView cvDialZero;
    @BindView(R.id.cvDialStar)
    CardView cvDialStar;
    @BindView(R.id.cvDialHash)
    CardView cvDialHash;
    @BindView(R.id.cvCall)
    CardView cvCall;
    @BindView(R.id.edtDial)
    EditText edtDial;
    @BindView(R.id.ivBackpress)
    ImageView ivBackPress;
    @BindView(R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.tvContactNo)
    TextView tvContactNo;
    @BindView(R.id.tvSuggestionContactCount)
    TextView tvSuggestionContactCount;
    @BindView(R.id.llSuggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.llSuggestionMain)
    LinearLayout llSuggestionMain;
    @BindView(R.id.llNewContact)
    LinearLayout llNewContact;
    @BindView(R.id.tvNewContact)
    TextView tvNewContact;
    @BindView(R.id.btnCall)
    Button btnCall;
    @BindView(R.id.llContacts)
    LinearLayout llContacts;

    private ContactSuggestionAdapter suggestionAdapter;
    /**
     * Starts as the full loaded list and is replaced by each non-empty search result, so the
     * suggestion dialog lists the latest matches.
     */
    private ArrayList<Contacts> contacts = new ArrayList<>();
    /**
     * Captured just before each insertion; insertText splices around these indices, so
     * saveSelection must run first.
     */
    private int selectionStart, selectionEnd;
    private Animation shakeAnimation;
    /**
     * A long press returns false, so the click also fires afterwards; this flag makes that click
     * skip adding a zero and is then reset.
     */
    private boolean zeroLongPressed;
    /**
     * Kept in a field so the number survives an asynchronous permission request and can be dialled
     * from the result callback.
     */
    private String phoneNumber;
    private String[] permissions = {
            Manifest.permission.CALL_PHONE
    };

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_dial;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadContacts();
        ivBackPress.setOnLongClickListener(this);
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        edtDial.addTextChangedListener(this);
        // From API 21 the soft keyboard is suppressed on focus because the keypad supplies input;
        // on older versions, tapping the field hides it in itemClick.
        if (Build.VERSION.SDK_INT >= 21) {
            edtDial.setShowSoftInputOnFocus(false);
        }

        // Long press on zero inserts "+" instead of the digit
        cvDialZero.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                zeroLongPressed = true;
                saveSelection();
                view.startAnimation(shakeAnimation);
                insertText(getString(R.string.plus));
                // Returning false lets the normal click run too, which is why zeroLongPressed is
                // set above.
                return false;
            }
        });
    }

    private void saveSelection() {
        selectionStart = edtDial.getSelectionStart();
        selectionEnd = edtDial.getSelectionEnd();
    }


    @OnClick({R.id.cvDialOne, R.id.cvDialTwo, R.id.cvDialThree, R.id.cvDialFour, R.id.cvDialFive, R.id.cvDialSix,
            R.id.cvDialSeven, R.id.cvDialEight, R.id.cvDialNine, R.id.cvDialZero, R.id.cvDialStar, R.id.cvDialHash})
    public void onDialButtonClick(View view) {
        // Every key except zero simply inserts its tag; zero first checks whether a long press
        // already inserted a plus sign.
        switch (view.getId()) {
            case R.id.cvDialEight:
                appendDigit(view);
                break;
            case R.id.cvDialFive:
                appendDigit(view);
                break;
            case R.id.cvDialFour:
                appendDigit(view);
                break;
            case R.id.cvDialHash:
                appendDigit(view);
                break;
            case R.id.cvDialNine:
                appendDigit(view);
                break;
            case R.id.cvDialOne:
                appendDigit(view);
                break;
            case R.id.cvDialSeven:
                appendDigit(view);
                break;
            case R.id.cvDialSix:
                appendDigit(view);
                break;
            case R.id.cvDialStar:
                appendDigit(view);
                break;
            case R.id.cvDialThree:
                appendDigit(view);
                break;
            case R.id.cvDialTwo:
                appendDigit(view);
                break;
            case R.id.cvDialZero:
                if (!zeroLongPressed) {
                    appendDigit(view);
                }
                // Reset on every zero click so that only the click right after a long press is
                // skipped.
                zeroLongPressed = false;
                break;
        }

    }

    /**
     * The view's tag holds the character to insert, so a key's output is set in the layout rather
     * than here.
     */
    private void appendDigit(View view) {
        saveSelection();
        view.startAnimation(shakeAnimation);
        insertText(view.getTag().toString());
    }

    @OnClick({R.id.llSuggestion, R.id.llContacts, R.id.edtDial, R.id.ivBackpress, R.id.llNewContact, R.id.btnCall})
    public void itemClick(View view) {
        // Both call paths set phoneNumber before placeCall: the button reads the typed text, and
        // the suggestion row reads the displayed number of the first match.
        switch (view.getId()) {
            case R.id.btnCall:
                phoneNumber = edtDial.getText().toString();
                placeCall();
                break;
            case R.id.edtDial:
                AppUtils.hideKeyboardFromView(getActivity(), view);
                break;
            case R.id.ivBackpress:
                backspace();
                break;
            case R.id.llContacts:
                phoneNumber = tvContactNo.getText().toString();
                placeCall();
                break;
            case R.id.llNewContact:
                AppUtils.addContact(getContext(), edtDial.getText().toString());
                break;
            case R.id.llSuggestion:
                // The dialog gets the current search results and the source tag that
                // suggestionClickListener checks.
                CallLogDialogs.showContactSuggestionDialog(getActivity(), suggestionAdapter, getContext(), contacts, "callFragment", suggestionClickListener);

                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void insertText(String tag) {
        // An empty tag leaves the text and cursor untouched.
        if (!TextUtils.isEmpty(tag)) {
            // Replaces the saved selection with the tag; e.g. text 12345 with selection 1..3 and
            // tag 9 gives 1 + 9 + 45 = 1945. Calling setText also triggers afterTextChanged, so
            // the search reruns.
            edtDial.setText(edtDial.getText().toString().substring(0, selectionStart)
                    + tag +
                    edtDial.getText().toString().substring(selectionEnd, edtDial.getText().length()));
            // The cursor lands one past the old start, right after a single-character tag
            // (position 2 in the example above).
            edtDial.setSelection(selectionStart + 1);
        }
    }

    /**
     * With a collapsed cursor it deletes one character before it; with a range it deletes the
     * range. E.g. in 12345 with the cursor at 3, this gives 1245 with the cursor at 2; with range
     * 1..3 it gives 145, and newStartSelection 2 minus 1 puts the cursor at 1.
     */
    private void backspace() {
        int end = edtDial.getSelectionEnd();
        // A cursor at position 0 has nothing before it, so nothing happens.
        if (end != 0) {

            SpannableStringBuilder text = new SpannableStringBuilder(edtDial.getText());
            int newStartSelection;
            if (edtDial.getSelectionStart() != edtDial.getSelectionEnd()) {
                // The +1 cancels the -1 applied below, so a deleted range leaves the cursor at its
                // start.
                newStartSelection = edtDial.getSelectionStart() + 1;
            } else {
                newStartSelection = edtDial.getSelectionStart();
            }

            if (edtDial.getSelectionStart() == edtDial.getSelectionEnd()) {
                text.replace(end - 1, end, "");
            } else {
                text.replace(edtDial.getSelectionStart(), end, "");
            }
            edtDial.setText(text);
            if (newStartSelection > 0) {
                edtDial.setSelection(newStartSelection - 1);
            }
        }
    }

    /**
     * Clearing the text fires afterTextChanged, which hides the rows too; setting visibility here
     * also covers a pad that was already empty.
     */
    public void resetDialpad() {
        if (edtDial.getText().toString().length() > 0) {
            edtDial.setText("");
        }

        llSuggestionMain.setVisibility(View.INVISIBLE);
        llNewContact.setVisibility(View.GONE);
    }


    @Override
    public boolean onLongClick(View view) {
        // Reached only from a long press on the back icon, since that is the only view given this
        // listener.
        resetDialpad();
        return false;
    }

    private void loadContacts() {
        // Loading is started and then the helper's list is read into contacts, giving the field
        // data before any search.
        ContactsHelper.getInstance(getContext()).startLoadContacts(getContext());
        contacts = ContactsHelper.getInstance(getContext()).loadContacts(getContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString();
        // Empty input hides both rows and passes null to t9Search, discarding its return value.
        if (TextUtils.isEmpty(key)) {
            llSuggestionMain.setVisibility(View.INVISIBLE);
            llNewContact.setVisibility(View.GONE);
            ContactsHelper.getInstance(getContext()).t9Search(null);
        } else {
            // The result replaces contacts, so the suggestion dialog shows only these matches.
            contacts = ContactsHelper.getInstance(getContext()).t9Search(key);
            updateSuggestions(contacts);
        }
    }

    private void updateSuggestions(ArrayList<Contacts> searchResult) {
        // A null result leaves both rows as they were.
        if (searchResult != null) {
            if (searchResult.size() != 0) {
                llSuggestionMain.setVisibility(View.VISIBLE);
                llNewContact.setVisibility(View.GONE);
                // Only the first match is shown; each text is set and then highlighted with that
                // contact's match keywords.
                tvContactName.setText(searchResult.get(0).getContactName());
                AppUtils.highlightText(tvContactName, searchResult.get(0).getContactName(), searchResult.get(0).getMatchKeywords().toString());
                tvContactNo.setText(searchResult.get(0).getContactNumber());
                AppUtils.highlightText(tvContactNo, searchResult.get(0).getContactNumber(), searchResult.get(0).getMatchKeywords().toString());
                // The count covers all matches, not just the one displayed.
                tvSuggestionContactCount.setText(String.valueOf(searchResult.size()));
            } else {
                // No match swaps the suggestion row for the option to create a contact from the
                // typed number.
                llSuggestionMain.setVisibility(View.GONE);
                llNewContact.setVisibility(View.VISIBLE);
                tvNewContact.setText(getString(R.string.create_new_contact));
            }
        }
    }

    /**
     * Acts only when the source is the callFragment tag this fragment passes to the dialog; it
     * dials directly without placeCall's permission check.
     */
    ContactSuggestionAdapter.SuggestionClickListener suggestionClickListener = (phone, name, source, position) -> {
        if (source.equalsIgnoreCase("callFragment")) {
            AppUtils.makeCall(getContext(), phone);
        }
    };


    private void placeCall() {
        if (permissions.length > 0) {
            // If the permission is granted it dials at once; otherwise it clears any pending
            // request and asks, and onRequestPermissionsResult finishes the call.
            if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                AppUtils.makeCall(getContext(), phoneNumber);
            } else {
                PermissionUtils.clearPendingRequest();
                requestCallPermission();
            }
        } else {
            AppUtils.makeCall(getContext(), phoneNumber);
        }
    }

    public void requestCallPermission() {
        PermissionUtils.requestPermissions(this, permissions, REQUEST_CONTACT_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACT_CALL_PERMISSION) {
            List<String> grantedList = new ArrayList<>();
            // Collects the permissions that were granted; e.g. one permission returned as granted
            // gives sizes 1 and 1, so the call proceeds.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permissions[i]);
                }
            }

            // Calls only when every requested permission came back granted; any denial, or an
            // empty result, shows the rationale.
            if (grantResults.length > 0 && grantedList.size() == grantResults.length) {
                AppUtils.makeCall(getContext(), phoneNumber);
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    /**
     * The positive button opens app settings with the request code when shouldShowRationale
     * reports false; otherwise it requests again through the activity. The negative button does
     * nothing.
     */
    private void showPermissionRationale(final int permissionCode, String title, String message) {
        PermissionUtils.clearPendingRequest();
        PermissionUtils.showRationaleDialog(getActivity(),
                title,
                message,
                view -> {
                    if (!PermissionUtils.shouldShowRationale(getActivity(), permissions)) {
                        AppUtils.openAppSettings(getActivity(), permissionCode);
                    } else {
                        PermissionUtils.requestPermissions(getActivity(), permissions, permissionCode);
                    }
                },
                view -> {

                });
    }
    /**
     * Unlike resetDialpad, this leaves the row visibility to afterTextChanged, which fires on
     * setText and hides both rows for empty text.
     */
    public void clearDialInput(){
        edtDial.setText("");
    }
}
