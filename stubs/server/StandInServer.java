/*
 * Stand-in for the app's own back-end server (the one behind LocalizedStrings' URL constants), which
 * can't be had here. JDK only (com.sun.net.httpserver). Written from the app's callers: one path per
 * URL constant ("/<constant name>"), form-encoded POSTs (multipart for uploadVideo, uploadVideoNew,
 * updateProfile), JSON replies {"status":"success"|"failure","msg":...,"data":...}; stored files are
 * served under "/media/<file>" with absolute URLs built from the request's Host header.
 * State lives in memory, seeded from stubs/server/seed.json (or -Dserver.data=<file>); one-time codes
 * and new passwords are printed on the console (and kept for lastIssued()).
 * Start: java stubs/server/StandInServer.java [port]   (port also from -Dserver.port, default 8080)
 * In tests: StandInServer s = StandInServer.start(8080); ... s.stop();
 *
 * Fields read besides ApiService's: hitGetVersionAPI/hitGetDataAPI the usual device_id, app_version,
 * uid, lang_id, device_token, today_date; hitLikeDisAPI video_id, is_like ("1"/"0"), uid;
 * CommentCommonAPI video_id, uid, comment, comment_id, comment_type ("0" text, "1" GIF URL).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    private final Map<String, Object> db;
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>();
    private final Map<String, Map<String, String>> pendingSignups = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    public StandInServer(Map<String, Object> seed) {
        this.db = seed;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        start(port);
        System.out.println("[server] stand-in server on port " + port);
    }

    /** Loads the seed file and serves on 127.0.0.1:port. */
    @SuppressWarnings("unchecked")
    public static StandInServer start(int port) throws IOException {
        String file = System.getProperty("server.data", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        StandInServer s = new StandInServer((Map<String, Object>) new Json(text).value());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last one-time code or new password printed for an email or mobile number. */
    public synchronized String lastIssued(String emailOrMobile) {
        return issued.get(key(emailOrMobile));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                byte[] body = mediaFile(path.substring(7));
                ex.getResponseHeaders().set("Content-Type", contentType(path));
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) ex.getResponseBody().write(body);
                return;
            }
            Map<String, String> f = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readRequest(ex, f, files);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String reply;
            synchronized (this) {
                reply = Json.write(route(path.replaceAll("^/+|/+$", ""), f, files, base));
            }
            System.out.println("[server] " + path + " -> " + (reply.length() > 160 ? reply.substring(0, 160) + "..." : reply));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void readRequest(HttpExchange ex, Map<String, String> f, Map<String, byte[]> files) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, f);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    files.put(name, content);
                    f.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    f.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), f);
        }
    }

    private static void parseForm(String s, Map<String, String> f) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ routes

    private Map<String, Object> route(String name, Map<String, String> f, Map<String, byte[]> files, String base) {
        // Every ApiService call and upload sends device_id; the blocking helpers' own calls need not.
        String missing = missing(f, "device_id");
        if (missing != null && !name.matches("updateProfile|getVerson|uploadLikesDisAPI|shareCountAPI|\\w+CommentAPI"))
            return fail("Required field missing: " + missing);
        switch (name) {
            case "getVerson": return getVersion(f, base);
            case "getData": return ok("Data", config(f, base));
            case "getLanguage": return ok("Languages", obj("languages", list("languages")));
            case "getAudioData": return ok("Audio data", audioData(base));
            case "getGif": return ok("GIFs", obj("categories", withMedia(list("gif_categories"), base, "image"), "gif_images", withMedia(list("gifs"), base, "image")));
            case "hit_uploadWatchVideosData": return watchHistory(f);
            case "checkIfUserRegistered": return checkMobile(f);
            case "send_mobile_otp": return sendMobileOtp(f);
            case "send_email_otp": return sendEmailOtp(f);
            case "hit_Login": return login(f);
            case "verify_all_otp": return verify(f);
            case "hit_forgot_pass": return forgotPassword(f);
            case "hit_change_pass": return changePassword(f);
            case "getProfile": return profile(f, base);
            case "updateProfile": return updateProfile(f, files, base);
            case "myVideos": return myVideos(f, base);
            case "uploadVideo":
            case "uploadVideoNew": return uploadVideo(f, files, base);
            case "createWaterMark": return watermark(f);
            case "uploadLikesDisAPI": return like(f);
            case "shareCountAPI": return share(f);
            case "getCommentAPI": return comments(f, base);
            case "uploadCommentAPI": return addComment(f);
            case "deleteCommentAPI": return deleteComment(f);
            case "follow_unfollowAPI": return follow(f);
            case "getFollowers": return followList(f, base, true);
            case "getFollowering": return followList(f, base, false);
            case "getVideoPublisher_detail": return publisher(f, base);
            case "reportVideoComment": return report(f);
            case "hit_contact_us":
            case "hit_report_app": return contact(name, f);
            default: return fail("Unknown call: " + name);
        }
    }

    private Map<String, Object> getVersion(Map<String, String> f, String base) {
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> v : videosNewestFirst()) if (videos.size() < 5) videos.add(video(v, uid(f), base));
        return ok("Version", obj("data_update", db.get("data_update"), "playback_audios_update", db.get("playback_audios_update"),
                "language_version", str(map(db.get("configuration")), "language_version"), "gp_app_version", str(map(db.get("configuration")), "gp_app_version"),
                "videos", videos));
    }

    private Map<String, Object> config(Map<String, String> f, String base) {
        String lang = f.containsKey("lang_id") && !f.get("lang_id").isEmpty() ? f.get("lang_id") : "0";
        Map<String, Object> conf = new LinkedHashMap<>(map(db.get("configuration")));
        conf.put("data_update", db.get("data_update"));
        conf.put("download_base_path", base + "media/");
        conf.put("share_video_url", base + "video");
        conf.put("privacy_policy", base + "media/privacy_policy.html");
        conf.put("terms_of_use", base + "media/terms_of_use.html");
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> v : videosNewestFirst()) videos.add(video(v, uid(f), base));
        List<Object> menus = new ArrayList<>();
        for (Map<String, Object> m : forLang(list("menus_tabs"), "language_id", lang)) {
            Map<String, Object> c = new LinkedHashMap<>(m);
            c.put("icon", mediaUrl(base, str(m, "icon")));
            if (str(m, "redirect").matches("[\\w.-]+\\.html")) c.put("redirect", mediaUrl(base, str(m, "redirect")));
            menus.add(c);
        }
        Map<String, Object> data = obj("configuration", conf, "admob", db.get("admob"), "videos", videos,
                "video_tabs", forLang(list("video_tabs"), "lang_id", lang), "video_translate_tabs", list("video_translate_tabs"),
                "menus_tabs", menus, "floater_menus_tabs", list("floater_menus_tabs"), "report_options", list("report_options"),
                "app_report_options", list("app_report_options"), "comment_report_options", list("comment_report_options"),
                "data_update", db.get("data_update"));
        data.putAll(audioData(base));
        return data;
    }

    private Map<String, Object> audioData(String base) {
        return obj("playback_audio_categories", list("audio_categories"), "playback_audios", withMedia(list("audios"), base, "file"),
                "playback_audios_update", db.get("playback_audios_update"));
    }

    private Map<String, Object> watchHistory(Map<String, String> f) {
        String missing = missing(f, "videos_id_json");
        if (missing != null) return fail("Required field missing: " + missing);
        Object parsed;
        try {
            parsed = new Json(f.get("videos_id_json")).value();
        } catch (RuntimeException e) {
            return fail("videos_id_json is not JSON");
        }
        if (parsed instanceof Map) for (Object v : map(parsed).values()) if (v instanceof List) parsed = v;
        if (!(parsed instanceof List)) return fail("videos_id_json holds no list");
        int counted = 0;
        for (Object o : (List<?>) parsed) {
            Map<String, Object> e = o instanceof Map ? map(o) : obj("video_id", String.valueOf(o));
            Map<String, Object> v = find("videos", "id", str(e, "video_id").isEmpty() ? str(e, "id") : str(e, "video_id"));
            if (v == null) continue;
            v.put("views", String.valueOf(num(v, "views") + 1));
            list("watch_history").add(obj("uid", uid(f), "device_id", f.get("device_id"), "video_id", str(v, "id"), "date", now()));
            counted++;
        }
        return ok("Watch history saved", obj("saved", String.valueOf(counted)));
    }

    // ------------------------------------------------------------------ users

    private Map<String, Object> checkMobile(Map<String, String> f) {
        String missing = missing(f, "mobile_no");
        if (missing != null) return fail("Required field missing: " + missing);
        return findUserByMobile(mobile(f)) != null ? ok("Mobile number is registered", obj())
                : fail("This mobile number is not registered, please sign up first");
    }

    private Map<String, Object> sendMobileOtp(Map<String, String> f) {
        String missing = missing(f, "mobile_no");
        if (missing != null) return fail("Required field missing: " + missing);
        String m = mobile(f);
        if (m.length() < 4) return fail("Invalid mobile number");
        issueCode(m);
        Map<String, Object> u = findUserByMobile(m);
        return ok("A one-time code has been sent to " + m, u == null ? obj() : obj("username", u.get("username")));
    }

    private Map<String, Object> sendEmailOtp(Map<String, String> f) {
        String missing = missing(f, "email", "password");
        if (missing != null) return fail("Required field missing: " + missing);
        String email = key(f.get("email"));
        if (find("users", "email", email) != null) return fail("This email is already registered, please log in");
        Map<String, String> pending = new HashMap<>(f);
        pendingSignups.put(email, pending);
        issueCode(email);
        return ok("A one-time code has been sent to " + email, obj());
    }

    private Map<String, Object> login(Map<String, String> f) {
        String missing = missing(f, "email", "password");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "email", key(f.get("email")));
        if (u == null || !str(u, "password").equals(f.get("password"))) return fail("Wrong email or password");
        return ok("Welcome back, " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
    }

    private Map<String, Object> verify(Map<String, String> f) {
        String by = f.containsKey("registered_by") ? f.get("registered_by") : "";
        String missing;
        Map<String, Object> u;
        switch (by) {
            case "direct": {
                missing = missing(f, "email", "otp");
                if (missing != null) return fail("Required field missing: " + missing);
                String email = key(f.get("email"));
                if (find("users", "email", email) != null) return fail("This email is already registered, please log in");
                if (!useCode(email, f.get("otp"))) return fail("Wrong one-time code");
                Map<String, String> p = pendingSignups.remove(email);
                String password = p != null ? p.get("password") : f.get("password");
                u = newUser(f, by);
                u.put("email", email);
                u.put("password", password == null ? "" : password);
                return ok("Sign-up complete, welcome " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
            }
            case "mobile_no":
            case "firebase": {
                missing = by.equals("firebase") ? missing(f, "mobile_no") : missing(f, "mobile_no", "otp");
                if (missing != null) return fail("Required field missing: " + missing);
                String m = mobile(f);
                if (by.equals("mobile_no") && !useCode(m, f.get("otp"))) return fail("Wrong one-time code");
                u = findUserByMobile(m);
                if (u == null) {
                    u = newUser(f, by);
                    u.put("mobile_no", m);
                    return ok("Sign-up complete, welcome " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
                }
                return ok("Welcome back, " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
            }
            case "google":
            case "facebook":
            case "true_caller": {
                boolean hasEmail = f.containsKey("email") && !f.get("email").isEmpty();
                if (!hasEmail && (missing = missing(f, "mobile_no")) != null) return fail("Required field missing: email or " + missing);
                u = hasEmail ? find("users", "email", key(f.get("email"))) : findUserByMobile(mobile(f));
                if (u == null) {
                    u = newUser(f, by);
                    if (hasEmail) u.put("email", key(f.get("email")));
                    if (f.containsKey("mobile_no") && !f.get("mobile_no").isEmpty()) u.put("mobile_no", mobile(f));
                    if (f.containsKey("profile_pic_url")) u.put("profile_pic", f.get("profile_pic_url"));
                    return ok("Sign-up complete, welcome " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
                }
                return ok("Welcome back, " + u.get("username") + "!", obj("uid", u.get("uid"), "username", u.get("username")));
            }
            default:
                return fail(by.isEmpty() ? "Required field missing: registered_by" : "Unknown registered_by: " + by);
        }
    }

    private Map<String, Object> forgotPassword(Map<String, String> f) {
        String missing = missing(f, "email");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "email", key(f.get("email")));
        if (u == null) return fail("No account uses this email");
        String password = String.valueOf(100000 + random.nextInt(900000));
        u.put("password", password);
        issue(key(f.get("email")), "new password", password);
        return ok("A new password has been sent to " + u.get("email"), obj());
    }

    private Map<String, Object> changePassword(Map<String, String> f) {
        String missing = missing(f, "uid", "old_password", "new_password");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "uid", f.get("uid"));
        if (u == null) return fail("Unknown user");
        if (!str(u, "password").equals(f.get("old_password"))) return fail("The old password does not match");
        u.put("password", f.get("new_password"));
        return ok("Password changed", obj());
    }

    private Map<String, Object> profile(Map<String, String> f, String base) {
        String missing = missing(f, "uid");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "uid", f.get("uid"));
        if (u == null) return fail("Unknown user");
        List<Object> mine = new ArrayList<>(), liked = new ArrayList<>();
        for (Map<String, Object> v : videosNewestFirst()) {
            if (str(v, "uid").equals(f.get("uid"))) mine.add(video(v, f.get("uid"), base));
            if (liked(f.get("uid"), str(v, "id"))) liked.add(video(v, f.get("uid"), base));
        }
        return ok("Profile", obj("profile", profileOf(u, base), "my_videos", mine, "liked_videos", liked));
    }

    private Map<String, Object> updateProfile(Map<String, String> f, Map<String, byte[]> files, String base) {
        String missing = missing(f, "device_id", "uid");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "uid", f.get("uid"));
        if (u == null) return fail("Unknown user");
        for (String k : new String[]{"username", "dob", "gender"}) if (f.containsKey(k)) u.put(k, f.get(k));
        if (f.containsKey("status")) u.put("profile_status", f.get("status"));
        if (files.containsKey("profile_pic_url")) {
            String ext = f.get("profile_pic_url").replaceAll("^.*?(\\.\\w+)?$", "$1");
            String name = "user_" + u.get("uid") + "_" + System.currentTimeMillis() + (ext.isEmpty() ? ".png" : ext);
            media.put(name, files.get("profile_pic_url"));
            u.put("profile_pic", name);
        }
        return ok("Profile updated", profileOf(u, base));
    }

    private Map<String, Object> profileOf(Map<String, Object> u, String base) {
        return obj("profile_pic_url", mediaUrl(base, str(u, "profile_pic")), "username", u.get("username"), "dob", str(u, "dob"),
                "profile_status", str(u, "profile_status"), "gender", str(u, "gender"),
                "followers", String.valueOf(count("follows", "following_uid", str(u, "uid"))),
                "following", String.valueOf(count("follows", "uid", str(u, "uid"))));
    }

    private Map<String, Object> newUser(Map<String, String> f, String by) {
        Map<String, Object> u = obj("uid", nextId("users", "uid"), "username", f.containsKey("username") && !f.get("username").isEmpty() ? f.get("username") : "User",
                "email", "", "password", "", "mobile_no", "", "country_code", f.containsKey("country_code") ? f.get("country_code").replace("+", "") : "",
                "dob", f.containsKey("dob") ? f.get("dob") : "", "gender", f.containsKey("gender") ? f.get("gender") : "", "profile_status", "",
                "profile_pic", "", "registered_by", by, "device_id", f.get("device_id"));
        list("users").add(u);
        return u;
    }

    private void issueCode(String key) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(key, code);
        issue(key, "one-time code", code);
    }

    private void issue(String key, String what, String value) {
        issued.put(key, value);
        System.out.println("[server] " + what + " for " + key + ": " + value);
    }

    private boolean useCode(String key, String code) {
        if (code == null || !code.trim().equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private Map<String, Object> findUserByMobile(String m) {
        for (Map<String, Object> u : list("users")) {
            String um = str(u, "mobile_no");
            if (!um.isEmpty() && (um.equals(m) || um.endsWith(m) && m.length() >= 6 || m.endsWith(um) && um.length() >= 6)) return u;
        }
        return null;
    }

    /** Digits only, with the country code in front when the number lacks it. */
    private static String mobile(Map<String, String> f) {
        String m = f.get("mobile_no").replaceAll("\\D", "");
        String cc = f.containsKey("country_code") ? f.get("country_code").replaceAll("\\D", "") : "";
        return !cc.isEmpty() && !m.startsWith(cc) ? cc + m : m;
    }

    private static String key(String emailOrMobile) {
        return emailOrMobile.contains("@") ? emailOrMobile.trim().toLowerCase() : emailOrMobile.replaceAll("\\D", "");
    }

    // ------------------------------------------------------------------ videos

    private Map<String, Object> myVideos(Map<String, String> f, String base) {
        String missing = missing(f, "uid");
        if (missing != null) return fail("Required field missing: " + missing);
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> v : videosNewestFirst()) {
            if (!str(v, "uid").equals(f.get("uid"))) continue;
            Map<String, Object> p = video(v, f.get("uid"), base);
            p.put("download_videoUrl", p.get("download_video"));
            p.put("advertisement_id", str(v, "advertisement_id"));
            p.put("uploaded_by", str(v, "uid"));
            p.put("audio_id", str(v, "audio_id"));
            mine.add(p);
        }
        return ok(mine.isEmpty() ? "No uploads yet" : "My uploads", mine);
    }

    private Map<String, Object> uploadVideo(Map<String, String> f, Map<String, byte[]> files, String base) {
        String missing = missing(f, "uid", "video_category");
        if (missing == null && !files.containsKey("video")) missing = "video";
        if (missing != null) return fail("Required field missing: " + missing);
        if (find("users", "uid", f.get("uid")) == null) return fail("Unknown user");
        String id = nextId("videos", "id");
        String file = "video_" + id + ".mp4";
        media.put(file, files.get("video"));
        // The thumbnail is only named here: no frame is taken from the upload, and mediaFile
        // answers the thumb_ name with a generated flat-colour PNG, because the name now appears
        // in the stored data.
        Map<String, Object> v = obj("id", id, "title", f.get("video").replaceAll("\\.\\w+$", ""), "description", "",
                "video_cat", f.get("video_category"), "file", file, "image", "thumb_" + id + ".png", "uid", f.get("uid"),
                "lang_id", f.containsKey("lang_id") ? f.get("lang_id") : "0", "created", now(), "share_count", "0", "views", "0",
                "advertisement_id", f.containsKey("advertisement_id") ? f.get("advertisement_id") : "",
                "audio_id", f.containsKey("audio_id") ? f.get("audio_id") : "", "audio_file", f.containsKey("file") ? f.get("file") : "");
        list("videos").add(v);
        db.put("data_update", now());
        Map<String, Object> reply = ok("Thanks! Your video has been uploaded", config(f, base));
        reply.put("uploaded_file_name", file);
        return reply;
    }

    private Map<String, Object> watermark(Map<String, String> f) {
        String missing = missing(f, "file");
        if (missing != null) return fail("Required field missing: " + missing);
        if (find("videos", "file", f.get("file")) == null || !media.containsKey(f.get("file"))) return fail("No uploaded file " + f.get("file"));
        // No mark is drawn on the video; the "watermarked" file is a byte-for-byte copy of the
        // upload, stored under the same name with a wm_ prefix.
        String marked = "wm_" + f.get("file");
        media.put(marked, media.get(f.get("file")));
        return ok("Watermark added", obj("file", f.get("file"), "watermarked_file", marked));
    }

    private Map<String, Object> like(Map<String, String> f) {
        String missing = missing(f, "video_id", "is_like");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> v = find("videos", "id", f.get("video_id"));
        if (v == null) return fail("Unknown video");
        String who = uid(f).isEmpty() ? f.get("device_id") : uid(f);
        boolean was = liked(who, f.get("video_id"));
        if (f.get("is_like").equals("1") && !was) list("likes").add(obj("uid", who, "video_id", f.get("video_id")));
        if (!f.get("is_like").equals("1") && was) list("likes").remove(likeOf(who, f.get("video_id")));
        String likes = String.valueOf(count("likes", "video_id", f.get("video_id")));
        Map<String, Object> reply = ok(f.get("is_like").equals("1") ? "Liked" : "Like removed", obj("video_like_count", likes, "is_like", f.get("is_like")));
        reply.put("video_like_count", likes);
        return reply;
    }

    private Map<String, Object> share(Map<String, String> f) {
        String missing = missing(f, "video_id");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> v = find("videos", "id", f.get("video_id"));
        if (v == null) return fail("Unknown video");
        String shares = String.valueOf(num(v, "share_count") + 1);
        v.put("share_count", shares);
        list("shares").add(obj("uid", uid(f), "device_id", f.get("device_id"), "video_id", f.get("video_id"), "date", now()));
        Map<String, Object> reply = ok("Shared", obj("share_count", shares));
        reply.put("share_count", shares);
        return reply;
    }

    private Map<String, Object> comments(Map<String, String> f, String base) {
        String missing = missing(f, "video_id");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> v = find("videos", "id", f.get("video_id"));
        if (v == null) return fail("Unknown video");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list("comments")) {
            if (!str(c, "video_id").equals(f.get("video_id"))) continue;
            Map<String, Object> u = find("users", "uid", str(c, "uid"));
            String by = str(c, "uid").equals(uid(f)) ? "you" : str(c, "uid").equals(str(v, "uid")) ? "creator" : "other";
            String text = str(c, "comment_type").equals("1") && !str(c, "comment").startsWith("http") ? mediaUrl(base, str(c, "comment")) : str(c, "comment");
            out.add(obj("comment_id", c.get("comment_id"), "comment", text, "comment_by", by, "created", c.get("created"),
                    "user", u == null ? "" : u.get("username"), "user_image", u == null ? "" : mediaUrl(base, str(u, "profile_pic")),
                    "comment_type", str(c, "comment_type").isEmpty() ? "0" : c.get("comment_type")));
        }
        Collections.reverse(out);
        Map<String, Object> reply = ok(out.isEmpty() ? "No comments yet" : "Comments", out);
        reply.put("comment_count", String.valueOf(out.size()));
        return reply;
    }

    private Map<String, Object> addComment(Map<String, String> f) {
        String missing = missing(f, "video_id", "uid", "comment");
        if (missing != null) return fail("Required field missing: " + missing);
        if (find("videos", "id", f.get("video_id")) == null) return fail("Unknown video");
        if (find("users", "uid", f.get("uid")) == null) return fail("Unknown user");
        String id = nextId("comments", "comment_id");
        list("comments").add(obj("comment_id", id, "video_id", f.get("video_id"), "uid", f.get("uid"), "comment", f.get("comment"),
                "comment_type", f.containsKey("comment_type") ? f.get("comment_type") : "0", "created", now()));
        Map<String, Object> reply = ok("Comment posted", obj("comment_id", id));
        reply.put("comment_id", id);
        reply.put("comment_count", String.valueOf(count("comments", "video_id", f.get("video_id"))));
        return reply;
    }

    private Map<String, Object> deleteComment(Map<String, String> f) {
        String missing = missing(f, "video_id", "uid", "comment_id");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> c = find("comments", "comment_id", f.get("comment_id"));
        if (c == null || !str(c, "video_id").equals(f.get("video_id"))) return fail("Unknown comment");
        if (!str(c, "uid").equals(f.get("uid"))) return fail("Only your own comments can be deleted");
        list("comments").remove(c);
        Map<String, Object> reply = ok("Comment deleted", obj());
        reply.put("comment_count", String.valueOf(count("comments", "video_id", f.get("video_id"))));
        return reply;
    }

    private Map<String, Object> report(Map<String, String> f) {
        String missing = missing(f, "viral_video_id");
        if (missing == null && emptyField(f, "option_id") && emptyField(f, "report_reason")) missing = "option_id or report_reason";
        if (missing != null) return fail("Required field missing: " + missing);
        // a comment's report carries the comment id in viral_video_id
        if (find("videos", "id", f.get("viral_video_id")) == null && find("comments", "comment_id", f.get("viral_video_id")) == null)
            return fail("Unknown video or comment");
        Map<String, Object> r = new LinkedHashMap<String, Object>(f);
        r.put("date", now());
        list("reports").add(r);
        return ok("Thanks, your report has been received", obj());
    }

    private Map<String, Object> contact(String kind, Map<String, String> f) {
        if (emptyField(f, "desc") && emptyField(f, "option_id")) return fail("Required field missing: desc or option_id");
        Map<String, Object> m = new LinkedHashMap<String, Object>(f);
        m.put("kind", kind);
        m.put("date", now());
        list("messages").add(m);
        return ok(kind.equals("hit_contact_us") ? "Thanks for contacting us, we will get back to you" : "Thanks, your problem report has been received", obj());
    }

    // ------------------------------------------------------------------ follows

    private Map<String, Object> follow(Map<String, String> f) {
        String missing = missing(f, "uid", "publisher_uid", "isfollow");
        if (missing != null) return fail("Required field missing: " + missing);
        String me = f.get("uid"), pub = f.get("publisher_uid");
        if (find("users", "uid", pub) == null) return fail("Unknown publisher");
        if (me.equals(pub)) return fail("You can't follow yourself");
        Map<String, Object> existing = null;
        for (Map<String, Object> fo : list("follows")) if (str(fo, "uid").equals(me) && str(fo, "following_uid").equals(pub)) existing = fo;
        boolean follow = f.get("isfollow").equals("1");
        if (follow && existing == null) list("follows").add(obj("uid", me, "following_uid", pub));
        if (!follow && existing != null) list("follows").remove(existing);
        Map<String, Object> reply = ok(follow ? "You are now following" : "Unfollowed", obj("followers", String.valueOf(count("follows", "following_uid", pub)),
                "following", String.valueOf(count("follows", "uid", pub))));
        reply.put("follow_unfollow", follow ? "1" : "0");
        return reply;
    }

    private Map<String, Object> followList(Map<String, String> f, String base, boolean followers) {
        String missing = missing(f, "publisher_uid");
        if (missing != null) return fail("Required field missing: " + missing);
        String pub = f.get("publisher_uid");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> fo : list("follows")) {
            String other = followers ? (str(fo, "following_uid").equals(pub) ? str(fo, "uid") : null) : (str(fo, "uid").equals(pub) ? str(fo, "following_uid") : null);
            Map<String, Object> u = other == null ? null : find("users", "uid", other);
            if (u == null) continue;
            String isFollow = other.equals(uid(f)) ? "2" : following(uid(f), other) ? "1" : "0";
            out.add(obj("uid", other, "email", str(u, "email"), "username", u.get("username"), "profile_pic_url", mediaUrl(base, str(u, "profile_pic")),
                    "is_follow", isFollow, "device_id", str(u, "device_id"), "is_my_video", isFollow.equals("2") ? "1" : "0"));
        }
        return ok(out.isEmpty() ? "No users" : followers ? "Followers" : "Following", out);
    }

    private Map<String, Object> publisher(Map<String, String> f, String base) {
        String missing = missing(f, "publisher_uid");
        if (missing != null) return fail("Required field missing: " + missing);
        Map<String, Object> u = find("users", "uid", f.get("publisher_uid"));
        if (u == null) return fail("Unknown publisher");
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> v : videosNewestFirst()) if (str(v, "uid").equals(str(u, "uid"))) videos.add(video(v, uid(f), base));
        Map<String, Object> profile = profileOf(u, base);
        return ok("Publisher", obj("profile", obj("following", profile.get("following"), "followers", profile.get("followers"),
                "publisher_name", u.get("username"), "profile_status", str(u, "profile_status"), "publisher_pic", profile.get("profile_pic_url"),
                "is_follow", following(uid(f), str(u, "uid")) ? "1" : "0"), "videos", videos));
    }

    private boolean following(String me, String other) {
        for (Map<String, Object> fo : list("follows")) if (str(fo, "uid").equals(me) && str(fo, "following_uid").equals(other)) return true;
        return false;
    }

    // ------------------------------------------------------------------ video model

    /** One video as the app's VideoPojo reads it, seen by the user viewer. */
    private Map<String, Object> video(Map<String, Object> v, String viewer, String base) {
        Map<String, Object> u = find("users", "uid", str(v, "uid"));
        String id = str(v, "id");
        return obj("id", id, "video_id", id, "title", str(v, "title"), "description", str(v, "description"), "file", str(v, "file"),
                "full_file_path", mediaUrl(base, str(v, "file")), "image", str(v, "image"), "status", "1", "created", str(v, "created"),
                "full_image_path", mediaUrl(base, str(v, "image")), "video_cat", str(v, "video_cat"), "redirect_link", "", "open_with", "0",
                "posted_date", str(v, "created"), "video", mediaUrl(base, str(v, "file")), "download_video", mediaUrl(base, str(v, "file")),
                "path", "", "is_like", liked(viewer, id) ? "1" : "0", "video_comment_count", String.valueOf(count("comments", "video_id", id)),
                "video_like_count", String.valueOf(count("likes", "video_id", id)), "share_count", String.valueOf(num(v, "share_count")),
                "view_count", String.valueOf(num(v, "views")), "is_my_video", !viewer.isEmpty() && viewer.equals(str(v, "uid")) ? "1" : "0",
                "is_follow", following(viewer, str(v, "uid")) ? "1" : "0", "vertical_thumb", mediaUrl(base, str(v, "image")),
                "uid", str(v, "uid"), "publisher_name", u == null ? "" : u.get("username"),
                "publisher_pic", u == null ? "" : mediaUrl(base, str(u, "profile_pic")), "device_id", u == null ? "" : str(u, "device_id"));
    }

    private List<Map<String, Object>> videosNewestFirst() {
        List<Map<String, Object>> all = new ArrayList<>(list("videos"));
        Collections.reverse(all);
        return all;
    }

    private boolean liked(String who, String videoId) {
        return likeOf(who, videoId) != null;
    }

    private Map<String, Object> likeOf(String who, String videoId) {
        if (who == null || who.isEmpty()) return null;
        for (Map<String, Object> l : list("likes")) if (str(l, "uid").equals(who) && str(l, "video_id").equals(videoId)) return l;
        return null;
    }

    // ------------------------------------------------------------------ media

    /** An uploaded file, or a placeholder for a file the stored data names. */
    private synchronized byte[] mediaFile(String name) {
        if (media.containsKey(name)) return media.get(name);
        if (!name.matches("[\\w.-]+\\.(png|jpg|gif|mp4|mp3|html)") || !Json.write(db).contains("\"" + name + "\"")
                && !name.matches("privacy_policy\\.html|terms_of_use\\.html")) return null;
        return placeholder(name);
    }

    /** Small stand-in files: a coloured PNG, a 1x1 GIF, an MP4/MP3 header, a plain page. */
    static byte[] placeholder(String name) {
        if (name.endsWith(".gif")) return Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        if (name.endsWith(".mp4")) return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        if (name.endsWith(".mp3")) return new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
        if (name.endsWith(".html")) return ("<html><body><h1>" + name.replace(".html", "").replace('_', ' ') + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        // The colour comes from the file name's hash, so the same name always gives the same flat
        // 64x64 square, never the picture the name refers to.
        int rgb = name.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static String mediaUrl(String base, String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : base + "media/" + name;
    }

    private List<Object> withMedia(List<Map<String, Object>> items, String base, String field) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : items) {
            Map<String, Object> c = new LinkedHashMap<>(i);
            c.put(field.equals("file") ? "full_file_path" : field, mediaUrl(base, str(i, field)));
            out.add(c);
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> ok(String msg, Object data) {
        return obj("status", "success", "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return obj("status", "failure", "msg", msg, "data", obj());
    }

    private static String missing(Map<String, String> f, String... names) {
        for (String n : names) if (emptyField(f, n)) return n;
        return null;
    }

    private static boolean emptyField(Map<String, String> f, String n) {
        return !f.containsKey(n) || f.get(n).trim().isEmpty();
    }

    private static String uid(Map<String, String> f) {
        return f.containsKey("uid") ? f.get("uid") : "";
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        if (!db.containsKey(name)) db.put(name, new ArrayList<Object>());
        return (List<Map<String, Object>>) db.get(name);
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String k) {
        try {
            return Integer.parseInt(str(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> m : list(table)) if (str(m, field).equalsIgnoreCase(value)) return m;
        return null;
    }

    private int count(String table, String field, String value) {
        int n = 0;
        for (Map<String, Object> m : list(table)) if (str(m, field).equals(value)) n++;
        return n;
    }

    private String nextId(String table, String field) {
        int max = 0;
        for (Map<String, Object> m : list(table)) max = Math.max(max, num(m, field));
        return String.valueOf(max + 1);
    }

    private static List<Map<String, Object>> forLang(List<Map<String, Object>> items, String field, String lang) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items) if (str(i, field).equals(lang)) out.add(i);
        return out.isEmpty() ? items : out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A tiny JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    expect(':');
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("bad JSON at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("bad JSON at " + i);
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                        else if (ch == 'r') ch = '\r';
                        else if (ch == 'b') ch = '\b';
                        else if (ch == 'f') ch = '\f';
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (!word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) throw new IllegalArgumentException("bad JSON at " + start);
            return word;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                String sep = "";
                for (Object e : (List<?>) o) {
                    b.append(sep);
                    write(e, b);
                    sep = ",";
                }
                b.append(']');
            } else if (o == null || o instanceof Boolean) {
                b.append(o);
            } else {
                b.append('"');
                for (char c : String.valueOf(o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
