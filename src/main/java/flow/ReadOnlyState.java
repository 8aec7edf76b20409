/*
 * Read-only view that passes every getValue call through to the wrapped source.
 */
package flow;

public final class ReadOnlyState<T> implements StateSource<T> {

    public final StateSource<T> source;

    public ReadOnlyState(StateSource source) {
        this.source = source;
    }

    @Override
    public final T getValue() {
        return this.source.getValue();
    }
}
