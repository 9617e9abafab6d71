/*
 * Lets the user pick a day, a start and end time, a subject and a phone number, asks a backend for
 * bookable slots in that window, lists them in a dialog and books the chosen one. onCreate binds
 * views, listeners and initial values. okClicked checks the input and builds UTC window strings in
 * computeRequestWindow, then picks fetchSlotsNice or fetchTimetables by whether the service
 * definition's customer is "nice". Both fill four parallel slot lists that showSlotDialog and
 * onSlotSelected index by position; an empty result triggers a fallback query that reports the
 * first free slot in a toast. onSlotChosen then books a new request or reschedules the History
 * passed in the intent, and ends with an activity result or a delayed return to the main screen.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.models.CallbackRequestCallNice;
import com.drarimex.McDonaldsDACH.models.CallbackSlotsNice;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.models.RequestCallback;
import com.drarimex.McDonaldsDACH.models.ServiceDefinition;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.weekcalendar.WeekCalendar;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.StringUtils;
import com.drarimex.McDonaldsDACH.utils.TimeHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.hbb20.CountryCodePicker;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for requesting a callback or scheduling a Techbar meeting.
 *
 * <p>This activity provides a UI for selecting a date/time for a call back or TechBar meeting,
 * choosing a subject from a list of available services, specifying a phone number (own or
 * custom), and fetching available time slots from the backend. It supports both
 * historical requests (reschedules an existing {@link History}) and new requests.
 */
public class RequestCallActivity extends ActionBarActivity {

	private TextView callMeAgainView;
	private TextView callMeBackInView;
	private TextView andView;
	private TextView aboutView;
	private TextView okButton;
	private TextView cancelButton;
	private TextView callMeBackAtView;
	private WeekCalendar weekCalendar;
	private RadioButton defaultRadio;
	private TextView mobileView;
	private RadioButton otherRadio;
	private TextView plusView;
	private CountryCodePicker countryCodePicker;
	private EditText otherNumberInput;
	private Spinner subjectSpinner;
	private TextView timeFromView;
	private TextView timeToView;
	private TextView dateView;

	private LoadingDialog loadingDialog;
	private SharedPreferences preferences;

	/**
	 * Set only from the intent's serializable "history" extra. When non-null, the screen
	 * reschedules that record instead of booking a new one, hides the subject and number sections,
	 * and takes its service type from the record's action type.
	 */
	private History history;

	/**
	 * Parallel slot lists: index n in each describes the same slot, and dialog row n books
	 * slotStarts n. slotStarts keeps each start string exactly as the server sent it, in UTC,
	 * because the booking calls receive that value.
	 */
	private ArrayList<String> slotStarts;
	/**
	 * Dialog rows, built as weekday, day and month number, then a start to end time range.
	 */
	private ArrayList<String> slotLabels;
	/**
	 * Short texts of the form "14:30 - 14:45 on " plus weekday, month and day. The chosen one goes
	 * back to the caller as "reqDate".
	 */
	private ArrayList<String> slotTimeTexts;
	/**
	 * Slot numbers from the nice slot query, sent by requestCallNice; parseSlotsFromJson never
	 * fills this list.
	 */
	private ArrayList<Integer> slotIds;
	/**
	 * Set in onSlotSelected before the booking starts and read by returnResult once it succeeds.
	 */
	private String selectedSlotText;

	private Context context;
	private String title;
	private SimpleDateFormat dateFormat;
	/**
	 * Captured in initData. computeDefaultTimes moves it forward by an hour and a half, and
	 * showDatePicker opens on its date.
	 */
	private Calendar calendar;

	private List<String> subjectNames;
	/**
	 * Same order as subjectNames in the spinner, so okClicked picks the definition by the spinner
	 * position.
	 */
	private List<ServiceDefinition> serviceDefinitions;
	/**
	 * Compared with "CALLBACK" and "TECHBAR" when texts are set and slots are parsed. onSlotChosen
	 * resets it from the intent extra before booking.
	 */
	private String serviceType;
	/**
	 * Assigned in okClicked before any request. Every fetch and booking method reads its root,
	 * port, path and routing fields.
	 */
	private ServiceDefinition serviceDefinition;

	// selected start and end, as UTC strings in the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
	private String startIso;
	private String endIso;

	// fallback search window from the end time to three days later, same format
	private String startQuery;
	private String endQuery;

	// date
	private int selectedYear;
	/**
	 * Zero-based like Calendar.MONTH; onWeekDateSelected converts from Joda's one-based month.
	 */
	private int selectedMonth;
	private int selectedDay;

	// time
	private int startHour;
	/**
	 * Hours run 0 to 23. The time pickers step minutes by 30, and computeDefaultTimes and
	 * fillFromHistory also round minutes to 0 or 30.
	 */
	private int startMinute;
	private int endHour;
	private int endMinute;

	/**
	 * Views recolored by applyTextColors. Each id must exist in activity_request_call, or
	 * findViewById returns null and setTextColor throws.
	 */
	private final int[] colorizedViewIds = new int[] { R.id.rc_phone_icon, R.id.callMeBackAt, R.id.rc_calendar_icon,
			R.id.callMeAgain, R.id.rc_clock_icon, R.id.callMeBackIn, R.id.rc_about_icon, R.id.callMeAbout };

	/**
	 * Switches between the user's own number (selectOther false) and a custom number. When
	 * selectOther is true, the default row's views take textColorSelected and the Other radio
	 * takes the normal color; otherwise the reverse. The normal color depends on the "darkMode"
	 * preference.
	 */
	private void updateModeSelection(boolean selectOther) {
		int selectedColor = getResources().getColor(R.color.textColorSelected);
		int normalColor = preferences.getBoolean("darkMode", false)
				? getResources().getColor(R.color.textColor)
				: Color.BLACK;
		defaultRadio.setTextColor(selectOther ? selectedColor : normalColor);
		plusView.setTextColor(selectOther ? selectedColor : normalColor);
		mobileView.setTextColor(selectOther ? selectedColor : normalColor);
		otherRadio.setTextColor(selectOther ? normalColor : selectedColor);
		// Each setChecked fires the other radio's listener only if its state changes, and that
		// listener calls back here with the same selectOther. So the second pass finds both radios
		// already set, and the calls stop after one round.
		otherRadio.setChecked(selectOther);
		defaultRadio.setChecked(!selectOther);
		// Custom mode enables the field, puts the cursor after any typed digits and opens the
		// keyboard. Default mode disables the field and hides the keyboard.
		if (selectOther) {
			otherNumberInput.requestFocus();
			otherNumberInput.setSelection(otherNumberInput.getText().length());
			otherNumberInput.setEnabled(true);
			Utils.showKeyboard(context, otherNumberInput);
		} else {
			otherNumberInput.clearFocus();
			otherNumberInput.setEnabled(false);
			Utils.hideKeyboard(context, otherNumberInput);
		}
		// The country can be changed only while the custom number is in use.
		countryCodePicker.setCcpClickable(selectOther);
	}

