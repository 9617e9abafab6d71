/*
 * Lets the user pick a voice subject and be connected to an agent by phone. okClicked validates
 * the selection, then checkToken compares the server's token with the stored one before placeCall
 * sends one of two REST requests. Which request is sent depends on whether the chosen service's
 * customer is "nice". A successful response leads to dialNumber, which opens the dialer with the
 * access number and, for non-nice services, records a history entry; failures go through
 * handleCallFailure. The services and selectedService fields carry state across these steps, and
 * the spinner position indexes into services.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.models.CallbackTalkAgentNice;
import com.drarimex.McDonaldsDACH.models.ImmediateCallback;
import com.drarimex.McDonaldsDACH.models.Login;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.models.RateDialogFragment;
import com.drarimex.McDonaldsDACH.models.ServiceDefinition;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.notification.CallBroadcastReceiver;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkActivity extends ActionBarActivity {

    private Spinner subjectSpinner;
    private SharedPreferences prefs;
    private TextView okButton, cancelButton;

    private LoadingDialog loadingDialog;
    /**
     * subjectNames is built from the same services list, so a spinner position is meant to be a
     * valid index into both.
     */
    private List<String> subjectNames;
    private List<ServiceDefinition> services;
    /**
     * Set in placeCall and read later by dialNumber to choose how the access number is formed and
     * whether history is logged.
     */
    private boolean isNiceCustomer;
    private ServiceDefinition selectedService;
    private TextView titleView;

    private void initComponents() {

        subjectSpinner = findViewById(R.id.spinner);
        titleView = findViewById(R.id.talkTitle);
        okButton = findViewById(R.id.buttonOk);
        cancelButton = findViewById(R.id.buttonCancel);

    }

    /**
     * Stops with a prompt when no subject is selected, which is also the case when the subject
     * list is empty.
     */
    private void verifyTokenAndCall(){

        if (subjectSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
            ToastCV.showText(this,Utils.getTranslation("Pleaseselectasubject",prefs));
        else {

            checkToken(new Callback<LoginTable>() {
                @Override
                public void onResponse(@NonNull Call<LoginTable> call, @NonNull Response<LoginTable> response) {
                    LoginTable loginTable = response.body();

                    if (null != loginTable && null != loginTable.getTable() && !loginTable.getTable().isEmpty() && null != loginTable.getTable().get(0)) {

                        Login login = loginTable.getTable().get(0);
                        String tokent2 = login.getToken();

                        // The stored token is compared case-insensitively with the one the server
                        // returns. A mismatch, like an empty or missing login table, sends the
                        // user back to login.
                        if (!App.instance.getPreferences().getString("token", "").equalsIgnoreCase(tokent2)) {
                            Log.e("tokens diferentes", "false");

                            redirectToLogin();
                        } else {
                            placeCall();
                        }
                    } else {
                        redirectToLogin();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginTable> call, @NonNull Throwable t) {
                    // A failure while offline does nothing; only a failure while online is treated
                    // as an invalid session.
                    if (Utils.isNetworkAvailable()) {
                        redirectToLogin();
                    }
                }
            });
        }
    }

    private void placeCall(){

        loadingDialog.show();

        ToastCV.showText(this,Utils.getTranslation("Dialingnumberpleasewait",prefs));

        // The spinner position indexes services directly, which relies on the names and services
        // being in the same order.
        selectedService = services.get(subjectSpinner.getSelectedItemPosition());
        isNiceCustomer =  selectedService.getR_Customer().equalsIgnoreCase("nice");

        String email = prefs.getString("email", "");
        String phoneNumber = prefs.getString("phoneNumber", "");
        String token = prefs.getString("token", "");
        String organization = prefs.getString("organization", "");
        String lang = prefs.getString("lang", "");
        String location = prefs.getString("location","");
        String displayName = selectedService.getDisplayName();

        if (isNiceCustomer) {

            // The nice endpoint is root plus path with no port. The other branch inserts ':' and
            // the port: root R, port P and path /p give R:P/p.
            String url = selectedService.getRoot()+selectedService.getPath();
            RestClient client = new RestClient(url);
            RestInterface api = client.apiInterface();
            api.talkAgentNice(email, token, organization, phoneNumber, lang, location,
                    App.instance.osName, App.instance.osVersion, App.instance.appVersion, selectedService.getGMS_Resource_Group(),
                    displayName, selectedService.getObjectId_trafficlight(), TimeHelper.getUtcDateTime())
                    .enqueue(new Callback<CallbackTalkAgentNice>() {
                @Override
                public void onResponse(@NonNull Call<CallbackTalkAgentNice> call, @NonNull Response<CallbackTalkAgentNice> response) {
                    // Any response, including an error status, goes on to the dialer; passing null
                    // tells dialNumber to use the service's routing prefix.
                    dialNumber(null);
                }

                @Override
                public void onFailure(@NonNull Call<CallbackTalkAgentNice> call, @NonNull Throwable t) {
                    handleCallFailure();
                }
            });

        }  else {

            String url = selectedService.getRoot()+":"+selectedService.getPort()+selectedService.getPath();

            RestClient client = new RestClient(url);
            RestInterface api = client.apiInterface();
            // The phone number is sent twice, once as stored and once with a "00" prefix, so
            // 4312345 is also sent as 004312345.
            api.immediateCall(selectedService.getR_Customer(), selectedService.getR_ServiceFamily(),
                    selectedService.getR_service(), selectedService.getR_Language(), App.instance.deviceId,
                    App.instance.osName, App.instance.osVersion, App.instance.appVersion, selectedService.getGMS_Resource_Group(),
                    selectedService.getGVP_ROUTINGPREFIX(), phoneNumber, "00" + phoneNumber, email, displayName, "")
                    .enqueue(new Callback<ImmediateCallback>() {
                @Override
                public void onResponse(@NonNull Call<ImmediateCallback> call, @NonNull Response<ImmediateCallback> response) {
                    ImmediateCallback body = response.body();
                    // Only a successful status with a body reaches the dialer; anything else is
                    // handled as a failure.
                    if (response.isSuccessful() && null != body) {
                        dialNumber(body);
                    } else {
                        handleCallFailure();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ImmediateCallback> call, @NonNull Throwable t) {
                    handleCallFailure();
                }
            });
        }
    }

    private void loadSubjects(){

        ServicesTable table = App.instance.servicesTable;
        // Without a services table the labels and spinner are left unset, and
        // Utils.handleMissingServices decides what happens next.
        if (table != null) {
            services = table.getSubjects("VOICE");
            subjectNames = ServicesTable.toSubjectsTxt(services,"VOICE");
        } else {
            Utils.handleMissingServices(this);
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_item, subjectNames);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        subjectSpinner.setAdapter(adapter);
        subjectSpinner.setPrompt(Utils.getTranslation("Chooseasubject", prefs));
        // Preselecting the first subject lets the ok button work without the user opening the
        // spinner.
        if (subjectNames.size() > 0){
            subjectSpinner.setSelection(0);
        }

        // With one subject or none there is nothing to choose, so the spinner is disabled and
        // given a white background.
        if(subjectNames.size() <= 1){
            subjectSpinner.setEnabled(false);
            subjectSpinner.setBackgroundColor(getResources().getColor(R.color.white));
        }

        titleView.setText(Utils.getTranslation("Iwanttotalkabout", prefs));
        titleView.setTextColor(App.instance.themeColor);
        okButton.setText(Utils.getTranslation("Ok",prefs));
        cancelButton.setText(Utils.getTranslation("Cancel",prefs));

    }

    /**
     * Posts a history record of the talk attempt. calltype "1" marks a dialed call with its access
     * number and id, and "0" a failed attempt with both left blank. It reads selectedService,
     * which placeCall sets before any request that can lead here. Both callbacks are empty, so the
     * outcome of this request is not acted on.
     */
    private void addHistoryEntry(final String calltype, String phoneNumber, final String id ){

        RestClient client = new RestClient();
        RestInterface api = client.apiInterface();
        api.addHistoryATDELU( "AddHistoryOneContact",
                prefs.getString("token", ""),  id,
                calltype, prefs.getString("organization", ""),
                selectedService.getR_Language(), prefs.getString("phoneNumber", ""),
                prefs.getString("email", ""), "talk",
                selectedService.getDisplayName(),  phoneNumber, "",
                TimeHelper.getUtcDateTime(), prefs.getString("location",""), TimeHelper.getUtcDateTime())
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Dismisses the loading dialog if it is still showing. Offline, it then shows the no-internet
     * message and records nothing; online, it shows a generic error and logs a failed attempt.
     */
    private void handleCallFailure() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!Utils.isNetworkAvailable()) {
            Utils.showNoInternetMessage(this);
        } else {
            Utils.showErrorMessage(this);
            addHistoryEntry("0", "", "");
        }
    }

    /**
     * A null callback marks the nice path, where the number comes from the service's routing
     * prefix and the id stays empty.
     */
    private void dialNumber(ImmediateCallback callback) {


        loadingDialog.dismiss();

        //If nice then access_number for the dialer is the GVP_ROUTINGPREFIX field
        //Otherwise it is the access number returned by the callback
        String access_number = (null != callback)? callback.get_access_number(): selectedService.getGVP_ROUTINGPREFIX();
        String id = (null != callback)? callback.get_id(): "";

        // For non-nice services a leading "000" is stripped, and any other number lacking '+' gets
        // one. So "0004312" becomes "4312" and "4312" becomes "+4312", while a number already
        // starting with '+' is kept as is.
        if(!isNiceCustomer){
            if(access_number.startsWith("000"))
                access_number = access_number.substring(3);
            else if(!access_number.startsWith("+"))
                access_number = "+" + access_number;

        }

        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+access_number));
        startActivityForResult(intent,103);

        // Only non-nice calls are logged here, together with the id returned by the callback.
        if(!isNiceCustomer){
            addHistoryEntry("1", access_number, id);
        }

    }

    private void initToolbar(){

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(Utils.getTranslation("Talkwithanagent", prefs));

        View back = findViewById(R.id.toolbar_back);
        back.setOnClickListener(this::onBackClicked);

        // These window flags let the layout draw behind a transparent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getSupportActionBar().hide();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        // Preferences are loaded before initToolbar and loadSubjects, because both read their
        // translations from them.
        prefs = App.instance.getPreferences();

        loadingDialog = new LoadingDialog(this);
        initComponents();
        initToolbar();
        loadSubjects();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 200 is the one whose denial message asks for phone-call permission. On
        // grant the normal token check and call flow resumes.
        switch (requestCode) {
            case 200:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                   verifyTokenAndCall();
                } else {
                    ToastCV.showText(this,Utils.getTranslation("Pleaseallowapptomakephonecallinyoursettings",prefs));
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        ((ImageView)findViewById(R.id.trafficLight)).setImageResource(R.drawable.clock_red);

        // The static flag on CallBroadcastReceiver is cleared only once the survey dialog is
        // actually shown. A resume with the survey disabled or no subject selected leaves it set
        // for a later resume.
        if (CallBroadcastReceiver.show_rate_dialog){

            com.drarimex.McDonaldsDACH.utils.Log.logInfo("Survey", prefs.getString("survey", ""));

            if (prefs.getString("survey", "").equalsIgnoreCase("true") && subjectSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION){
                // The dialog is labelled with the subject currently selected in the spinner.
                RateDialogFragment df = new RateDialogFragment(this,false,subjectNames.get(subjectSpinner.getSelectedItemPosition()));
                df.show();
                CallBroadcastReceiver.show_rate_dialog = false;
            }
        }

    }

    private void onBackClicked(final View v){
        onBackPressed();
    }

    public void cancelClicked(View v) {
        this.finish();
    }

    public void okClicked(View v){
        verifyTokenAndCall();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
