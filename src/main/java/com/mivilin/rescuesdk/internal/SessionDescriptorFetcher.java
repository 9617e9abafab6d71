/*
 * Fetches a remote session descriptor as a task body. compute() runs the request on the calling
 * thread, and onResult() hands the response on. Both go through one instance, because
 * fetchResponse stores the ServiceFactory it used and handleResponse needs it for error responses.
 * A successful response goes to the DescriptorCallback. An error response goes to the
 * ResponseHandler. A failed request arrives as null and is only logged, so the callback is never
 * called on either failure path.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;

import retrofit2.Response;

/**
 * compute() performs the descriptor request and onResult() receives its result.
 */
public class SessionDescriptorFetcher implements CancellableTask.TaskBody {
    /**
     * Set by fetchResponse and read by handleResponse, so a fetch must run before its response is
     * handled.
     */
    private ServiceFactory activeResponseSource;
    private Logger logger = InternalLoggerFactory.forClass(getClass());
    private final ByteProvider byteProvider;
    private ConfigInfo configInfo;
    private final NetworkErrorReporter errorReporter;
    private final SessionInitService sessionInitService;
    private final ConfigLookup configLookup;
    private final ResponseHandler responseHandler;
    private SessionApi.ApiConfig apiConfig;
    private DescriptorCallback callback;

    public interface FetcherFactory {
        SessionDescriptorFetcher create(SessionApi.ApiConfig apiConfig, DescriptorCallback callback);
    }

    @Inject
    public SessionDescriptorFetcher(ByteProvider byteProvider, ConfigInfo configInfo, NetworkErrorReporter errorReporter,
            SessionInitService sessionInitService, ConfigLookup configLookup, ResponseHandler responseHandler,
            @Assisted SessionApi.ApiConfig apiConfig,
            @Assisted DescriptorCallback callback) {
        this.byteProvider = byteProvider;
        this.configInfo = configInfo;
        this.errorReporter = errorReporter;
        this.sessionInitService = sessionInitService;
        this.configLookup = configLookup;
        this.responseHandler = responseHandler;
        this.apiConfig = apiConfig;
        this.callback = callback;
    }

    /**
     * Three outcomes: success calls the callback, an HTTP error goes to the response handler, and
     * null (a failed request) only logs.
     */
    public void handleResponse(Response<RemoteSessionConfig> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                // Retrofit may give a null body for a successful empty response; it is passed on
                // as it is.
                RemoteSessionConfig descriptor = response.body();
                callback.onDescriptor(descriptor);
            } else {
                try {
                    // Any exception from the handler is reported and logged instead of
                    // propagating.
                    responseHandler.handleResponse(activeResponseSource, response);
                } catch (Exception e) {
                    errorReporter.report(e);
                    logger.error("Website error occurred, error parsing failed");
                }
            }
        } else {
            // Null comes from fetchResponse after an IOException that was already reported there.
            logger.error("Unable to fetch session descriptor");
        }
    }

    public Response<RemoteSessionConfig> fetchResponse() {
        try {
            String host = apiConfig.getHost();
            String str = String.format(Locale.US, "https://%s", host);
            // Each fetch takes the next byte from byteProvider.
            SessionTypeInfo sessionTypeInfo = apiConfig.getSessionTypeFactory().createHandler(byteProvider.nextByte(),
                    configInfo);
            ServiceFactory lookup = configLookup.lookup(str);
            activeResponseSource = lookup;
            // execute() is a blocking Retrofit call.
            return sessionInitService.initSession(lookup, sessionTypeInfo).execute();
        } catch (IOException e) {
            errorReporter.report(e);
            return null;
        }
    }

    public interface DescriptorCallback {
        void onDescriptor(RemoteSessionConfig descriptor);
    }

    @Override
    public Object compute() {
        return fetchResponse();
    }

    @Override
    public void onResult(Object obj) {
        // Unchecked cast: compute returns either a Response or null.
        handleResponse((Response) obj);
    }
}
