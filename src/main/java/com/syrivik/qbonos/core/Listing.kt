package com.syrivik.qbonos.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

/**
 * A paged list with the status of its first load and of later loads, and what the server
 * included beside the list (e.g. totals).
 */
class Listing<T, K> {
    var pagedList: LiveData<PagedList<T>> = MutableLiveData()
    var initialStatus: LiveData<StateData.DataStatus> = MutableLiveData()
    var actualStatus: LiveData<StateData.DataStatus> = MutableLiveData()
    var included: LiveData<K> = MutableLiveData()
}
