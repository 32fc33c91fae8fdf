/*
 * Binds a form layout under a RelativeLayout root that has two buttons, a check box, two text
 * inputs, layouts, text views and an image slider. inflate builds from LayoutIds.sliderForm and
 * optionally adds the root to a parent before calling bind. bind makes twelve lookups in a fixed
 * order. Eleven are required and break out of the labelled block with a NullPointerException
 * naming the id. The lookup for formSecondLayout is the only one allowed to return null, and its
 * result is stored as is.
 */
package app.binding;

import alo360.vn.aloloader.components.ImagesSlider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SliderFormBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText firstEdit;

  @NonNull
  public final EditText secondEdit;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * The only nullable field. Callers must check it before use, since bind stores null when the
   * formSecondLayout view is absent.
   */
  @Nullable
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Filled from the view with the detailText id, the same id InfoPanelBinding uses for sixthText.
   */
  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImagesSlider imagesSlider;

  /**
   * Private; bind supplies every argument, and secondLayout is the only argument it may pass as
   * null.
   */
  private SliderFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull CheckBox checkBox, @NonNull EditText firstEdit, @NonNull EditText secondEdit,
      @NonNull LinearLayout firstLayout, @Nullable LinearLayout secondLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull ImagesSlider imagesSlider) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.checkBox = checkBox;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.imagesSlider = imagesSlider;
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
  public static SliderFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the form root; a given parent only sets layout
    // params.
    View root = inflater.inflate(LayoutIds.sliderForm, parent, false);
    // If attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The required lookups run in field order from firstButton to imagesSlider, so the first absent
   * required view in that order is the one reported.
   */
  @NonNull
  public static SliderFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.formFirstButton;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.formSecondButton;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.formCheckBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.firstEditText;
      EditText firstEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = ViewIds.secondEditText;
      EditText secondEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      // formFirstLayout is the last id assigned before the optional lookup. It is not reported for
      // the optional view, because no break can happen until id is reassigned.
      id = ViewIds.formFirstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.formSecondLayout);

      // Example: if formSecondLayout and formFirstText are both absent, the first yields null
      // without effect, then id becomes formFirstText, its lookup returns null, and the message
      // names formFirstText.
      id = ViewIds.formFirstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.formSecondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.formThirdText;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // This is the last required lookup; once it succeeds, only the root cast can still fail.
      id = ViewIds.imagesSlider;
      ImagesSlider imagesSlider = (ImagesSlider) ViewBindings.findChildViewById(rootView, id);
      if (imagesSlider == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all eleven required children are found.
      return new SliderFormBinding((RelativeLayout) rootView, firstButton, secondButton, checkBox,
          firstEdit, secondEdit,
          firstLayout, secondLayout, firstText, secondText,
          thirdText, fourthText, imagesSlider);
    }
    // id names the required view whose lookup failed, never formSecondLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
