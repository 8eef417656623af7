package app.core;

import java.util.List;

import ai.obvetor.Models.MyUploadsPojo;

/**
 * My-videos reply (Gson): data is the list of the user's uploads.
 */
public class MyVideosResponse {
    private List<MyUploadsPojo> data;

    public List<MyUploadsPojo> getData() {
        return data;
    }
}
