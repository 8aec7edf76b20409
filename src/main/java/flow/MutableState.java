/*
 * Holds one current value plus a version counter whose odd values mark an update in progress. Null
 * is stored as the coroutines NULL surrogate and mapped back on read. setValue changes state and
 * version only under the instance lock, while getValue reads the volatile field without locking.
 */
package flow;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import slots.SharedFlowBase;

import kotlinx.coroutines.internal.Symbol;

public final class MutableState<T> extends SharedFlowBase implements MutableStateSource<T> {

    public int version;
    private volatile Object _state;

    public MutableState(Object initialState) {
        this._state = initialState;
    }

    @Override
    public final void setValue(T value) {
        Object newState = value;
        if (newState == null) {
            newState = NullSurrogateKt.NULL;
        }
        int current;
        synchronized (this) {
            if (Intrinsics.areEqual(_state, newState)) {
                return;
            }
            _state = newState;
            current = this.version;
            // An odd version means an update is already in progress
            if ((current & 1) != 0) {
                // Adding 2 keeps the version odd. The caller already looping then sees a changed
                // version and goes round again, while this call returns at once.
                current += 2;
                this.version = current;
                return;
            }
            current++;
            this.version = current;
        }
        // Ends only when no other setValue changed the version meanwhile. Starting at 0, the
        // version goes to 1 and then 2. If another call moves it from 1 to 3, this loop adopts 3
        // and finishes at 4.
        while (true) {
            synchronized (this) {
                int latest = this.version;
                if (latest == current) {
                    current++;
                    this.version = current;
                    break;
                }
                current = latest;
            }
        }
    }

    @Override
    public final T getValue() {
        Symbol nullSymbol = NullSurrogateKt.NULL;
        Object state = _state;
        return state == nullSymbol ? null : (T) state;
    }
}
