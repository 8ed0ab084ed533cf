package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * The app's layout-to-binding table that the data-binding compiler generates (DataBindingUtil reads
 * it). A data-binding layout's root carries the tag "layout/NAME_0"; its binding is
 * com.velvovex.r2.databinding.<NAME in camel case>Binding, made by its static bind(View,
 * DataBindingComponent). Looked up by name, so a binding class still out of the build gives null,
 * as a layout without a binding does.
 */
class DataBinderMapper {

    private static final String BINDING_PACKAGE = "com.velvovex.r2.databinding.";

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        String layout = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            Class<?> binding = Class.forName(name.append("Binding").toString());
            return (ViewDataBinding) binding.getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
