/*
 * Holds process-wide state in one Application object that is reachable through static references,
 * and watches the activity lifecycle to react when the app returns to the foreground. onCreate()
 * publishes the instance and registers it for lifecycle callbacks. It then sets up startup
 * helpers, icon fonts, preferences and a network callback, and records the device id. initApp() is
 * called separately and runs at most once: it injects the two service managers and registers them
 * with the default ComponentRegistry. The lifecycle callbacks count started activities; on the
 * first start after all had stopped, they may ask an ActionBarActivity to check its token and
 * align the stored darkMode flag with the system night mode.
 */
package com.drarimex.McDonaldsDACH;

import startup.StartupInitializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;
import com.drarimex.McDonaldsDACH.data.api.ChatServiceManager;
import com.drarimex.McDonaldsDACH.models.History;
import com.drarimex.McDonaldsDACH.models.HomeTab;
import com.drarimex.McDonaldsDACH.models.ServiceTime;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.modules.AppModule;
import com.drarimex.McDonaldsDACH.modules.DaggerAppComponent;
import com.drarimex.McDonaldsDACH.notification.PushNotification;
import com.drarimex.McDonaldsDACH.services.NetworkState;
import com.drarimex.McDonaldsDACH.ui.fontawesome.MyFAModule;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import maps.LookupMap;

