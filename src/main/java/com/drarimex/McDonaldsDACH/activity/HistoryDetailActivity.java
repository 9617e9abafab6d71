/*
 * Shows one History entry passed in the intent, and lets the user edit or cancel pending callback
 * and techbar requests. onCreate reads the entry and the "nice" flag. onResume may swap in
 * App.instance.forwardedHistory, then populateViews binds the views and fills the header and
 * dates, and configureByActionType shows the sections for "email", "chat", "talk", "callback" or
 * "techbar". A cancel goes through a confirm dialog to cancelRequest2, which uses
 * cancelCallbackNice2 when niceEnabled is set and cancelRegularRequest otherwise; the regular path
 * also marks the history record CANCELLED on the server. Edit opens RequestCallActivity with the
 * same History.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.models.CallbackCancelNice;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.StringUtils;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.joanzapata.iconify.widget.IconTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for the history detail view section
 * when it's done loading/retrieving data.
 */
public class HistoryDetailActivity extends ActionBarActivity {

    private Context context;
    private SharedPreferences preferences;
    private History history;
    /**
     * Comes from the "nice" preference, which defaults to false. It chooses the cancel endpoint
     * and whether fillTimeAndPhone adds an end time to the slot.
     */
    private boolean niceEnabled;

    private LinearLayout bottomBar, locationLayout, requestPhoneLayout;
    private IconTextView locationIconBottom, detailIconTop, requestPhoneIcon;
    private TextView detailTextTop, locationTextBottom, requestCal, requestTime, requestPhone, requestMessageText, requestMessageTitleText;

    private TextView bodyText, calText, timeText, dateLabel, aboutTitle;
    private View requestContentView, reqButtonsContainer;
    private TextView okButton, cancelButton;

    private LoadingDialog loadingDialog;

    private CardView messageContainer;