	/**
	 * Opens a time-only bottom sheet at the current start time in 30-minute steps. On a pick it
	 * stores the start and moves the end later when the window would be empty or reversed. Days
	 * are hidden, so only the hour and minute of the Calendar matter.
	 */
	private void openStartTimePicker() {
		Calendar selectedTime = Calendar.getInstance();
		selectedTime.set(Calendar.HOUR_OF_DAY, startHour);
		selectedTime.set(Calendar.MINUTE, startMinute);
		hideKeyboard();
		SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(context).minutesStep(30).displayDays(false).displayListener(null)
				.bottomSheet().curved().defaultDate(selectedTime.getTime());
		builder.title(Utils.getLocalizedString("Selecttime", preferences));
		builder.listener(c -> {
			selectedTime.setTime(c);
			startHour = selectedTime.get(Calendar.HOUR_OF_DAY);
			startMinute = selectedTime.get(Calendar.MINUTE);
			timeFromView.setText(String.format(Locale.US, "%02d:%02d", startHour, startMinute));
			// Same hour with the start minute past the end minute: the end moves one hour on and
			// keeps its minute. For example, start 10:30 with end 10:00 gives end 11:00.
			if (startHour == endHour && startMinute > endMinute) {
				endHour = startHour + 1;
				timeToView.setText(String.format(Locale.US, "%02d:%02d", endHour, endMinute));
			} else if (startHour > endHour || (startHour == endHour && startMinute == endMinute)) {
				// Start hour past the end hour, or equal times: the end becomes one hour after the
				// start with the start's minute. For example, start 14:00 with end 12:30 gives
				// 15:00.
				endHour = startHour + 1;
				endMinute = startMinute;
				// Clamped so the end stays on the same day. A start of 22:30 would give 23:30,
				// which becomes 23:59.
				if (endHour >= 23) {
					endHour = 23;
					endMinute = 59;
				}
				timeToView.setText(String.format(Locale.US, "%02d:%02d", endHour, endMinute));
			}
		});
		builder.display();
	}

	/**
	 * Mirror of openStartTimePicker: stores the picked end and moves the start earlier when the
	 * window would be empty or reversed.
	 */
	private void openEndTimePicker() {
		Calendar selectedTime = Calendar.getInstance();
		selectedTime.set(Calendar.HOUR_OF_DAY, endHour);
		selectedTime.set(Calendar.MINUTE, endMinute);
		hideKeyboard();
		SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(context).minutesStep(30)
				.bottomSheet().curved().displayDays(false).defaultDate(selectedTime.getTime()).displayListener(null);
		builder.title(Utils.getLocalizedString("Selecttime", preferences));
		builder.listener(c -> {
			selectedTime.setTime(c);
			endHour = selectedTime.get(Calendar.HOUR_OF_DAY);
			endMinute = selectedTime.get(Calendar.MINUTE);
			timeToView.setText(String.format(Locale.US, "%02d:%02d", endHour, endMinute));
			// For example, end 09:00 with start 09:30 moves the start to 08:30 and keeps its
			// minute.
			if (endHour == startHour && endMinute < startMinute) {
				startHour = endHour - 1;
				timeFromView.setText(String.format(Locale.US, "%02d:%02d", startHour, startMinute));
			} else if (endHour < startHour || (endHour == startHour && endMinute == startMinute)) {
				// End hour before the start hour, or equal times: the start becomes one hour
				// before the end with the end's minute. For example, end 13:30 with start 15:00
				// gives 12:30.
				startHour = endHour - 1;
				startMinute = endMinute;
				// Clamped at the start of the day. End 00:30 would give hour -1, so the start
				// becomes 00:00.
				if (startHour <= 0) {
					startHour = 0;
					startMinute = 0;
				}
				timeFromView.setText(String.format(Locale.US, "%02d:%02d", startHour, startMinute));
			}
		});
		builder.display();
	}

	/**
	 * Every view in colorizedViewIds gets the shared color held on App.instance.
	 */
	private void applyTextColors() {
		for (int id : colorizedViewIds) {
			TextView textView = findViewById(id);
			textView.setTextColor(App.instance.requestACallTextColor);
		}
	}

