/*
 * Declares a profit list's roles as three nested interfaces. The presenter is asked to load from a
 * pageStart. The model turns request params into an Observable of the GVDataObject-wrapped bean.
 * The view receives the bean to show.
 */
package com.torvenix.braroria.mvp.contract;

import android.content.Context;

import com.torvenix.braroria.bean.GVShortVideoReturnBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.Map;

public interface GVShortVideoReturnContract {
    interface View {
        void showProfitList(GVShortVideoReturnBean data);
    }

    interface Model {
        Observable<GVDataObject<GVShortVideoReturnBean>> getUserProfitList(Map<String, String> params);
    }

    interface Presenter {
        void loadProfitList(Context context, String pageStart);
    }
}