    private void fillTimeAndPhone() {
        // Input and output patterns are the same, so the result keeps the fixed "yyyy-MM-dd
        // HH:mm:ss" shape: the first 10 characters are the date, and characters 11 to length-3 are
        // "HH:mm". For example "14:30:00" becomes "14:30".
        String UTCdate = TimeHelper.convertDateFormatLocal(history.getRequestDateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        String timeUTC, dateUTC;
        dateUTC = UTCdate.substring(0, 10);
        timeUTC = UTCdate.substring(11, UTCdate.length() - 3);
        DateFormat dateFormatLoc = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Parsing and formatting use the same default-zone formatter, so adding the duration does
        // not shift the zone.
        dateFormatLoc.setTimeZone(TimeZone.getDefault());

        if (!niceEnabled) {
            try {
                Date date;
                date = dateFormatLoc.parse(UTCdate);

                if (date != null) {
                    // A techbar slot lasts 30 minutes and any other type 15. Converted to
                    // milliseconds, 30 × 60000 gives 1,800,000, so "14:30" becomes "14:30 -
                    // 15:00".
                    int duration = history.getActionType().equalsIgnoreCase("techbar") ? 30 : 15;
                    date.setTime(date.getTime() + (duration * 60000));
                    // The cut uses UTCdate's length, which fits because the formatted end time has
                    // the same 19-character pattern.
                    timeUTC = timeUTC + " - " + dateFormatLoc.format(date).substring(11, UTCdate.length() - 3);
                }
            } catch (ParseException e) {
            }
        }

        requestCal.setText(dateUTC);
        requestTime.setText(timeUTC);
        final String phone = history.getTarget();
        // Adds a leading '+' when it is missing, so "123" becomes "+123". getTarget must not be
        // null.
        final String phoneText = phone.startsWith("+") ? phone : "+" + phone;
        requestPhone.setText(phoneText);
    }

    private void setupCallbackButtons() {
        final Drawable background = requestContentView.getBackground();
        // Tints the card background with the configured request color before it is set back on the
        // view.
        background.setTint(App.instance.requestCardColor);
        requestContentView.setBackground(background);

        String yesText = Utils.getLocalizedString("Edit", preferences);
        String noText = Utils.getLocalizedString("Cancel", preferences);

        okButton.setText(yesText);
        cancelButton.setText(noText);

        // Fills requestCal and requestTime with the scheduled slot. calText and timeText keep the
        // creation time that fillDateTime wrote.
        fillTimeAndPhone();

        // The date strings are compared as text, which orders correctly only when both use the
        // same fixed-width, year-first format. A slot equal to now counts as expired.
        boolean timeframeExpired = history.getRequestDateTime().compareTo(TimeHelper.getUtcDateTime()) <= 0;
        // The buttons stay only when the status is exactly "SUCCESS" (case-sensitive) and the slot
        // is still in the future; otherwise the container is hidden.
        if ( !(history.getStatus().contentEquals("SUCCESS") && !timeframeExpired)) {
            findViewById(R.id.reqButtonsContainer).setVisibility(View.GONE);    /*Si Ha expirado no poner botones */
        }
        // Listeners are attached even when the buttons are hidden.
        setupButtonListeners();
    }

    private void populateViews() {
        // Must run first, since every later step uses the view fields it assigns. The whole
        // sequence repeats on each onResume, so the screen is rebuilt from the current history.
        initComponents();   /** DECLARAR COMPONENTES **/
        setupToolbar();
        styleHeader();

        // Runs before configureByActionType, whose callback and techbar paths then write the slot
        // time into the request section.
        fillDateTime();

        // Hides req_details_layout and the buttons, then shows them again per type; an unknown
        // type leaves both hidden.
        configureByActionType();   /** Limpiar vistas segun el tipo de action **/

        bodyText.setMovementMethod(new ScrollingMovementMethod());
        requestMessageText.setMovementMethod(new ScrollingMovementMethod());

        // getLocation must not be null. When it is empty, the location row keeps its layout
        // visibility.
        if (!history.getLocation().isEmpty()) {
            locationLayout.setVisibility(View.VISIBLE);
            locationTextBottom.setText(StringUtils.urlDecode(history.getLocation()));
        }
    }

    private void initComponents() {
        locationIconBottom = findViewById(R.id.historyLocationIconBottom);
        locationTextBottom = findViewById(R.id.historyLocationTextBottom);
        bottomBar = findViewById(R.id.historyDetailBottomBar);
        detailIconTop = findViewById(R.id.historyDetailIconTop);
        detailTextTop = findViewById(R.id.historyDetailTextTop);
        bodyText = findViewById(R.id.body);
        aboutTitle = findViewById(R.id.aboutTitle);
        dateLabel = findViewById(R.id.dateLabel);
        requestContentView = findViewById(R.id.historyRequestContent);
        timeText = findViewById(R.id.history_time);
        calText = findViewById(R.id.history_cal);
        locationLayout = findViewById(R.id.ll_location);
        okButton = findViewById(R.id.buttonOk);
        cancelButton = findViewById(R.id.buttonCancel);
        reqButtonsContainer = findViewById(R.id.reqButtonsContainer);
        requestPhone = findViewById(R.id.requestPhone);
        requestPhoneIcon = findViewById(R.id.requestPhoneIcon);
        requestTime = findViewById(R.id.requestTime);
        requestCal = findViewById(R.id.requestCal);
        requestPhoneLayout = findViewById(R.id.requestPhoneLayout);
        messageContainer = findViewById(R.id.reqMessageContainer);
        requestMessageText = findViewById(R.id.requestMessage);
        requestMessageTitleText = findViewById(R.id.reqMessageTitle);
    }

    private void cancelRequest2() {
        if (niceEnabled) {
            cancelCallbackNice2();
        } else {
            cancelRegularRequest();
        }
    }

    private void cancelRegularRequest() {
        loadingDialog.show();

        // The address for RestClient is the message content and the request ID joined by "/";
        // cancelRequest() itself takes no arguments.
        new RestClient(history.getMsgContent() +
                "/" + history.getGenesysRequestID() /** ESTE VALOR ES EL GENESYSREQUEST ID*/
        ).apiInterface().cancelRequest().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Only the text before the first ':' is compared with the server's fixed refusal
                // text; any other message gives the generic retry toast. A failure with no message
                // falls back to the connectivity or generic error, depending on the network.
                if (t.getMessage() != null) {
                    if (t.getMessage().split(":")[0].trim().equals("Request cannot be cancelled or completed")) {
                        ToastCV.showMessage(
                                HistoryDetailActivity.this,
                                Utils.getLocalizedString("RequestCannotBeCancelled", preferences)
                        );
                    } else {
                        ToastCV.showMessage(
                                HistoryDetailActivity.this,
                                Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences)
                        );
                    }
                }
                else if(!Utils.isNetworkAvailable())
                    showConnectivityError();
                else
                    Utils.showGenericError(context);

                // Dismissed after every failure branch, including the refusals that onResponse
                // forwards here.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A refusal (4xx/5xx) is a failure; the "message" of its body is the server's reason.
                if (!response.isSuccessful()) {
                    String message = null;
                    try { message = new org.json.JSONObject(response.errorBody().string()).optString("message", null); } catch (Exception e) { }
                    // A refused response reuses onFailure with the server's "message" text. If the
                    // error body is not JSON with that field, the message is null and handling
                    // falls to the network check. The return skips the success steps.
                    onFailure(call, new java.io.IOException(message));
                    return;
                }
                // Only techbar and callback get a success toast; other types still go on to hide
                // the buttons and update the record.
                if (history.getActionType().equalsIgnoreCase("techbar")) {
                    ToastCV.showMessage(
                            HistoryDetailActivity.this,
                            Utils.getLocalizedString("YourAppointmentNowCancelled", preferences)
                    );
                } else if (history.getActionType().equalsIgnoreCase("callback")) {
                    ToastCV.showMessage(
                            HistoryDetailActivity.this,
                            Utils.getLocalizedString("Yourservicerequestisnowcancelled", preferences)
                    );
                }
                loadingDialog.dismiss();
                // Hiding the buttons stops a second cancel of the same request from this screen,
                // which stays open, unlike the nice path, which finishes.
                findViewById(R.id.reqButtonsContainer).setVisibility(View.GONE);

                SharedPreferences p = HistoryDetailActivity.this.preferences;

                // Marks the history record "CANCELLED" with its request time and location, plus
                // the current UTC time as an ISO string with milliseconds and a literal 'Z'. Both
                // callbacks are empty, so the outcome of this update is not checked.
                new RestClient().apiInterface().updateHistoryATDELU("UpdateHistoryOneContact",
                        p.getString("token", ""),p.getString("organization",""),p.getString("phoneNumber",""), p.getString("email",""),
                        history.getId(),"CANCELLED",history.getRequestDateTime(),history.getLocation(),TimeHelper.getUtcDateTimeWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }
                });
            }
        });
    }

    private void cancelCallbackNice2() {
        String target = "";
        String customer = "";

        String email = history.getEmail();
        target = history.getTarget();
        customer = history.getCustomer();
        // The values below are passed by position, so their order in the cancelCallbackNice call
        // must match the API interface.
        String access_token2 = preferences.getString("token", "");
        String r_category = history.getR_Language();
        String r_location = history.getLocation();
        String subjectolo = history.getSubject();
        String applicationId = history.getId();
        String updateTime = TimeHelper.getUtcDateTime();
        String promotion_codes = history.getRequestDateTime();

        // These parameter slots carry the OS name, the OS version and the app version from
        // App.instance.
        String  cmbServiceId = App.instance.osName;
        String  regId        = App.instance.osVersion;
        String  queueId      = App.instance.appVersion;
        // An ID like "X-Y-Z" gives timeZone X, encryptationId Y and lang Z. With fewer than three
        // parts, all three fall back to the whole ID; any parts after the third are ignored.
        String[] parts = history.getGenesysRequestID().split("-");              /*We asume that we always get the correct ID*/
        String timeZone = history.getGenesysRequestID();
        String encryptationId = history.getGenesysRequestID();
        String lang = history.getGenesysRequestID();
        // Only split when the ID has all three dash-separated parts
        if (parts.length > 2) {
            timeZone = parts[0];
            encryptationId = parts[1];
            lang = parts[2];
        }
        loadingDialog.show();
        // The base address comes from the "niceURL" preference, or a default host if it is unset,
        // followed by the cancel path.
        new com.drarimex.McDonaldsDACH.rest.
                    RestClient(preferences.getString("niceURL", "https://www.service-host.example") + "/api/nice/cancelScheduleCallback").
            apiInterface().
            cancelCallbackNice(
                email, access_token2, target, customer,
                cmbServiceId, regId, queueId,
                subjectolo,
                r_category,
                r_location,
                updateTime,
                encryptationId,
                lang,
                promotion_codes,
                timeZone,
                applicationId
            ).
            enqueue(new Callback<CallbackCancelNice>() {
                @Override
                public void onFailure(@NonNull Call<CallbackCancelNice> call,
                                      @NonNull Throwable t) {
                    // Handles the refusal text the same way as cancelRegularRequest's failure
                    // path.
                    if (t.getMessage() != null) {
                        if (t.getMessage().split(":")[0].trim().equals("Request cannot be cancelled or completed")) {
                            ToastCV.showMessage(
                                    HistoryDetailActivity.this,
                                    Utils.getLocalizedString("RequestCannotBeCancelled", preferences)
                            );
                        } else {
                            ToastCV.showMessage(
                                    HistoryDetailActivity.this,
                                    Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences)
                            );
                        }
                    }
                    else if(!Utils.isNetworkAvailable())
                        showConnectivityError();
                    else
                        Utils.showGenericError(context);

                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(
                        @NonNull Call<CallbackCancelNice> call,
                        @NonNull Response<CallbackCancelNice> response
                )
                {
                    CallbackCancelNice body = response.body();
                    // Success needs a body and a payload whose msg is null; a non-null msg counts
                    // as an error even with a successful HTTP status.
                    if (body != null && body.getPayload() != null &&
                            body.getPayload().getMsg() == null
                    ) {
                        if (history.getActionType().equalsIgnoreCase("techbar")) {
                            ToastCV.showMessage(
                                    HistoryDetailActivity.this,
                                    Utils.getLocalizedString("YourAppointmentNowCancelled", preferences)
                            );
                        }
                        else if (history.getActionType().equalsIgnoreCase("callback")){
                            ToastCV.showMessage(
                                    HistoryDetailActivity.this,
                                    Utils.getLocalizedString("Yourservicerequestisnowcancelled", preferences)
                            );
                        }
                        // This path closes the screen on success, so no button state is updated
                        // here.
                        finish();
                    }
                    else {
                        ToastCV.showMessage(
                                HistoryDetailActivity.this,
                                Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences)
                        );
                    }
                    loadingDialog.dismiss();
                }
            });
    }



    private void styleHeader() {

        detailIconTop.setTextColor(App.instance.headerIconColor);
        detailTextTop.setText(history.getSubject());
        locationIconBottom.setTextColor(App.instance.headerIconColor);

    }

    private void setupButtonListeners() {
        okButton.setOnClickListener(this::onEditClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void setupToolbar() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(Utils.getLocalizedString("Viewhistory", preferences));
        findViewById(R.id.toolbar_back).setOnClickListener(this::onToolbarBackClick);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getSupportActionBar().hide();
    }

    private void onEditClick(View view) {
        /*Mandar la Request que tengamos al Request Call*/
        Intent intent = new Intent(this, RequestCallActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("history", history);
        intent.putExtras(b);
        startActivity(intent);
    }

    private void onCancelClick(View view) {
        String message = "";
        // The message stays empty for any type other than callback or techbar.
        if (history.getActionType().equalsIgnoreCase("callback")) {
            message = Utils.getLocalizedString("Doyoureallywanttocancelthecall", preferences);
        } else if (history.getActionType().equalsIgnoreCase("techbar")) {
            message = Utils.getLocalizedString("DoYouReallyWantToCancelTheAppointment", preferences);
        }

        // "Yes" sits on the negative button and starts the cancel; "No" is the positive button
        // with no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.alertDialog)
                .setTitle("Alert")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(
                        StringUtils.capitalize(Utils.getLocalizedString("Yes", preferences)),
                        (dialog_, which) -> onCancelConfirmed(dialog_, which)
                ).setPositiveButton(
                        StringUtils.capitalize(Utils.getLocalizedString("No", preferences)),
                        null
                ).create();

        // Clears the window background so only the dialog style's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Called after show(), once the dialog's text views exist.
        Utils.setDialogTextSize(dialog);
    }

    private void configureByActionType() {

        View content = findViewById(R.id.req_details_layout);
        content.setVisibility(View.GONE);
        reqButtonsContainer.setVisibility(View.GONE);
        String ActionType = history.getActionType();
        // Types are matched case-sensitively here, while other methods use equalsIgnoreCase.
        if (ActionType.contentEquals("email")) {
            detailIconTop.setText(R.string.icon_envelope);

            dateLabel.setText(Utils.getLocalizedString("Senton", preferences));
            aboutTitle.setText(Utils.getLocalizedString("IWroteAbout", preferences));
            bodyText.setText(StringUtils.urlDecode(history.getMsgContent()));
            bodyText.setVisibility(View.VISIBLE);

        } else if (ActionType.contentEquals("chat")) {
            detailIconTop.setText(R.string.icon_comment);

            dateLabel.setText(Utils.getLocalizedString("Startedon", preferences));
            aboutTitle.setText(Utils.getLocalizedString("Ichattedabout", preferences));

            requestPhoneLayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);

            // URL-decodes the content and turns each ';' into a line break, so "hi;bye" is shown
            // on two lines.
            String msgContent = StringUtils.urlDecode(history.getMsgContent()).replace(";", "\n").trim();

            requestMessageTitleText.setText(Utils.getLocalizedString("Message", preferences));
            messageContainer.setVisibility(View.VISIBLE);
            requestMessageText.setText(msgContent);
        } else if (ActionType.contentEquals("talk")) {
            detailIconTop.setText(R.string.icon_phone);
            content.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            // A talk entry hides the message box and phone row but keeps their space in the
            // layout.
            messageContainer.setVisibility(View.INVISIBLE);
            requestMessageTitleText.setVisibility(View.INVISIBLE);

            aboutTitle.setText(Utils.getLocalizedString("Italkedabout", preferences));
            requestPhone.setVisibility(View.INVISIBLE);
            requestPhoneIcon.setVisibility(View.INVISIBLE);

        } else if (ActionType.contentEquals("callback")) {
            detailIconTop.setText(R.string.icon_calendar);
            dateLabel.setText(Utils.getLocalizedString("Requestedon", preferences));

            content.setVisibility(View.VISIBLE);
            reqButtonsContainer.setVisibility(View.VISIBLE);


            setupCallbackButtons();

            aboutTitle.setText(Utils.getLocalizedString("Iplannedtotalkabout", preferences));
        } else if (ActionType.contentEquals("techbar")) {
            detailIconTop.setText(R.string.icon_stethoscope);
            dateLabel.setText(Utils.getLocalizedString("Requestedon", preferences));

            // Techbar shows the request card, not req_details_layout, which stays hidden from the
            // start of this method.
            requestContentView.setVisibility(View.VISIBLE);
            reqButtonsContainer.setVisibility(View.VISIBLE);

            aboutTitle.setText(Utils.getLocalizedString("Iplannedtotalkabout", preferences));
            setupCallbackButtons();
        }

    }

    private void fillDateTime() {
        // Uses the device time when it is present and otherwise the request time, then splits the
        // localized result into date and time.
        String UTCdate = TimeHelper.convertDateFormatLocal(history.getDeviceDatetime().isEmpty() ? history.getRequestDateTime() : history.getDeviceDatetime(),
                "yyyy-MM-dd HH:mm:ss", "MMM. dd, YYYY HH:mm a");
        String timeUTC, dateUTC;

        // The date part ends at the space after the year (month names differ in length by
        // locale); the rest is the time, such as "14:30 PM".
        int timeStart = UTCdate.indexOf(' ', UTCdate.indexOf(", ") + 2) + 1;
        dateUTC = UTCdate.substring(0, timeStart - 1);
        timeUTC = UTCdate.substring(timeStart);


        // For talk and chat the date goes into the request section; every other type uses the
        // header date fields.
        if (history.getActionType().equals("talk")) {
            requestCal.setText(dateUTC);
            requestTime.setText(timeUTC);
        } else if (history.getActionType().equals("chat")) {
            requestCal.setText(dateUTC);
            requestTime.setText(timeUTC);
        } else {
            calText.setText(dateUTC);
            timeText.setText(timeUTC);
        }

        final String phone = history.getTarget();
        final String phoneText = phone.startsWith("+") ? phone : "+" + phone;

        requestPhone.setText(phoneText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        context = this;
        preferences = App.instance.getPreferences();
        loadingDialog = new LoadingDialog(context);

        niceEnabled = preferences.getBoolean("nice", false);
        // The intent extras must contain a History under "history", or getExtras() or the cast
        // fails.
        history = (History) getIntent().getExtras().getSerializable("history");

    }

    @Override
    protected void onResume() {

        super.onResume();
        // History fwd
        History forwardedHistory = App.instance.forwardedHistory;
        // A one-time hand-off through App.instance: it is read and then cleared, so later resumes
        // keep the current history.
        if (forwardedHistory != null) {
            history = forwardedHistory;
            App.instance.forwardedHistory = null;
        }

        // Runs on every resume, so returning from RequestCallActivity shows the data again.
        populateViews();
    }

    private void showConnectivityError() {
        ToastCV.showMessageResource(context, R.string.error_poor_connectivity_cancel_request);
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        // The dialog and button arguments are not used; a confirmed cancel goes straight to the
        // endpoint choice.
        cancelRequest2();
    }

    private void onToolbarBackClick(View view) {
        onBackPressed();
    }
}
