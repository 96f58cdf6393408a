/*
 * Groups static helpers for network checks, hiding the keyboard, opening the store, share,
 * settings, dialer, SMS and new-contact screens, posting notifications, and formatting text and
 * durations. It also holds two call-log comparators and a contacts-provider reader. The only
 * shared state it writes is the static screen size in AppConstants, set by updateScreenSize.
 * loadContacts is the heavy path: it walks the Contacts table and, for each contact, runs separate
 * queries for phones, emails, the note and postal addresses. It uses compressBitmap for the
 * contact photo.
 */
package com.symedor.callloger.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.symedor.callloger.R;
import com.symedor.callloger.activities.SplashActivity;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.ContactAddressModel;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.model.ContactEmailModel;
import com.symedor.callloger.datalayers.model.ContactNumberModel;
import com.symedor.callloger.utils.Logger.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class AppUtils {

    /**
     * Returns true when a network is up. From Lollipop on it relies on the active network and also
     * accepts the connecting state. On older versions it scans every network, needs one in the
     * CONNECTED state and logs that network's type name. Any exception before the flag is set
     * yields false.
     */
    public static boolean isInternetConnected(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager cm = null;
            // The application context is tried first; if that lookup throws, the given context
            // itself is asked, and a null manager from either path returns false.
            try {
                cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (cm == null) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            } else {
                NetworkInfo[] netInfos = cm.getAllNetworkInfo();
                if (netInfos != null) {
                    for (NetworkInfo netInfo : netInfos) {
                        if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                            AppLogger.log("Utils", "isConnectingToInternet: NETWORKNAME=" + netInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }

    /**
     * Measures the default display and stores its width and height in the static AppConstants
     * fields; those fields keep their old values if the window service is unavailable.
     * Display.getSize reports the area available to the app in the current rotation, so the values
     * swap when the device turns.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void updateScreenSize(Context context) {
        WindowManager window = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (window != null) {
            Display display = window.getDefaultDisplay();
            Point screen = new Point();
            display.getSize(screen);
            AppConstants.screenWidth = screen.x;
            AppConstants.screenHeight = screen.y;

        }
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view; when nothing
     * has focus there is no token, so it does nothing.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        try {
            InputMethodManager mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputManager != null && activity.getCurrentFocus() != null) {
                mInputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like hideKeyboard but takes the token from the given view, so it does not depend on
     * focus; errors are logged through AppLogger rather than printed.
     */
    public static void hideKeyboardFromView(FragmentActivity activity, View view) {
        try {
            if (activity != null && view != null) {
                InputMethodManager mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputManager != null) {
                    mInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            AppLogger.log("KeyBoardUtil", e.toString());
        }
    }

    /**
     * Opens this app's store page through the market scheme. When no app handles that scheme,
     * ActivityNotFoundException triggers a second, plain intent to the web page. NO_HISTORY keeps
     * the store page off the back stack. NEW_DOCUMENT is added only from Lollipop, the level where
     * that flag exists.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Sends the given text, a blank line and this app's store link through a system chooser titled
     * "Share", so the user picks the target app.
     */
    public static void shareApp(Context context, String textToShare) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Opens the system details page for this package. A positive triggerCode starts it for result,
     * so the caller's onActivityResult receives that code on return; zero or a negative value
     * starts it with no result.
     */
    public static void openAppSettings(Activity activity, int triggerCode) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", activity.getPackageName(), null));

        if (triggerCode > 0) {
            activity.startActivityForResult(i, triggerCode);
        } else {
            activity.startActivity(i);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK wipes any existing task, so SplashActivity starts as the
     * new root. The boolean extra under AppConstants.launchedFromNotifKey marks the launch as
     * coming from a notification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.launchedFromNotifKey, true);
        return intent;
    }

    /**
     * Posts a notification under notifId; posting again with the same id replaces the earlier one.
     * Tapping it fires embededIntent through a one-shot PendingIntent and, because of auto-cancel,
     * dismisses the notification.
     */
    public static void showNotification(Context context, String channelId, int notifId
            , String titleMsg, String mainMsg, Intent embededIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0, embededIntent, PendingIntent.FLAG_ONE_SHOT);
            Uri alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int applogoColour = ContextCompat.getColor(context, R.color.colorPrimary);

            // From Android O a notification needs a channel. Creating a channel whose id already
            // exists leaves its importance, lights and vibration as first set, so changes here
            // only take effect for a channel not yet created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannelExpiry = new NotificationChannel(
                        channelId, context.getString(R.string.scheduled_notification), importance);
                notificationChannelExpiry.setDescription(context.getString(R.string.scheduled_notification));
                notificationChannelExpiry.enableLights(true);
                notificationChannelExpiry.setLightColor(Color.BLUE);
                notificationChannelExpiry.enableVibration(true);
                notificationChannelExpiry.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannelExpiry);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
            // This second setSmallIcon replaces the one just set, so R.drawable.ic_noti is the
            // icon shown.
            mBuilder.setSmallIcon(R.drawable.ic_noti);
            mBuilder.setContentTitle(titleMsg)
                    .setContentText(mainMsg);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(alertUri);
            // Before O, sound, vibration and lights come from these builder settings; from O the
            // channel's settings decide them.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setColor(applogoColour);
            mBuilder.setContentIntent(contentIntent);

            notificationManager.notify(notifId, mBuilder.build());
        }
    }

    /**
     * Shows fullText with the first occurrence of textToHighlight wrapped in a black font tag and
     * rendered as HTML. Matching is case-sensitive and later occurrences stay plain: for fullText
     * "abcabc" and "bc", only the "bc" at index 1 is wrapped. With no match the text is set
     * unchanged, and any null argument leaves the view untouched.
     */
    public static void highlightText(TextView tv, String fullText, String textToHighlight) {
        if (tv == null || fullText == null || textToHighlight == null) {
            return;
        }
        int matchStart = fullText.indexOf(textToHighlight);

        if (matchStart < 0) {
            tv.setText(fullText);
        } else {
            int matchLength = textToHighlight.length();
            String tempHightlightedString = fullText.substring(0, matchStart) + "<font color=#000000 >" + fullText.substring(matchStart, (matchStart + matchLength)) + "</font>" + fullText.substring(matchStart + matchLength, fullText.length());
            tv.setText(Html.fromHtml(tempHightlightedString));
        }
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds. For example, 3725 gives 1 hour
     * with remainder 125, then 2 minutes and 5 seconds, so "01:02:05". Hours are not capped, so
     * 360000 seconds gives "100:00:00".
     */
    public static String formatDuration(int secs) {
        int hours = secs / 3600,
                remainder = secs % 3600,
                minutes = remainder / 60,
                seconds = remainder % 60;

        return (String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }

    /**
     * Places the call directly through ACTION_CALL rather than opening the dialer. If CALL_PHONE
     * is not granted, nothing happens and no message is shown. An empty or null number shows the
     * empty_contact toast instead.
     */
    public static void makeCall(Context context, String localContactNumber) {
        if (!TextUtils.isEmpty(localContactNumber)) {
            Intent in = new Intent(Intent.ACTION_CALL);
            in.setData(Uri.parse("tel:" + localContactNumber));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(in);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.empty_contact), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an SMS composer addressed to the number, with a fixed greeting prefilled through the
     * sms_body extra.
     */
    public static void sendSms(Context context, String localContactNumber) {
        Uri uri = Uri.parse("smsto:" + localContactNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "Good Morning ! how r U ?");
        context.startActivity(intent);
    }

    /**
     * Opens the contacts app's new-contact screen with the number prefilled; nothing is saved
     * until the user confirms there.
     */
    public static void addContact(Context context, String localContactNumber) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, localContactNumber);
        context.startActivity(intent);
    }

    /**
     * Parses text laid out as day, full month name and four-digit year, using the default locale
     * and time zone, and returns epoch milliseconds. Month names must therefore be written in the
     * device language.
     */
    public static long parseDate(String str) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    /**
     * Encodes the bitmap as JPEG at quality 50 into memory. JPEG has no alpha channel, so
     * transparent areas lose their transparency, and the source bitmap is left as it is.
     */
    public static byte[] compressBitmap(Bitmap bm) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, stream);

        return stream.toByteArray();
    }


    /**
     * Sorts call-log rows by timestamp, oldest first; Long.compare avoids the overflow that
     * subtracting two longs and casting the result to int could cause.
     */
    public static Comparator<CallLogHistoryModel> timestampComparator = new Comparator<CallLogHistoryModel>() {
        public int compare(CallLogHistoryModel lhs, CallLogHistoryModel rhs) {
            long o1 = lhs.getCallLogDateTimeStamp();
            long o2 = rhs.getCallLogDateTimeStamp();
            return Long.compare(o1, o2);
        }
    };

    /**
     * Orders rows by type, and rows of the same type by their call log type string.
     */
    public static Comparator<CallLogHistoryModel> callTypeComparator = new Comparator<CallLogHistoryModel>() {
        public int compare(CallLogHistoryModel lhs, CallLogHistoryModel rhs) {
            int o1 = lhs.getType();
            int o2 = rhs.getType();
            int comp = Integer.compare(o1, o2);
            String o1Str = "", o2Str = "";
            if(comp == 0){
                o1Str = lhs.getCallLogType();
                o2Str = rhs.getCallLogType();
            }
            // String.compareTo is case-sensitive and follows Unicode order, so among rows of equal
            // type a type string beginning with "Z" sorts before one beginning with "a".
            return comp != 0 ? comp : o1Str.compareTo(o2Str);
        }
    };

    // Adds every contact with a phone number updated since lastRefresh to the given list.
    public static ArrayList<ContactDetailModel> loadContacts(Context context, long lastRefresh, ArrayList<ContactDetailModel> contactDetailsDatas) {
        // The main query keeps contacts whose last-updated timestamp, in epoch milliseconds, is at
        // or after lastRefresh, so passing 0 loads every contact. Results are appended to the list
        // passed in, which is also the object returned. Each matching contact then costs four more
        // queries plus a photo decode.
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, "contact_last_updated_timestamp >= ?", new String[]{String.valueOf(lastRefresh)}, null);

        // A null cursor or one with no rows skips the loop and returns the list unchanged.
        if ((cur != null ? cur.getCount() : 0) > 0) {
            while (cur.moveToNext()) {
                ContactDetailModel contactDetailModel = new ContactDetailModel();
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String personName = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // HAS_PHONE_NUMBER is read as text and parsed; contacts where it is 0 are left out
                // entirely, even if they have emails or addresses.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    contactDetailModel.setContactId(id);
                    contactDetailModel.setContactName(personName);

                    Cursor phoneCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    // Each number is compared, with spaces removed and case ignored, against every
                    // number already seen for this contact; rows "12 34" then "1234" keep only the
                    // first.
                    ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();
                    boolean primary = true;
                    ArrayList<String> numbers = new ArrayList<>();
                    // If reading the phone rows throws, the exception is printed, the contact gets
                    // no number list, and processing goes on to emails.
                    try {
                        while (phoneCur.moveToNext()) {
                            // Rows whose number is blank once spaces are removed are skipped and
                            // not remembered for later comparisons.
                            if (!TextUtils.isEmpty(phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", ""))) {
                                primary = true;
                                ContactNumberModel myNumberData = new ContactNumberModel();
                                String phoneId = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                                myNumberData.setContactNumberId(phoneId);
                                String phoneNo = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");
                                myNumberData.setContactNumber(phoneNo);

                                // Skip numbers already added for this contact
                                for (String phone : numbers) {
                                    if (phone.trim().replace(" ", "").equalsIgnoreCase(phoneNo.trim().replace(" ", ""))) {
                                        primary = false;
                                    }
                                }
                                // Every non-blank number is remembered, duplicates included, so
                                // each later row is checked against all earlier ones.
                                numbers.add(phoneNo);
                                if (primary) {
                                    lstContactNumberDatas.add(myNumberData);
                                }
                            }
                        }
                        contactDetailModel.setLstContactNumberDatas(lstContactNumberDatas);
                        phoneCur.close();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Cursor emailData = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                    // Emails are deduplicated the same way, with spaces removed and case ignored.
                    // An empty value is rejected only when at least one earlier email was
                    // recorded; as the first row it is added.
                    ArrayList<ContactEmailModel> lstEmailDatas = new ArrayList<>();
                    boolean primaryEmail = true;
                    ArrayList<String> emails = new ArrayList<>();
                    while (emailData.moveToNext()) {
                        primaryEmail = true;
                        ContactEmailModel myEmailData = new ContactEmailModel();
                        String emailId = emailData.getString(emailData.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
                        String emailValue = emailData.getString(emailData.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        for (String mail : emails) {
                            // An empty current email is treated as a duplicate; empty emails are
                            // never recorded, so they do not hide the later ones.
                            if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(emailValue)) {
                                primaryEmail = false;
                                continue;
                            } else if (mail.trim().replace(" ", "").equalsIgnoreCase(emailValue.trim().replace(" ", ""))) {
                                primaryEmail = false;
                            }
                        }
                        if (!TextUtils.isEmpty(emailValue)) emails.add(emailValue);

                        if (primaryEmail) {
                            // A null email value is never added to the list.
                            if (emailValue != null) {
                                myEmailData.setEmailId(emailId);
                                myEmailData.setEmailValue(emailValue);
                                lstEmailDatas.add(myEmailData);
                            }
                        }
                    }
                    contactDetailModel.setLstEmailDatas(lstEmailDatas);
                    emailData.close();

                    // The photo URI comes from the outer contact row. The full image is decoded
                    // and stored as compressed JPEG bytes, and a missing or unreadable photo
                    // leaves the image unset.
                    String image_uri = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    if (image_uri != null) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media
                                    .getBitmap(context.getContentResolver(), Uri.parse(image_uri));
                            if (bitmap != null)
                                contactDetailModel.setContactImage(AppUtils.compressBitmap(bitmap));

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Notes live in the generic Data table, filtered by contact id and the Note
                    // MIME type; only the first matching row is kept, so a contact with several
                    // notes gets one.
                    String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] noteWhereParams = new String[]{id, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                    Cursor noteCur = cr.query(ContactsContract.Data.CONTENT_URI, null, noteWhere, noteWhereParams, null);
                    if (noteCur.moveToFirst()) {
                        String nId = noteCur.getString(noteCur.getColumnIndex(ContactsContract.CommonDataKinds.Note._ID));
                        String noteText = noteCur.getString(noteCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        contactDetailModel.setNoteId(nId);
                        contactDetailModel.setNote(noteText);
                    }
                    noteCur.close();

                    // Every postal-address row is kept with no deduplication, with REGION saved as
                    // the state and POSTCODE as the pincode.
                    String addrWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    String[] addrWhereParams = new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null, addrWhere, addrWhereParams, null);

                    ArrayList<ContactAddressModel> lstAddressData = new ArrayList<>();
                    while (addrCur.moveToNext()) {
                        ContactAddressModel contactAddressModel = new ContactAddressModel();
                        String aid = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal._ID));
                        String street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String region = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        String pincode = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                        contactAddressModel.setAddressId(aid);
                        contactAddressModel.setStreet(street);
                        contactAddressModel.setCity(city);
                        contactAddressModel.setState(region);
                        contactAddressModel.setPincode(pincode);
                        contactAddressModel.setCountry(country);
                        lstAddressData.add(contactAddressModel);
                    }
                    addrCur.close();
                    contactDetailModel.setLstAddressData(lstAddressData);

                    // Every contact appended here gets setAutoDeleted(0).
                    contactDetailModel.setAutoDeleted(0);
                    contactDetailsDatas.add(contactDetailModel);
                }
            }
        }
        // The main cursor is closed only after all its rows have been processed, including when
        // the query returned no rows.
        if (cur != null) cur.close();

        return contactDetailsDatas;
    }
}
