package androidx.databinding;

/**
 * The binding component interface the data binding compiler would generate. The app declares no
 * instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
