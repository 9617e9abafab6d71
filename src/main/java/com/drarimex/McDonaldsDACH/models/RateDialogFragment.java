/*
 * Shows a non-cancelable rating dialog and sends the chosen star count and optional text as a
 * survey over REST. onCreate builds the view, fills its texts from localised strings and routes
 * both buttons to onClick, which sends only for the send button and then dismisses for either. The
 * request runs asynchronously, so the dialog is usually gone before any reply, which is why
 * failures are reported through the stored context.
 */
package com.drarimex.McDonaldsDACH.models;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateDialogFragment extends Dialog implements
        android.view.View.OnClickListener {

    private final String subject;
    private final boolean fromChat;
    /**
     * Kept for error messages raised after dismissal, when the dialog's own views are gone.
     */
    private final Context context;

    private RatingBar ratingBar;
    private EditText details_et;

    /**
     * fromChat picks both the title key and the channel sent with the survey; subject is passed
     * through unchanged.
     */
    public RateDialogFragment(Context context, boolean fromChat, String subject) {
        super(context);
        this.context = context;
        this.fromChat = fromChat;
        this.subject = subject;
    }

    /**
     * Switching on R.id values is flagged when resource ids are not compile-time constants, hence
     * the lint suppression.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                SharedPreferences prefs = App.instance.getPreferences();

                RestClient rc = new RestClient();
                RestInterface ri = rc.apiInterface();

                // The rating is cast to int, dropping any fraction, e.g. 3.5 stars is sent as 3;
                // missing preferences fall back to empty strings, or EN for the language.
                Call<ResponseBody> c = ri.addSurvey(
                        "AddSurvey",
                        (int)ratingBar.getRating(),
                        details_et.getText().toString(),
                        App.instance.osVersion,
                        App.instance.platform,
                        App.instance.appVersion,
                        prefs.getString("organization", ""),
                        prefs.getString("lang", "EN"),
                        prefs.getString("location", ""),
                        fromChat ? "chat" : "call",
                        subject,
                        prefs.getString("token", ""));

                // The response body is ignored on success; only a transport failure shows an
                // error.
                c.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Distinguishes no connection from any other failure so the user sees the
                        // matching message.
                        if (!Utils.isNetworkAvailable()) {
                            Utils.showConnectivityError(context);
                        } else {
                            Utils.showGenericError(context);
                        }
                    }
                });
            break;
            default:
                break;
        }
        // Runs for every click, right after enqueue returns, so the dialog closes without waiting
        // for the request.
        dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = App.instance.getPreferences();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_experience);
        // Back presses and outside taps do not close the dialog, leaving the send and close
        // buttons as the only ways out.
        this.setCancelable(false);
        TextView title = findViewById(R.id.title_tv);
        details_et = findViewById(R.id.details_et);
        TextView send_txt = findViewById(R.id.send_btn);
        TextView close_txt = findViewById(R.id.close_btn);
        ratingBar = findViewById(R.id.rate_rb);
        title.setText(Utils.getLocalizedString(fromChat ? "RateChatservice" : "RateCallservice", prefs));
        details_et.setHint(Utils.getLocalizedString("Addmoredetails(Optional)", prefs));
        send_txt.setText(Utils.getLocalizedString("Send", prefs));
        close_txt.setText(Utils.getLocalizedString("Close", prefs));
        send_txt.setOnClickListener(this);
        close_txt.setOnClickListener(this);

        // Show the details field once the user rates
        ratingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> details_et.setVisibility(View.VISIBLE));
    }
}
