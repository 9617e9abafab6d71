/*
 * Opens a relay connection to a gateway chosen from a list and hands it out as a session
 * descriptor. getDescriptor calls connect, which picks a gateway through the CandidateSelector
 * only when no address is remembered, opens a connection to it on port 443 and writes "CONTROL" on
 * it. A remembered address is reused on later calls, while any failure clears it so the next call
 * selects again. The nested factory builds new connectors that share one connection factory,
 * gateway list and selector.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.slf4j.Logger;

/**
 * This class implements Connector for a list of Gateways.
 * One of the Gateways in the list will be chosen and a new connection to it will be created.
 *
 */
public class GatewayConnector implements SessionDescriptorSource {

    private final Logger logger = InternalLoggerFactory.forClass(getClass());
    private final List<GatewayAddress> gateways;
    private final CandidateSelector gatewaySelector;

    /**
     * Package-private and replaced by each connect, so it holds the most recently opened
     * connection.
     */
    RelayConnection connection;
    private String gatewayAddress;
    private ConnectionFactory connector;

    public GatewayConnector(ConnectionFactory connector, List<GatewayAddress> gateways, CandidateSelector gatewaySelector) {
        this.connector = connector;
        this.gateways = gateways;
        this.gatewaySelector = gatewaySelector;
    }

    private String selectGateway() throws ConnectionClosedException {
        final GatewayAddress gateway = gatewaySelector.select(gateways);

        return gateway.getAddress();
    }

    /**
     * Connects to the gateway on port 443 and opens its control channel.
     *
     * @throws SdkRuntimeException
     */
    private void connect() throws SdkRuntimeException {
        try {
            // Reusing the remembered address keeps repeated getDescriptor calls on the same
            // gateway while it keeps working.
            if (gatewayAddress == null) {
                gatewayAddress = selectGateway();
            }
            connection = connector.openConnection(gatewayAddress, 443);
            connection.write("CONTROL");

        } catch (ConnectionClosedException ex) {
            // Every failure path clears the address, so the next connect chooses a gateway again
            // instead of retrying the one that failed.
            gatewayAddress = null;
            logger.error("No available gateway found!");
            throw ex;
        } catch (SSLPeerUnverifiedException ex) {
            gatewayAddress = null;
            logger.error("Failed to connect to gateway - invalid certificate: ", ex);
            throw new InvalidCertificateException();
        } catch (IOException ex) {
            gatewayAddress = null;
            logger.error("Failed to connect to gateway: ", ex);
            throw new SdkRuntimeException();
        }
    }

    /**
     * @return SessionDescriptor of a connected gateway
     * @throws SdkRuntimeException if cannot establish validated connection
     */
    @Override
    public RelayConnection getDescriptor() throws SdkRuntimeException {
        connect();
        return connection;
    }

    @Override
    public String getName() {
        // Null before the first connect and after any failed one.
        return gatewayAddress;
    }

    public static class GatewayConnectorFactory implements ValueFactory {

        private final ConnectionFactory connector;
        private final List<GatewayAddress> gateways;
        private final CandidateSelector selector;

        public GatewayConnectorFactory(ConnectionFactory connector, List<GatewayAddress> gateways, CandidateSelector selector) {
            this.connector = connector;
            this.gateways = gateways;
            this.selector = selector;
        }

        @Override
        public Object create() {
            return createGatewayConnector();
        }

        public SessionDescriptorSource createGatewayConnector() {
            return new GatewayConnector(connector, gateways, selector);
        }

    }
}
