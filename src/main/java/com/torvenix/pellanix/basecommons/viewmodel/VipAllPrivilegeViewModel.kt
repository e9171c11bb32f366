package com.torvenix.pellanix.basecommons.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvenix.pellanix.basecommons.base.BaseApplication
import com.torvenix.pellanix.basecommons.bean.VipPricilegeBean
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** Loads the VIP privileges; a failed load gives null. */
class VipAllPrivilegeViewModel : ViewModel() {
    private val privilegeLiveData = MutableLiveData<VipPricilegeBean?>()

    fun getPrivilegeLiveData(): LiveData<VipPricilegeBean?> = privilegeLiveData

    /** The user's VIP level from the last load. */
    fun getVipLevel(): Int = privilegeLiveData.value?.userExtend?.vipLevel ?: 0

    fun requestPrivileges() {
        viewModelScope.launch {
            privilegeLiveData.value = try {
                ApiDomainRetrofit.getInstance().getApiService(VipApi::class.java)
                    .privileges(PublicParamsUtils.getPublicParams(BaseApplication.getBaseApplication()))
            } catch (e: Exception) {
                null
            }
        }
    }

    interface VipApi {
        @GET("vip/privileges")
        suspend fun privileges(@QueryMap params: Map<String, String>): VipPricilegeBean
    }
}
