package kankan.wheel.widget.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Stand-in for android-wheel (kankan.wheel, not served) under the short names the legacy code's
 * obfuscated build of it calls: the text adapter (e = setItemTextResource, a(index, view, parent)
 * = getItem, a() = getItemsCount, a(index) = getItemText).
 */
public abstract class b extends AbstractWheelTextAdapter {

    protected b(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }

    public void e(int itemTextResourceId) {
        setItemTextResource(itemTextResourceId);
    }

    public View a(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    public abstract int a();

    protected abstract CharSequence a(int index);

    @Override
    public final int getItemsCount() {
        return a();
    }

    @Override
    protected final CharSequence getItemText(int index) {
        return a(index);
    }

    @Override
    public final View getItem(int index, View convertView, ViewGroup parent) {
        return a(index, convertView, parent);
    }
}
