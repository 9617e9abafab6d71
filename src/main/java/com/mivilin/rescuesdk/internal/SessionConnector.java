/*
 * Builds and starts a gateway-connected support session. createTask wraps a SessionTask in a
 * CancellableTask and remembers it. The task's compute builds the relay socket handler, survey
 * gate, reconnect timer and gateway transport, and registers handlers on the shared event
 * dispatcher. Its onResult then installs an ActiveSessionState on the session and connects the
 * transport. onResult reads fields that only compute sets, so compute must run first. disconnect
 * cancels the remembered task and dispatches DisconnectedEvent from the cancel callback, or
 * immediately if no task was created.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.SuppressLint;

import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

public final class SessionConnector extends AbstractNoOpConnection {

    private final ExecutorService executor;
    private final Identifiable store;
    private final EventDispatcher dispatcher;
    private final SessionInfo connector;
    private final ConnectionFactory config;
    private final CandidateSelector timers;
    private final SurveyFetcher.SurveyFetcherFactory surveyFactory;
    private final Set<MessageChannel4> listeners;
    private final Set<SocketHandler> handlers;
    private final RequestInterceptor sessionState;
    private SessionManager session;
    private MessageChannel3.ChannelFactory transportFactory;
    private RemoteSessionConfig request;
    /**
     * Null until createTask. Each createTask call replaces it, so disconnect only cancels the most
     * recent task.
     */
    private CancellableTask currentTask;

    @Inject
    public SessionConnector(
            ExecutorService executor,
            Identifiable store,
            EventDispatcher dispatcher,
            SessionInfo connector,
            ConnectionFactory config,
            MessageChannel3.ChannelFactory transportFactory,
            Set<SocketHandler> handlers,
            SurveyFetcher.SurveyFetcherFactory surveyFactory,
            RequestInterceptor sessionState,
            @ConfigQualifier Set<MessageChannel4> listeners,
            CandidateSelector timers,
            @Assisted SessionManager session,
            @Assisted RemoteSessionConfig request) {
        super();
        this.executor = executor;
        this.store = store;
        this.dispatcher = dispatcher;
        this.connector = connector;
        this.config = config;
        this.transportFactory = transportFactory;
        this.handlers = handlers;
        this.surveyFactory = surveyFactory;
        this.sessionState = sessionState;
        // A copy of the injected set, so later changes to that set do not reach this connector.
        this.listeners = new HashSet<>(listeners);
        this.timers = timers;
        this.session = session;
        this.request = request;
    }

    @Override
    public void disconnect() {
        // Without a task there is nothing to cancel, so the disconnected event goes out at once.
        if (currentTask != null) {
            currentTask.cancel(new CancellableTask.CancelCallback() {
                @Override
                public void onCancel() {
                    dispatcher.dispatch(new DisconnectedEvent(session));
                }
            });
        } else {
            dispatcher.dispatch(new DisconnectedEvent(session));
        }
    }

    @Override
    public Runnable createTask() {
        // The task captures the request and collaborators as they are now; later changes to these
        // fields do not affect a task that has already been built.
        currentTask = new CancellableTask(
                new SessionTask(request, handlers, sessionState, surveyFactory, timers)
        );

        return currentTask;
    }

    /**
     * Builds the gateway connection with its handlers, then connects it.
     */
    class SessionTask implements CancellableTask.TaskBody<Void> {

        private RemoteSessionConfig sessionConfig;
        private Set<SocketHandler> handlerSet;
        private RequestInterceptor sessionState;
        private SurveyFetcher.SurveyFetcherFactory surveyFactory;
        /**
         * The fields from here on stay null until buildSession assigns them, and onStarted reads
         * them.
         */
        private ChatService controller;
        private Peer peer;
        private GatewayConnection transport;
        private CandidateSelector timers;
        private SurveyGate surveyStep;

        public SessionTask(
                RemoteSessionConfig sessionConfig,
                Set<SocketHandler> handlers,
                RequestInterceptor sessionState,
                SurveyFetcher.SurveyFetcherFactory surveyFactory,
                CandidateSelector timers) {
            this.sessionConfig = sessionConfig;
            this.handlerSet = handlers;
            this.sessionState = sessionState;
            this.surveyFactory = surveyFactory;
            this.timers = timers;
        }

        /**
         * Connects on the calling thread and reports the outcome. Any exception, checked or
         * runtime, is passed to onError instead of propagating.
         */
        private void connectAndNotify(final CompletionListener listener) {
            try {
                transport.connect();
                listener.onSuccess();
            } catch (Exception e) {
                listener.onError(e);
            }
        }

        @SuppressLint("UseSparseArrays")
        private ChatService createController() {
            peer = new Peer();
            Set<MessageChannel4> channels = new HashSet<>(listeners);
            channels.add(peer);

            return new ChatService(
                    executor,
                    new ArrayList<>(channels),
                    dispatcher,
                    transportFactory
            );
        }

        /**
         * Registers the active state on the dispatcher before setting it on the session, then
         * connects. Only SdkRuntimeException becomes a ConnectionError event; any other exception
         * propagates to the caller.
         */
        public void onStarted(Void result) {
            List<Connection> linked = new ArrayList<>();
            // The survey gate and the transport are passed as the session's linked connections, in
            // that order.
            linked.add(surveyStep);
            linked.add(transport);

            ActiveSessionState activeState = new ActiveSessionState(
                    session, peer, controller, dispatcher, linked, executor
            );

            dispatcher.add(activeState);
            session.setState(activeState);

            try {
                transport.connect();
            } catch (SdkRuntimeException e) {
                dispatcher.dispatch(new ConnectionError(e));
            }
        }

        public Void buildSession() {
            // The same stats source feeds both the tracking connector and the event handler
            // registered below.
            CompositeStatsSource statsSource = session.getCompositeStats();

            // This one TrackingConnector is shared by the relay socket handler and the transport
            // built from it.
            TrackingConnector trackingConnector =
                    new TrackingConnector(config, statsSource);

            dispatcher.add(new SessionEventHandler(statsSource));

            // The relay socket receives the chat controller first, followed by the injected
            // handlers in set iteration order. Each injected handler is also added to the
            // dispatcher, but the controller is not.
            List<SocketHandler> subHandlers = new ArrayList<SocketHandler>();

            controller = createController();

            subHandlers.add(controller);

            RelaySocketHandler relaySocket;
            for (SocketHandler item : handlerSet) {
                subHandlers.add(item);
                dispatcher.add(item);
            }

            relaySocket = new RelaySocketHandler(
                    executor,
                    trackingConnector,
                    subHandlers,
                    sessionState,
                    sessionConfig.getSessionId()
            );

            // The fetcher is both registered for events and wrapped by the survey gate, which
            // calls it when the gate is disconnected.
            SurveyFetcher surveyFetcher = surveyFactory.create(sessionConfig);
            dispatcher.add(surveyFetcher);

            surveyStep = new SurveyGate(surveyFetcher, executor);

            // Each build creates two single-thread schedulers: one wrapped as the timer's
            // Scheduler and one passed directly as its executor service. Their threads end once
            // idle with nothing scheduled.
            Scheduler scheduler = new ExecutorScheduler(SessionFactory2.newIdleEndingScheduler());
            ScheduledExecutorService executorService = SessionFactory2.newIdleEndingScheduler();

            // The timer holds the session, both schedulers and the dispatcher.
            TransferTask timer = new ReconnectTimer(session, executorService, scheduler, dispatcher);

            // The transport is built last because it needs the tracking connector, the relay
            // socket and the timer created above.
            transport = new SessionBuilder(
                    trackingConnector,
                    store,
                    sessionConfig,
                    relaySocket,
                    connector,
                    dispatcher,
                    timers,
                    timer).buildSession();

            // The scheduler's listener receives a CompletionListener and answers it by connecting
            // the transport. This path connects in addition to the direct connect in onStarted.
            scheduler.addListener(completion -> connectAndNotify(completion));
            // The timer's cancel is registered as a transport listener, so the reconnect timer is
            // cancelled whenever the transport notifies its listeners.
            transport.addListener(timer::cancel);
            transport.addListener(new Connection.CloseListener() {
                @Override
                public void onClosed() {
                    // The survey gate's listener is added only after the transport closes. The
                    // event then carries whatever link the gate holds when it reports its own
                    // close.
                    surveyStep.addListener(new Connection.CloseListener() {
                        @Override
                        public void onClosed() {
                            dispatcher.dispatch(new DisconnectedEvent(session, surveyStep.getSurveyLink()));
                        }
                    });
                }
            });

            // The relay socket, the loss tracker and the error forwarder are registered only after
            // the transport exists.
            dispatcher.add(relaySocket);

            ConnectionLossTracker lossTracker = new ConnectionLossTracker(session, dispatcher);
            dispatcher.add(lossTracker);

            dispatcher.add(new NetworkErrorForwarder(session, dispatcher));
            // Void result; onResult ignores it and relies on the fields set above.
            return null;
        }

        @Override
        public Void compute() {
            // Delegates to buildSession, which assigns every field that onResult needs.
            return buildSession();
        }

        @Override
        public void onResult(Void result) {
            onStarted(result);
        }
    }
}
