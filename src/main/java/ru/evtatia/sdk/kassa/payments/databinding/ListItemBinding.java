/*
 * Binds an inflated list-item layout. bind looks up five child views by id under the given root
 * and, only if all of them are found, packs them with the root into an immutable holder whose
 * getRoot returns that root. The divider child is wrapped in its own DividerBinding rather than
 * exposed as a raw view.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;

@SuppressWarnings("unused")
public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DividerBinding divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView options;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull DividerBinding divider, @NonNull ImageView image,
                           @NonNull ImageView options, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.divider = divider;
        this.image = image;
        this.options = options;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so when the chain stops early it names the
        // missing view for the error message.
        int id;
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            // DividerBinding is built through its constructor around the found view, not through a
            // bind call of its own.
            DividerBinding divider1 = new DividerBinding((View) divider);
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.options;
                ImageView options = ViewBindings.findChildViewById(view, id);
                if (options != null) {
                    id = R.id.primaryText;
                    TextView primaryText = ViewBindings.findChildViewById(view, id);
                    if (primaryText != null) {
                        id = R.id.secondaryText;
                        TextView secondaryText = ViewBindings.findChildViewById(view, id);
                        if (secondaryText != null) {
                            // The root is cast to ConstraintLayout, so a root of any other type
                            // fails here with ClassCastException.
                            return new ListItemBinding((ConstraintLayout) view, divider1, image, options, primaryText, secondaryText);
                        }
                    }
                }
            }
        }
        // Example: if divider and image resolve but options does not, id is R.id.options, and the
        // exception message ends with that resource's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
