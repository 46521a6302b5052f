package androidx.databinding;

/**
 * The app's binding component, which the Android build generates per app: this app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
