/*
 * View gets the upload info and a result, Model issues the info, upload and submit requests, and
 * Presenter starts them.
 */
package app.modules.braroria.mvp.contract;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.basecommons.eventbus.braroria.GVUploadInfo;
import com.torvenix.pellanix.forum.bean.DataObject;

import io.reactivex.Observable;

import java.util.Map;

public interface UploadContract {
    interface View {
        void showUploadInfo(GVUploadInfo info);

        void onUploadResult(GVDataObject result);
    }

    interface Model {
        /**
         * Returns the forum DataObject wrapper, not GVDataObject like the other calls.
         */
        Observable<DataObject<GVUploadInfo>> getUploadInfo(String userId);

        /**
         * Values are Object because the service sends these maps as a request body rather than as
         * form fields.
         */
        Observable<GVDataObject> uploadVideoInfo(Map<String, Object> params);

        Observable<GVDataObject> submitVideo(Map<String, Object> params);
    }

    interface Presenter {
        void loadUploadInfo();

        /**
         * The video's URL, cover, size and duration are separate arguments here, while the Model
         * calls take one params map.
         */
        void uploadVideo(String videoNetUrl, String title, String appName, String appId, String statisticsNo,
                         String videoFrontPicture, int videoWidth, int videoHeight, long videoDuration);

        void submitVideo(Map<String, Object> params);
    }
}
