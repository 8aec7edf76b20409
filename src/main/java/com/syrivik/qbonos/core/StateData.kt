package com.syrivik.qbonos.core

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * One state of a request: loading, its data, the API's errors or a transport failure.
 */
class StateData<T>(
    val status: DataStatus,
    val data: T? = null,
    val errors: Errors? = null,
    val throwable: Throwable? = null
) {

    enum class DataStatus {
        SUCCESS,
        ERRORS,
        FAILURE,
        LOADING
    }
}

/**
 * SUCCESS hands the data to onSuccess; ERRORS and FAILURE show a dialog titled title with the
 * message errorMessage gives for the first error (null for a failure); LOADING does nothing.
 */
@Suppress("UNCHECKED_CAST")
fun <T> StateData<T>.handleState(activity: Activity, errorMessage: (Error?) -> String, @StringRes title: Int, onSuccess: (T) -> Unit) {
    when (status) {
        StateData.DataStatus.SUCCESS -> onSuccess(data as T)
        StateData.DataStatus.ERRORS, StateData.DataStatus.FAILURE -> AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(errorMessage(errors?.errors?.firstOrNull()))
            .setPositiveButton(android.R.string.ok, null)
            .show()
        StateData.DataStatus.LOADING -> Unit
    }
}
