/*
 * Binds a small layout holding a button and an animated GIF view under a RelativeLayout root.
 * inflate creates the tree from LayoutIds.gifButton and optionally attaches it. bind then finds
 * the two children in order, button first, and throws a NullPointerException naming the first id
 * that cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import pl.droidsonroids.gif.GifImageView;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GifButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final GifImageView gifView;

  private GifButtonBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
      @NonNull GifImageView gifView) {
    this.rootView = rootView;
    this.button = button;
    this.gifView = gifView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static GifButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done explicitly below, so the
    // inflated root is what gets bound.
    View root = inflater.inflate(LayoutIds.gifButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.gifButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.gifImageView;
      GifImageView gifView = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the cast runs after both lookups succeed.
      return new GifButtonBinding((RelativeLayout) rootView, button, gifView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
