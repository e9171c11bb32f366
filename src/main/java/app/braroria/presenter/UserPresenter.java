/*
 * Loads a user's profile data and changes a follow (attention) status through UserModelImpl, with
 * parameter maps built by the caller. Both requests run on a new thread and report to the
 * contract's view on the main thread. Profile loading passes on the bean only for state "1", and
 * passes null otherwise. Attention changes pass on the raw response without checking its state.
 */
package app.braroria.presenter;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.braroria.bean.GVUserBean;

import app.modules.common.net.rx.BaseObserver;

import app.modules.braroria.mvp.contract.UserContract;
import app.modules.braroria.mvp.model.UserModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserPresenter implements UserContract.Presenter {

    public UserContract.View view;
    public UserContract.Model model;

    public UserPresenter(UserContract.View v) {
        view = v;
        model = new UserModelImpl();
    }

    @Override
    public void getUserData(Map<String, String> params) {
        // The params are forwarded as given; no common RequestParams are added here.
        model.getUserData(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<GVUserBean>>() {

                    @Override
                    public void onNext(GVDataObject<GVUserBean> gvUserBeanGVDataObject) {
                        boolean flag = gvUserBeanGVDataObject != null;
                        // State "1" gives the view the user bean; any other state gives null.
                        if (flag & gvUserBeanGVDataObject.getState().equals(String.valueOf(1))) {
                            GVUserBean bean = gvUserBeanGVDataObject.getData();
                            view.showUserData(bean);
                        } else {
                            view.showUserData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showUserData(null);
                    }
                });
    }

    @Override
    public void alterAttention(Map<String, String> params) {
        model.alterAttention(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        // A null response is dropped with no view call. Only a stream error
                        // reports null to onAttentionResult.
                        if (result != null) {
                            view.onAttentionResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onAttentionResult(null);
                    }
                });
    }


}
