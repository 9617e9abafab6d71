/*
 * Turns a failed HTTP response into a session event on the event bus. handleResponse has the
 * service factory's converter parse the error body into an ErrorBody. routeError then looks up the
 * body's error code in a table that the constructor builds once. A code with a registered callback
 * yields its own event tied to the session; any other code becomes a GeneralErrorEvent that
 * carries the server's message. Each callback ignores the body except the no-technician case,
 * which passes the error details on.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ApiKeyAndPackageNameNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDisabledEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDoesNotExistEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyMissingEvent;
import com.mivilin.rescuesdk.api.session.event.ChannelAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ExpiredPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeForSessionTypeEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchChannelEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianAvailableEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianLicenseEvent;
import com.mivilin.rescuesdk.api.session.event.PackageNameMissingEvent;
import com.mivilin.rescuesdk.api.session.event.PinCodeAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.UnsupportedVersionEvent;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Response;

public class ErrorResponseHandler implements ResponseHandler {
  private final EventDispatcher dispatcher;
  private final Session session;
  /**
   * Maps server error codes to callbacks, filled once in the constructor and only read afterwards;
   * codes 10, 11, 16 to 24, 26 and anything above 27 have no entry.
   */
  private HashMap<Integer, ErrorCallback> handlers;

  @Inject
  public ErrorResponseHandler(EventDispatcher dispatcher, Session session) {
    this.dispatcher = dispatcher;
    this.session = session;
    // Must complete before any response is handled, because routeError reads the map directly.
    registerHandlers();
  }

  private void routeError(ErrorBody error) {
    ErrorCallback errorHandler = handlers.get(error.getErrorCode());

    if (errorHandler != null) { // if there is a configured handler for this exact error
      errorHandler.handle(error);
    } else {
      // Fallback for codes with no entry: for example, code 10 or 99 lands here, and only the
      // server's message text is kept.
      dispatcher.dispatch(new GeneralErrorEvent(session, error.getErrorMessage()));
    }
  }

  private void registerHandlers() {
    handlers = new HashMap<>();
    handlers.put(1, this::onApiKeyMissing);
    handlers.put(2, this::onPackageNameMissing);
    handlers.put(3, this::onApiKeyNotFound);
    handlers.put(4, this::onApiKeyDisabled);
    handlers.put(5, this::onApiKeyAndPackageMismatch);
    handlers.put(6, this::onPinCodeAndApiKeyMismatch);
    handlers.put(7, this::onChannelAndApiKeyMismatch);
    handlers.put(8, this::onNoSuchChannel);
    handlers.put(9, this::onNoSuchCompany);
    handlers.put(12, this::onInvalidPinCode);
    handlers.put(13, this::onExpiredPinCode);
    handlers.put(14, this::onNoTechnicianAvailable);
    handlers.put(15, this::onNoTechnicianLicense);
    handlers.put(25, this::onInvalidPinCodeForSessionType);
    handlers.put(27, this::onUnsupportedVersion);
  }

  @Override
  public void handleResponse(ServiceFactory serviceFactory, Response response) throws IOException {
    ErrorBody errorBody = readErrorBody(serviceFactory, response);
    routeError(errorBody);
  }

  private ErrorBody readErrorBody(ServiceFactory serviceFactory, Response response) throws IOException {
    // Requests the converter with no annotations and reads the response's error body, not its
    // success body.
    return serviceFactory.createConverter(ErrorBody.class, new Annotation[0])
        .convert(response.errorBody());
  }

  private void onChannelAndApiKeyMismatch(ErrorBody error) {
    dispatcher.dispatch(new ChannelAndApiKeyNotFromTheSameCompanyEvent(session));
  }

  private void onPinCodeAndApiKeyMismatch(ErrorBody error) {
    dispatcher.dispatch(new PinCodeAndApiKeyNotFromTheSameCompanyEvent(session));
  }

  private void onApiKeyAndPackageMismatch(ErrorBody error) {
    dispatcher.dispatch(new ApiKeyAndPackageNameNotFromTheSameCompanyEvent(session));
  }

  private void onApiKeyDisabled(ErrorBody error) {
    dispatcher.dispatch(new ApiKeyDisabledEvent(session));
  }

  private void onApiKeyNotFound(ErrorBody error) {
    dispatcher.dispatch(new ApiKeyDoesNotExistEvent(session));
  }

  private void onPackageNameMissing(ErrorBody error) {
    dispatcher.dispatch(new PackageNameMissingEvent(session));
  }

  private void onApiKeyMissing(ErrorBody error) {
    dispatcher.dispatch(new ApiKeyMissingEvent(session));
  }

  private void onUnsupportedVersion(ErrorBody error) {
    dispatcher.dispatch(new UnsupportedVersionEvent(session));
  }

  private void onInvalidPinCodeForSessionType(ErrorBody error) {
    dispatcher.dispatch(new InvalidPinCodeForSessionTypeEvent(session));
  }

  private void onNoTechnicianLicense(ErrorBody error) {
    dispatcher.dispatch(new NoTechnicianLicenseEvent(session));
  }

  private void onNoTechnicianAvailable(ErrorBody error) {
    // The only callback that forwards data from the body, giving listeners the server's error
    // details.
    dispatcher.dispatch(new NoTechnicianAvailableEvent(session, error.getErrorDetails()));
  }

  private void onExpiredPinCode(ErrorBody error) {
    dispatcher.dispatch(new ExpiredPinCodeEvent(session));
  }

  private void onInvalidPinCode(ErrorBody error) {
    dispatcher.dispatch(new InvalidPinCodeEvent(session));
  }

  private void onNoSuchCompany(ErrorBody error) {
    dispatcher.dispatch(new NoSuchCompanyEvent(session));
  }

  private void onNoSuchChannel(ErrorBody error) {
    dispatcher.dispatch(new NoSuchChannelEvent(session));
  }

  /**
   * Shared shape of the on... methods, so that each can be stored in the map as a method
   * reference.
   */
  interface ErrorCallback {
    void handle(ErrorBody error);
  }
}
