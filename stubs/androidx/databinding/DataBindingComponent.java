// Replacement for androidx.databinding (runtime): DataBindingComponent, the holder of binding-adapter
// instances. The app's adapters are all static methods, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
