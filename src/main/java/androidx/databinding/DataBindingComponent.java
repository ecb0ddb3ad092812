package androidx.databinding;

/**
 * The data-binding compiler writes this interface into each app that uses binding adapters; this app declares
 * no instance adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
