/*
 * Contract for sending a request with a payload and headers, and for registering callbacks.
 */
package app.core;

import java.util.Map;

public interface NetworkClient {
    public NetworkResponse execute(final NetworkRequest request, final String payload, final Map<String, String> headers);

    public void addCallback(final NetworkCallback callback);
}
