package protocol;

/**
 * A request that looks at each reply with its serial (channel.Channel): returns the reply that
 * completes the request, or null to go on waiting.
 */
public interface ResponseFilter {

    Packet filterResponse(Packet resp);
}
