/*
 * View shows a user's data and the result of changing attention. Model sends both calls with form
 * params, and Presenter takes the same kind of maps.
 */
package app.modules.braroria.mvp.contract;

import com.torvenix.braroria.bean.GVUserBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.Map;

public interface UserContract {
    interface View {
        void showUserData(GVUserBean bean);

        void onAttentionResult(GVDataObject result);
    }

    interface Model {
        Observable<GVDataObject<GVUserBean>> getUserData(Map<String, String> params);

        Observable<GVDataObject> alterAttention(Map<String, String> params);
    }

    interface Presenter {
        void getUserData(Map<String, String> params);

        void alterAttention(Map<String, String> params);
    }
}
