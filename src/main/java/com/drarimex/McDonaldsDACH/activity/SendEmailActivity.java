/*
 * Lets the user pick an EMAIL service, write a message and attach images, then sends it by one of
 * three routes. When App.isNiceCustomer() was true at creation, sendNice posts the text only and
 * the attachment area is hidden. Otherwise sendEmail picks between two routes. sendWithFiles makes
 * a Retrofit multipart history call when the stored remote URL contains a given host. Otherwise
 * SendImage uploads in the background and onSendResult then records history. Images arrive through
 * a picker that opens once permissions are granted; they are added to attachments and shown
 * through filesAdapter. services, attachments and filesAdapter are created only in setupForm when
 * the services table exists, and the send and pick paths rely on them.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.adapters.FilesArrayAdapter;
import com.drarimex.McDonaldsDACH.models.EmailCallback;
import com.drarimex.McDonaldsDACH.models.SendEmailResponse;
import com.drarimex.McDonaldsDACH.models.ServiceDefinition;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.ui.widget.NoDefaultSpinner;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.ImagePicker;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.drarimex.McDonaldsDACH.utils.MultipartUtility;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendEmailActivity extends ActionBarActivity {
    protected static final String TAG = SendEmailActivity.class.getCanonicalName();

    private NoDefaultSpinner subjectSpinner;
    private EditText bodyEdit;
    private ListView filesList;
    private TextView okButton;
    private TextView galleryButton;
    private LoadingDialog loadingDialog;
    /**
     * Files to send, also given to filesAdapter when it is created. After changing this list the
     * code notifies or clears the adapter so the shown list stays in step.
     */
    private ArrayList<File> attachments;
    private List<ServiceDefinition> services;
    private FilesArrayAdapter filesAdapter;
    private TextView talkTitle;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Read once in onCreate. It selects the send route in sendClicked and whether setupForm hides
     * the attachment area.
     */
    private boolean isNice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        prefs = App.instance.getPreferences();
        isNice = App.isNiceCustomer();
        loadingDialog = new LoadingDialog(this);
        context = this;
        // initComponents must run first, because setupForm and setupToolbar use the views it looks
        // up.
        initComponents();
        setupForm();

        setupToolbar();
    }

    private void setupToolbar() {
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(Utils.getLocalizedString("Sendanemail", prefs));
        findViewById(R.id.toolbar_back).setOnClickListener((v) -> SendEmailActivity.this.goBack(v));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getSupportActionBar().hide();
    }

    private void initComponents() {
        subjectSpinner = findViewById(R.id.subject);
        bodyEdit = findViewById(R.id.body);
        filesList = findViewById(R.id.listFiles);
        talkTitle = findViewById(R.id.talkTitle);
        okButton = findViewById(R.id.buttonOk);
        galleryButton = findViewById(R.id.gallery_button);
    }

    /**
     * Intent data with a URI is treated as a picked image. Otherwise the captured photo is used if
     * ImagePicker.photoFile has content. Either way the bitmap is re-saved through
     * ImagePicker.saveBitmap and that saved file is appended. With neither source nothing is
     * added, but the adapter is still notified.
     */
    private void onImagePicked(Intent data, int resultCode) {
        File image = null;
        if (data != null && data.getData() != null) {
            image = ImagePicker.saveBitmap(ImagePicker.getPickedImage(context, resultCode, data), context);
            attachments.add(image);
        } else {
            if (ImagePicker.photoFile.length() > 0) {
                image = ImagePicker.saveBitmap(ImagePicker.getCapturedImage(context, true), context);

                attachments.add(image);
            }
        }

        filesAdapter.notifyDataSetChanged();
    }

    private void setupForm() {
        galleryButton.setTextColor(App.instance.accentColor);

        // The sendNice route never reads attachments, so the attachment controls are hidden.
        if (isNice) {
            findViewById(R.id.attachment_layout).setVisibility(View.GONE);
        }

        ServicesTable table = App.instance.servicesTable;
        if (table != null) {
            services = table.getSubjects("EMAIL");

            List<String> subjects = ServicesTable.toSubjectsTxt(services, "EMAIL");
            ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, subjects);

            subjectAdapter.setDropDownViewResource(R.layout.spinner_item);
            subjectSpinner.setAdapter(subjectAdapter);
            subjectSpinner.setPrompt(Utils.getLocalizedString("Chooseasubject", prefs));

            // Same rule as the chat screen: the first subject is preselected, a single subject is
            // locked in place, and an empty list leaves the position at -1.
            if (subjects.size() > 0) subjectSpinner.setSelection(0);
            if (subjects.size() <= 1) {
                subjectSpinner.setEnabled(false);
                subjectSpinner.setBackgroundColor(this.getResources().getColor(R.color.white));
            }

            attachments = new ArrayList<>();
            filesAdapter = new FilesArrayAdapter(attachments, this);
            filesList.setAdapter(filesAdapter);

            talkTitle.setText(Utils.getLocalizedString("Iwanttotalkabout", prefs));
            okButton.setText(Utils.getLocalizedString("Ok", prefs));

            // Keeps the keyboard closed when the form first appears.
            bodyEdit.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            Utils.redirectToLogin(this);
        }
    }

    /**
     * Called on the main thread from SendImage.onPostExecute. On success the form is reset and a
     * history record is posted with the interaction id from the response, and that call's outcome
     * is ignored. On failure only an error toast is shown, so the body and files stay for a
     * resend.
     */
    private void onSendResult(ServiceDefinition service, String email, SendEmailResponse result) {
        loadingDialog.dismiss();
        if (result.isSuccessful()) {
            ToastCV.show(this, Utils.getLocalizedString("Emailsentsuccessfully", prefs));

            bodyEdit.setText("");
            attachments.clear();
            filesAdapter.clearFiles();
            loadingDialog.dismiss();


            Gson gson = new Gson();

            // The response text is parsed as a JSON array of EmailCallback, and only the first
            // element's interaction id is used. An empty array would make callback[0] throw here.
            EmailCallback[] callback = gson.fromJson(result.getResponse(), EmailCallback[].class);

            RestInterface api = new RestClient().apiInterface();

            // The two timestamp arguments come from separate getUtcDateTime calls, so they can
            // differ slightly.
            api.addHistoryATDELU("AddHistoryOneContact", prefs.getString("token", ""),
                    callback[0].getInteractionId(), "1",
                    prefs.getString("organization", ""), service.getR_Language(),
                    prefs.getString("phoneNumber", ""), prefs.getString("email", ""),
                    "email", service.getDisplayName(), service.getMailbox(), email, TimeHelper.getUtcDateTime(),
                    prefs.getString("location", ""), TimeHelper.getUtcDateTime()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Nothing to do
                }
            });

            return;
        }

        ToastCV.show(this, Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", prefs));
    }

    /**
     * AsyncTask that posts the form fields and files as one multipart request off the main thread,
     * then hands the result to OnFinish on the main thread. Create it and call send once, since an
     * AsyncTask instance can execute only once.
     */
    public static class SendImage extends AsyncTask<Object, Void, SendEmailResponse> {
        private final ArrayList<File> files;
        private final String text;
        private final String url;
        private final SharedPreferences prefs;
        private OnFinish callback;

        public SendImage(ArrayList<File> files, String text, String url, SharedPreferences preferences) {
            this.text = text;
            this.prefs = preferences;
            this.url = url;

            // Copies the list, so clearing attachments after a successful send does not change an
            // upload still in progress.
            this.files = new ArrayList<>(files.size());
            this.files.addAll(files);
        }

        @Override
        protected SendEmailResponse doInBackground(Object... objects) {
            SendEmailResponse response;

            // Any exception, such as an IO error or objects[0] not being a ServiceDefinition,
            // becomes an unsuccessful response with the text "Error". That way onPostExecute
            // always gets a result.
            try {
                response = sendMultipart(files, (ServiceDefinition) objects[0]);
            } catch (Exception e) {
                response = new SendEmailResponse("Error", false);
            }

            return response;
        }

        /**
         * The callback is stored before execute, because onPostExecute reads it when the task
         * ends.
         */
        protected void send(ServiceDefinition definition, OnFinish callback) {
            this.callback = callback;
            execute(definition);
        }

        /**
         * Sends the name, sender address, the service display name as subject, the message text,
         * the mailbox and a userData list of KEY=value strings, plus one "files" part per file.
         * Example: stored phoneNumber "4912345" becomes "PhoneNumber=004912345".
         */
        public SendEmailResponse sendMultipart(ArrayList<File> files, ServiceDefinition service) throws IOException {
            String firstName = prefs.getString("firstName", "");
            String lastName = prefs.getString("lastName", "");
            String email = prefs.getString("email", "");
            String phoneNumber = prefs.getString("phoneNumber", "");
            String subject = service.getDisplayName();

            ArrayList<String> userData = new ArrayList<String>();
            userData.add("PhoneNumber=00" + phoneNumber);
            userData.add("EmailAddress=" + email);
            userData.add("R_SERVICE=" + service.getR_service());
            userData.add("R_LANGUAGE=" + service.getR_Language());
            userData.add("R_CUSTOMER=" + service.getR_Customer());
            userData.add("R_SERVICE_FAMILY=" + service.getR_ServiceFamily());
            userData.add("R_MOBILE_APP_V=" + App.instance.appVersion);
            userData.add("R_MOBILE_OS_V=" + App.instance.osVersion);
            userData.add("R_MOBILE_OS=" + "ANDROID");
            userData.add("R_MOBILE=1");

            MultipartUtility multipart = new MultipartUtility(this.url, "UTF-8");

            multipart.addFormField("firstName", firstName);
            multipart.addFormField("lastName", lastName);
            multipart.addFormField("fromAddress", email);
            multipart.addFormField("subject", subject);
            multipart.addFormField("text", this.text);
            multipart.addFormFieldList("userData", userData);
            multipart.addFormField("mailbox", service.getMailbox());

            for(File image: files) {
                multipart.addFilePart("files", image);
            }

            return multipart.send();
        }

        @Override
        protected void onPostExecute(SendEmailResponse result) {
            this.callback.onResult(result);
        }

        public interface OnFinish {
            void onResult(SendEmailResponse response);
        }
    }

    private void sendWithImages(ServiceDefinition service, String email) {
        String url = service.getRoot() + ":" + service.getPort() + service.getPath();
        SendImage mail = new SendImage(this.attachments, email, url, prefs);
        mail.send(service, (r) -> SendEmailActivity.this.onSendResult(service, email, r));
    }

    /**
     * Posts the message and files in one Retrofit call. The organization comes from the service's
     * Select_Company, not from preferences. On success the form is reset. On failure the network
     * state decides whether a connectivity error or a generic error is shown.
     */
    private void sendWithFiles(ServiceDefinition service, String email) {
        final String emailFrom = prefs.getString("email", "");
        final String phoneNumber = prefs.getString("phoneNumber", "");
        final String token = prefs.getString("token", "");
        final String subject = service.getDisplayName();
        final String lang = service.getR_Language();
        final String mailbox = service.getMailbox();
        final String dateTime = TimeHelper.getUtcDateTime();
        final String organization = service.getSelect_Company();

        Map<String, RequestBody> attach = new HashMap<>();

        // Each file becomes a part keyed by filename="name". Two files with the same name share
        // one map key, so only the last one is sent.
        for (File file : this.attachments) {
            attach.put("filename=\"" + file.getName() + "\"",
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        RestClient client = new RestClient();
        RestInterface api = client.apiInterface();

        // Body and file list are cleared only once the request succeeds, so a failure leaves them
        // in the form to resend.
        loadingDialog.dismiss();

        api.sendEmailAddHistory("AddHistoryOneContact", token, organization,
                "", "1", lang, phoneNumber, emailFrom, "email",
                subject, mailbox, email, dateTime, dateTime,
                attach).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Utils.showGenericError(context);
                    loadingDialog.dismiss();
                    return;
                }
                Log.logDebug(TAG, "success");

                ToastCV.show(SendEmailActivity.this, Utils.getLocalizedString("Emailsentsuccessfully", prefs));
                bodyEdit.setText("");
                attachments.clear();
                filesAdapter.clearFiles();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.logDebug(TAG, "failure");
                Log.logWarning(TAG, t.getMessage());
                if (!Utils.isNetworkAvailable()) {
                    Utils.showConnectivityError(context);
                } else{
                    Utils.showGenericError(context);
                }

                loadingDialog.dismiss();
            }
        });
    }

    /**
     * An empty or missing "remoteURL" preference does not contain the host, so it takes the
     * sendWithImages route. Exceptions thrown while starting either route are only printed.
     */
    private void sendEmail(ServiceDefinition service, String email) {
        try {
            String remoteURL = prefs.getString("remoteURL", "");
            if (remoteURL.contains("us2.servicedesk.example")) {
                sendWithFiles(service, email);
            } else {
                sendWithImages(service, email);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The URL here is root + path with no port, unlike sendWithImages. On success only the body is
     * cleared, since this route sends no files. Failures are reported the same way as in
     * sendWithFiles.
     */
    private void sendNice(ServiceDefinition service, String email) {
        loadingDialog.show();

        final String token = prefs.getString("token", "");
        final String phoneNumber = prefs.getString("phoneNumber", "");
        final String emailFrom = prefs.getString("email", "");
        final String companyKey = service.getGVP_ROUTINGPREFIX();
        final String lastUpdate = TimeHelper.getUtcDateTime();
        final String lang = prefs.getString("lang", "");
        final String location = prefs.getString("location", "");
        final String subject = service.getDisplayName();

        final String sendmailUrl = service.getRoot() + service.getPath();
        App app = App.instance;
        RestInterface api = new RestClient(sendmailUrl).apiInterface();
        api.sendMailNice(emailFrom, token, companyKey, phoneNumber, lang, location,
                app.osName, app.osVersion,app.appVersion, lastUpdate,
                service.getObjectId_trafficlight(), subject, email, service.getGMS_Resource_Group(), service.getMailbox()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Utils.showGenericError(context);
                    loadingDialog.dismiss();
                    return;
                }
                bodyEdit.setText("");

                Toast.makeText(context, Utils.getLocalizedString("Emailsentsuccessfully", prefs), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.logDebug(TAG, "failure");
                Log.logWarning(TAG, t.getMessage());

                if (!Utils.isNetworkAvailable()) {
                    Utils.showConnectivityError(context);
                } else{
                    Utils.showGenericError(context);
                }
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 103, the picker result, is handled, and resultCode is passed on to
        // onImagePicked unchanged.
        switch (requestCode) {
            case 103: {
                this.onImagePicked(data, resultCode);
            }
        }
    }

    /**
     * Has an empty body, so taps wired to it do nothing.
     */
    public void takePicture(View v) {
    }

    /**
     * The picker does not open here. It opens from onRequestPermissionsResult, using the same code
     * 103, so its result reaches onActivityResult.
     */
    public void pickImage(View v) {
        final String[] perms;


        perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this, perms, 103);
    }

    /**
     * The order of checks is: network (the user is notified if it is missing), then a selected
     * subject, then a non-empty body. Only then is the route chosen.
     */
    public void sendClicked(View view) {
        if(Utils.isNetworkAvailableOrNotify(context)) {
            if (subjectSpinner.getSelectedItemPosition() != -1) {
                ServiceDefinition service = services.get(subjectSpinner.getSelectedItemPosition());
                String email = bodyEdit.getText().toString();

                if (email.contentEquals("")) {
                    ToastCV.show(this, Utils.getLocalizedString("Pleaseenteryouremailcontent", prefs));
                    return;
                }

                if (isNice) {
                    sendNice(service, email);
                } else {
                    sendEmail(service, email);
                }
            } else {
                ToastCV.show(this, Utils.getLocalizedString("Pleaseselectasubject", prefs));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Needs at least the first grant, which is camera. From API 29 that is enough; below
            // 29 both results must be present and granted.
            case 103: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ((Build.VERSION.SDK_INT >= 29) || (grantResults.length == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {

                    startActivityForResult(ImagePicker.createPickerIntent(context, false), 103);
                } else {
                    // Permission denied
                    Toast.makeText(SendEmailActivity.this, "Permissions are needed to upload files", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Routes the toolbar back arrow through the normal back handling.
     */
    private void goBack(View v) {
        onBackPressed();
    }
}
