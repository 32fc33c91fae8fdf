/*
 * Binds the video slide layout. inflate builds the tree from LayoutIds.fragmentVideo, then bind
 * looks up the four required children by their ViewIds. A layout that loses or renames one of them
 * fails at bind time, not at first use. The root must be a RelativeLayout because bind casts it.
 * The fields are final and set once by the private constructor, which only bind calls.
 */
package app.binding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for the video slide: the player, a cover shown while video is turned off, an error mark
 * and the gesture layer on top.
 */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View errorView;

    @NonNull
    public final GestureOverlayView gestureOverlay;

    private FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull PlayerView playerView,
                                 @NonNull View overlayView, @NonNull View errorView,
                                 @NonNull GestureOverlayView gestureOverlay) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.errorView = errorView;
        this.gestureOverlay = gestureOverlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The view is never attached during inflation, so attaching happens only below. A null
        // parent is allowed only when attachToParent is false, or addView throws.
        View root = inflater.inflate(LayoutIds.fragmentVideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its id before searching. A break therefore leaves id naming the first
        // missing view, which the exception below reports.
        missingId: {
            id = ViewIds.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(view, id);
            if (playerView == null) {
                break missingId;
            }

            id = ViewIds.overlayView;
            View overlayView = ViewBindings.findChildViewById(view, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ViewIds.errorView;
            View errorView = ViewBindings.findChildViewById(view, id);
            if (errorView == null) {
                break missingId;
            }

            id = ViewIds.gestureOverlay;
            GestureOverlayView gestureOverlay = ViewBindings.findChildViewById(view, id);
            if (gestureOverlay == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new FragmentVideoBinding((RelativeLayout) view, playerView, overlayView, errorView,
                    gestureOverlay);
        }
        // This is reached only through a break. getResourceName gives the full "package:type/name"
        // form of the missing id.
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(id));
    }
}
