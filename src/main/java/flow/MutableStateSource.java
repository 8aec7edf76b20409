package flow;

/** A StateSource whose value can also be set (kotlinx.coroutines' MutableStateFlow, reduced). */
public interface MutableStateSource<T> extends StateSource<T> {

    void setValue(T value);
}
