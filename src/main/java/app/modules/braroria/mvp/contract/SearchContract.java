/*
 * Presenter.search takes a keyword and a page, Model returns the request as an Observable of
 * result lists, and View shows the results and supplies a Context.
 */
package app.modules.braroria.mvp.contract;

import android.content.Context;

import com.torvenix.braroria.bean.GVSearchResultBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;

public interface SearchContract {
    interface View {
        void showSearchResult(List<GVSearchResultBean> result);

        Context getContext();
    }

    interface Model {
        Observable<GVDataObject<List<GVSearchResultBean>>> search(String keyword, int page);
    }

    interface Presenter {
        void search(String keyword, int page);
    }
}
