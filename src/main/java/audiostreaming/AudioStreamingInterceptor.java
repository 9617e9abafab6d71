package audiostreaming;

import com.mivilin.rescuesdk.internal.JsonStore;
import com.mivilin.rescuesdk.internal.MessageInterceptor;

/**
 * Advertises audio support in the session request.
 */
public class AudioStreamingInterceptor implements MessageInterceptor {
    @Override
    public JsonStore intercept(JsonStore store) {
        store.editorFor("SupportedFeatures").append("audio");
        return store;
    }
}
