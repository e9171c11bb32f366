/*
 * View shows the details and comment results, Model returns its seven requests as Observables of
 * GVDataObject, and Presenter has seven calls.
 */
package app.modules.braroria.mvp.contract;

import com.torvenix.braroria.bean.GVVideoDetailsBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import app.modules.braroria.callback.ResultCallback;

import io.reactivex.Observable;

import java.util.Map;

public interface VideoContract {
    interface View {
        void showVideoDetails(GVVideoDetailsBean details);

        void onCommentResult(GVDataObject result);
    }

    interface Model {
        Observable<GVDataObject<GVVideoDetailsBean>> getVideoDetailsInfo(Map<String, String> params);

        Observable<GVDataObject> sendComment(Map<String, String> params);

        Observable<GVDataObject> videoPlayTime(Map<String, String> params);

        Observable<GVDataObject> videoFollow(Map<String, String> params);

        Observable<GVDataObject> userBrowsingReport(Map<String, String> params);

        Observable<GVDataObject> downloadReport(Map<String, String> params);

        Observable<GVDataObject> videoPraise(Map<String, String> params);
    }

    interface Presenter {
        void getVideoDetailsInfo(Map<String, String> params);

        void sendComment(Map<String, String> params);

        /**
         * Takes typed ids rather than a map, unlike getVideoDetailsInfo and sendComment.
         */
        void reportWatchTime(int videoId, long watchTime);

        /**
         * Follow and praise results go to the given callback, since View has no method for them.
         */
        void followVideo(Map<String, String> params, ResultCallback callback);

        void reportBrowsing(String appId, int videoId);

        /**
         * The user, video and app ids are passed as typed arguments instead of a params map.
         */
        void reportDownload(long userId, int videoId, String appId);

        void praiseVideo(Map<String, String> params, ResultCallback callback);
    }
}
