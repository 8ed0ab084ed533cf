package android.databinding;

/**
 * Stand-in for the old data-binding runtime (not served): an observable int that notifies its
 * callbacks when it changes.
 */
public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
