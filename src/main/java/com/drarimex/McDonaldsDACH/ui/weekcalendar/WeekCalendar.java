package com.drarimex.McDonaldsDACH.ui.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import java.util.Locale;

/**
 * One week, Monday to Sunday, as a row of seven days (short weekday name above the day of the
 * month) between a previous-week and a next-week arrow. The week shown is the one holding the
 * selected date, which is highlighted; the arrows page to the weeks around it. Tapping a day
 * selects it and reports it to the OnDateClickListener.
 */
public class WeekCalendar extends LinearLayout {

    public interface OnDateClickListener {
        /** @param date the tapped day, at the start of that day */
        void onDateClick(DateTime date);
    }

    private static final int DAYS_IN_WEEK = 7;

    private final TextView[] dayNameViews = new TextView[DAYS_IN_WEEK];
    private final TextView[] dayNumberViews = new TextView[DAYS_IN_WEEK];
    private DateTime selectedDate;
    private DateTime weekStart;
    private OnDateClickListener onDateClickListener;

    public WeekCalendar(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(4);
        addView(arrow(context, "\u2039", -1));
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);

            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(name);

            TextView number = new TextView(context);
            number.setGravity(Gravity.CENTER);
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int size = dp(36);
            cell.addView(number, new LayoutParams(size, size));

            final int index = i;
            cell.setOnClickListener(v -> onDayClicked(index));

            dayNameViews[i] = name;
            dayNumberViews[i] = number;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(arrow(context, "\u203A", 1));
        setSelectedDate(new DateTime());
    }

    /** A tappable arrow that moves the row by this many weeks. */
    private TextView arrow(Context context, String text, int weeks) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        arrow.setPadding(dp(8), 0, dp(8), 0);
        arrow.setOnClickListener(v -> {
            weekStart = weekStart.plusWeeks(weeks);
            refresh();
        });
        return arrow;
    }

    /** Shows the week holding this date, with the date highlighted. */
    public void setSelectedDate(DateTime date) {
        selectedDate = date.withTimeAtStartOfDay();
        weekStart = selectedDate.withDayOfWeek(DateTimeConstants.MONDAY);
        refresh();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    private void onDayClicked(int index) {
        selectedDate = weekStart.plusDays(index);
        refresh();
        if (onDateClickListener != null) {
            onDateClickListener.onDateClick(selectedDate);
        }
    }

    private void refresh() {
        int textColor = getResources().getColor(R.color.textColor);
        int selectedColor = getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            DateTime day = weekStart.plusDays(i);
            dayNameViews[i].setText(dayName(day));
            dayNameViews[i].setTextColor(textColor);
            dayNumberViews[i].setText(String.valueOf(day.getDayOfMonth()));
            if (day.equals(selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectedColor);
                dayNumberViews[i].setBackground(circle);
                dayNumberViews[i].setTextColor(Color.WHITE);
            } else {
                dayNumberViews[i].setBackground(null);
                dayNumberViews[i].setTextColor(textColor);
            }
        }
    }

    /**
     * The short English weekday name ("Mon") is the translation key, as elsewhere in the app.
     */
    private String dayName(DateTime day) {
        String key = day.dayOfWeek().getAsShortText(Locale.ENGLISH);
        if (App.instance == null || App.instance.getPreferences() == null) {
            return key;
        }
        return Utils.getLocalizedString(key, App.instance.getPreferences());
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
