package android.databinding;

/**
 * Stand-in for the old data-binding runtime (not served): the component handed to bindings. The
 * app's binding adapters are all static, so it carries no adapter instances.
 */
public interface DataBindingComponent {
}
