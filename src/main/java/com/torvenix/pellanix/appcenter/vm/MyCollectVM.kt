package com.torvenix.pellanix.appcenter.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvenix.pellanix.basecommons.bean.AppInfoEntity
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The requests of the user's collection pages. */
class MyCollectVM : ViewModel() {

    /** One page of the apps the user shared; the value is null when the request fails. */
    fun getMyShareList(params: MutableMap<String, Any>): LiveData<List<AppInfoEntity>?> {
        val result = MutableLiveData<List<AppInfoEntity>?>()
        viewModelScope.launch {
            result.value = try {
                ApiDomainRetrofit.getInstance().getApiService(MyShareApiService::class.java).getMyShareList(params)
            } catch (e: Exception) {
                null
            }
        }
        return result
    }
}

interface MyShareApiService {
    /** A page (pageNum from 1, pageSize) of the apps the user shared. */
    @GET("biu/app/myShareList")
    suspend fun getMyShareList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): List<AppInfoEntity>
}
