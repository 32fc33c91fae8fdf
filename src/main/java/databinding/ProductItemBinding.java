/*
 * Wraps the product tile layout and exposes its seven child views as final fields, so callers set
 * text and images without lookups. inflate creates the layout from LayoutIds.productItem and then
 * calls bind. bind resolves each child by id in a fixed order and stops at the first one missing.
 * All seven views must exist, since every field is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for one product tile: background and product images, name, prices, discount badge and a
 * click area over the whole tile.
 */
public final class ProductItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView oldPrice;

    @NonNull
    public final TextView discount;

    @NonNull
    public final View clickArea;

    private ProductItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
                               @NonNull ImageView image, @NonNull TextView name,
                               @NonNull TextView price, @NonNull TextView oldPrice,
                               @NonNull TextView discount, @NonNull View clickArea) {
        this.rootView = rootView;
        this.background = background;
        this.image = image;
        this.name = name;
        this.price = price;
        this.oldPrice = oldPrice;
        this.discount = discount;
        this.clickArea = clickArea;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is false because inflate would otherwise return parent instead of the
        // tile's root; parent still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.productItem, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View view) {
        // Declared outside the block so the throw after it can read the id of whichever lookup
        // failed.
        int id;
        // Each lookup stores its id in id before searching, then leaves the block on null; for
        // example, if price is missing, id holds ViewIds.price and oldPrice, discount and
        // clickArea are never looked up.
        missingId: {
            id = ViewIds.background;
            ImageView background = ViewBindings.findChildViewById(view, id);
            if (background == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(view, id);
            if (name == null) {
                break missingId;
            }

            id = ViewIds.price;
            TextView price = ViewBindings.findChildViewById(view, id);
            if (price == null) {
                break missingId;
            }

            id = ViewIds.oldPrice;
            TextView oldPrice = ViewBindings.findChildViewById(view, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = ViewIds.discount;
            TextView discount = ViewBindings.findChildViewById(view, id);
            if (discount == null) {
                break missingId;
            }

            id = ViewIds.clickArea;
            View clickArea = ViewBindings.findChildViewById(view, id);
            if (clickArea == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; the root must also be a
            // RelativeLayout, or this cast throws.
            return new ProductItemBinding((RelativeLayout) view, background, image, name, price,
                    oldPrice, discount, clickArea);
        }
        // Reached only through a break, so the message names the first missing id.
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(id));
    }
}
