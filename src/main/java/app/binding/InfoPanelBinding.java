/*
 * Binds the info panel layout, whose nine required children alternate between images and text
 * views under a RelativeLayout root. inflate builds the tree from LayoutIds.infoPanel and may add
 * it to a parent. bind resolves the children in field order, then passes them to a private
 * constructor. A failed lookup exits the labelled block, and the last assigned id is named in a
 * NullPointerException.
 */
package app.binding;

import res.LayoutIds;
import res.ViewIds;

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

public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three images and six texts are numbered by the position of their lookup in bind, and that
   * also matches the constructor's parameter order.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  /**
   * Filled from the view with the shared detailText id rather than an info-prefixed id;
   * SliderFormBinding reads the same id into its fourthText.
   */
  @NonNull
  public final TextView sixthText;

  /**
   * Only bind calls this, and it passes views already checked for null.
   */
  private InfoPanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull ImageView imageTwo,
      @NonNull TextView thirdText, @NonNull ImageView imageThree, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.firstText = firstText;
    this.secondText = secondText;
    this.imageTwo = imageTwo;
    this.thirdText = thirdText;
    this.imageThree = imageThree;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false).
   */
  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the panel root; a supplied parent only
    // shapes its layout params.
    View root = inflater.inflate(LayoutIds.infoPanel, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.infoImageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.infoFirstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.infoSecondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.infoImageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The local text1 carries the infoThirdText view into the thirdText field.
      id = ViewIds.infoThirdText;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.infoImageThree;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ViewIds.infoFourthText;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.infoFifthText;
      TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The local text carries the detailText view into sixthText, the last constructor argument.
      id = ViewIds.detailText;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new InfoPanelBinding((RelativeLayout) rootView, imageOne, firstText,
          secondText, imageTwo,
          text1, imageThree, fourthText, fifthText,
          text);
    }
    // Example: if only infoFifthText is absent, the eight lookups before it succeed, id equals
    // infoFifthText, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
