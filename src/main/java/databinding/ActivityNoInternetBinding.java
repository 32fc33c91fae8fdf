/*
 * Wraps the no-connection layout, a RelativeLayout root holding an AppCompatButton, so callers
 * reach the button without lookups. inflate creates the layout and hands it to bind, which finds
 * the button by id and fails at once if it is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for the no-connection screen: one retry button.
 */
public final class ActivityNoInternetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton button;

    private ActivityNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false because inflate would otherwise return parent rather than this
        // root; parent still supplies the root's layout parameters.
        View root = inflater.inflate(LayoutIds.activityNoInternet, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoInternetBinding bind(@NonNull View view) {
        int id = ViewIds.button;
        AppCompatButton button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }
        // The layout's root must be a RelativeLayout; any other root fails this cast.
        return new ActivityNoInternetBinding((RelativeLayout) view, button);
    }
}
