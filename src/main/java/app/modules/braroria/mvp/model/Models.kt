/*
 * Each contract's Model is implemented by forwarding straight to the matching BraroriaApiService
 * method, so every request is defined by the service's annotations. The api getter asks
 * ApiDomainRetrofit for the service on every call rather than storing it.
 */
package app.modules.braroria.mvp.model

import app.modules.braroria.mvp.contract.ReportContract
import app.modules.braroria.mvp.contract.RewardContract
import app.modules.braroria.mvp.contract.SearchContract
import app.modules.braroria.mvp.contract.UploadContract
import app.modules.braroria.mvp.contract.UserContract
import app.modules.braroria.mvp.contract.VideoContract
import com.torvenix.braroria.mvp.contract.GVShortVideoReturnContract
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit

// The presenters' models: each call goes to BraroriaApiService on the API domain.
private val api: BraroriaApiService
    get() = ApiDomainRetrofit.getInstance().getApiService(BraroriaApiService::class.java)

/**
 * The parameters are nullable because the Java interfaces have platform types; a null is passed on
 * to the service as given.
 */
class SearchModelImpl : SearchContract.Model {
    override fun search(keyword: String?, page: Int) = api.search(keyword, page)
}

class UserModelImpl : UserContract.Model {
    /**
     * A null params map reaches FieldMap, where Retrofit throws rather than sending the request.
     */
    override fun getUserData(params: Map<String, String>?) = api.getUserData(params)
    override fun alterAttention(params: Map<String, String>?) = api.alterAttention(params)
}

/**
 * Implements a contract from another package on the same service.
 */
class ProfitListModelImpl : GVShortVideoReturnContract.Model {
    override fun getUserProfitList(params: Map<String, String>?) = api.getUserProfitList(params)
}

class ReportModelImpl : ReportContract.Model {
    override fun reason() = api.reason()
    override fun addReport(params: Map<String, String>?) = api.addReport(params)
}

class RewardModelImpl : RewardContract.Model {
    override fun reward(params: Map<String, String>?) = api.reward(params)
    override fun videoBDGive(params: Map<String, String>?) = api.videoBDGive(params)
}

/**
 * getUploadInfo yields the forum DataObject and the other two GVDataObject, matching the service.
 */
class UploadModelImpl : UploadContract.Model {
    override fun getUploadInfo(userId: String?) = api.getUploadInfo(userId)
    override fun uploadVideoInfo(params: Map<String, Any>?) = api.uploadVideoInfo(params)
    override fun submitVideo(params: Map<String, Any>?) = api.submitVideo(params)
}

/**
 * Every call returns Retrofit's Observable unsubscribed, so no request is sent until the presenter
 * subscribes.
 */
class VideoModelImpl : VideoContract.Model {
    override fun getVideoDetailsInfo(params: Map<String, String>?) = api.getVideoDetailsInfo(params)
    override fun sendComment(params: Map<String, String>?) = api.sendComment(params)
    override fun videoPlayTime(params: Map<String, String>?) = api.videoPlayTime(params)
    override fun videoFollow(params: Map<String, String>?) = api.videoFollow(params)
    override fun userBrowsingReport(params: Map<String, String>?) = api.userBrowsingReport(params)
    override fun downloadReport(params: Map<String, String>?) = api.downloadReport(params)
    override fun videoPraise(params: Map<String, String>?) = api.videoPraise(params)
}
