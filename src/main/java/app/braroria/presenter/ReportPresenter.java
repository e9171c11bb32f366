/*
 * Loads the list of report reasons and submits a report for a video, using ReportModelImpl and the
 * constructor's view and context. Both requests subscribe on a new thread and deliver to the main
 * thread. A state of "1" counts as success. reason() always answers the view, with data or null,
 * while submitReport answers the view only when a response arrives and falls back to toasts
 * otherwise. The stored context serves both for the common request params and for the toasts.
 */
package app.braroria.presenter;

import android.content.Context;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.braroria.R;
import com.torvenix.braroria.bean.GVReportShareBean;

import app.modules.common.net.rx.BaseObserver;

import app.appinfo.ToastUtils;
import app.modules.braroria.mvp.contract.ReportContract;
import app.modules.braroria.mvp.model.ReportModelImpl;
import app.modules.braroria.utils.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ReportPresenter implements ReportContract.Presenter {

    public ReportContract.View view;
    public ReportContract.Model model;
    /**
     * onError calls getString on this, so it must be non-null while a request is in flight.
     */
    public Context context;

    public ReportPresenter(Context context, ReportContract.View view) {
        this.view = view;
        model = new ReportModelImpl();
        this.context = context;
    }

    @Override
    public void reason() {
        // Each call starts a fresh thread for the request; observeOn brings the callbacks back to
        // the main thread, where the view is updated.
        model.reason().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<List<GVReportShareBean>>>() {
            @Override
            public void onNext(GVDataObject<List<GVReportShareBean>> listGVDataObject) {
                // A null wrapper and a non-"1" state both give the view null. On success the data
                // list is passed on exactly as returned.
                if (listGVDataObject != null&&listGVDataObject.getState().equals(String.valueOf(1))) {
                    List<GVReportShareBean> reasons = listGVDataObject.getData();
                    view.showReasons(reasons);
                } else {
                    view.showReasons(null);
                }
            }
            @Override
            public void onError(Throwable e) {
                // On a stream error the view is cleared first and then a generic network-error
                // toast is shown.
                view.showReasons(null);
                ToastUtils.show(context,context.getString(R.string.network_err));
            }
        });
    }

    /**
     * reportTypeId is sent as "dictionary_id" and handleProgress as "state".
     */
    @Override
    public void submitReport(String videoId,String content,String reportTypeId,String handleProgress) {
        // The report fields are put on top of the common map, so any key of the same name that is
        // already there is replaced.
        Map<String,String> params= RequestParams.getParams(context);
        params.put("video_id",videoId);
        params.put("content",content);
        params.put("dictionary_id",reportTypeId);
        params.put("state",handleProgress);
        model.addReport(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject dataObject) {
                        // A null response is replaced by an empty GVDataObject, so that the state
                        // check and the message toast below work on one object.
                        if (dataObject==null){
                            dataObject=new GVDataObject();
                        }
                        if (dataObject.getState().equals(String.valueOf(1))){
                            view.onReportResult(dataObject);
                        }else {
                            // On failure the view receives null and the server message is toasted.
                            view.onReportResult(null);
                            ToastUtils.show(context,dataObject.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Unlike reason(), a stream error here only shows a toast and makes no
                        // onReportResult call.
                        ToastUtils.show(context,context.getString(R.string.network_err));
                    }
                });
    }
}
