/*
 * The View receives the reason list and the report's result, and the Model returns each request as
 * an Observable.
 */
package app.modules.braroria.mvp.contract;

import com.torvenix.braroria.bean.GVReportShareBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ReportContract {
    interface View {
        void showReasons(List<GVReportShareBean> reasons);

        void onReportResult(GVDataObject result);
    }

    interface Model {
        Observable<GVDataObject<List<GVReportShareBean>>> reason();

        Observable<GVDataObject> addReport(Map<String, String> params);
    }

    interface Presenter {
        void reason();

        /**
         * Takes the report fields separately, while Model.addReport takes one params map.
         */
        void submitReport(String videoId, String content, String reportTypeId, String handleProgress);
    }
}
