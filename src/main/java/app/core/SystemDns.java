/*
 * Resolves a host name through InetAddress.getAllByName and returns every address it finds. A null
 * name, or a NullPointerException from the platform lookup, becomes an UnknownHostException.
 */
package app.core;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** A DNS that uses {@link InetAddress#getAllByName} to look up the addresses of a host. */
class SystemDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException(
                    "Broken system behaviour for dns lookup of " + hostname);
            // The original exception is kept as the cause, so this failure still matches the
            // single exception type the method declares.
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
