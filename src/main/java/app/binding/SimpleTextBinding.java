/*
 * Binds a RelativeLayout root holding one required text label. inflate builds from
 * LayoutIds.simpleText and may attach the result. bind exposes the root through both getRoot() and
 * the content field, and then looks up the label.
 */
package app.binding;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as the private root, because bind stores one cast value in both.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView label;

  private SimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.simpleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails here even if the label
    // exists.
    RelativeLayout content = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.labelText;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is passed twice, cast again for rootView and as content. Both arguments refer to
      // the same view.
      return new SimpleTextBinding((RelativeLayout) rootView, content, label);
    }
    // Only labelText is ever looked up, so this message can name only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
