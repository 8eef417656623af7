package ai.obvetor.SupportingStufs;

import java.io.IOException;

/**
 * The same multipart/form-data POST as MultipartUploader, without a progress listener.
 */
public class MultipartRequest extends MultipartUploader {

    public MultipartRequest(String requestURL, String charset) throws IOException {
        super(requestURL, charset, null);
    }

    /** Sends the request and returns the reply's body. */
    public String finish() throws IOException {
        return Execute();
    }
}
