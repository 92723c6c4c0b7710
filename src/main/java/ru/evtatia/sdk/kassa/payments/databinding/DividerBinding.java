/*
 * Wraps an already inflated root View as a ViewBinding; getRoot returns exactly the view given to
 * the constructor.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the divider layout, whose root is the line itself; ListItemBinding wraps its
 * included divider in one.
 */
@SuppressWarnings("unused")
public final class DividerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * No inflation or view lookup happens here; the caller supplies the view.
     */
    public DividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
