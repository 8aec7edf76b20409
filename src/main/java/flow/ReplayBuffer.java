/*
 * Keeps up to capacity recently emitted values in a circular array addressed by long positions
 * masked with length minus one. emit appends through push, drops the oldest value through
 * removeHead once the count passes capacity, and then moves tail. replayIndex, the smaller of head
 * and tail, is the oldest kept position. emit makes these calls inside its synchronized block.
 */
package flow;

import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;

import slots.SharedFlowBase;

public final class ReplayBuffer<T> extends SharedFlowBase {

    /**
     * The length is 2 at first and then doubled, so it stays a power of two, which the & (length -
     * 1) masking depends on.
     */
    public Object[] buffer;

    public long head;
    public long tail;
    public int bufferSize;

    public final int capacity;

    public ReplayBuffer(int capacity, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        this.capacity = capacity;
    }

    public final void removeHead() {
        Object[] items = this.buffer;
        Intrinsics.checkNotNull(items);
        // Clears the oldest slot so that the array stops referencing the dropped value.
        items[(int) replayIndex() & items.length - 1] = null;
        --bufferSize;
        // Both markers move to at least one past the removed position, so replayIndex advances by
        // one.
        long next = replayIndex() + 1L;
        if (head < next) {
            head = next;
        }
        if (tail < next) {
            tail = next;
        }
    }

    public final void push(Object value) {
        int size = bufferSize;
        Object[] items = this.buffer;
        if (items == null) {
            items = growBuffer(null, 0, 2);
        } else if (size >= items.length) {
            // When the array is full it is doubled before the write; with capacity 2, the third
            // emit grows it from 2 to 4 slots.
            items = growBuffer(items, size, items.length * 2);
        }
        items[(int) (replayIndex() + size) & items.length - 1] = value;
    }

    public final Object[] growBuffer(Object[] current, int size, int newSize) {
        int i = 0;
        boolean valid = false;
        // A doubled length that overflows int becomes negative and is rejected here.
        if (newSize > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalStateException("Buffer size overflow");
        }
        Object[] grown = new Object[newSize];
        this.buffer = grown;
        if (current == null) {
            return grown;
        }
        long index = replayIndex();
        for (; i < size; i++) {
            // Each value keeps its absolute position and only the mask changes: position 5 moves
            // from slot 1 of 4 to slot 5 of 8.
            int position = (int) (i + index);
            grown[position & newSize - 1] = current[current.length - 1 & position];
        }
        return grown;
    }

    public final void emit(Object value) {
        Continuation[] empty = AbstractSharedFlowKt.EMPTY_RESUMES;
        Continuation[] resumes;
        synchronized (this) {
            // With capacity 0 nothing is stored and head and tail do not move.
            if (capacity != 0) {
                push(value);
                // push wrote at offset bufferSize before this increment. Once the count exceeds
                // capacity, the oldest value is dropped.
                if (++bufferSize > capacity) {
                    removeHead();
                }
                // With capacity 2 and emits a, b, c: c lands at position 2 and the count reaches
                // 3. removeHead then drops position 0 and sets head to 1, so tail becomes min(2,
                // 1) + 2 = 3.
                tail = replayIndex() + bufferSize;
            }
            resumes = empty;
        }
        int i = 0;
        int count = resumes.length;
        while (i < count) {
            Continuation resume = resumes[i];
            i++;
            if (resume == null) {
                continue;
            }
            resume.resumeWith(Unit.INSTANCE);
        }
    }

    public final long replayIndex() {
        return Math.min(tail, head);
    }
}
