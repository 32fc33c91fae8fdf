/*
 * Wraps an already inflated layout whose root must be a FrameLayout, giving typed access to eleven
 * required child views. bind looks each child up by id in a fixed order, and a private constructor
 * stores the results in final fields. The first lookup that returns null leaves the labelled
 * block, and the id still held in the local variable becomes the name in the exception message.
 * The root FrameLayout is exposed twice, once through getRoot() and once through the public
 * overlay field. The class offers only bind, so the root has to come from elsewhere;
 * MainScreenBinding passes in a child it found by id.
 */
package app.binding;

import alo360.vn.aloloader.components.MyCanvasView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class CanvasScreenBinding implements ViewBinding {
  /**
   * Private, so callers can reach it only through getRoot(); bind stores the same object in
   * overlay.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final MyCanvasView canvasView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The seven numbered images are looked up in the order one to seven. When several are absent,
   * only the first missing one is reported.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Performs no checks of its own. Because it is private, every instance comes from bind, which
   * has already rejected any null child.
   */
  private CanvasScreenBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton button,
      @NonNull MyCanvasView canvasView, @NonNull TextView textView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.button = button;
    this.canvasView = canvasView;
    this.textView = textView;
    this.container = container;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a FrameLayout, but the cast happens only after all eleven
   * lookups succeed. A wrong root type therefore surfaces as a ClassCastException only when no
   * child is missing. Example: if canvasImageThree is absent, the lookups for button through
   * imageTwo succeed, then the break leaves id equal to canvasImageThree, and the exception names
   * that id.
   */
  @NonNull
  public static CanvasScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the last attempted id can still be read after a
    // break.
    int id;
    missingId: {
      // The order of these lookups decides which missing id is reported. Reordering them changes
      // the error message but not which layouts are accepted.
      id = ViewIds.canvasButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.canvasView;
      MyCanvasView canvasView = (MyCanvasView) ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = ViewIds.canvasText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.canvasContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.canvasImageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.canvasImageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ViewIds.canvasImageThree;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ViewIds.canvasImageFour;
      ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = ViewIds.canvasImageFive;
      ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = ViewIds.canvasImageSix;
      ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = ViewIds.canvasImageSeven;
      ImageView imageSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // The overlay is the root view itself
      FrameLayout overlay = (FrameLayout) rootView;

      // rootView is passed twice, once as the private root and once as overlay, so getRoot() and
      // overlay return the same FrameLayout. The root must be a FrameLayout.
      return new CanvasScreenBinding(
          (FrameLayout) rootView,
          button,
          canvasView,
          textView,
          container,
          imageOne,
          imageTwo,
          imageThree,
          imageFour,
          imageFive,
          imageSix,
          imageSeven,
          overlay);
    }
    // Resources.getResourceName turns the numeric id into its "package:type/entry" form, so the
    // message shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
