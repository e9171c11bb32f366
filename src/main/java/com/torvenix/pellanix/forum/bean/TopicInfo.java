package com.torvenix.pellanix.forum.bean;

/** One topic of a forum board's list. */
public class TopicInfo {
    public long id;
    public String title;
    public String pic;
    public String videoUrl;
    /** Set while the row's video plays; videoStartTime is when it started, in epoch seconds. */
    public boolean isVideoPlaying;
    public long videoStartTime;
}
