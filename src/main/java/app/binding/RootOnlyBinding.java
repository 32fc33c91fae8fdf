/*
 * Wraps a RelativeLayout root from LayoutIds.rootOnly without looking up any children. The inflate
 * overloads inflate the layout and optionally attach it, then both go through bind.
 */
package app.binding;

import res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RootOnlyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.rootOnly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only checks are null and the RelativeLayout cast, so any RelativeLayout is accepted
   * whatever it contains.
   */
  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The message is just the parameter name, unlike the id-based messages in the other
      // bindings.
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((RelativeLayout) rootView);
  }
}
