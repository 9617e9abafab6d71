package startup;

import android.app.Application;
import android.content.res.Resources;

import com.drarimex.McDonaldsDACH.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * The app's start hook, called from App.onCreate(). It sets up Firebase (push messaging) from
 * the settings in res/values/core.xml.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Application application) {
        // A second call (or a Firebase init provider that ran first) keeps the existing app.
        if (!FirebaseApp.getApps(application).isEmpty()) {
            return;
        }
        Resources res = application.getResources();
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(res.getString(R.string.google_app_id))
                .setApiKey(res.getString(R.string.google_api_key))
                .setProjectId(res.getString(R.string.project_id))
                .setGcmSenderId(res.getString(R.string.gcm_defaultSenderId))
                .build();
        FirebaseApp.initializeApp(application, options);
    }
}
