package com.syrivik.qbonos.core

import androidx.lifecycle.MutableLiveData

/**
 * LiveData of a request's StateData; the post methods may be called from any thread.
 */
open class StateLiveData<T> : MutableLiveData<StateData<T>>() {

    fun postLoading() {
        postValue(StateData(StateData.DataStatus.LOADING))
    }

    fun postSuccess(data: T?) {
        postValue(StateData(StateData.DataStatus.SUCCESS, data))
    }

    fun postError(errors: Errors?) {
        postValue(StateData(StateData.DataStatus.ERRORS, errors = errors))
    }

    fun postFailure(throwable: Throwable) {
        postValue(StateData(StateData.DataStatus.FAILURE, throwable = throwable))
    }
}