	/**
	 * Follow-up after a non-nice reschedule. It reports the history record as "SUCCESS" at the new
	 * time and ignores the reply, then returns to the main screen after the delay whatever the
	 * outcome.
	 */
	private void updateHistoryAndFinish(String selectedDateTime) {
		String organization = preferences.getString("organization", "");
		// Same number rule as the booking calls: the picker's full number when Other is checked,
		// otherwise the stored own number.
		String phone = otherRadio.isChecked() ? countryCodePicker.getFullNumber()
				: preferences.getString("phoneNumber", "");
		String token = preferences.getString("token", "");
		String email = preferences.getString("email", "");
		RestInterface apiInterface = new RestClient().apiInterface();
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
			}
		};
		apiInterface
				.updateHistoryATDELU("UpdateHistoryOneContact", token, organization, phone,
						email, history.getId(), "SUCCESS", selectedDateTime, history.getLocation(),
						TimeHelper.getUtcDateTimeWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
				.enqueue(callback);
		scheduleReturnDelayed(selectedDateTime);
	}

	/**
	 * Builds the requested window from the selected day and times in local time, then stores it as
	 * UTC strings in startIso and endIso. It also stores a fallback window, startQuery to
	 * endQuery, that runs from the requested end to three days later.
	 */
	private void computeRequestWindow() {
		SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		SimpleDateFormat timeZoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		// Both formats share one pattern, but only this one uses UTC. The 'Z' is literal text, so
		// parsing with the local format and formatting with this one shifts local time to UTC: in
		// UTC+2, local 10:30 becomes 08:30 followed by Z.
		timeZoneFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		Calendar startDate = buildCalendar(true);
		Calendar endDate = buildCalendar(false);

		startIso = inputDateFormat.format(startDate.getTime());

		int day = selectedDay;
		// An end earlier than the start is taken to be on the next day. Calendar is lenient by
		// default, so day 31 plus one rolls into the next month.
		if (endDate.compareTo(startDate) < 0) {
			endDate.set(Calendar.DAY_OF_MONTH, day + 1);
		}

		Calendar endDate3 = (Calendar) endDate.clone();
		endDate3.add(Calendar.DAY_OF_MONTH, 3);

		endIso = inputDateFormat.format(endDate.getTime());
		// The fallback search starts exactly where the requested window ends.
		startQuery = inputDateFormat.format(((Calendar) endDate.clone()).getTime());
		endQuery = inputDateFormat.format(endDate3.getTime());

		// okClicked compares these values as strings, which works because all of them share this
		// UTC form. If parsing fails they stay in local time.
		try {
			startIso = timeZoneFormat.format(inputDateFormat.parse(startIso));
			endIso = timeZoneFormat.format(inputDateFormat.parse(endIso));
			startQuery = timeZoneFormat.format(inputDateFormat.parse(startQuery));
			endQuery = timeZoneFormat.format(inputDateFormat.parse(endQuery));
		} catch (Exception e) {
			// keep the unconverted values
		}
	}

	/**
	 * Opens the system date picker on the date held in the calendar field. A picked date updates
	 * the text and the selected year, month and day, but not the week strip.
	 */
	private void showDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, day) -> {
			Calendar selectedCal = Calendar.getInstance();
			// Only year, month and day are replaced. The current time of day remains but only
			// feeds the dd-MMM-yyyy text.
			selectedCal.set(year, month, day);
			String selected = dateFormat.format(selectedCal.getTime());
			dateView.setText(selected);
			selectedYear = year;
			selectedMonth = month;
			selectedDay = day;
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setTitle(Utils.getLocalizedString("Selectdate", preferences));
		DatePicker datePicker = datePickerDialog.getDatePicker();
		Date date = new Date();
		// The minimum is now minus 10 seconds so today stays selectable; the maximum is seven days
		// ahead.
		datePicker.setMinDate(date.getTime() - 10000);
		// Shadows the field of the same name. The field was already read above to set the dialog's
		// starting date.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 7);
		datePicker.setMaxDate(calendar.getTimeInMillis());
		datePickerDialog.show();
	}

	/**
	 * Called before each picker opens so the number keyboard does not stay over it.
	 */
	private void hideKeyboard() {
		Utils.hideKeyboard(context, otherNumberInput);
		otherNumberInput.clearFocus();
	}

	/**
	 * Local-time Calendar for the selected day at the start or end time. Seconds and milliseconds
	 * are zeroed so equal times format to equal strings, which the start equals end check in
	 * okClicked depends on.
	 */
	private Calendar buildCalendar(boolean useStartTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, selectedYear);
		calendar.set(Calendar.MONTH, selectedMonth);
		calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
		calendar.set(Calendar.HOUR_OF_DAY, useStartTime ? startHour : endHour);
		calendar.set(Calendar.MINUTE, useStartTime ? startMinute : endMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Runs when the non-nice query found no slot. It queries startQuery to endQuery with the same
	 * endpoint and reports the first slot found in a toast instead of showing the dialog.
	 */
	private void fetchTimetablesFallback() {
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
				try {
					// Retrofit returns a null body for a non-2xx reply, so the
					// NullPointerException lands in the catch and shows the generic error.
					InputStream stream = response.body().byteStream();
					String stringResponse = Utils.readStream(stream);
					JSONObject json = new JSONObject(stringResponse);
					Iterator<String> slotsTimes = json.keys();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
					SimpleDateFormat sdfstr = new SimpleDateFormat("dd MM HH:mm", Locale.US);
					// Only the first key the iterator returns is reported, converted from UTC to
					// local time and shown in the form dd MM HH:mm.
					if (slotsTimes.hasNext()) {
						String slotTime = slotsTimes.next();
						slotTime = TimeHelper.convertUtcToLocalIso(slotTime);
						Date parsedDate = sdf.parse(slotTime);
						if (parsedDate != null) {
							String date = sdfstr.format(parsedDate);
							ToastCV.show(context,
									Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots", preferences)
											+ ", "
											+ Utils.getLocalizedString("thefirstavailableslotis", preferences) + date);
						}
					} else {
						ToastCV.show(context,
								Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots", preferences));
					}
				} catch (Exception exc) {
					ToastCV.show(context,
							Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
				}
				// Dismissed at the end of every onResponse path; onFailure dismisses it through
				// showRequestError.
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				showRequestError();
			}
		};
		String timeZone = TimeZone.getDefault().getID();
		RestInterface apiInterface = new RestClient(
				serviceDefinition.getRoot() + ":" + serviceDefinition.getPort() + serviceDefinition.getPath())
						.apiInterface();
		apiInterface.getTimetables(startQuery, endQuery, timeZone).enqueue(callback);
	}

	/**
	 * Nice version of the fallback. It queries startQuery to endQuery and reports the earliest
	 * slot found in a toast. Because it reuses parseSlotsNice, it overwrites the shared slot
	 * lists.
	 */
	private void fetchSlotsNiceFallback() {
		Callback<List<CallbackSlotsNice>> callback = new Callback<List<CallbackSlotsNice>>() {
			@Override
			public void onResponse(@NonNull Call<List<CallbackSlotsNice>> call,
					@NonNull Response<List<CallbackSlotsNice>> response) {
				loadingDialog.dismiss();
				List<CallbackSlotsNice> slots = response.body();
				// With a null body no message appears; the loading dialog is already gone.
				if (slots != null) {
					try {
						parseSlotsNice(slots);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
						SimpleDateFormat sdfstr = new SimpleDateFormat("dd MM HH:mm", Locale.US);

						// After sorting as text, the first start is the earliest, because ISO
						// strings that share one pattern sort chronologically.
						if (!slotStarts.isEmpty()) {
							Collections.sort(slotStarts, String::compareToIgnoreCase);
							Collections.sort(slotLabels, String::compareToIgnoreCase);
							String slotTime = slotStarts.get(0);
							slotTime = TimeHelper.convertUtcToLocalNoMillis(slotTime);
							Date parsedDate = sdf.parse(slotTime);
							if (parsedDate != null) {
								String date = sdfstr.format(parsedDate);
								ToastCV.show(context,
										Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots",
												preferences)
												+ ", "
												+ Utils.getLocalizedString("thefirstavailableslotis", preferences)
												+ date);
							}
						} else {
							ToastCV.show(context,
									Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots", preferences));
						}
					} catch (Exception exc) {
						ToastCV.show(context,
								Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
					}
				}
			}

			@Override
			public void onFailure(@NonNull Call<List<CallbackSlotsNice>> call, @NonNull Throwable t) {
				ToastCV.show(context, Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
				loadingDialog.dismiss();
			}
		};
		RestInterface apiInterface = new RestClient().apiInterface();
		String email = preferences.getString("email", "");
		String token = preferences.getString("token", "");
		apiInterface.getSlotsNice("getCallBackAgentAvailability", token, email, startQuery, endQuery)
				.enqueue(callback);
	}

	/**
	 * Slot query for services whose customer is not "nice". The base URL is root, colon, port,
	 * then path. The reply is a JSON object whose keys are UTC slot starts.
	 */
	private void fetchTimetables() {
		loadingDialog.show();
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
				try {
					InputStream stream = response.body().byteStream();
					String stringResponse = Utils.readStream(stream);
					JSONObject json = new JSONObject(stringResponse);
					parseSlotsFromJson(json);
					// With no slot in the window, the loading dialog stays up while
					// fetchTimetablesFallback searches the next three days and dismisses it.
					if (slotStarts.size() > 0) {
						showSlotDialog();
						loadingDialog.dismiss();
					} else {
						fetchTimetablesFallback();
					}
				} catch (Exception e) {
					ToastCV.show(context, Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				showRequestError();
			}
		};
		String timeZone = TimeZone.getDefault().getID();
		String root = serviceDefinition.getRoot();
		RestInterface apiInterface = new RestClient(
				root + ":" + serviceDefinition.getPort() + serviceDefinition.getPath()).apiInterface();
		apiInterface.getTimetables(startIso, endIso, timeZone).enqueue(callback);
		loadingDialog.show();
	}

	/**
	 * Slot query for the "nice" customer through the default RestClient. It expects a list of
	 * slots with start, end, count and slot number.
	 */
	private void fetchSlotsNice() {
		loadingDialog.show();
		RestInterface apiInterface = new RestClient().apiInterface();
		String email = preferences.getString("email", "");
		String token = preferences.getString("token", "");
		apiInterface.getSlotsNice("getCallBackAgentAvailability", token, email, startIso, endIso)
				.enqueue(new Callback<List<CallbackSlotsNice>>() {
					@Override
					public void onResponse(@NonNull Call<List<CallbackSlotsNice>> call,
							@NonNull Response<List<CallbackSlotsNice>> response) {
						List<CallbackSlotsNice> slots = response.body();
						// A missing or empty list counts as an error here, not as no free slot.
						// The fallback runs only when slots came back but parseSlotsNice kept
						// none, for example when every count is 0.
						if (slots != null && !slots.isEmpty()) {
							try {
								parseSlotsNice(slots);
								if (!slotStarts.isEmpty()) {
									// Keeps slotIds in step with the rows so requestCallNice sends
									// the id of the row the user taps.
									sortSlotsByStart();
									showSlotDialog();
									loadingDialog.dismiss();
								} else {
									fetchSlotsNiceFallback();
								}
							} catch (Exception exc) {
								ToastCV.show(context,
										Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
								loadingDialog.dismiss();
							}
						} else {
							ToastCV.show(context,
									Utils.getLocalizedString("Anerroroccurredpleasetryagainlater", preferences));
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onFailure(@NonNull Call<List<CallbackSlotsNice>> call, @NonNull Throwable t) {
						showRequestError();
					}
				});
	}

	/**
	 * Resolves the mode from the intent, sets texts, creates the slot lists, prepares the number
	 * fields and fills the subject spinner. It then sets today's date and either default or
	 * history-based times. The service type must be known before applyServiceTexts, and the lists
	 * must exist before any fetch.
	 */
	private void initData() {
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		serviceType = "";
		if (extras != null) {
			history = (History) extras.getSerializable("history");
			serviceType = extras.getString("serviceType");
		}
		if (history != null) {
			// Upper-cased because applyServiceTexts and the slot parsers compare with "CALLBACK"
			// and "TECHBAR". A history record overrides the serviceType extra.
			serviceType = history.getActionType().toUpperCase();
		}

		applyServiceTexts();

		slotStarts = new ArrayList<>();
		slotLabels = new ArrayList<>();
		slotTimeTexts = new ArrayList<>();
		slotIds = new ArrayList<>();

		// Stored country code first, then the device locale's country.
		String defaultCode = preferences.getString("countryCode", "");
		if (defaultCode.isEmpty()) {
			defaultCode = getResources().getConfiguration().locale.getCountry();
		}
		countryCodePicker.setCountryForNameCode(defaultCode);
		// Ties the number field to the picker, so getFullNumber and isValidFullNumber in okClicked
		// read the typed digits with the chosen country code.
		countryCodePicker.registerCarrierNumberEditText(otherNumberInput);
		defaultRadio.setText(String.format(" %s", Utils.getLocalizedString("Mobile", preferences)));
		// setListeners has already run, so if this changes the radio's state, its listener calls
		// updateModeSelection(false) and disables the custom number field.
		defaultRadio.setChecked(true);
		mobileView.setText(Utils.getLocalizedString("phoneNumber", preferences));
		otherRadio.setText(String.format(" %s", Utils.getLocalizedString("Other", preferences)));
		ServicesTable servicesTable = App.instance.servicesTable;
		if (servicesTable != null) {
			serviceDefinitions = servicesTable.getSubjects(serviceType);
			subjectNames = ServicesTable.toSubjectsTxt(serviceDefinitions, serviceType);
			ArrayAdapter<String> subjectsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, subjectNames);
			subjectsAdapter.setDropDownViewResource(R.layout.spinner_item);
			subjectSpinner.setAdapter(subjectsAdapter);
			subjectSpinner.setPrompt(Utils.getLocalizedString("Chooseasubject", preferences));
			if (subjectNames.size() > 0) {
				subjectSpinner.setSelection(0);
			}
			// With one subject or none there is nothing to choose, so the spinner is locked and
			// shown on white.
			if (subjectNames.size() <= 1) {
				subjectSpinner.setEnabled(false);
				subjectSpinner.setBackgroundColor(getResources().getColor(R.color.white));
			}

			// Default date is today; the same Calendar also feeds computeDefaultTimes and the date
			// picker.
			calendar = Calendar.getInstance();
			dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			dateView.setText(dateFormat.format(new Date()));
			selectedYear = calendar.get(Calendar.YEAR);
			selectedMonth = calendar.get(Calendar.MONTH);
			selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
			weekCalendar.setSelectedDate(new DateTime());
			// History mode replaces the default date and times with the stored request time.
			if (history != null) {
				fillFromHistory();
			} else {
				computeDefaultTimes();
			}
			timeFromView.setText(String.format(Locale.US, "%02d:%02d", startHour, startMinute));
			timeToView.setText(String.format(Locale.US, "%02d:%02d", endHour, endMinute));
		} else {
			// Without a services table the date and time values stay unset, and setListeners
			// skipped their listeners.
			Utils.redirectToLogin(this);
		}
	}

	/**
	 * Runs before initData in onCreate. The date, week, time and subject listeners are attached
	 * only when a services table exists; the radio and country listeners always are.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setListeners() {
		countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
		otherNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
		defaultRadio.setOnCheckedChangeListener(this::onDefaultChecked);
		otherRadio.setOnCheckedChangeListener(this::onOtherChecked);
		if (App.instance.servicesTable != null) {
			subjectSpinner.setOnTouchListener(this::onSpinnerTouch);
			dateView.setOnClickListener(this::onDateClick);
			weekCalendar.setOnDateClickListener(this::onWeekDateSelected);
			timeFromView.setOnClickListener(this::onStartTimeClick);
			timeToView.setOnClickListener(this::onEndTimeClick);
		}
	}

	/**
	 * Rounds the current time up to the next half hour and sets the end one hour later. At 14:10
	 * the start is 14:30; the calendar moves to 15:40, giving endHour 15 and end 15:30. At 14:45
	 * the start is 15:00 and the end 16:00. At 14:00 both stay on the hour.
	 */
	private void computeDefaultTimes() {
		startHour = calendar.get(Calendar.HOUR_OF_DAY);
		if (calendar.get(Calendar.MINUTE) > 0 && calendar.get(Calendar.MINUTE) <= 30) {
			startMinute = 30;
			endMinute = 30;
		} else {
			if (calendar.get(Calendar.MINUTE) != 0) {
				startHour++;
			}
			startMinute = 0;
			endMinute = 0;
		}
		// Moves the calendar field itself, so showDatePicker later opens on the date an hour and a
		// half from now.
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		calendar.add(Calendar.MINUTE, 30);
		endHour = calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Prefills the form from the history record being rescheduled and hides the subject and number
	 * sections. If the record's target differs from the stored own number, the own-number option
	 * is disabled and the target goes into the picker.
	 */
	private void fillFromHistory() {
		findViewById(R.id.frameSubject).setVisibility(View.GONE);
		findViewById(R.id.layoutNumber).setVisibility(View.GONE);

		if (!history.getTarget().contentEquals(preferences.getString("phoneNumber", ""))) {
			defaultRadio.setEnabled(false);
			countryCodePicker.setFullNumber(history.getTarget());
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String localDate = TimeHelper.convertDateFormatLocal(history.getRequestDateTime(), "yyyy-MM-dd HH:mm:ss",
					"dd-MMM-yyyy");
			dateView.setText(localDate);

			// The week strip receives the stored time parsed as it is, while the date text and the
			// selected fields use TimeHelper's local conversion.
			DateTime start = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
					.parseDateTime(history.getRequestDateTime());
			weekCalendar.setSelectedDate(start);

			Calendar calendar = Calendar.getInstance();
			String localDateTime = TimeHelper.convertDateFormatLocal(history.getRequestDateTime(),
					"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
			Date parsedDate = sdf.parse(localDateTime);
			if (parsedDate != null) {
				calendar.setTime(parsedDate);
			}
			selectedYear = calendar.get(Calendar.YEAR);
			selectedMonth = calendar.get(Calendar.MONTH);
			selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
			startHour = calendar.get(Calendar.HOUR_OF_DAY);
			startMinute = calendar.get(Calendar.MINUTE);
			// The end is one hour after the rounded start. Example: 10:10 gives 10:30 to 11:30.
			calendar.add(Calendar.MINUTE, 15);
			endHour = calendar.get(Calendar.HOUR_OF_DAY);
			endMinute = calendar.get(Calendar.MINUTE);
			// Same rounding as computeDefaultTimes: 10:10 becomes 10:30, 10:45 becomes 11:00, and
			// 10:00 stays.
			if (startMinute > 0 && startMinute <= 30) {
				startMinute = 30;
				endMinute = 30;
			} else {
				if (startMinute != 0) {
					startHour++;
				}
				startMinute = 0;
				endMinute = 0;
			}
			endHour = startHour + 1;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		int i = 0;
		// Selects the subject named in the record; if several match, the last one wins. okClicked
		// still reads this spinner position for the service definition even though the subject
		// frame is hidden.
		for (String subjectName : subjectNames) {
			if (subjectName.contentEquals(history.getSubject())) {
				subjectSpinner.setSelection(i);
			}
			i++;
		}
	}

	/**
	 * Sets the toolbar title and labels for the two known service types. Any other value keeps the
	 * layout's texts and leaves the title null.
	 */
	private void applyServiceTexts() {
		if ("CALLBACK".equals(serviceType)) {
			title = Utils.getLocalizedString("Requestacall", preferences);
			callMeAgainView.setText(Utils.getLocalizedString("callmebackon", preferences));
			callMeBackInView.setText(Utils.getLocalizedString("Callmebackbetween", preferences));
			andView.setText(Utils.getLocalizedString("and", preferences));
			aboutView.setText(Utils.getLocalizedString("Callmeabout", preferences));
			okButton.setText(Utils.getLocalizedString("Ok", preferences));
			cancelButton.setText(Utils.getLocalizedString("Cancel", preferences));
			callMeBackAtView.setText(Utils.getLocalizedString("Callmebackat", preferences));
		} else if ("TECHBAR".equals(serviceType)) {
			title = "Schedule with Techbar";
			callMeBackAtView.setText(Utils.getLocalizedString("ContactInformation", preferences));
			callMeAgainView.setText(Utils.getLocalizedString("ScheduleApointmentOn", preferences));
			callMeBackInView.setText(Utils.getLocalizedString("ScheduleApointmentBetween", preferences));
			andView.setText(Utils.getLocalizedString("and", preferences));
			aboutView.setText(Utils.getLocalizedString("TalkAbout", preferences));
			okButton.setText(Utils.getLocalizedString("Ok", preferences));
			cancelButton.setText(Utils.getLocalizedString("Cancel", preferences));
		}
	}

	/**
	 * The slot start may come with or without milliseconds, so it is converted with both patterns.
	 * The version without milliseconds is used unless it is null. The updated record goes to
	 * App.instance.forwardedHistory before MainActivity starts; this activity is not finished
	 * here.
	 */
	private void openHistoryAndLaunchMain(String selectedSlotText) {

		String outputDateStr1 = TimeHelper.convertDateFormatUtc(selectedSlotText, "yyyy-MM-dd'T'HH:mm:ss'Z'",
				"yyyy-MM-dd HH:mm:ss");
		String outputDateStr2 = TimeHelper.convertDateFormatUtc(selectedSlotText, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
				"yyyy-MM-dd HH:mm:ss");
		if (outputDateStr1 != null) {
			history.setRequestDateTime(outputDateStr1);
		} else {
			history.setRequestDateTime(outputDateStr2);
		}
		App.instance.forwardedHistory = history;
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Finishes without setting a result, so the caller receives RESULT_CANCELED.
	 */
	public void cancelClicked(View view) {
		finish();
	}

	/**
	 * A typed number belongs to the old country and is cleared. The keyboard request runs 50 ms
	 * later on the main thread rather than inside the listener.
	 */
	private void onCountryChanged() {
		otherNumberInput.setText("");
		new Handler(getMainLooper()).postDelayed(this::showOtherNumberKeyboard, 50);
	}

	/**
	 * Joda months run 1 to 12 and Calendar months 0 to 11, so March, 3, is stored as 2.
	 */
	private void onWeekDateSelected(DateTime date) {
		selectedYear = date.getYear();
		selectedMonth = date.getMonthOfYear() - 1;
		selectedDay = date.getDayOfMonth();
		dateView.setText(dateFormat.format(date.toDate()));
		hideKeyboard();
	}

	/**
	 * Must run before setListeners and initData, which use these fields.
	 */
	private void initComponents() {
		callMeAgainView = findViewById(R.id.callMeAgain);
		callMeBackInView = findViewById(R.id.callMeBackIn);
		andView = findViewById(R.id.and);
		aboutView = findViewById(R.id.callMeAbout);
		okButton = findViewById(R.id.buttonOk);
		cancelButton = findViewById(R.id.buttonCancel);
		callMeBackAtView = findViewById(R.id.callMeBackAt);
		weekCalendar = findViewById(R.id.weekCalendar);
		defaultRadio = findViewById(R.id.radioDefaultButton);
		mobileView = findViewById(R.id.request_mobile);
		otherRadio = findViewById(R.id.radioOtherButton);
		plusView = findViewById(R.id.plusBehindNumber);
		countryCodePicker = findViewById(R.id.ccp);
		otherNumberInput = findViewById(R.id.otherNumber);
		subjectSpinner = findViewById(R.id.subject);
		timeFromView = findViewById(R.id.request_time_from);
		timeToView = findViewById(R.id.request_time_to);
		dateView = findViewById(R.id.request_date);
	}

	/**
	 * Checks run in order: network, custom number, subject, then the time window.
	 * computeRequestWindow has to run before the comparisons, since it produces startIso and
	 * endIso.
	 */
	public void okClicked(View view) {
		if (Utils.isNetworkAvailable()) {
			// A custom number must pass both the picker's check for the chosen country and the
			// platform's global number format check.
			if (otherRadio.isChecked() && (!countryCodePicker.isValidFullNumber()
					|| !PhoneNumberUtils.isGlobalPhoneNumber(countryCodePicker.getFullNumber()))) {
				ToastCV.show(context, Utils.getLocalizedString("Pleaseenteravalidphonenumber", preferences));
				return;
			}
			if (subjectSpinner.getSelectedItemPosition() == -1) {
				ToastCV.show(context, Utils.getLocalizedString("Pleaseselectasubject", preferences));
			} else {
				serviceDefinition = serviceDefinitions.get(subjectSpinner.getSelectedItemPosition());
				computeRequestWindow();
				// Both strings are UTC with the same pattern, so text order is time order. A start
				// earlier than the current UTC time is refused.
				if (startIso.compareTo(TimeHelper.getUtcDateTimeWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) < 0) {
					ToastCV.show(context, Utils.getLocalizedString("Selectedtimecannotbebeforenow", preferences));
				} else if (startIso.compareTo(endIso) == 0) {
					ToastCV.show(context, Utils.getLocalizedString("Starttimemustbebeforeendtime", preferences));
				} else {
					// The customer value picks the slot API and, later, the booking API in
					// onSlotChosen.
					if (serviceDefinition.getR_Customer().equalsIgnoreCase("nice")) {
						fetchSlotsNice();
					} else {
						fetchTimetables();
					}
				}
			}
		} else {
			Utils.showConnectivityError(context);
		}
	}

	/**
	 * The dialog index i addresses all parallel lists, which were sorted together, so the chosen
	 * row's text and start belong to the same slot.
	 */
	private void onSlotSelected(DialogInterface dialogInterface, int i) {
		selectedSlotText = slotTimeTexts.get(i);
		onSlotChosen(i);
		// Shown after the request has been enqueued. Retrofit delivers the callback later on the
		// main thread, so the callback's dismiss runs after this show.
		loadingDialog.show();
	}

	/**
	 * Hides the keyboard tied to the number field, then finishes without a result; the toolbar
	 * back arrow comes here too.
	 */
	@Override
	public void onBackPressed() {
		Utils.hideKeyboard(context, otherNumberInput);
		finish();
	}

	/**
	 * Builds the dialog lists from a JSON object whose keys are UTC slot starts. Each key is
	 * converted to local time for the texts, while the raw key goes into slotStarts for booking. A
	 * key that does not parse throws ParseException to the caller's catch.
	 */
	private void parseSlotsFromJson(JSONObject json) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		SimpleDateFormat sft = new SimpleDateFormat("HH:mm", Locale.US);
		SimpleDateFormat sdfs = new SimpleDateFormat("EEEE MMM d", Locale.US);
		SimpleDateFormat sdw = new SimpleDateFormat("EEE", new Locale("en_EN"));
		SimpleDateFormat sdd = new SimpleDateFormat("dd", Locale.US);
		SimpleDateFormat sdm = new SimpleDateFormat("MM", Locale.US);
		slotTimeTexts.clear();
		slotLabels.clear();
		slotStarts.clear();

		// slotIds is not touched here, and sortSlotsByStart reorders only the lists whose size
		// equals the slot count.
		Iterator<String> slotsTimes = json.keys();
		int i = 0;
		while (slotsTimes.hasNext()) {
			String slotTime = slotsTimes.next();
			Date parsedDate = sdf.parse(TimeHelper.convertUtcToLocalIso(slotTime));
			Calendar calendar = Calendar.getInstance();
			if (parsedDate != null) {
				calendar.setTime(parsedDate);
				String weekDay = sdw.format(parsedDate);
				weekDay = StringUtils.capitalizeWithoutDots(weekDay);
				weekDay = Utils.getLocalizedString(weekDay, preferences);

				String day = sdd.format(parsedDate);
				String month = sdm.format(parsedDate);
				month = StringUtils.capitalizeWithoutDots(month);
				// CALLBACK keeps every key as a 15-minute slot, for example 14:30 - 14:45.
				if ("CALLBACK".equals(serviceType)) {
					calendar.add(Calendar.MINUTE, 15);
					slotLabels.add(weekDay + ", " + day + " " + month + ":  " + sft.format(parsedDate) + " - "
							+ sft.format(calendar.getTime()));
					slotTimeTexts.add(sft.format(parsedDate) + " - " + sft.format(calendar.getTime()) + " on "
							+ sdfs.format(parsedDate));
					slotStarts.add(slotTime);
				} else if ("TECHBAR".equals(serviceType)) {
					// TECHBAR keeps only keys at even positions, each shown as a 30-minute range,
					// for example 14:30 - 15:00 from the keys at 14:30 and 14:45.
					if (i % 2 == 0) {
						calendar.add(Calendar.MINUTE, 30);
						slotLabels.add(weekDay + ", " + day + " " + month + ":  " + sft.format(parsedDate) + " - "
								+ sft.format(calendar.getTime()));
						slotTimeTexts.add(sft.format(parsedDate) + " - " + sft.format(calendar.getTime()) + " on "
								+ sdfs.format(parsedDate));
						slotStarts.add(slotTime);
					}
				}
				// Counts only keys that parsed, so the even-position rule for TECHBAR applies to
				// parsed slots.
				i += 1;
			}
		}
		sortSlotsByStart();
	}

	/**
	 * Sorts the slot lists together by start, so a dialog row still books the slot it shows.
	 * slotIds goes along when it holds one id per slot (the nice path).
	 */
	private void sortSlotsByStart() {
		// Sorts slot indices by their start text instead of sorting each list on its own, so one
		// permutation can be applied to every list.
		List<Integer> order = new ArrayList<>();
		for (int n = 0; n < slotStarts.size(); n++) {
			order.add(n);
		}
		order.sort((a, b) -> slotStarts.get(a).compareToIgnoreCase(slotStarts.get(b)));
		for (List<?> list : new List<?>[] { slotLabels, slotTimeTexts, slotIds, slotStarts }) {
			if (list.size() == order.size()) {
				reorder(list, order);
			}
		}
	}

	/**
	 * Applies the permutation: position n receives the old element at order n. Reading from a copy
	 * matters, because writing in place would overwrite elements not yet read. With order [2, 0,
	 * 1], the list a, b, c becomes c, a, b.
	 */
	private static <T> void reorder(List<T> list, List<Integer> order) {
		List<T> copy = new ArrayList<>(list);
		for (int n = 0; n < order.size(); n++) {
			list.set(n, copy.get(order.get(n)));
		}
	}

	/**
	 * Builds the dialog lists and slotIds from the nice slot list, clearing all four lists first.
	 * Unlike parseSlotsFromJson, each label uses the slot's own end time rather than a fixed
	 * length.
	 */
	private void parseSlotsNice(List<CallbackSlotsNice> slots) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat sft = new SimpleDateFormat("HH:mm", Locale.US);
		SimpleDateFormat sdfs = new SimpleDateFormat("EEEE MMM d", Locale.US);
		SimpleDateFormat sdw = new SimpleDateFormat("EEE", new Locale("en_EN"));
		SimpleDateFormat sdd = new SimpleDateFormat("dd", Locale.US);
		SimpleDateFormat sdm = new SimpleDateFormat("MM", Locale.US);
		slotTimeTexts.clear();
		slotLabels.clear();
		slotStarts.clear();
		slotIds.clear();

		int i = 0;
		for (CallbackSlotsNice slot : slots) {
			String slotTimeStart = slot.getStart();
			// Converted from UTC to local time without milliseconds, matching sdf's pattern; a
			// mismatch throws ParseException to the caller.
			slotTimeStart = TimeHelper.convertUtcToLocalNoMillis(slotTimeStart);

			String slotTimeEnd = slot.getEnd();
			slotTimeEnd = TimeHelper.convertUtcToLocalNoMillis(slotTimeEnd);

			Date parsedDateStart = sdf.parse(slotTimeStart);
			Date parsedDateEnd = sdf.parse(slotTimeEnd);
			// Slots with a count of 0 are skipped and do not advance i, so they do not shift the
			// TECHBAR alternation.
			if (parsedDateStart != null && parsedDateEnd != null && slot.getCount() > 0) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(parsedDateEnd);
				// slotIds keeps the same slots as the other lists (every other one for TECHBAR).
				if ("CALLBACK".equals(serviceType) || ("TECHBAR".equals(serviceType) && i % 2 == 0)) {
					slotIds.add(slot.getSlot());
				}

				String weekDay = sdw.format(parsedDateStart);
				weekDay = StringUtils.capitalizeWithoutDots(weekDay);
				weekDay = Utils.getLocalizedString(weekDay, preferences);

				String day = sdd.format(parsedDateStart);

				String month = sdm.format(parsedDateStart);
				month = StringUtils.capitalizeWithoutDots(month);
				if ("CALLBACK".equals(serviceType)) {
					slotLabels.add(weekDay + ", " + day + " " + month + ":  " + sft.format(parsedDateStart) + " - "
							+ sft.format(calendar.getTime()));
					slotTimeTexts.add(sft.format(parsedDateStart) + " - " + sft.format(calendar.getTime()) + " on "
							+ sdfs.format(parsedDateStart));
					// Stores the original UTC start, not the local conversion, because the booking
					// calls take it.
					slotStarts.add(slot.getStart());
				} else if ("TECHBAR".equals(serviceType)) {
					// Same even-position rule as parseSlotsFromJson, applied to slots with a
					// positive count.
					if (i % 2 == 0) {
						slotLabels.add(weekDay + ", " + day + " " + month + ":  " + sft.format(parsedDateStart) + " - "
								+ sft.format(calendar.getTime()));
						slotTimeTexts.add(sft.format(parsedDateStart) + " - " + sft.format(calendar.getTime()) + " on "
								+ sdfs.format(parsedDateStart));
						slotStarts.add(slot.getStart());
					}
				}
				i += 1;
			}
		}
	}

	/**
	 * Records a booking attempt in the backend history and ignores the reply. An empty callbackId
	 * marks a failed attempt and also sends an empty URL. phoneNumber is the user's own number,
	 * while phoneTarget is the number that will be called.
	 */
	private void addHistoryRecord(String callbackId, String startDateStr) {
		String status = (callbackId.equals("")) ? "0" : "1"; // 0=failure, 1=success
		String url = (callbackId.equals("")) ? ""
				: serviceDefinition.getRoot() + ":" + serviceDefinition.getPort() + serviceDefinition.getPath();
		String organization = preferences.getString("organization", "");
		String phoneNumber = preferences.getString("phoneNumber", "");
		String phoneTarget = otherRadio.isChecked() ? countryCodePicker.getFullNumber() : preferences.getString(
				"phoneNumber", "");
		String token = preferences.getString("token", "");
		String email = preferences.getString("email", "");
		String location = preferences.getString("location", "");
		RestInterface apiInterface = new RestClient().apiInterface();
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
			}
		};
		// The service type is sent in lower case, for example "callback".
		String lang = serviceDefinition.getR_Language();
		String serviceType = this.serviceType.toLowerCase();
		String subject = serviceDefinition.getDisplayName();
		apiInterface
				.addHistoryATDELU("AddHistoryOneContact", token, callbackId, status, organization,
						lang, phoneNumber, email, serviceType, subject, phoneTarget, url, startDateStr, location,
						TimeHelper.getUtcDateTimeWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
				.enqueue(callback);
	}

	/**
	 * Only an HTTP response with a successful status code counts as success here. Only a transport
	 * failure reaches onFailure.
	 */
	private void rescheduleCallback(String startDateStr) {
		// Reschedule path for services whose customer is not "nice", using the existing History
		// record.
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
				loadingDialog.dismiss();
				// An unsuccessful status ends here, so the history record is not updated and the
				// screen does not return.
				if (!response.isSuccessful()) {
					Utils.showGenericError(context);
					return;
				}
				if (serviceType != null) {
					if (serviceType.toLowerCase().equals("techbar")) {
						ToastCV.show(context,
								Utils.getLocalizedString("YourAppointmentIsScheduledFor", preferences) + " "
										+ TimeHelper.formatWeekdayAndTime(startDateStr));
					} else if (serviceType.toLowerCase().equals("callback")) {
						ToastCV.show(context,
								Utils.getLocalizedString("Youwillreceiveacallfromtheagent", preferences));
					}
				}
				updateHistoryAndFinish(startDateStr);
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				showRequestError();
			}
		};
		// The base URL is built from the history record's message content and request id, not from
		// the service definition.
		new RestClient(history.getMsgContent() + "/" + history.getGenesysRequestID()).apiInterface()
				.rescheduleCallbackRequest(startDateStr).enqueue(callback);
	}

	/**
	 * Reschedules a nice booking by sending the record's contact details, the new start and the id
	 * parts taken from its request id.
	 */
	private void rescheduleCallbackNice(String startDateStr) {
		String token = preferences.getString("token", "");
		String r_service = history.getSubject();
		// Expects the request id as three dash-separated parts: parent, interaction and request.
		// An id with fewer parts is sent whole in all three places.
		String[] split = history.getGenesysRequestID().split("-");
		String ParentRequestId = history.getGenesysRequestID();
		String interactionId = history.getGenesysRequestID();
		String RequestId = history.getGenesysRequestID();
		if (split.length > 2) {
			ParentRequestId = split[0];
			interactionId = split[1];
			RequestId = split[2];
		}
		String callbackId = history.getId();
		// The slot start comes without milliseconds and is converted to UTC with milliseconds for
		// the request.
		String startDateUtc = TimeHelper.convertDateFormatUtc(startDateStr, "yyyy-MM-dd'T'HH:mm:ss",
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		Callback<CallbackRequestCallNice> callback = new Callback<CallbackRequestCallNice>() {
			@Override
			public void onResponse(@NonNull Call<CallbackRequestCallNice> call,
					@NonNull Response<CallbackRequestCallNice> response) {
				CallbackRequestCallNice body = response.body();
				// Success means a payload with no message. Unlike rescheduleCallback, this path
				// only schedules the return and does not call updateHistoryAndFinish.
				if (body != null && body.getPayload() != null && body.getPayload().getMsg() == null) {
					if (serviceType != null) {
						if (serviceType.toLowerCase().equals("techbar")) {
							ToastCV.show(context,
									Utils.getLocalizedString("YourAppointmentIsScheduledFor", preferences) + " "
											+ TimeHelper.formatWeekdayAndTime(startDateStr));
						} else if (serviceType.toLowerCase().equals("callback")) {
							ToastCV.show(context,
									Utils.getLocalizedString("Youwillreceiveacallfromtheagent", preferences));
						}
					}
					scheduleReturnDelayed(startDateStr);
				} else {
					Utils.showGenericError(context);
				}
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(@NonNull Call<CallbackRequestCallNice> call, @NonNull Throwable t) {
				showRequestError();
			}
		};
		new RestClient(serviceDefinition.getRoot() + "/api/nice/rescheduleCallback").apiInterface()
				.rescheduleCallbackNice(history.getEmail(), token, history.getTarget(), history.getCustomer(),
						startDateUtc, r_service, App.instance.osName, App.instance.osVersion,
						App.instance.appVersion,
						history.getMsgContent(), history.getR_Language(), history.getLocation(),
						TimeHelper.getUtcDateTime(), interactionId, ParentRequestId, RequestId, callbackId)
				.enqueue(callback);
	}

	/**
	 * Shared failure handler: it dismisses the loading dialog and picks the connectivity message
	 * when the network is down, otherwise the generic error.
	 */
	private void showRequestError() {
		loadingDialog.dismiss();
		if (!Utils.isNetworkAvailable()) {
			Utils.showConnectivityError(context);
		} else {
			Utils.showGenericError(context);
		}
	}

	private void onSlotChosen(int which) {
		// Replaces the value initData derived from a history record with the raw intent extra,
		// which may be null in history mode. The reschedule callbacks check it for null; the
		// new-booking callbacks compare it case-insensitively.
		serviceType = getIntent().getStringExtra("serviceType");
		boolean isNiceCall = serviceDefinition.getR_Customer().equalsIgnoreCase("nice");
		// The UTC start exactly as the slot query returned it.
		String startDateStr = slotStarts.get(which);

		try {

			// Four routes: customer "nice" or not, crossed with a new booking or a reschedule of
			// the record in history.
			if (isNiceCall && history == null) {
				requestCallNice(startDateStr, which);
			} else if (isNiceCall) {
				rescheduleCallbackNice(startDateStr);
			} else if (history == null) {
				scheduleCallbackRequest(startDateStr);
			} else {
				rescheduleCallback(startDateStr);
			}
		} catch (Exception e) {
			Utils.showGenericError(context);
		}
	}

	/**
	 * Books a new callback with the non-nice service at root, colon, port, then path. On success
	 * it adds a history record and returns the id to the caller.
	 */
	private void scheduleCallbackRequest(String startDateStr) {
		// Prepare data for the REST request.
		String reason = serviceDefinition.getDisplayName();
		String email = preferences.getString("email", "");
		String currentMobilePhone = preferences.getString(
				"phoneNumber", "");
		// Number to call: the custom number when Other is checked, otherwise the stored own
		// number.
		String mobile_phone = otherRadio.isChecked() ? countryCodePicker.getFullNumber() : currentMobilePhone;
		// Free-text summary sent with the request, in the form first and last name, language in
		// brackets, email, subject and number, separated by commas.
		String extData = preferences.getString("firstName", "") + " "
				+ preferences.getString("lastName", "")
				+ " (" + serviceDefinition.getR_Language() + ")"
				+ ", " + email
				+ ", " + reason
				+ ", " + mobile_phone;

		Callback<RequestCallback> callback = new Callback<RequestCallback>() {
			@Override
			public void onResponse(@NonNull Call<RequestCallback> call,
					@NonNull Response<RequestCallback> response) {
				loadingDialog.dismiss();
				RequestCallback requestCallback = response.body();
				// A refused booking (e.g. the slot is full) has no body: no confirmation, no history.
				if (requestCallback == null) {
					Utils.showGenericError(context);
					return;
				}
				if (serviceType.toLowerCase().equals("techbar")) {
					ToastCV.show(context,
							Utils.getLocalizedString("YourAppointmentIsScheduledFor", preferences) + " "
									+ TimeHelper.formatWeekdayAndTime(startDateStr));
				} else if (serviceType.toLowerCase().equals("callback")) {
					ToastCV.show(context,
							Utils.getLocalizedString("Youwillreceiveacallfromtheagent", preferences));
				}

				// The history entry is added before returnResult finishes the activity, with the
				// id from the reply.
				addHistoryRecord(requestCallback.get_id(), startDateStr);
				returnResult(requestCallback.get_id());
			}

			@Override
			public void onFailure(@NonNull Call<RequestCallback> call, @NonNull Throwable t) {
				showRequestError();
				// A failed attempt is recorded only when the network is up, since with no network
				// the history call could not reach the server either.
				if (Utils.isNetworkAvailable()) {
					addHistoryRecord("", startDateStr);
				}
			}
		};

		// Call REST request.
		String root = serviceDefinition.getRoot();
		RestInterface apiInterface = new RestClient(
				root + ":" + serviceDefinition.getPort() + serviceDefinition.getPath()).apiInterface();
		// The first phone argument is the chosen number with "00" in front; the GVP prefix
		// argument receives the plain number.
		apiInterface.scheduleCallback(
				serviceDefinition.getR_Customer(), serviceDefinition.getR_ServiceFamily(),
				serviceDefinition.getR_service(), serviceDefinition.getR_Language(),
				App.instance.deviceId, App.instance.osName, App.instance.osVersion,
				App.instance.appVersion,
				"00" + mobile_phone,
				email, serviceDefinition.getGVP_ROUTINGPREFIX(), mobile_phone, startDateStr,
				extData, reason, serviceDefinition.getGMS_Resource_Group()).enqueue(callback);
	}

	/**
	 * Books a new callback through the nice API. Argument i is the dialog position and indexes
	 * slotIds, which sortSlotsByStart kept aligned with slotStarts.
	 */
	private void requestCallNice(String startDateStr, int i) {
		String r_service = serviceDefinition.getDisplayName();
		String startDateUtc = TimeHelper.convertDateFormatUtc(startDateStr, "yyyy-MM-dd'T'HH:mm:ss",
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		String email = preferences.getString("email", "");
		String token = preferences.getString("token", "");
		// Same number rule as scheduleCallbackRequest.
		String target = otherRadio.isChecked() ? countryCodePicker.getFullNumber() : preferences.getString(
				"phoneNumber", "");
		String customer = preferences.getString("organization", "");
		String lang = preferences.getString("lang", "");
		String location = preferences.getString("location", "");
		Callback<CallbackRequestCallNice> callback = new Callback<CallbackRequestCallNice>() {
			@Override
			public void onResponse(@NonNull Call<CallbackRequestCallNice> call,
					@NonNull Response<CallbackRequestCallNice> response) {
				CallbackRequestCallNice body = response.body();
				// A payload carrying a message is a refusal. Code 410 shows the no-free-slot text
				// and any other code the generic error.
				if (body != null && body.getPayload() != null) {
					if (body.getPayload().getMsg() != null) {
						loadingDialog.dismiss();
						if (body.getPayload().getCode() == 410) {
							ToastCV.show(context,
									Utils.getLocalizedString("Sorrytherearecurrentlynoavailabletimeslots", preferences));
						} else {
							Utils.showGenericError(context);
						}
					} else {
						loadingDialog.dismiss();
						if (serviceType.toLowerCase().equals("techbar")) {
							ToastCV.show(context,
									Utils.getLocalizedString("YourAppointmentIsScheduledFor", preferences) + " "
											+ TimeHelper.formatWeekdayAndTime(startDateStr));
						} else if (serviceType.toLowerCase().equals("callback")) {
							ToastCV.show(context,
									Utils.getLocalizedString("Youwillreceiveacallfromtheagent", preferences));
						}
						// Success returns the payload's callback id to the caller. No history
						// record is added on this path.
						returnResult(String.valueOf(body.getPayload().getCallbackId()));
					}
				} else {
					// With a missing body or payload the dialog is dismissed and no message is
					// shown.
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(@NonNull Call<CallbackRequestCallNice> call, @NonNull Throwable t) {
				showRequestError();
			}
		};
		// The base URL is root plus path, with no port, unlike the non-nice calls.
		new RestClient(serviceDefinition.getRoot() + serviceDefinition.getPath()).apiInterface()
				.requestACallNice(email, token, target, customer,
						startDateUtc, r_service, App.instance.osName, App.instance.osVersion,
						App.instance.appVersion,
						serviceDefinition.getGMS_Resource_Group(), lang, location,
						TimeHelper.getUtcDateTime(), serviceDefinition.getObjectId_trafficlight(),
						String.valueOf(slotIds.get(i)))
				.enqueue(callback);
	}

	/**
	 * Returns the booking id and the chosen slot text to the caller with RESULT_OK and closes the
	 * screen.
	 */
	private void returnResult(String requestCallId) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("requestCallId", requestCallId);
		returnIntent.putExtra("reqDate", selectedSlotText);
		this.setResult(RESULT_OK, returnIntent);
		this.finish();
	}

	/**
	 * The title comes from applyServiceTexts, so this has to run after initData. The window draws
	 * a transparent status bar and lays out behind it, and the action bar is hidden in favour of
	 * the layout's own toolbar.
	 */
	private void setupToolbar() {
		TextView titleQueue = findViewById(R.id.toolbar_title);
		titleQueue.setText(title);
		View back = findViewById(R.id.toolbar_back);
		back.setOnClickListener(this::onToolbarBack);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getSupportActionBar().hide();
	}

	/**
	 * Shows slotLabels as a list. A tap goes to onSlotSelected with the row index, which stays
	 * valid because every list was sorted together.
	 */
	@SuppressLint("InflateParams")
	private void showSlotDialog() {
		// Sized by slotStarts and filled from slotLabels; the two lists have the same length after
		// parsing.
		String[] items = new String[slotStarts.size()];
		items = slotLabels.toArray(items);
		// custom title
		LayoutInflater inflater = LayoutInflater.from(context);
		View alertTitle = inflater.inflate(R.layout.custom_alert_title, null);
		LinearLayout llAlerTitle = alertTitle.findViewById(R.id.ll_alert_title);
		// set title background
		llAlerTitle.setBackground(
				ContextCompat.getDrawable(context, R.drawable.login_gradient_topbar));
		// set title text
		TextView tvAlertTitle = alertTitle.findViewById(R.id.tv_alert_title);
		tvAlertTitle.setText(
				Utils.getLocalizedString("Selectatimeslotwhenyouwanttobecalled", preferences));
		// In dark mode the title keeps its layout color.
		if (!preferences.getBoolean("darkMode", false)) {
			tvAlertTitle.setTextColor(App.instance.computeHistoryTextColorNormal);
		}

		// hide logo
		ImageView logo = alertTitle.findViewById(R.id.atosLogo);
		logo.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme)
				.setCustomTitle(alertTitle)
				.setItems(items, this::onSlotSelected);
		final AlertDialog alert = builder.create();
		alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		alert.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		alert.getWindow().setStatusBarColor(Color.TRANSPARENT);

		alert.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
						R.color.mainActivityBackground, null));
		// The back arrow cancels the dialog without booking.
		View backArrow = alertTitle.findViewById(R.id.dialog_back);
		backArrow.setOnClickListener((View view) -> RequestCallActivity.onDialogBack(alert, view));

		ListView listView = alert.getListView();
		listView.setBackgroundColor(getResources().getColor(R.color.mainActivityBackground));
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.dividerTimeSlot)));
		listView.setDividerHeight(2);
		alert.show();
	}

	private void showOtherNumberKeyboard() {
		Utils.showKeyboard(context, otherNumberInput);
	}

	private void onDefaultChecked(CompoundButton radioButton, boolean isChecked) {
		updateModeSelection(!isChecked);
	}

	private void onOtherChecked(CompoundButton radioButton, boolean isChecked) {
		updateModeSelection(isChecked);
	}

	/**
	 * Returns false so the spinner still handles the touch and opens.
	 */
	private boolean onSpinnerTouch(View v, MotionEvent event) {
		hideKeyboard();
		return false;
	}

	private void onDateClick(View v) {
		showDatePicker();
	}

	private void onStartTimeClick(View v) {
		openStartTimePicker();
	}

	private void onEndTimeClick(View v) {
		openEndTimePicker();
	}

	private void onToolbarBack(View v) {
		onBackPressed();
	}

	/**
	 * Order matters: preferences and the dialog before views are used, views before listeners, and
	 * listeners before initData so the radio listener reacts to its setChecked. setupToolbar
	 * follows initData, which sets the title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_request_call);
		preferences = App.instance.getPreferences();
		loadingDialog = new LoadingDialog(context);
		initComponents();
		setListeners();
		initData();
		setupToolbar();
		applyTextColors();
	}

	/**
	 * Posts openHistoryAndLaunchMain to the main thread 3000 ms later; the activity itself is not
	 * finished here.
	 */
	private void scheduleReturnDelayed(String selectedDateTime) {
		// return to the main screen after 3 seconds
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(() -> openHistoryAndLaunchMain(selectedDateTime), 3000);
	}

	/**
	 * Static so the lambda in showSlotDialog needs only the dialog it cancels.
	 */
	private static void onDialogBack(AlertDialog alert, View v) {
		alert.cancel();
	}
}
