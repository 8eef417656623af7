package ai.obvetor.SupportingStufs;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check that defers to HttpsURLConnection's default verifier for every host and session.
 */
class PlatformHostnameVerifier implements HostnameVerifier {

    final MultipartUploader uploader;

    PlatformHostnameVerifier(MultipartUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // Delegate to the platform's hostname verification
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
