/*
 * Assembles a new gateway session on each call to buildSession or create. It builds a connector
 * factory over the resolved gateways, a logon message from config, identity and device data, a
 * login handler and a socket connection, and ends with a GatewayClient that holds the event
 * dispatcher, payload sink and transfer task.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class SessionBuilder implements ValueFactory {
    private ConnectionFactory connectionFactory;
    private Identifiable identifiable;
    private RemoteSessionConfig config;
    private PayloadSink payloadSink;
    private EventDispatcher eventDispatcher;
    private SessionInfo sessionInfo;
    private CandidateSelector candidateSelector;
    private TransferTask transferTask;

    public SessionBuilder(final ConnectionFactory connectionFactory, final Identifiable identifiable, final RemoteSessionConfig config, final PayloadSink payloadSink, final SessionInfo sessionInfo,
                          final EventDispatcher eventDispatcher, final CandidateSelector candidateSelector, final TransferTask transferTask) {
        this.connectionFactory = connectionFactory;
        this.identifiable = identifiable;
        this.config = config;
        this.payloadSink = payloadSink;
        this.eventDispatcher = eventDispatcher;
        this.sessionInfo = sessionInfo;
        this.candidateSelector = candidateSelector;
        this.transferTask = transferTask;
    }

    public GatewayConnection buildSession() {

        // session connection

        final GatewayConnector.GatewayConnectorFactory gatewayConnectorFactory = new GatewayConnector.GatewayConnectorFactory(connectionFactory, config.getResolvedGateways(), candidateSelector);

        // The arguments map to LogonMessage's ctrlId, nick, computerId, deviceType and version;
        // the model and the OS version must be non-null, since LogonMessage calls replaceAll on
        // both.
        final LogonMessage logonMessage = new LogonMessage(config.getSessionId(), config.getNick(), identifiable.getId(), sessionInfo.getModel(), sessionInfo.getOsVersion());
        final GatewayLoginHandler loginHandler = new GatewayLoginHandler(logonMessage);

        SocketConnection2 socketConnection = new SocketConnection2(gatewayConnectorFactory, loginHandler);

        return new GatewayClient(socketConnection, eventDispatcher, payloadSink, transferTask);
    }

    @Override
    public Object create() {
        // Returns Object for ValueFactory callers; each call builds a fresh object graph.
        return buildSession();
    }
}
