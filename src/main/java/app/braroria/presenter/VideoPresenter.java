/*
 * Performs the video actions of the detail screen through VideoModelImpl. It loads details, posts
 * comments, follows and likes, and sends reports on watch time, browsing and downloads. Every
 * request subscribes on a new thread and is observed on the main thread. Details and comments
 * report to the contract's view. Follow and like report to a ResultCallback, which gets the
 * response on state "1", the server message on another state and null on a stream error. The
 * watch-time, browsing and download reports have no receiver and only log their outcome.
 */
package app.braroria.presenter;

import android.content.Context;
import android.util.Log;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.forum.utils.BmLogUtils;
import com.torvenix.pellanix.braroria.R;
import com.torvenix.braroria.BraroRiaApplication;
import com.torvenix.braroria.bean.GVVideoDetailsBean;

import app.modules.common.net.rx.BaseObserver;

import app.user.cache.SystemUserCache;
import app.modules.braroria.callback.ResultCallback;
import app.modules.braroria.mvp.contract.VideoContract;
import app.modules.braroria.mvp.model.VideoModelImpl;
import app.modules.braroria.utils.RequestParams;

import app.appinfo.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoPresenter implements VideoContract.Presenter {

    public VideoContract.View view;
    public VideoContract.Model model;
    /**
     * Used for the common RequestParams and for getString in the follow error toast, so it must
     * stay non-null while those requests run.
     */
    public Context context;

    public VideoPresenter(Context context, VideoContract.View v) {
        view = v;
        model = new VideoModelImpl();
        this.context = context;
    }

    @Override
    public void getVideoDetailsInfo(Map<String, String> params) {
        // Only onNext is overridden, so stream errors go to BaseObserver's own onError and
        // showVideoDetails is not called for them.
        model.getVideoDetailsInfo(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<GVVideoDetailsBean>>() {
                    @Override
                    public void onNext(GVDataObject<GVVideoDetailsBean> result) {
                        // State "1" shows the details bean; a null response or any other state
                        // shows null.
                        if (result != null && result.getState().equals(String.valueOf(1))) {
                            GVVideoDetailsBean detailsBean = result.getData();
                            view.showVideoDetails(detailsBean);
                        } else {
                            view.showVideoDetails(null);
                        }
                    }
                });
    }

    @Override
    public void sendComment(Map<String, String> params) {
        model.sendComment(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        // Both branches pass result through unchanged, so the view gets the raw
                        // wrapper and must check its state itself.
                        if (result != null) {
                            view.onCommentResult(result);
                        } else {
                            view.onCommentResult(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCommentResult(null);
                    }
                });
    }

    @Override
    public void reportWatchTime(int videoId, long watchTime) {
        // watchTime is sent exactly as given under video_second_watched; no unit conversion
        // happens here.
        Map<String, String> params = RequestParams.getParams(context);
        params.put("video_id", String.valueOf(videoId));
        params.put("video_second_watched", String.valueOf(watchTime));
        model.videoPlayTime(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        // The outcome is only logged; the caller hears nothing about it.
                        if (result != null) {
                            BmLogUtils.debug(result.getMsg() + " " + result.getState());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void followVideo(Map<String, String> params, final ResultCallback callback) {
        // The callback is a raw ResultCallback because its argument type depends on the outcome,
        // as described in the overview.
        model.videoFollow(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        if (result == null) {
                            // Replacing a null response with an empty GVDataObject sends it
                            // through the same state check as a real reply.
                            result = new GVDataObject();
                        }
                        if (result.getState().equals(String.valueOf(1))) {
                            callback.onResult(result);
                            Log.i(BraroRiaApplication.TAG, "video follow ok");
                        } else {
                            // The failure path passes only the message string, not the response
                            // object, so receivers must handle both types.
                            callback.onResult(result.getMsg());
                            Log.i(BraroRiaApplication.TAG, "video follow fail " + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(null);
                        // A stream error both notifies the callback with null and shows the
                        // network-error toast.
                        ToastUtils.show(context, context.getString(R.string.network_err));
                    }
                });
    }

    @Override
    public void reportBrowsing(String appId, int videoId) {
        Map<String, String> params = RequestParams.getParams(context);
        // Needs a cached user, since the user id comes from SystemUserCache rather than from the
        // caller.
        params.put("user_id", String.valueOf(SystemUserCache.getCachedUser().id));
        params.put("app_id", appId);
        params.put("video_id", String.valueOf(videoId));
        model.userBrowsingReport(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        // The result is only logged; no view or callback is involved.
                        BmLogUtils.debug(result.getMsg() + " " + result.getState());
                    }

                    @Override
                    public void onError(Throwable e) {
                        BmLogUtils.debug(e.getMessage());
                    }
                });
    }

    @Override
    public void reportDownload(final long userId, final int videoId, final String appId) {
        // A plain HashMap is used without the common RequestParams fields, and the user id comes
        // from the caller rather than from the cache.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("app_id", appId);
        params.put("video_id", String.valueOf(videoId));
        model.downloadReport(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        // Logged only, like the browsing report.
                        BmLogUtils.debug(result.getMsg() + " " + result.getState());
                    }

                    @Override
                    public void onError(Throwable e) {
                        BmLogUtils.debug(e.getMessage());
                    }
                });
    }

    @Override
    public void praiseVideo(Map<String, String> params, final ResultCallback callback) {
        // Follows the same callback rules as followVideo: the response on "1", the message string
        // otherwise, and null on a stream error.
        model.videoPraise(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        if (result == null) {
                            result = new GVDataObject();
                        }
                        if (result.getState().equals(String.valueOf(1))) {
                            callback.onResult(result);
                            Log.i(BraroRiaApplication.TAG, "video like ok");
                        } else {
                            callback.onResult(result.getMsg());
                            Log.i(BraroRiaApplication.TAG, "video like fail " + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(null);
                        // Unlike followVideo, a stream error here is only logged and no toast is
                        // shown.
                        Log.i(BraroRiaApplication.TAG, "video like error " + e.getMessage());
                    }
                });
    }

}
