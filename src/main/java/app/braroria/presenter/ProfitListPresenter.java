/*
 * Loads one page of the user's profit list through ProfitListModelImpl and passes it to the
 * contract's view. loadProfitList builds the request map from RequestParams and adds the page
 * cursor and a fixed page size. The request runs on an RxJava io thread, and its result is
 * observed on the Android main thread, so the view is only touched on the UI thread. A state of
 * "1" sends the data to showProfitList. One known parse failure sends an empty-list bean, and
 * other failures send null.
 */
package app.braroria.presenter;

import android.content.Context;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.braroria.bean.GVShortVideoReturnBean;
import com.torvenix.braroria.mvp.contract.GVShortVideoReturnContract;

import app.modules.common.net.rx.BaseObserver;

import app.modules.braroria.mvp.model.ProfitListModelImpl;
import app.modules.braroria.utils.RequestParams;

import app.appinfo.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class ProfitListPresenter implements GVShortVideoReturnContract.Presenter {

    /**
     * onNext returns early while this is null, so setting it to null makes any late response skip
     * the view.
     */
    public GVShortVideoReturnContract.View view;
    public GVShortVideoReturnContract.Model model;

    public ProfitListPresenter(GVShortVideoReturnContract.View view) {
        this.view = view;
        model = new ProfitListModelImpl();
    }

    @Override
    public void loadProfitList(final Context context, String pageStart) {
        Map<String, String> params = RequestParams.getParams(context);
        // page_start is the caller's cursor, passed through as given; page_max fixes each page at
        // 10 rows.
        params.put("page_start", pageStart);
        params.put("page_max", "10");
        model.getUserProfitList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<GVShortVideoReturnBean>>() {
                    @Override
                    public void onNext(GVDataObject<GVShortVideoReturnBean> result) {
                        // No view means nothing is shown, not even the toast for a failed state.
                        if (view == null) {
                            return;
                        }
                        if (result != null) {
                            // Only the string "1" counts as success. Any other state toasts the
                            // server message (when a context was passed) and then reports null, so
                            // the view sees the same null as for an empty response.
                            if (result.getState().equals(String.valueOf(1))) {
                                view.showProfitList(result.getData());
                            } else {
                                if (context != null) {
                                    ToastUtils.show(context, result.getMsg());
                                }
                                view.showProfitList(null);
                            }
                        } else {
                            view.showProfitList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This matches the text of a parse failure in which the data field arrived
                        // as an array instead of an object. That case is shown as a page with an
                        // empty list rather than as a load error.
                        if (e != null && e.getMessage() != null && e.getMessage().contains("java.lang." +
                                "IllegalStateException: Expected BEGIN_OBJECT but was BEGIN_ARRAY at " +
                                "line 1 column 10 path $.data")) {
                            //象征性处理下容错
                            GVShortVideoReturnBean emptyData = new GVShortVideoReturnBean();
                            emptyData.setList(new ArrayList<>());
                            view.showProfitList(emptyData);
                        } else {
                            // Every other error reports null, including a null throwable or a
                            // throwable with no message.
                            view.showProfitList(null);
                        }

                    }
                });
    }
}
