package flow;

/** A value that can be read at any time (kotlinx.coroutines' StateFlow, reduced to its value). */
public interface StateSource<T> {

    T getValue();
}
