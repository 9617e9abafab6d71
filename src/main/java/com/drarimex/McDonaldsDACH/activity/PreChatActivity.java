/*
 * Shows a subject picker filled from the services table's CHAT entries. On OK it builds a chat
 * page URL from stored user preferences and the chosen service, then opens it in WebViewActivity
 * for a result. If the services table is missing at creation, the user is sent to login and no
 * components are set up. The spinner position is used as an index into both the services list and
 * the subject labels. When the chat screen returns with a rate flag and the survey preference is
 * "true", a rating dialog is shown for the subject that is still selected.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat;
import com.drarimex.McDonaldsDACH.models.RateDialogFragment;
import com.drarimex.McDonaldsDACH.models.ServiceDefinition;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.ui.widget.NoDefaultSpinner;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;

import java.util.List;

// Activity to select a service to perform the chat on
public class PreChatActivity extends BaseChat {

    /**
     * Request code used by startActivityForResult for the chat screen and checked again in
     * onActivityResult. It is a mutable static, so changing it affects every instance.
     */
    public static int requestCode = 101;

    private SharedPreferences prefs;

    private NoDefaultSpinner subjectSpinner;
    private LoadingDialog loadingDialog;


    /**
     * CHAT services from the services table. okClicked indexes this list with the spinner position
     * taken from subjects, so the two lists are expected to line up entry for entry.
     */
    List<ServiceDefinition> services;
    List<String> subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = App.instance.getPreferences();
        setContentView(R.layout.activity_pre_chat);

        loadingDialog = new LoadingDialog(this);

        // initComponents reads servicesTable directly, so it runs only when the table is loaded.
        // Otherwise the screen redirects to login and the spinner and toolbar stay unset.
        if (App.instance.servicesTable != null) {
            initComponents();
            setupToolbar();
        } else {
            Utils.redirectToLogin(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the indicator is reset to the red clock image
        // each time.
        ImageView trafficLight = findViewById(R.id.trafficLight);
        trafficLight.setImageResource(R.drawable.clock_red);
    }

    private void setupToolbar() {
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(Utils.getLocalizedString("Chatwithanagent", prefs));
        findViewById(R.id.toolbar_back).setOnClickListener((v) -> PreChatActivity.this.goBack(v));


        // The window paints its own system bar background, and translucency is cleared so the
        // transparent colour applies. The stable/fullscreen layout flags then extend the content
        // under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getSupportActionBar().hide();
    }

    private void initComponents() {
        services = App.instance.servicesTable.getSubjects("CHAT");

        //Subjects spinner
        subjects = ServicesTable.toSubjectsTxt(services, "CHAT");
        subjectSpinner = findViewById(R.id.subject);
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, subjects);
        subjectAdapter.setDropDownViewResource(R.layout.spinner_item);
        subjectSpinner.setAdapter(subjectAdapter);
        subjectSpinner.setPrompt(Utils.getLocalizedString("Chooseasubject", prefs));

        // Preselecting the first entry lets OK work without touching the spinner. With exactly one
        // subject the spinner is then locked on it. With none, the position stays -1, so okClicked
        // shows the "select a subject" toast.
        if (subjects.size() > 0) subjectSpinner.setSelection(0);

        if (subjects.size() <= 1) {
            subjectSpinner.setEnabled(false);
            subjectSpinner.setBackgroundColor(this.getResources().getColor(R.color.white));
        }

        TextView talkTitle = findViewById(R.id.talkTitle);
        talkTitle.setText(Utils.getLocalizedString("Iwanttotalkabout", prefs));
        talkTitle.setTextColor(App.instance.accentColor);

        Button okButton = findViewById(R.id.buttonOk);
        okButton.setText(Utils.getLocalizedString("Ok", prefs));
        Button cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setText(Utils.getLocalizedString("Cancel", prefs));
    }


    /**
     * Needs a selected subject and an available network, checked in that order. The loading dialog
     * is shown and then dismissed within this same call, before the chat screen starts.
     */
    public void okClicked(View view) {
        if (subjectSpinner.getSelectedItemPosition() != -1) {
            if(!Utils.isNetworkAvailable()){
                Utils.showConnectivityError(this);
                return;
            }
            ServiceDefinition service = services.get(subjectSpinner.getSelectedItemPosition());
            loadingDialog.show();
            String firstName = prefs.getString("firstName", "");
            String lastName = prefs.getString("lastName", "");
            String email = prefs.getString("email", "");
            String phoneNumber = prefs.getString("phoneNumber", "");
            String token = prefs.getString("token", "");
            String Company = prefs.getString("organization", "");
            String Location = prefs.getString("location", "");
            String lang = prefs.getString("lang", "");
            // Dark mode goes into the URL as the literal text "true" or "false".
            String darkMode = prefs.getBoolean("darkMode", false) ? "true" : "false";

            String service_id = service.getId();
            String os = App.instance.osName;
            String appversion = App.instance.appVersion;
            String osversion = App.instance.osVersion;
            String lastUpdate = TimeHelper.getUtcDateTime();
            String urlChat;
            String Link;
            // A stored "chatURL" preference replaces the chat page host (default https://www.chatportal.example).
            String chatHost = prefs.getString("chatURL", "https://www.chatportal.example");

            // Services whose R_Customer is "nice" (any letter case) get the /nice/chat page, which
            // carries OS, version and device time fields. All others get the /views/out page,
            // which carries a remote API URL instead.
            if (service.getR_Customer().equalsIgnoreCase("nice")) {
                urlChat = chatHost + "/nice/chat/chat.html?"
                        + "email={email}&token={token}&idService={idService}&organization={organization}&" +
                        "location={location}&lang={lang}&os={os}&osversion={osversion}&appversion={appversion}&deviceDatetime={deviceDatetime}&dark_mode={darkAppearance}";


                // Email (all but its "@"), organization and location are URL-encoded. The other
                // placeholders are replaced with the raw stored value.
                Link = urlChat.replace("{email}", Uri.encode(email, "@"))
                        .replace("{token}", token)
                        .replace("{idService}", service_id)
                        .replace("{organization}", Uri.encode(Company))
                        .replace("{location}", Uri.encode(Location))
                        .replace("{lang}", lang)
                        .replace("{os}", os)
                        .replace("{osversion}", osversion)
                        .replace("{appversion}", appversion)
                        .replace("{deviceDatetime}", lastUpdate)
                        .replace("{darkAppearance}", darkMode);

                // Both branches launch WebViewActivity with the same extras, chatNice set to true
                // included; only the link differs.
                loadingDialog.dismiss();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("link", Link);
                intent.putExtra("chatNice", true);
                intent.putExtra("screenname", Utils.getLocalizedString("Chatwithanagent", prefs));
                startActivityForResult(intent, requestCode);
            } else {

                urlChat = chatHost + "/views/out/chat/chat.html?"
                        + "userMail={userMail}&token={token}&organization={organization}&idService={idService}&" +
                        "lang={lang}&location={location}&urlRemote={UrlRemote}&dark_mode={darkAppearance}";


                // Falls back to the default host when no "remoteURL" preference is stored. The
                // value is inserted into the link as stored, without encoding.
                String urlRemote = App.instance.getPreferences().getString("remoteURL", "https://eu.servicedesk.example/RemoteAPI.aspx/");

                Link = urlChat.replace("{userMail}", Uri.encode(email, "@"))
                        .replace("{token}", token)
                        .replace("{idService}", service_id)
                        .replace("{organization}", Uri.encode(Company))
                        .replace("{location}", Uri.encode(Location))
                        .replace("{lang}", lang)
                        .replace("{UrlRemote}", urlRemote)
                        .replace("{darkAppearance}", darkMode);

                loadingDialog.dismiss();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("link", Link);
                intent.putExtra("chatNice", true);
                intent.putExtra("screenname", Utils.getLocalizedString("Chatwithanagent", prefs));
                startActivityForResult(intent, requestCode);
            }


        } else {
            ToastCV.show(this, Utils.getLocalizedString("Pleaseselectasubject", prefs));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferences prefs = App.instance.getPreferences();

        // The rated subject comes from the spinner's current selection, that is, whatever is still
        // selected when the chat screen returns. A missing "survey" preference reads as "" and
        // shows no dialog.
        if(requestCode == PreChatActivity.requestCode) {
            if(data != null && data.getBooleanExtra("rate",false)) {
                if(prefs.getString("survey", "").equalsIgnoreCase("true")) {
                    RateDialogFragment rateDialog = new RateDialogFragment(this, true, subjects.get(subjectSpinner.getSelectedItemPosition()));
                    rateDialog.show();
                }
            }
        }
    }

    /**
     * Closes this screen without starting a chat.
     */
    public void cancelClicked(View view) {
        finish();
    }


    /**
     * Routes the toolbar back arrow through the normal back handling.
     */
    private void goBack(View v) {
        onBackPressed();
    }
}
