/*
 * Holds one response's lists and settings objects behind plain getter and setter pairs, with no
 * checks or logic between them. Each setter stores the reference it is given and each getter hands
 * back that same reference, so caller and holder share the list and changes on either side show up
 * on both. Any field that is never set stays null, so readers must null-check before iterating.
 */
package app.core;

import ai.obvetor.Models.AdmobPojo;
import ai.obvetor.Models.AudioItemPojo;
import ai.obvetor.Models.ReportOption;
import ai.obvetor.Models.SettingsPojo;
import ai.obvetor.Models.VideoPojo;
import ai.obvetor.Models.VideoTabsPojo;

import java.util.List;

public class UserVideosResponse {
    /**
     * Only this field and configuration are private; the list fields are package-private, so code
     * in app.core can read or replace them without going through the accessors.
     */
    private AdmobPojo admob;
    List<ReportOption> app_report_options;
    List<ReportOption> comment_report_options;
    private AppConfig configuration;
    /**
     * Four fields (data, liked_videos, my_videos, videos) share the VideoPojo element type, so the
     * caller must pick the one that matches the list it wants.
     */
    List<VideoPojo> data;
    /**
     * The elements are typed as Object, so readers have to cast each one before using it.
     */
    List<Object> floater_menus_tabs;
    List<VideoPojo> liked_videos;
    List<SettingsPojo> menus_tabs;
    List<VideoPojo> my_videos;
    List<AudioItemPojo> playback_audio_categories;
    List<AudioItemPojo> playback_audios;
    List<ReportOption> report_options;
    List<VideoTabsPojo> video_tabs;
    List<VideoTabsPojo> video_translate_tabs;
    List<VideoPojo> videos;

    public AdmobPojo getAdmob() {
        return this.admob;
    }

    public List<ReportOption> getApp_report_options() {
        return this.app_report_options;
    }

    public List<ReportOption> getComment_report_options() {
        return this.comment_report_options;
    }

    public AppConfig getConfiguration() {
        return this.configuration;
    }

    /**
     * Returns null rather than an empty list when nothing has been set.
     */
    public List<VideoPojo> getData() {
        return this.data;
    }

    public List<Object> getFloater_menus_tabs() {
        return this.floater_menus_tabs;
    }

    public List<VideoPojo> getLiked_videos() {
        return this.liked_videos;
    }

    public List<SettingsPojo> getMenus_tabs() {
        return this.menus_tabs;
    }

    public List<VideoPojo> getMy_videos() {
        return this.my_videos;
    }

    public List<AudioItemPojo> getPlayback_audio_categories() {
        return this.playback_audio_categories;
    }

    public List<AudioItemPojo> getPlayback_audios() {
        return this.playback_audios;
    }

    public List<ReportOption> getReport_options() {
        return this.report_options;
    }

    public List<VideoTabsPojo> getVideo_tabs() {
        return this.video_tabs;
    }

    public List<VideoTabsPojo> getVideo_translate_tabs() {
        return this.video_translate_tabs;
    }

    public List<VideoPojo> getVideos() {
        return this.videos;
    }

    public void setAdmob(AdmobPojo admob) {
        this.admob = admob;
    }

    public void setApp_report_options(List<ReportOption> app_report_options) {
        this.app_report_options = app_report_options;
    }

    public void setComment_report_options(List<ReportOption> comment_report_options) {
        this.comment_report_options = comment_report_options;
    }

    public void setConfiguration(AppConfig configuration) {
        this.configuration = configuration;
    }

    /**
     * Passing null clears the field, and getData then returns null again.
     */
    public void setData(List<VideoPojo> list) {
        this.data = list;
    }

    public void setFloater_menus_tabs(List<Object> floater_menus_tabs) {
        this.floater_menus_tabs = floater_menus_tabs;
    }

    public void setLiked_videos(List<VideoPojo> liked_videos) {
        this.liked_videos = liked_videos;
    }

    public void setMenus_tabs(List<SettingsPojo> menus_tabs) {
        this.menus_tabs = menus_tabs;
    }

    public void setMy_videos(List<VideoPojo> my_videos) {
        this.my_videos = my_videos;
    }

    public void setPlayback_audio_categories(List<AudioItemPojo> playback_audio_categories) {
        this.playback_audio_categories = playback_audio_categories;
    }

    public void setPlayback_audios(List<AudioItemPojo> playback_audios) {
        this.playback_audios = playback_audios;
    }

    public void setReport_options(List<ReportOption> report_options) {
        this.report_options = report_options;
    }

    public void setVideo_tabs(List<VideoTabsPojo> video_tabs) {
        this.video_tabs = video_tabs;
    }

    public void setVideo_translate_tabs(List<VideoTabsPojo> video_translate_tabs) {
        this.video_translate_tabs = video_translate_tabs;
    }

    /**
     * Like every setter here, this replaces the whole list rather than appending, so a later call
     * discards the earlier list.
     */
    public void setVideos(List<VideoPojo> videos) {
        this.videos = videos;
    }
}
