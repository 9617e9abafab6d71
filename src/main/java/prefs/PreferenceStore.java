package prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's private preference file: builder(context, name).attach(application).build().
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static Builder builder(Context context, String name) {
        return new Builder(context, name);
    }

    public static final class Builder {
        private Context context;
        private final String name;

        Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        /**
         * The file is opened through the application context.
         */
        public Builder attach(Application application) {
            context = application;
            return this;
        }

        public SharedPreferences build() {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
