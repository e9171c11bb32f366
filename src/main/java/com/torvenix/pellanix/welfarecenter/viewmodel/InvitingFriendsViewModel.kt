/*
 * Loads the inviting info and the share info into LiveData and reports a finished share, each
 * through one coroutine on viewModelScope. The InviteApi answers are the bodies themselves, not an
 * ApiResponse wrapper, and every request carries public parameters built fresh for that call.
 */
package com.torvenix.pellanix.welfarecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvenix.pellanix.basecommons.base.BaseApplication
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils
import com.torvenix.pellanix.welfarecenter.bean.InvitingBean
import com.torvenix.pellanix.welfarecenter.bean.InvitingInfo
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The inviting info, the share info and the share report; a failed request changes nothing. */
class InvitingFriendsViewModel : ViewModel() {
    private val invitingInfo = MutableLiveData<InvitingInfo?>()
    private val shareInfo = MutableLiveData<InvitingBean?>()

    fun getInvitingInfo(): LiveData<InvitingInfo?> = invitingInfo

    fun getShareInfo(): LiveData<InvitingBean?> = shareInfo

    fun loadInvitingInfo() = request { invitingInfo.value = it.info(params()) }

    fun requestShare() = request { shareInfo.value = it.shareInfo(params()) }

    /**
     * The raw answer body is not read.
     */
    fun onShareSuccess() = request { it.shareSuccess(params()) }

    private fun params() = PublicParamsUtils.getPublicParams(BaseApplication.getBaseApplication())

    private fun request(block: suspend (InviteApi) -> Unit) {
        // viewModelScope runs on the main dispatcher, so block may assign LiveData values
        // directly, and the work ends when the model is cleared.
        viewModelScope.launch {
            try {
                // Any exception, such as an HTTP error or a parse failure, is dropped, so the
                // LiveData keeps its previous value.
                block(ApiDomainRetrofit.getInstance().getApiService(InviteApi::class.java))
            } catch (e: Exception) {
            }
        }
    }

    interface InviteApi {
        @GET("invite/info")
        suspend fun info(@QueryMap params: Map<String, String>): InvitingInfo

        @GET("invite/shareInfo")
        suspend fun shareInfo(@QueryMap params: Map<String, String>): InvitingBean

        @FormUrlEncoded
        @POST("invite/shareSuccess")
        suspend fun shareSuccess(@FieldMap params: Map<String, String>): ResponseBody
    }
}
