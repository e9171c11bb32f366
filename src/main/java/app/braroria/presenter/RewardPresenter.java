/*
 * Sends two kinds of reward request through RewardModelImpl: a plain reward by foreign id and
 * type, and a video reward that also carries the target user, an amount and a message. Both build
 * on the common RequestParams map, run on a new thread and handle the result on the main thread. A
 * state of "1" counts as success. sendReward reports to the contract's view, while giveVideoReward
 * reports to a ResultCallback passed in by the caller. A failed state only toasts the message and
 * does not notify the receiver.
 */
package app.braroria.presenter;

import android.content.Context;

import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.braroria.R;
import com.torvenix.braroria.bean.GVShangData;

import app.modules.common.net.rx.BaseObserver;

import app.modules.braroria.callback.ResultCallback;
import app.modules.braroria.mvp.contract.RewardContract;
import app.modules.braroria.mvp.model.RewardModelImpl;
import app.modules.braroria.utils.RequestParams;

import app.appinfo.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RewardPresenter implements RewardContract.Presenter {

    public Context context;
    public RewardContract.View view;
    public RewardContract.Model model;

    public RewardPresenter(Context context, RewardContract.View view) {
        this.context = context;
        this.view = view;
        model = new RewardModelImpl();
    }

    @Override
    public void sendReward(String foreignId, String rewardType) {
        Map<String, String> params = RequestParams.getParams(context);
        params.put("foreign_id", foreignId);
        params.put("reward_type", rewardType);
        // Each call subscribes on its own new thread.
        model.reward(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject<GVShangData>>() {
                    @Override
                    public void onNext(GVDataObject<GVShangData> result) {
                        // A null response is replaced by a placeholder carrying a fixed failure
                        // message, so the toast in the else branch has text to show.
                        if (result == null) {
                            result = new GVDataObject<>();
                            result.setMsg("操作失败");
                        }
                        if (result.getState().equals(String.valueOf(1))) {
                            GVShangData shangData = result.getData();
                            // The view hears only about success. A non-"1" state produces a toast
                            // and no showReward call.
                            view.showReward(shangData);
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error gives the view null and shows no toast, which is the
                        // reverse of what a failed state does.
                        view.showReward(null);
                    }
                });
    }

    /**
     * Returns nothing; the outcome reaches the caller only through the callback, on the main
     * thread.
     */
    @Override
    public void giveVideoReward(String foreignId, String rewardType, String rewardUserId, String bamenDouNum,
                                String rewardWords, ResultCallback<GVDataObject> callback) {
        // All five values are put in as given, with no checks on null or format.
        Map<String, String> params = RequestParams.getParams(context);
        params.put("foreign_id", foreignId);
        params.put("reward_type", rewardType);
        params.put("reward_user_id", rewardUserId);
        params.put("bamen_dou_num", bamenDouNum);
        params.put("reward_words", rewardWords);
        model.videoBDGive(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GVDataObject>() {
                    @Override
                    public void onNext(GVDataObject result) {
                        if (result == null) {
                            result = new GVDataObject();
                            result.setMsg("操作失败");
                        }
                        if (result.getState().equals(String.valueOf(1))) {
                            // The callback fires only on state "1". Failed states and stream
                            // errors both end in a toast and leave it uncalled, so the caller must
                            // not wait on it for completion.
                            callback.onResult(result);
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, context.getString(R.string.network_err));
                    }
                });
    }

}
