/*
 * Checks whether a TLS peer's certificate matches the requested host. The session entry point
 * takes the first peer certificate and routes by host type: IP hosts are compared literally
 * against type-7 alternative names, and other hosts against type-2 names through verifyHostname.
 * verifyHostname appends a trailing dot to both sides, lowercases the pattern, and allows at most
 * one wildcard, which must be the whole first label and covers exactly one host label.
 */
package app.core;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {

    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    private DefaultHostnameVerifier() {
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // The combined list puts the type-7 entries first and the type-2 entries after them.
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        List<String> subjectAltNames = new ArrayList<String>(ipAddresses.size() + dnsNames.size());
        subjectAltNames.addAll(ipAddresses);
        subjectAltNames.addAll(dnsNames);
        return subjectAltNames;
    }

    /**
     * Returns an empty list when the certificate has no alternative names or cannot be parsed.
     * Entries that are null, have fewer than two elements, or have a null type are skipped.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                List entry = (List) subjectAltName;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsNames(String host, X509Certificate certificate) {
        // Only the host is lowercased here; verifyHostname lowercases the pattern itself, so the
        // match ignores case on both sides.
        host = host.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
        for (String altName : altNames) {
            if (verifyHostname(host, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            // This path uses a literal case-insensitive comparison, with no wildcard handling.
            if (host.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, String pattern) {

        // Rejects an empty name, a leading dot or a trailing double dot, because each would leave
        // an empty label after normalisation.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".")
                || hostname.endsWith("..")) {

            return false;
        }

        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".")
                || pattern.endsWith("..")) {

            return false;
        }

        // Appending a trailing dot makes "example.com" and "example.com." compare as equal.
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }

        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {

            return hostname.equals(pattern);
        }

        // Only a single wildcard that forms the whole first label is accepted, so "a*.example.com"
        // and "*.*.com" both fail.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {

            return false;
        }

        if (hostname.length() < pattern.length()) {

            return false;
        }

        // A bare "*." pattern would match any single-label host, so it is refused.
        if ("*.".equals(pattern)) {

            return false;
        }

        String suffix = pattern.substring(1);
        if (!hostname.endsWith(suffix)) {

            return false;
        }

        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        if (suffixStartIndexInHostname > 0) {
            // A dot before the suffix means the wildcard would cover more than one label. So
            // "a.b.example.com." fails, while "b.example.com." passes.
            int recentDotIndex = hostname.lastIndexOf('.', suffixStartIndexInHostname - 1);
            if (recentDotIndex != -1) {

                return false;
            }
        }

        return true;
    }

    public boolean verify(String host, X509Certificate certificate) {
        if (HostNames.isIpAddress(host)) {
            return verifyIpAddress(host, certificate);
        } else {
            return verifyDnsNames(host, certificate);
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first certificate in the chain is checked, and the cast assumes it is an
            // X.509 certificate.
            X509Certificate certificate = (X509Certificate) certificates[0];
            return verify(host, certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
