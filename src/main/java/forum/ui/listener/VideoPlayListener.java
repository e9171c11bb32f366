/*
 * Hands a listener the TopicInfo whose video is played.
 */
package forum.ui.listener;

import com.torvenix.pellanix.forum.bean.TopicInfo;

public interface VideoPlayListener {
    void onVideoPlay(TopicInfo topicInfo);
}
