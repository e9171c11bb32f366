/*
 * Each method returns an RxJava Observable. GET calls carry query parameters, form POSTs send a
 * params map as form fields, and the two upload POSTs send their map as the request body. Paths
 * are relative, so they resolve against the base URL of the Retrofit that creates the service.
 */
package app.modules.braroria.mvp.model;

import com.torvenix.braroria.bean.GVReportShareBean;
import com.torvenix.braroria.bean.GVSearchResultBean;
import com.torvenix.braroria.bean.GVShangData;
import com.torvenix.braroria.bean.GVShortVideoReturnBean;
import com.torvenix.braroria.bean.GVUserBean;
import com.torvenix.braroria.bean.GVVideoDetailsBean;
import com.torvenix.pellanix.basecommons.bean.GVDataObject;
import com.torvenix.pellanix.basecommons.eventbus.braroria.GVUploadInfo;
import com.torvenix.pellanix.forum.bean.DataObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/** The short-video requests on the API domain; the model classes of this package call it. */
public interface BraroriaApiService {
    /**
     * Both arguments become query parameters, as in video/search?keyword=cat&page=2; Retrofit
     * leaves out a null keyword.
     */
    @GET("video/search")
    Observable<GVDataObject<List<GVSearchResultBean>>> search(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field; Retrofit throws for a
     * null map or a null key or value.
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<GVDataObject<GVUserBean>> getUserData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/attention")
    Observable<GVDataObject> alterAttention(@FieldMap Map<String, String> params);

    /**
     * Returns the profit list type used by GVShortVideoReturnContract, which ProfitListModelImpl
     * implements.
     */
    @FormUrlEncoded
    @POST("profit/list")
    Observable<GVDataObject<GVShortVideoReturnBean>> getUserProfitList(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters and returns the whole reasons list.
     */
    @GET("report/reasons")
    Observable<GVDataObject<List<GVReportShareBean>>> reason();

    @FormUrlEncoded
    @POST("report/add")
    Observable<GVDataObject> addReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reward/info")
    Observable<GVDataObject<GVShangData>> reward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reward/give")
    Observable<GVDataObject> videoBDGive(@FieldMap Map<String, String> params);

    /**
     * The user id goes as the user_id query parameter, and the reply uses the forum DataObject
     * wrapper.
     */
    @GET("upload/info")
    Observable<DataObject<GVUploadInfo>> getUploadInfo(@Query("user_id") String userId);

    /**
     * With no FormUrlEncoded, Body serializes the whole map through Retrofit's converter, so
     * values of any type are sent.
     */
    @POST("upload/video")
    Observable<GVDataObject> uploadVideoInfo(@Body Map<String, Object> params);

    @POST("upload/submit")
    Observable<GVDataObject> submitVideo(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("video/details")
    Observable<GVDataObject<GVVideoDetailsBean>> getVideoDetailsInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/comment")
    Observable<GVDataObject> sendComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/play_time")
    Observable<GVDataObject> videoPlayTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/follow")
    Observable<GVDataObject> videoFollow(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/browsing")
    Observable<GVDataObject> userBrowsingReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/download")
    Observable<GVDataObject> downloadReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video/praise")
    Observable<GVDataObject> videoPraise(@FieldMap Map<String, String> params);
}
