package com.pellanix.forum.http.bean.forum;

import com.torvenix.pellanix.forum.bean.TopicInfo;

/** One row of a board's list: its kind (modelTitle) and its topic. */
public class ForumTempsInfo {
    public String modelTitle;
    public TopicInfo modelData;

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public void setModelData(TopicInfo modelData) {
        this.modelData = modelData;
    }
}
