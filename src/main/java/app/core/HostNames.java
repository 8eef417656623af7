package app.core;

import okhttp3.internal.Util;

final class HostNames {
    /** True when host is an IPv4 or IPv6 literal rather than a name. */
    static boolean isIpAddress(String host) {
        return Util.verifyAsIpAddress(host);
    }
}
