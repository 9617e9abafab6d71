/*
 * Shows request history entries in a ListView. Each row gets a status icon chosen from the entry's
 * status, an action icon chosen from its action type, and the request time split into a date and a
 * clock time. Colours come from App.instance and the darkMode preference. When the context is a
 * MainActivity, applyTextColors runs last and sets the text, icon and status colours to
 * App.instance.textColor, replacing the status colour chosen earlier.
 */
package com.drarimex.McDonaldsDACH.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

    private final List<History> history;
    private final Context context;

    public HistoryListAdapter(List<History> data, Context context) {
        history = data;
        this.context = context;
    }

    /**
     * Does nothing outside MainActivity. Inside it, the status view here is the same one the
     * status branch in getView colours, so that colour is replaced.
     */
    private void applyTextColors(View view) {
        if (context instanceof MainActivity) {
            IconTextView historyCalIcon = view.findViewById(R.id.history_cal_icon);
            IconTextView historyTimeIcon = view.findViewById(R.id.history_time_icon);
            IconTextView historyStatusIcon = view.findViewById(R.id.status);
            TextView labelText = view.findViewById(R.id.history_message);
            labelText.setTextColor(App.instance.textColor);
            historyCalIcon.setTextColor(App.instance.textColor);
            historyTimeIcon.setTextColor(App.instance.textColor);
            historyStatusIcon.setTextColor(App.instance.textColor);
            IconTextView historyActionIcon = view.findViewById(R.id.history_icon);
            historyActionIcon.setTextColor(App.instance.textColor);
            TextView historyCal = view.findViewById(R.id.history_cal);
            historyCal.setTextColor(App.instance.textColor);
            TextView historyTime = view.findViewById(R.id.history_time);
            historyTime.setTextColor(App.instance.textColor);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View view, ViewGroup parent) {

        SharedPreferences preferences = App.instance.getPreferences();
        // Android may hand back a previous row; every view below is set again on each call, so no
        // value from an earlier entry remains.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.history_row, parent, false);
        }

        IconTextView historyStatusIcon = view.findViewById(R.id.history_right);
        IconTextView historyStatus = view.findViewById(R.id.status);

        // SUCCESS gets a check in statusColor. CANCELLED gets a minus sign and any other status a
        // cross, both white in dark mode and in statusColor otherwise. Matching is exact and
        // case-sensitive.
        if (history.get(position).getStatus().contentEquals("SUCCESS")) {
            historyStatus.setTextColor(App.instance.statusColor);
            historyStatus.setText(R.string.icon_check_circle);
        } else if (history.get(position).getStatus().contentEquals("CANCELLED")) {
            if (preferences.getBoolean("darkMode", false)) {
                historyStatus.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                historyStatus.setTextColor(App.instance.statusColor);
            }
            historyStatus.setText(R.string.icon_minus_circle);
        } else {
            if (preferences.getBoolean("darkMode", false)) {
                historyStatus.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                historyStatus.setTextColor(App.instance.statusColor);
            }
            historyStatus.setText(R.string.icon_times);
        }

        IconTextView historyActionIcon = view.findViewById(R.id.history_icon);
        historyActionIcon.setTextColor(App.instance.iconColor);

        String actionType = history.get(position).getActionType();

        // The time is converted to local time in the same pattern, giving a 19-character string.
        // substring(11, 16) keeps the HH:mm part, and the first 10 characters give the yyyy-MM-dd
        // part.
        String logTime = TimeHelper.convertDateFormatLocal(history.get(position).getRequestDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        String logFinalTime = logTime.substring(11, logTime.length() - 3);
        StringBuilder stringLogFinalDate = new StringBuilder(logTime);
        TextView logHour = view.findViewById(R.id.history_cal);
        TextView time = view.findViewById(R.id.history_time);

        String date = stringLogFinalDate.substring(0, 10);

        logHour.setText(date);
        time.setText(logFinalTime);

        // Exact matching: callback maps to a calendar check, techbar to a stethoscope, email to an
        // envelope, chat to a comment, and any other type to a phone.
        if (actionType.contentEquals("callback") || actionType.contentEquals("techbar")) {
            historyActionIcon.setText(actionType.contentEquals("callback") ? R.string.icon_calendar_check : R.string.icon_stethoscope);
        } else {
            historyActionIcon.setText((actionType.contentEquals("email") ? R.string.icon_envelope : actionType.contentEquals("chat") ? R.string.icon_comment : R.string.icon_phone));
        }

        TextView historyMessage = view.findViewById(R.id.history_message);
        historyMessage.setText(history.get(position).getSubject());

        // Must stay after the colour settings above, because on MainActivity it overwrites them.
        applyTextColors(view);

        preferences.getBoolean("darkMode", false);
        return view;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
