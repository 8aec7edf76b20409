package com.syrivik.qbonos.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A StateLiveData whose values are delivered once: an observer added later does not get the last
 * value again.
 */
open class SingleEventStateLiveData<T> : StateLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in StateData<T>>) {
        super.observe(owner, Observer<StateData<T>> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: StateData<T>?) {
        pending.set(true)
        super.setValue(value)
    }
}
