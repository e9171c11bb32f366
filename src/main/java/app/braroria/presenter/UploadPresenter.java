/*
 * Handles the video upload flow through UploadModelImpl. It loads upload info for the cached user
 * and sends the metadata of an uploaded video, or a map the caller has already built. Each request
 * runs on an io thread and is observed on the main thread. Every callback first calls
 * BaseObserver's own handler and then updates the view. uploadVideo and submitVideo both report
 * through onUploadResult and hand over the raw response, so the view decides whether it succeeded.
 */
package app.braroria.presenter;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.basecommons.eventbus.braroria.GVUploadInfo;
import com.torvenix.pellanix.forum.bean.DataObject;

import app.modules.common.net.rx.BaseObserver;

import app.user.cache.SystemUserCache;
import app.modules.braroria.mvp.contract.UploadContract;
import app.modules.braroria.mvp.model.UploadModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UploadPresenter implements UploadContract.Presenter {

    public UploadContract.View view;
    public UploadContract.Model model;

    public UploadPresenter(UploadContract.View view) {
        this.view = view;
        model = new UploadModelImpl();
    }

    @Override
    public void loadUploadInfo() {
        // Needs a cached user: the user id is read from SystemUserCache when this call is made and
        // sent as a string.
        model.getUploadInfo(String.valueOf(SystemUserCache.getCachedUser().id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DataObject<GVUploadInfo>>() {
                    @Override
                    public void onNext(DataObject<GVUploadInfo> gvUploadInfoDataObject) {
                        // BaseObserver's handling runs before the view is updated, in this
                        // callback and in every one below.
                        super.onNext(gvUploadInfoDataObject);
                        // This endpoint answers with DataObject, where success is the int status 1
                        // and the payload comes from getContent. That differs from the string
                        // state and getData used by GVDataObject.
                        if (gvUploadInfoDataObject != null && gvUploadInfoDataObject.getStatus() == 1) {
                            view.showUploadInfo(gvUploadInfoDataObject.getContent());
                        } else {
                            view.showUploadInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showUploadInfo(null);
                    }
                });
    }

    @Override
    public void uploadVideo(String videoNetUrl, String title, String appName, String appId, String statisticsNo, String videoFrontPicture, int videoWidth, int videoHeight, long videoDuration) {
        // A fresh HashMap with Object values replaces RequestParams here. Width, height and
        // duration stay as Integer and Long entries, and the cached user's token is the only
        // identity sent.
        Map<String, Object> params = new HashMap<>();
        params.put("token", SystemUserCache.getCachedUser().token);
        // platform_id is fixed to "1" for every upload.
        params.put("platform_id", "1");
        params.put("statistics_no", statisticsNo);
        params.put("video_url", videoNetUrl);
        params.put("app_id", appId);
        params.put("app_name", appName);
        params.put("title", title);
        params.put("width", videoWidth);
        params.put("height", videoHeight);
        params.put("duration", videoDuration);
        params.put("video_cover_img", videoFrontPicture);
        model.uploadVideoInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {

                    @Override
                    public void onNext(GVDataObject result) {
                        super.onNext(result);
                        // The response goes to the view with no state check. The view gets null
                        // from onError, or if the response itself is null.
                        view.onUploadResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onUploadResult(null);
                    }
                });
    }

    @Override
    public void submitVideo(Map<String, Object> params) {
        model.submitVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject gvDataObject) {
                        super.onNext(gvDataObject);
                        view.onUploadResult(gvDataObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onUploadResult(null);
                    }
                });
    }

}
