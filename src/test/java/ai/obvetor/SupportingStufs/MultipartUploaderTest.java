/*
 * Checks MultipartUploader end to end against a loopback JDK HttpServer whose handler splits the
 * body on the boundary taken from Content-Type and records each part under its name, prefixing a
 * file part with its filename and a colon. The test sends two fields and a 100000-byte file, then
 * compares the recorded parts, the returned body and the last progress percent.
 */
package ai.obvetor.SupportingStufs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MultipartUploaderTest {

    /** Fields (a null one as empty) and the file arrive as separate parts; progress ends at 100. */
    @Test
    public void sendsFieldsAndFileAsMultipartBody() throws Exception {
        // A concurrent map because the handler writes on the server's thread while the test thread
        // reads it.
        Map<String, String> parts = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/uploadVideo", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The boundary is the text after boundary=, whose nine characters are skipped.
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            // ISO-8859-1 maps each byte to one char, so the file's bytes survive as a string of
            // the same length.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // Splitting on --boundary yields a preamble, the parts and a closing tail; pieces with
            // no blank line between header and body are skipped.
            for (String part : body.split("--" + boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                // The word boundary before name= keeps filename= from being taken as the part's
                // name.
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                String file = head.contains("filename=") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + ":" : "";
                // The value runs from after the blank line to before the CRLF that precedes the
                // next boundary, hence the two characters trimmed at the end.
                parts.put(name, file + part.substring(end + 4, part.length() - 2));
            }
            byte[] reply = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            File video = File.createTempFile("clip", ".mp4");
            byte[] bytes = new byte[100000];
            // Bytes cycle from a to z, so any shift, loss or repeat in the file part changes the
            // compared string.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) ('a' + i % 26);
            Files.write(video.toPath(), bytes);
            List<Integer> progress = new ArrayList<>();
            MultipartUploader uploader = new MultipartUploader("http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/uploadVideo", "UTF-8", new MultipartUploader.ProgressListener() {
                // Never cancels, and records each reported percent in order.
                public boolean isCanceled() {
                    return false;
                }

                public void onUpdateProgress(int percent, long sent) {
                    progress.add(percent);
                }
            });
            uploader.addFormField("device_id", "dev-1");
            // A null value must arrive as an empty part, checked below.
            uploader.addFormField("audio_id", null);
            uploader.addFilePart("video", video);

            assertEquals("{\"status\":\"success\"}", uploader.Execute());
            assertEquals("dev-1", parts.get("device_id"));
            assertEquals("", parts.get("audio_id"));
            // The file part is recorded as filename, colon, then its full content.
            assertTrue("file part", (video.getName() + ":" + new String(bytes, StandardCharsets.ISO_8859_1)).equals(parts.get("video")));
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
            video.delete();
        } finally {
            server.stop(0);
        }
    }
}
