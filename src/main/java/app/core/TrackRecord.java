/*
 * A plain data holder for one watched-video row: its row id, video id and video category as
 * strings, with getters and setters. All fields start as null.
 */
package app.core;

/**
 * One row of already_seen_videos: a video the user has watched.
 */
public class TrackRecord {
    private String id;
    private String video_id;
    private String video_cat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_cat() {
        return video_cat;
    }

    public void setVideo_cat(String video_cat) {
        this.video_cat = video_cat;
    }
}
