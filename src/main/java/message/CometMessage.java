package message;

/**
 * Message received on a CometChannel and handed to CometHandler.onMessage.
 */
public interface CometMessage {
}
