package com.torvenix.pellanix.forum.bean;

import java.util.List;

/** A page of topics: state "1" on success; size is the number of topics in data. */
public class TopicListInfo {
    public String state;
    public List<TopicInfo> data;
    public int size;
}
