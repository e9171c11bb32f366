/*
 * View shows the reward data, Model returns the reward info and give requests as Observables, and
 * Presenter starts them.
 */
package app.modules.braroria.mvp.contract;

import com.torvenix.braroria.bean.GVShangData;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import app.modules.braroria.callback.ResultCallback;

import io.reactivex.Observable;

import java.util.Map;

public interface RewardContract {
    interface View {
        void showReward(GVShangData data);
    }

    interface Model {
        Observable<GVDataObject<GVShangData>> reward(Map<String, String> params);

        Observable<GVDataObject> videoBDGive(Map<String, String> params);
    }

    interface Presenter {
        void sendReward(String foreignId, String rewardType);

        /**
         * The result of this call reaches the caller through the callback, because View has no
         * method for it.
         */
        void giveVideoReward(String foreignId, String rewardType, String rewardUserId, String bamenDouNum,
                             String rewardWords, ResultCallback<GVDataObject> callback);
    }
}