import registry.ComponentRegistry;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

	/**
	 * Set in onCreate(), so static reads made before the Application is created see null.
	 */
	public static App instance;
	// Other names for instance, set together with it in onCreate().
	public static App app, helper;
	public String restaurantId;

	public int minItems;
	public int maxItems;
	public int requestCode;
	public List<HomeTab> homeTabs;

	/**
	 * Stays null until initApp() assigns it.
	 */
	private ComponentRegistry appComponentManager;

	/**
	 * True while an activity whose local class name contains LoginActivity's simple name exists.
	 * While true, the token check on returning to the foreground is skipped.
	 */
	private boolean loginActive;

	public String appVersion;

	public int accentColor = Color.parseColor("#0596FF");
	private SharedPreferences preferences;

	/**
	 * Must run before any activity starts, because onActivityStarted reads getPreferences() and
	 * would otherwise get null.
	 */
	private void initPreferences() {
		preferences = prefs.PreferenceStore.builder(this, "McDonaldsDACH")
				.attach(this).build();
	}

	/**
	 * The request is built without extra criteria, and the NetworkState callback is registered for
	 * the life of the process.
	 */
	private void registerNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkRequest.Builder builder = new NetworkRequest.Builder();
		cm.registerNetworkCallback(builder.build(), new NetworkState());
	}

	private void injectDependencies(){
		DaggerAppComponent.builder().appModule(new AppModule(this)).build().inject(this);
	}
	/**
	 * Number of activities currently started: incremented in onActivityStarted, decremented in
	 * onActivityStopped. A change from 0 to 1 means the app has come back to the foreground.
	 */
	private int activityStartCount = 0;
	/**
	 * True until the first onActivityStarted, so no token check happens on a cold start.
	 */
	private boolean firstActivity = true;
	private boolean initialized = false;

	/**
	 * The initialized flag makes every later call return at once, so the managers are injected and
	 * registered only once. Injection must come before registerManagers(), which reads the
	 * injected fields.
	 */
	public void initApp() {
		if(initialized)
			return;
		initialized = true;
		injectDependencies();
		appComponentManager = ComponentRegistry.getDefault();
		registerManagers();
	}

	/**
	 * Requires initApp() to have set appComponentManager and injected both managers. Calling it
	 * again registers the same managers again.
	 */
	public void registerManagers(){
		appComponentManager.register(callbackServiceManager);
		appComponentManager.register(chatServiceManager);
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity,
								  @Nullable Bundle savedInstanceState) {
		// Matches by substring, so any activity whose local name contains the login activity's
		// simple name counts as login.
		if(activity.getLocalClassName().contains(LoginActivity.class.getSimpleName())){
			loginActive = true;
		}
	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
		// The pre-increment makes the block run only on a 0 to 1 change: from the background, a
		// count of 0 becomes 1. changingConfigurations, recorded when the last activity stopped,
		// skips the block when that activity is being recreated after a configuration change.
		if (++activityStartCount == 1 && !changingConfigurations) {
			// Skipped while login is active, on the first start after launch, and for activities
			// that do not extend ActionBarActivity.
			if(!loginActive && !firstActivity && activity instanceof ActionBarActivity)
				((ActionBarActivity) activity).checkToken();
			SharedPreferences preferences = App.instance.getPreferences();
			// The flag is synced only on Android 10 (Q) and later; on older versions the stored
			// darkMode value is left unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				int nightModeFlags =
						getResources().getConfiguration().uiMode &
								Configuration.UI_MODE_NIGHT_MASK;
				// The flag is written only when it differs from the system mode.
				// UI_MODE_NIGHT_UNDEFINED matches neither case and leaves it as it is.
				switch (nightModeFlags) {
					case Configuration.UI_MODE_NIGHT_YES:
						if (!preferences.getBoolean("darkMode", false))
							preferences.edit().putBoolean("darkMode", true).apply();
						break;
					case Configuration.UI_MODE_NIGHT_NO:
						if (preferences.getBoolean("darkMode", false))
							preferences.edit().putBoolean("darkMode", false).apply();
						break;
				}
			}
		}
		// Cleared on every start, so only the very first start bypasses the token check.
		firstActivity = false;
	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {

	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
	}

	/**
	 * Taken from the most recently stopped activity and read at the next 0 to 1 start.
	 */
	private boolean changingConfigurations;

	@Override
	public void onActivityStopped(@NonNull Activity activity) {
		// Recorded before the decrement, so that when the recreated activity starts, the
		// foreground logic is skipped.
		changingConfigurations = activity.isChangingConfigurations();
		--activityStartCount;
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity,
											@NonNull Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
		// Uses the same substring match as onActivityCreated, so the flag clears for the same
		// activities that set it.
		if (activity.getLocalClassName().contains(LoginActivity.class.getSimpleName()))
			loginActive = false;
	}

	/**
	 * Null until injectDependencies() runs inside initApp().
	 */
	@Inject
	CallbackServiceManager callbackServiceManager;

	@Inject
	ChatServiceManager chatServiceManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static references are set first, so anything that reads App.instance during the rest
		// of startup finds it.
		instance = app = helper = this;
		// Registered before any activity is created, so the first start is counted.
		registerActivityLifecycleCallbacks(this);
		com.mivilin.rescuesdk.api.RescueSDK.initializeLifecycleReporter(this);
		StartupInitializer.init(this);
		Iconify.with(new MyFAModule());
		initPreferences();
		registerNetworkState();
		// Device values the screens send to the server (LoginManager adds platform, osVersion and
		// appVersion at login).
		osName = "ANDROID";
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

	}

	/**
	 * Compares the customer field of the first servicesTable row case-insensitively. This needs
	 * servicesTable loaded with at least one row; otherwise the call throws.
	 */
	public static boolean isNiceCustomer(){
		return instance.servicesTable.getTable().get(0).getR_Customer().equalsIgnoreCase("nice");
	}

	private PushNotification pushNotification;
	public String deviceId;
	public String sessionId;
	public String accessToken;
	public int timeout;
	public int width,height;
	public int offset;
	public int pageCount;
	public ArrayList<String> allowedCountries;
	public String userEmail;
	public int mainTabIndex;
	public int flags;
	public int retryCount;
	public String languageCode;
	public int sessionIndex;
	public String language,country;
	public int version;
	public int firstIndex;
	public int orderCount;
	public int selectedIndex;
	public int status;
	public int mode;
	public int level;
	public int limit;
	public int position;
	public int count;
	public int total;
	public int step;
	public ServicesTable servicesTable;
	public LookupMap<String, ServiceTime> serviceTimes;
	public History history;

	public String restaurantName;

	// Session state filled at login and read by the screens.
	public String currentLang;
	public String loggedIn;
	public String platform;
	public String osVersion;
	public String osName;
	public String chatRoot;
	public String chatPath;
	public String chatPort;
	public String topBarLogoUrl;
	public String homeBackgroundImageUrl;
	public String backgroundImage;
	public ArrayList<String> organizations;
	public History forwardedHistory;

	// Colours (ARGB).
	public int primaryColor;
	public int inactiveColor;
	public int backgroundColor;
	public int contactColor;
	public int themeColor;
	public int textColor;
	public int iconColor;
	public int statusColor;
	public int mainColorText;
	public int headerIconColor;
	public int requestCardColor;
	public int requestACallTextColor;
	public int computeHistoryTextColorNormal;
	public int actionButtonColor;
	public int actionIconColor;
	public int emptyViewBackgroundColor;
	public int emptyViewTextColor;
	public int topBarBackgroundColor;
	public int topBarTextColor;
	public int addFilterBackgroundColor;
	public int userChatBackgroundColor;
	public int userChatTextColor;
	public int agentChatBackgroundColor;
	public int agentChatTextColor;
	public int confirmationBackgroundColor;
	public int confirmationSplitLineColor;
	public int confirmationButtonColor;
	public int confirmationButtonTextColor;
	public int dropdownFillColor;
	public int dropdownBorderColor;
	public int dropdownTextColor;
	public int dropdownSelectedColor;
	public int dropdownUnselectedColor;
	public int dropdownBackgroundColor;
	public int dropdownIconColor;
	public int timeRemainingBorderColor;
	public int bottomMenuSelectedColor;
	public int bottomMenuUnselectedColor;
	public int bottomMenuColor;
	public int bottomMenuTextColor;
	public int loginBackgroundColor;
	public int neutralColor;

	public PushNotification getPushNotification() {
		return pushNotification;
	}

	/**
	 * Null until initPreferences() runs in onCreate().
	 */
	public SharedPreferences getPreferences() {
		return preferences;
	}

	public void setPushNotification(PushNotification pushNotification) {
		this.pushNotification = pushNotification;
	}
}
