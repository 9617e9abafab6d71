package channel;

/**
 * Channel of a CometD session that a CometHandler message arrived on.
 */
public interface CometChannel {
}
