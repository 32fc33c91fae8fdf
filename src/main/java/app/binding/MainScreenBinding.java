/*
 * Binds the main screen: a ConstraintLayout root holding a toolbar, title, progress bar, video
 * player view, web view, two images and an embedded canvas layout. inflate creates the tree from
 * LayoutIds.mainScreen and may attach it. bind resolves children in a fixed order, and the canvas
 * child is wrapped in its own CanvasScreenBinding, so a MainScreenBinding always holds a fully
 * bound nested binding. Missing direct children trigger this class's NullPointerException. Missing
 * canvas children trigger the nested bind's exception instead.
 */
package app.binding;

import alo360.vn.aloloader.components.MyWebView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * A nested binding, not a view. Its getRoot() returns the view found under the canvasContent id.
   */
  @NonNull
  public final CanvasScreenBinding content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MyWebView webView;

  /**
   * Private; every argument comes from bind after its null check, and content comes from a
   * completed CanvasScreenBinding.bind call.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull CanvasScreenBinding content,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull PlayerView playerView, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.content = content;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.playerView = playerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the ConstraintLayout root; the parent
    // only provides layout params.
    View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.mainImageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.mainImageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // Only this lookup is checked here; the view's own required children are checked by
      // CanvasScreenBinding.bind.
      id = ViewIds.canvasContent;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // Throws before the remaining lookups run if the canvasContent view is not a FrameLayout or
      // lacks any of its eleven children. In that case the exception names the inner id, not a
      // main screen id.
      CanvasScreenBinding content = CanvasScreenBinding.bind(view);

      // Reached only after the nested binding succeeds, so a missing progressBar is reported only
      // when the canvas subtree is complete.
      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.webView;
      MyWebView webView = (MyWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the final check, after all eight lookups.
      return new MainScreenBinding((ConstraintLayout) rootView, imageOne, imageTwo,
          content, progressBar,
          toolbar, text, playerView, webView);
    }
    // id holds the main screen id whose lookup failed; failures inside the nested binding never
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
