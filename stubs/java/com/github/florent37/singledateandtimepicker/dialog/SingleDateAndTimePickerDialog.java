/*
 * Stand-in for SingleDateAndTimePickerDialog of the outside library
 * com.github.florent37:singledateandtimepicker, which is not served on Maven Central.
 * It keeps the library's package, class and method names but has only the members the app calls
 * (RequestCallActivity's time pickers). It does the same job with framework widgets: a dialog with
 * wheels for the day (when displayed), the hour and the minute in steps of minutesStep, starting
 * at the default date, with a title; OK hands the chosen date to the listener, closing the dialog
 * any other way does not. curved() only changes the look of the real wheels and has no effect here.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePickerDialog {

    /** The library's default minute step. */
    private static final int STEP_MINUTES_DEFAULT = 5;
    /** Days offered on each side of today when the day wheel is shown. */
    private static final int DAY_RANGE = 364;

    public interface Listener {
        void onDateSelected(Date date);
    }

    /** In the library the argument is its picker widget; here it is the row of wheels. */
    public interface DisplayListener {
        void onDisplayed(View picker);
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private DisplayListener displayListener;
        private String title;
        private boolean bottomSheet;
        private boolean curved;
        private int minutesStep = STEP_MINUTES_DEFAULT;
        private boolean displayDays = true;
        private Date defaultDate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder bottomSheet() {
            this.bottomSheet = true;
            return this;
        }

        public Builder curved() {
            this.curved = true;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        public Builder displayDays(boolean displayDays) {
            this.displayDays = displayDays;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public void display() {
            final int step = minutesStep > 0 && minutesStep < 60 ? minutesStep : STEP_MINUTES_DEFAULT;
            final Calendar start = Calendar.getInstance();
            if (defaultDate != null) {
                start.setTime(defaultDate);
            }

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                root.addView(titleView);
            }

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER_HORIZONTAL);
            root.addView(wheels);

            // Day wheel: today +/- DAY_RANGE days, starting on the default date's day.
            final Calendar today = Calendar.getInstance();
            clearTime(today);
            final NumberPicker dayWheel = displayDays ? new NumberPicker(context) : null;
            if (dayWheel != null) {
                String[] days = new String[2 * DAY_RANGE + 1];
                SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
                Calendar day = (Calendar) today.clone();
                day.add(Calendar.DAY_OF_YEAR, -DAY_RANGE);
                for (int i = 0; i < days.length; i++) {
                    days[i] = format.format(day.getTime());
                    day.add(Calendar.DAY_OF_YEAR, 1);
                }
                dayWheel.setMinValue(0);
                dayWheel.setMaxValue(days.length - 1);
                dayWheel.setDisplayedValues(days);
                dayWheel.setWrapSelectorWheel(false);
                Calendar startDay = (Calendar) start.clone();
                clearTime(startDay);
                long offset = Math.round((startDay.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
                dayWheel.setValue((int) Math.max(0, Math.min(days.length - 1, offset + DAY_RANGE)));
                wheels.addView(dayWheel);
            }

            final NumberPicker hourWheel = new NumberPicker(context);
            hourWheel.setMinValue(0);
            hourWheel.setMaxValue(23);
            hourWheel.setFormatter(value -> String.format(Locale.US, "%02d", value));
            hourWheel.setValue(start.get(Calendar.HOUR_OF_DAY));
            wheels.addView(hourWheel);

            final NumberPicker minuteWheel = new NumberPicker(context);
            String[] minutes = new String[(59 / step) + 1];
            for (int i = 0; i < minutes.length; i++) {
                minutes[i] = String.format(Locale.US, "%02d", i * step);
            }
            minuteWheel.setMinValue(0);
            minuteWheel.setMaxValue(minutes.length - 1);
            minuteWheel.setDisplayedValues(minutes);
            minuteWheel.setValue(start.get(Calendar.MINUTE) / step);
            wheels.addView(minuteWheel);

            final Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);

            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                Calendar chosen = (Calendar) start.clone();
                if (dayWheel != null) {
                    Calendar day = (Calendar) today.clone();
                    day.add(Calendar.DAY_OF_YEAR, dayWheel.getValue() - DAY_RANGE);
                    chosen.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                }
                chosen.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
                chosen.set(Calendar.MINUTE, minuteWheel.getValue() * step);
                chosen.set(Calendar.SECOND, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateSelected(chosen.getTime());
                }
            });
            root.addView(ok);

            dialog.setContentView(root);
            dialog.show();
            if (displayListener != null) {
                displayListener.onDisplayed(wheels);
            }
        }

        private static void clearTime(Calendar calendar) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
    }
}
