/*
 * Turns chat events posted on the message bus into asynchronous ChatService calls and posts each
 * reply back on the same bus. Each Otto @Subscribe handler copies the event's fields into a
 * service call and enqueues it. On success the callback wraps the response body in a
 * ChatResponseEvent tagged with the request type, or in a ChatBasicResponseEvent for the basic
 * chat. Start and send failures post a null response. Refresh, typing, disconnect and basic-chat
 * failures only log a warning. The handlers run only while this object is registered with the bus
 * the events are posted to.
 */
package com.drarimex.McDonaldsDACH.data.api;

import androidx.annotation.NonNull;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatBasicResponse;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatResponse;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatBasicResponseEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatCreateBasicEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatDisconnectEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatRefreshEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatResponseEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatSendEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStartEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStartTypingEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStopTypingEvent;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bus.MessageBus;

@Singleton
public class ChatServiceManager {
    private final ChatService chatService;
    /**
     * The shared MessageBus instance, used only to post replies.
     */
    private final MessageBus bus;

    @Inject
    public ChatServiceManager(ChatService chatService) {
        this.chatService = chatService;
        // The bus comes from MessageBus.getInstance() rather than from injection, so it is the
        // same instance whichever component builds this manager.
        this.bus = MessageBus.getInstance();
    }

    @Subscribe
    public void onEvent(ChatStartEvent event) {
        // The user argument is read from the stored "gms_user" preference, with "myuser" as the
        // fallback when it is unset. The fourth argument is always the literal "comet". Every
        // other argument comes unchanged from the event.
        chatService.startChat(event.serviceId,
                App.instance.getPreferences().getString("gms_user", "myuser"),
                event.verbose,
                "comet",
                event.firstName,
                event.lastName,
                event.email,
                event.subject,
                event.subscriptionId,
                event.userDisplayName,
                event.pushNotificationDeviceId,
                event.pushNotificationType,
                event.pushNotificationLanguage,
                event.pushNotificationDebug)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call,
                                           @NonNull Response<ChatResponse> response) {
                        // Retrofit also calls onResponse for HTTP error statuses, where body() is
                        // null, so subscribers can get a null START response without the failure
                        // path below.
                        bus.post(new ChatResponseEvent(response.body(),
                                ChatResponseEvent.ChatRequestType.START));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call,
                                          @NonNull Throwable t) {
                        // A failure is logged and posted as a START reply with a null response, so a
                        // subscriber waiting for it is told. Each handler logs its own number (11
                        // to 17), so the log shows which request failed.
                        Log.logWarning("ChatServiceManager", "Unknown error 15");
                        bus.post(new ChatResponseEvent(null,
                                ChatResponseEvent.ChatRequestType.START));
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatSendEvent event) {
        // Sends the event's message for the given service id. The reply is tagged SEND so
        // subscribers can tell it apart from replies to the other requests.
        chatService.send(event.serviceId,
                event.message,
                event.verbose)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call,
                                           @NonNull Response<ChatResponse> response) {
                        bus.post(new ChatResponseEvent(response.body(),
                                ChatResponseEvent.ChatRequestType.SEND));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call,
                                          @NonNull Throwable t) {
                        // As with start, a failed send is posted as a SEND reply with a null
                        // response.
                        Log.logWarning("ChatServiceManager", "Unknown error 14");
                        bus.post(new ChatResponseEvent(null,
                                ChatResponseEvent.ChatRequestType.SEND));
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatRefreshEvent event) {
        // Refresh passes the event's transcript position along with the message, and the reply is
        // tagged REFRESH.
        chatService.refresh(event.serviceId,
                event.transcriptPosition,
                event.message,
                event.verbose)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call, @NonNull Response<ChatResponse> response) {
                        bus.post(new ChatResponseEvent(response.body(),
                                ChatResponseEvent.ChatRequestType.REFRESH));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call,
                                          @NonNull Throwable t) {
                        // Unlike start and send, a failed refresh only logs, so no REFRESH reply
                        // reaches the bus.
                        Log.logWarning("ChatServiceManager", "Unknown error 13");
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatStartTypingEvent event) {
        // Starting and stopping typing send only the service id and verbose flag. Their replies
        // are tagged START_TYPING and STOP_TYPING.
        chatService.startTyping(event.serviceId,
                event.verbose)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call,
                                           @NonNull Response<ChatResponse> response) {
                        bus.post(new ChatResponseEvent(response.body(),
                                ChatResponseEvent.ChatRequestType.START_TYPING));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call, @NonNull Throwable t) {
                        // A failed typing request posts nothing, so subscribers see no reply for
                        // it.
                        Log.logWarning("ChatServiceManager", "Unknown error 16");
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatStopTypingEvent event) {
        chatService.stopTyping(event.serviceId,
                event.verbose)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call,
                                           @NonNull Response<ChatResponse> response) {
                        bus.post(new ChatResponseEvent(response.body(),
                                ChatResponseEvent.ChatRequestType.STOP_TYPING));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call, @NonNull Throwable t) {
                        Log.logWarning("ChatServiceManager", "Unknown error 17");
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatDisconnectEvent event) {
        // The disconnect reply is tagged DISCONNECT. On failure only a warning is logged, so
        // nothing reaches the bus.
        chatService.disconnect(event.serviceId,
                event.verbose)
                .enqueue(new Callback<ChatResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatResponse> call,
                                           @NonNull Response<ChatResponse> response) {
                        bus.post(new ChatResponseEvent(response.body(), ChatResponseEvent.ChatRequestType.DISCONNECT));
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatResponse> call,
                                          @NonNull Throwable t) {
                        Log.logWarning("ChatServiceManager", "Unknown error 12");
                    }
                });
    }

    @Subscribe
    public void onEvent(ChatCreateBasicEvent event) {
        // The basic chat uses its own call type, ChatBasicResponse. It takes only the verbose flag
        // and the event's params.
        chatService.basicChat(event.verbose, event.params)
                .enqueue(new Callback<ChatBasicResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ChatBasicResponse> call,
                                          @NonNull Throwable t) {
                        // A failure here only logs. Nothing is posted, so a subscriber waiting for
                        // a ChatBasicResponseEvent gets none.
                        Log.logWarning("ChatServiceManager", "Unknown error 11");
                    }

                    @Override
                    public void onResponse(@NonNull Call<ChatBasicResponse> call,
                                           @NonNull Response<ChatBasicResponse> response) {
                        // The body is posted without a request type, since ChatBasicResponseEvent
                        // has its own event class. On an HTTP error status it can be null.
                        bus.post(new ChatBasicResponseEvent(response.body()));
                    }
                });
    }
}
