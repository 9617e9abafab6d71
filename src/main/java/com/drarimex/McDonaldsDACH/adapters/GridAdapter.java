/*
 * Builds one ContactCardView per home tab for a grid page and turns taps into actions. Tabs of
 * type srv are dispatched by name to in-app request, email, chat and voice screens, or, for names
 * containing Rescue, to a server token check before an external app is launched. Other tabs open a
 * web page whose link is filled from stored preferences. Chat and voice first ask
 * App.instance.servicesTable about availability. A token check the server rejects clears the
 * session and returns to LoginActivity, and bell icons follow ContactFragment's static flags, read
 * whenever a card is built.
 */
package com.drarimex.McDonaldsDACH.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.activity.PreChatActivity;
import com.drarimex.McDonaldsDACH.activity.RequestCallActivity;
import com.drarimex.McDonaldsDACH.activity.SendEmailActivity;
import com.drarimex.McDonaldsDACH.activity.TalkActivity;
import com.drarimex.McDonaldsDACH.activity.WebViewActivity;
import com.drarimex.McDonaldsDACH.fragments.ContactFragment;
import com.drarimex.McDonaldsDACH.models.HomeTab;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.customviews.ContactCardView;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GridAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeTab> tabs;
    private final List<ContactCardView> cardViews;
    private final SharedPreferences preferences;
    private final Activity activity;


    public GridAdapter(Context context, Activity activity, List<HomeTab> homeTabs) {
        this.context = context;
        this.activity = activity;
        tabs = homeTabs;
        cardViews = new ArrayList<>();
        preferences = App.instance.getPreferences();
    }

    /**
     * The type is matched ignoring case, but names are matched exactly. A srv tab whose name
     * matches no case and does not contain Rescue does nothing. A non-srv tab named exactly Chat
     * opens in WebViewActivity, and every other non-srv tab goes through openWebTab.
     */
    private void onTabClick(int position, View v) {
        if (tabs.get(position).getType().equalsIgnoreCase("srv")) {
            switch (tabs.get(position).getName()) {
                case "CALLBACK":
                    openCallbackRequest();
                    break;
                case "TECHBAR":
                    openTechbarRequest();
                    break;
                case "EMAIL":
                    openEmail();
                    break;
                case "CHAT":
                    openChat();
                    break;
                case "VOICE":
                    openVoice();
                    break;
            }
            if (tabs.get(position).getName().contains("Rescue")) {
                checkLoginToken();
            }
        } else {
            if(tabs.get(position).getName().equals("Chat")){
                SharedPreferences preferences = App.instance.getPreferences();
                String link = tabs.get(position).getLink();
                String label = tabs.get(position).getLabel();
                // Only {email} and {token} are filled here, as in fillMenuLink but without the
                // dark-mode value, and the page opens in a separate WebViewActivity with a toolbar
                // rather than in MainActivity's web view.
                String rootUrl = link.replace("{email}", Uri.encode(preferences.getString("email", ""), "@"))
                        .replace("{token}", preferences.getString("token", ""));

                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("link", rootUrl);
                intent.putExtra("toolbar", true);
                intent.putExtra("screenname", Utils.getLocalizedString(label, preferences));
                activity.startActivity(intent);
            }else{
                openWebTab(position);
            }

        }
    }

    private void openRescueApp() {
        String package_name = "com.mivilin.rescuemobile";
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so the store page is opened instead.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(package_name);

        if (intent != null) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
        }
    }

    /** A menu link with its {email}, {token} and {darkAppearance} placeholders filled in. */
    public static String fillMenuLink(String link, SharedPreferences preferences) {
        // {darkAppearance} becomes the text true or false from the darkMode preference, and false
        // when it is unset. Uri.encode keeps the email's @ as it is, while characters such as +
        // become %2B. Each placeholder becomes an empty string when nothing is stored.
        boolean darkModeInt = preferences.getBoolean("darkMode", false);
        String darkMode = darkModeInt ? "true" : "false";
        return link.replace("{email}", Uri.encode(preferences.getString("email", ""), "@"))
                .replace("{token}", preferences.getString("token", ""))
                .replace("{darkAppearance}", darkMode);
    }

    private void openWebTab(int position) {
        // The activity must be a MainActivity: the filled link and the localized label are passed
        // to its openWebView through a cast.
        String rootUrl = fillMenuLink(tabs.get(position).getLink(), preferences);

        String webTabName = Utils.getLocalizedString(tabs.get(position).getLabel(), preferences);
        ((MainActivity) activity).openWebView(webTabName, rootUrl, null);
    }

    /**
     * Keeps the email, phone number and push setting across logout. They are read first because
     * clear wipes every key, then written back in a second edit applied after the clear.
     */
    private void logoutExpiredSession() {
        SharedPreferences preferences = App.instance.getPreferences();
        String email = preferences.getString("email", "");
        String phoneNumber = preferences.getString("phoneNumber", "");
        boolean pushNotifications = preferences.getBoolean("pushNotifications", true);

        preferences.edit().clear().apply();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("email", email);
        editor.putString("phoneNumber", phoneNumber);
        editor.putBoolean("pushNotifications", pushNotifications);
        editor.apply();

        Toast.makeText(context, "Your session has expired. Please login again.", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows nothing when servicesTable has no nsd value. Otherwise the slot is first moved into
     * the device time zone, and only then are the day and clock time read.
     */
    private void showNoSlotsToast() {
        SharedPreferences preferences = App.instance.getPreferences();
        DateTime nextSlot;
        nextSlot = App.instance.servicesTable.nsd;
        if (nextSlot != null) {
            nextSlot = nextSlot.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
            // Joda numbers days Monday 1 to Sunday 7, and 7 has no next value, so Sunday is set
            // to 1, its getShortWeekdays index ("Sun"), in place of the step below.
            if (nextSlot.getDayOfWeek() == 7) {
                nextSlot = nextSlot.dayOfWeek().setCopy(1);
            } else
            nextSlot = nextSlot.dayOfWeek().setCopy(nextSlot.getDayOfWeek() + 1);
            // Joda counts Monday as 1, while getShortWeekdays is indexed from Sunday 1 to Saturday
            // 7, so adding one aligns the two; for example, Wednesday 3 becomes 4, the index of
            // Wed. Only the day number, hour and minute are read afterwards.
            String day = Utils.getLocalizedString(DateFormatSymbols.getInstance(Locale.ENGLISH).getShortWeekdays()[nextSlot.getDayOfWeek()], preferences);
            // Pads both fields to two digits, so 9:05 becomes 09:05. The toast shows the two
            // localized phrases, then the time, a dash and the day.
            String time = String.format("%02d:%02d", nextSlot.getHourOfDay(), nextSlot.getMinuteOfHour());

            ToastCV.show(context, Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots", preferences) + ", "
                    + Utils.getLocalizedString("thefirstavailableslotis", preferences) + " " + time
                    + " - " + day);
        }
    }

    public void openChat() {

        // Only NO_AVAILABLE blocks the chat; every other availability value opens PreChatActivity.
        if (App.instance.servicesTable.isServiceAvailable("CHAT").getAvailability() == ServicesTable.Availability.NO_AVAILABLE) {
            showNoSlotsToast();
        } else {
            Intent intent = new Intent(context, PreChatActivity.class);
            context.startActivity(intent);
        }
    }

    public void checkLoginToken() {
        SharedPreferences preferences = App.instance.getPreferences();
        String deviceToken = preferences.getString("token", "");
        String user = preferences.getString("email", "");
        String organization = preferences.getString("organization", "");

        // Without both a stored email and a stored token nothing happens: no request is sent, no
        // logout occurs and no app is launched.
        if (!user.isEmpty() && !deviceToken.isEmpty()) {
            RestInterface apiService = new RestClient().apiInterface();
            Call<LoginTable> call = apiService.checkLoginWithToken("CheckLogin", deviceToken, organization, user, "", App.instance.appVersion, App.instance.platform, App.instance.osVersion);
            // The check runs asynchronously. Retrofit on Android delivers these callbacks on the
            // main thread, so they can start activities and show toasts.
            call.enqueue(new Callback<LoginTable>() {
                @Override
                public void onResponse(@NonNull Call<LoginTable> call, @NonNull Response<LoginTable> response) {
                    LoginTable loginTable = response.body();
                    // A response is valid only if it has a body whose table is non-empty and whose
                    // first row is not null. A non-success response has no body and so leads to
                    // logout.
                    if (loginTable != null && loginTable.getTable() != null && !loginTable.getTable().isEmpty() && loginTable.getTable().get(0) != null) {
                        // The token is read again from preferences and compared, ignoring case,
                        // with the server's. On a mismatch the session is cleared, and
                        // openRescueApp still runs afterwards.
                        if (!App.instance.getPreferences().getString("token", "").equalsIgnoreCase(loginTable.getTable().get(0).getToken())) {
                            Log.e("tokens diferentes", "false");
                            logoutExpiredSession();
                        }
                        openRescueApp();
                    } else {
                        logoutExpiredSession();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginTable> call, @NonNull Throwable t) {
                    // A failure while the network is down leaves the session alone; only a failure
                    // while the network is up logs out.
                    if (Utils.isNetworkAvailable()) {
                        logoutExpiredSession();
                    }
                }
            });
        }
    }

    /**
     * A new card is built on every call instead of reusing convertView, so notifyDataSetChanged
     * rebuilds the cards with the current ContactFragment bell flags.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        boolean callback = false;
        boolean techbar = false;

        switch (tabs.get(position).getName()) {
            case "CALLBACK":
                callback = true;
                break;
            case "TECHBAR":
                techbar = true;
                break;
        }
        String iconName = "{" + tabs.get(position).getFontawesomeicon() + "}";
        ContactCardView contactCardView = new ContactCardView(context, Utils.getLocalizedString(tabs.get(position).getLabel(), preferences), iconName);
        contactCardView.setBellVisibility(View.GONE);

        // A tab whose name is the text null, not a null reference, is hidden and loses its shadow.
        if (tabs.get(position).getName().equals("null")) {
            contactCardView.setVisibility(View.GONE);
            contactCardView.setCardElevation(0);
        }

        // The bell shows only on the CALLBACK card while callbackRequested is set, and only on the
        // TECHBAR card while techbarRequested is set.
        if (ContactFragment.callbackRequested && callback) {
            contactCardView.setBellVisibility(View.VISIBLE);
        }
        if (ContactFragment.techbarRequested && techbar) {
            contactCardView.setBellVisibility(View.VISIBLE);
        }

        contactCardView.setElevation(10);
        contactCardView.setRadius(20);
        contactCardView.setUseCompatPadding(true);

        contactCardView.setOnClickListener(v -> onTabClick(position, v));
        cardViews.add(contactCardView);

        return contactCardView;
    }

    /**
     * Both request screens share RequestCallActivity and differ only in the serviceType extra.
     */
    public void openCallbackRequest() {
        Intent intent = new Intent(context, RequestCallActivity.class);
        intent.putExtra("serviceType", "CALLBACK");
        context.startActivity(intent);
    }

    public void openTechbarRequest() {
        Intent intent = new Intent(context, RequestCallActivity.class);
        intent.putExtra("serviceType", "TECHBAR");
        context.startActivity(intent);
    }

    public void openEmail() {
        Intent intent = new Intent(context, SendEmailActivity.class);
        context.startActivity(intent);
    }

    public void openVoice() {
        // Same gate as openChat: only NO_AVAILABLE shows the next-slot toast instead of opening
        // TalkActivity.
        if (App.instance.servicesTable.isServiceAvailable("VOICE").getAvailability() == ServicesTable.Availability.NO_AVAILABLE) {
            showNoSlotsToast();
        } else {
            Intent intent = new Intent(context, TalkActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
