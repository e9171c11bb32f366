/*
 * Runs a keyword search for one page of results through SearchModelImpl and shows the outcome on
 * the contract's view. The request runs on an io thread and is observed on the main thread. A
 * state of "1" passes the result list on. Any other outcome passes null, with a toast of the
 * server message when a response object exists.
 */
package app.braroria.presenter;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.braroria.bean.GVSearchResultBean;

import app.modules.common.net.rx.BaseObserver;

import app.appinfo.ToastUtils;
import app.modules.braroria.mvp.contract.SearchContract;
import app.modules.braroria.mvp.model.SearchModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {

    public SearchContract.View view;
    public SearchContract.Model model;

    public SearchPresenter(SearchContract.View v) {
        view = v;
        model = new SearchModelImpl();
    }

    @Override
    public void search(String keyword, int page) {
        // The keyword and page go straight to the model; no RequestParams map is built here.
        model.search(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<List<GVSearchResultBean>>>() {
                    @Override
                    public void onNext(GVDataObject<List<GVSearchResultBean>> gvSearchResultBeanGVDataObject) {
                        if (gvSearchResultBeanGVDataObject != null
                                && gvSearchResultBeanGVDataObject.getState().equals("1")) {
                            List<GVSearchResultBean> result = gvSearchResultBeanGVDataObject.getData();
                            view.showSearchResult(result);
                        } else {
                            if (gvSearchResultBeanGVDataObject != null) {
                                // The toast uses the view's own context, and appears only when a
                                // response object exists. A null response reports null silently.
                                ToastUtils.show(view.getContext(), gvSearchResultBeanGVDataObject.getMsg());
                            }
                            view.showSearchResult(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors report null without a toast.
                        view.showSearchResult(null);
                    }
                });

    }
}
