package androidx.databinding;

/**
 * The app's binding component (generated for an app by the data-binding compiler); the app has
 * no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
