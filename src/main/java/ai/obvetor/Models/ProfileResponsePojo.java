/*
 * Read-only model filled by reflection: each private field takes the JSON value under its exact
 * name, and an absent key leaves it null, so getData, getProfile and getVideos can each return
 * null.
 */
package ai.obvetor.Models;

import java.util.List;

/**
 * Publisher-details reply (Gson): data holds the publisher's profile and videos.
 */
public class ProfileResponsePojo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Profile profile;
        private List<VideoPojo> videos;

        public Profile getProfile() {
            return profile;
        }

        public List<VideoPojo> getVideos() {
            return videos;
        }
    }

    public static class Profile {
        /**
         * Counts and flags are kept as the strings sent; parse them before any arithmetic.
         */
        private String following;
        private String followers;
        private String publisher_name;
        private String profile_status;
        private String publisher_pic;

        public String getFollowing() {
            return following;
        }

        public String getFollowers() {
            return followers;
        }

        public String getPublisher_name() {
            return publisher_name;
        }

        public String getProfile_status() {
            return profile_status;
        }

        public String getPublisher_pic() {
            return publisher_pic;
        }
    }
}
