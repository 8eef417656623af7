package app.core;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.net.Proxy;

/** Formatting the HTTP request line */
public final class HttpRequestFormat {
    /**
     * Builds a line such as "GET /a?b=1 HTTP/1.1". The full URL replaces the path only for plain
     * HTTP through an HTTP proxy.
     */
    public static String requestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (useAbsoluteForm(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(pathAndQuery(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    private static boolean useAbsoluteForm(Request request, Proxy.Type proxyType) {
        // HTTPS requests always use path form, even through an HTTP proxy.
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    /**
     * Returns the path of the URL, followed by '?' and the query if there is one.
     */
    public static String pathAndQuery(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? (path + '?' + query) : path;
    }

}
