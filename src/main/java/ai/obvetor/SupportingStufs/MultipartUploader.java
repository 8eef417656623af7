/*
 * Builds a multipart/form-data POST body from text fields and files, sends it, and reads the reply
 * as a string. addFormField and addFilePart each append one part to two parallel lists. Execute
 * walks those lists in order: it sums the exact body length, fixes the request to that length, and
 * writes each header, then any file contents, then the closing boundary. While file bytes go out,
 * the optional listener is polled for cancelling and told each new whole percent sent. An https
 * URL gets a TLS socket factory and hostname verifier before sending.
 */
package ai.obvetor.SupportingStufs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * A multipart/form-data POST of text fields and files. Execute() sends the parts in the order they
 * were added, reports the share of the body sent to the listener, and returns the reply's body.
 */
public class MultipartUploader {

    /**
     * Called from the thread running Execute: isCanceled before each file chunk, and
     * onUpdateProgress whenever the whole percent changes.
     */
    public interface ProgressListener {
        boolean isCanceled();

        void onUpdateProgress(int percent, long bytes);
    }

    private static final String LINE_FEED = "\r\n";
    /**
     * Written into each part header and into the Content-Type request header, so it must stay the
     * same for the uploader's lifetime.
     */
    private final String boundary = "----Boundary" + System.currentTimeMillis();
    private final URL url;
    private final String charset;
    private final ProgressListener listener;
    // Each part is its header bytes, then the file (null for a text field, whose value is in the
    // header bytes).
    private final List<byte[]> heads = new ArrayList<>();
    /**
     * Parallel to heads: index i of both lists is one part, kept in the order the parts were
     * added.
     */
    private final List<File> files = new ArrayList<>();

    public MultipartUploader(String requestURL, String charset, ProgressListener listener) throws IOException {
        this.url = new URL(requestURL);
        this.charset = charset;
        this.listener = listener;
    }

    /** A null value is sent as an empty field. */
    public void addFormField(String name, String value) throws IOException {
        // A text part is complete in its header bytes, value and closing line feed included, so
        // Execute writes nothing more for it.
        heads.add(("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
                + (value == null ? "" : value) + LINE_FEED).getBytes(charset));
        files.add(null);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        // Only an existing regular file is taken; its length is read again in Execute, when the
        // body is sized.
        if (!uploadFile.isFile()) {
            throw new IOException("No file " + uploadFile);
        }
        String type = URLConnection.guessContentTypeFromName(uploadFile.getName());
        heads.add(("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_FEED
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_FEED
                + "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED).getBytes(charset));
        files.add(uploadFile);
    }

    public String Execute() throws IOException {
        byte[] tail = ("--" + boundary + "--" + LINE_FEED).getBytes(charset);
        long total = tail.length;
        for (int i = 0; i < heads.size(); i++) {
            // Each file part adds its file length plus the line feed written after it; for
            // example, heads of 100 and 200 bytes, a 1000-byte file and a 30-byte tail give 100 +
            // 200 + 1000 + 2 + 30 = 1332.
            total += heads.get(i).length + (files.get(i) == null ? 0 : files.get(i).length() + LINE_FEED.length());
        }
        // The URL must be http or https, or this cast fails.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new PlatformTrustManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            } catch (Exception e) {
                throw new IOException(e);
            }
            ((HttpsURLConnection) connection).setHostnameVerifier(new PlatformHostnameVerifier(this));
        }
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Sent as it is written, so the progress is that of the network, not of a buffer.
        connection.setFixedLengthStreamingMode(total);
        try {
            long sent = 0;
            // Starting at -1 makes the first chunk always report; with a total of 1332, 1000 bytes
            // sent reports 75.
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (OutputStream out = connection.getOutputStream()) {
                for (int i = 0; i < heads.size(); i++) {
                    out.write(heads.get(i));
                    sent += heads.get(i).length;
                    if (files.get(i) != null) {
                        try (InputStream in = new FileInputStream(files.get(i))) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                // A cancel throws here, and the finally block below still
                                // disconnects.
                                if (listener != null && listener.isCanceled()) {
                                    throw new IOException("Upload canceled");
                                }
                                out.write(buffer, 0, n);
                                sent += n;
                                if (listener != null && (int) (sent * 100 / total) != percent) {
                                    percent = (int) (sent * 100 / total);
                                    listener.onUpdateProgress(percent, sent);
                                }
                            }
                        }
                        out.write(LINE_FEED.getBytes(charset));
                        sent += LINE_FEED.length();
                    }
                }
                out.write(tail);
            }
            // Progress is reported only during file chunks, so 100 is sent here when it was not
            // reached, as with a body of fields only.
            if (listener != null && percent != 100) {
                listener.onUpdateProgress(100, total);
            }
            // The body of any reply is returned; the server's replies carry status and msg.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int n;
            // getErrorStream may return null, which gives an empty reply string.
            while (in != null && (n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            return reply.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
