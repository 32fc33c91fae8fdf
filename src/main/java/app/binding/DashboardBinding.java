/*
 * Gives typed access to the dashboard layout's eleven required children, among them a ListView, a
 * donut progress view and a clock view. The two inflate overloads create the tree from
 * LayoutIds.dashboard and, if asked, add it to a parent. Both then delegate to bind, which
 * resolves each child by id in a fixed order. A null lookup breaks out of the labelled block, and
 * bind throws a NullPointerException naming the missing id. Otherwise a private constructor stores
 * the RelativeLayout root and all children in final fields.
 */
package app.binding;

import alo360.vn.aloloader.components.TextClock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.github.lzyzsd.circleprogress.DonutProgress;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  /**
   * The field's declared type is DonutProgress. The cast in bind fails if the view with the
   * donutProgress id is some other class.
   */
  @NonNull
  public final DonutProgress progress;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout thirdLayout;

  /**
   * Declared with the imported TextClock type, not android.widget.TextClock. The view in the
   * layout must be an instance of the imported class, or the cast in bind throws.
   */
  @NonNull
  public final TextClock clock;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private and check-free; bind is the only caller and guarantees every argument is non-null.
   */
  private DashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull DonutProgress progress, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull ListView listView,
      @NonNull RelativeLayout thirdLayout, @NonNull TextClock clock, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.progress = progress;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.listView = listView;
    this.thirdLayout = thirdLayout;
    this.clock = clock;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
   * params.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the dashboard root itself, while the parent, if
    // any, still supplies layout params. The explicit addView below handles attaching.
    View root = inflater.inflate(LayoutIds.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eleven lookups run in declaration order. A layout lacking both dashboardSecondLayout and
   * textClock reports only dashboardSecondLayout, because that lookup happens first.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.dashboardFirstButton;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.dashboardSecondButton;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.donutProgress;
      DonutProgress progress = (DonutProgress) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.dashboardFirstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.dashboardSecondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.dashboardThirdLayout;
      RelativeLayout thirdLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ViewIds.textClock;
      TextClock clock = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      // Held in the local variable text but stored in the firstText field, as the constructor call
      // shows.
      id = ViewIds.dashboardFirstText;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.dashboardSecondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.dashboardThirdText;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs last, so a root of another type is detected only
      // after every child has been found.
      return new DashboardBinding(
          (RelativeLayout) rootView,
          firstButton,
          secondButton,
          progress,
          firstLayout,
          secondLayout,
          listView,
          thirdLayout,
          clock,
          text,
          secondText,
          thirdText);
    }
    // Converts the last assigned id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
