/*
 * Wraps the forum endpoints as an RxJava Retrofit service and offers a callback-style topic list
 * request. getTopicList adds its arguments to the public parameters, posts them as form fields,
 * runs the call on the io scheduler and delivers the answer or the error message to the callback
 * on the main thread.
 */
package forum.http

import android.content.Context
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils
import com.torvenix.pellanix.forum.bean.TopicListInfo
import common.http.RequestCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The forum's requests on the API domain. */
object ForumApi {
    interface Service {
        @FormUrlEncoded
        @POST("forum/topic/list")
        fun getTopicList(@FieldMap params: Map<String, String>): Observable<TopicListInfo>

        @FormUrlEncoded
        @POST("forum/video/watched")
        fun reportVideoWatched(@FieldMap params: Map<String, String>): Observable<ResponseBody>
    }

    /**
     * A service is taken from ApiDomainRetrofit on every call rather than kept.
     */
    @JvmStatic
    fun service(): Service = ApiDomainRetrofit.getInstance().getApiService(Service::class.java)

    /** A page of a board's topics, answered on the main thread. */
    @JvmStatic
    fun getTopicList(
        sortType: String?, sortValue: String?, forumId: String?, gameForumId: String?, offset: Int, limit: Int,
        classId: String?, versionName: String?, context: Context?, callback: RequestCallback<TopicListInfo>
    ) {
        val params = PublicParamsUtils.getPublicParams(context)
        // Null strings are sent as empty fields rather than left out.
        params["sortType"] = sortType.orEmpty()
        params["sortValue"] = sortValue.orEmpty()
        params["forumId"] = forumId.orEmpty()
        params["gameForumId"] = gameForumId.orEmpty()
        // Numbers go as decimal text; e.g. offset 20 and limit 10 post 20 and 10.
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["classId"] = classId.orEmpty()
        params["versionName"] = versionName.orEmpty()
        // An error without a message reaches onFailure as an empty string.
        service().getTopicList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onSuccess(it) }, { callback.onFailure(it.message.orEmpty()) })
    }
}
