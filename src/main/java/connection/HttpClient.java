package connection;

/**
 * HTTP client for the chat controller's CometD connection. AppModule makes one per graph and
 * GenesysChatController keeps it.
 */
public class HttpClient {
}
