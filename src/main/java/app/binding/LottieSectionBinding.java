/*
 * Binds the lottie_section layout, keeping the root LinearLayout and twenty-three descendants as
 * final fields: a button, a Lottie animation view, two frames, six layouts and thirteen labels.
 * inflate feeds bind, which resolves the children one id at a time in field order and hands them
 * positionally to the private constructor. The first id with no matching view stops binding with a
 * NullPointerException that names it, so the later ids are never looked up. The sixth label is
 * resolved through the hint_text id rather than a label_ id, and WaveWebBinding also uses that id
 * for its hintView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieSectionBinding implements ViewBinding {
	/**
	 * Returned by getRoot. bind casts the passed root to LinearLayout to fill this field, so a
	 * root of another type fails there.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final AppCompatButton button;

	@NonNull
	public final FrameLayout mediaFrame;

	@NonNull
	public final LottieAnimationView animationView;

	@NonNull
	public final LinearLayout sectionLayout;

	@NonNull
	public final FrameLayout footerFrame;

	@NonNull
	public final LinearLayout bottomLayout;

	/**
	 * badgeLayout and overlayLayout are RelativeLayouts while the other layout fields are
	 * LinearLayouts, and the lookups in bind must keep matching these types.
	 */
	@NonNull
	public final RelativeLayout badgeLayout;

	@NonNull
	public final RelativeLayout overlayLayout;

	@NonNull
	public final LinearLayout infoLayout;

	@NonNull
	public final LinearLayout statsLayout;

	@NonNull
	public final TextView labelOne;

	@NonNull
	public final TextView labelTwo;

	@NonNull
	public final TextView labelThree;

	@NonNull
	public final TextView labelFour;

	@NonNull
	public final TextView labelFive;

	/**
	 * Filled from the hint_text id, not from a label_ id, so changes to the hint_text view in this
	 * layout reach this field.
	 */
	@NonNull
	public final TextView labelSix;

	@NonNull
	public final TextView labelSeven;

	@NonNull
	public final TextView labelEight;

	@NonNull
	public final TextView labelNine;

	@NonNull
	public final TextView labelTen;

	@NonNull
	public final TextView labelEleven;

	@NonNull
	public final TextView labelTwelve;

	@NonNull
	public final TextView labelThirteen;

	/**
	 * Parameters are positional and match the argument order in bind. With thirteen TextViews in a
	 * row, swapping two arguments still compiles but binds the wrong labels.
	 */
	private LottieSectionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button,
			@NonNull FrameLayout mediaFrame, @NonNull LottieAnimationView animationView,
			@NonNull LinearLayout sectionLayout, @NonNull FrameLayout footerFrame,
			@NonNull LinearLayout bottomLayout, @NonNull RelativeLayout badgeLayout,
			@NonNull RelativeLayout overlayLayout, @NonNull LinearLayout infoLayout,
			@NonNull LinearLayout statsLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
			@NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
			@NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
			@NonNull TextView labelNine, @NonNull TextView labelTen, @NonNull TextView labelEleven,
			@NonNull TextView labelTwelve, @NonNull TextView labelThirteen) {
		this.rootView = rootView;
		this.button = button;
		this.mediaFrame = mediaFrame;
		this.animationView = animationView;
		this.sectionLayout = sectionLayout;
		this.footerFrame = footerFrame;
		this.bottomLayout = bottomLayout;
		this.badgeLayout = badgeLayout;
		this.overlayLayout = overlayLayout;
		this.infoLayout = infoLayout;
		this.statsLayout = statsLayout;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.labelFive = labelFive;
		this.labelSix = labelSix;
		this.labelSeven = labelSeven;
		this.labelEight = labelEight;
		this.labelNine = labelNine;
		this.labelTen = labelTen;
		this.labelEleven = labelEleven;
		this.labelTwelve = labelTwelve;
		this.labelThirteen = labelThirteen;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LottieSectionBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached with no parent, so the root gets no layout params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LottieSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// With attachToRoot false, a non-null parent only shapes the layout params. Adding the
		// view to the parent is the separate step below, which requires a non-null parent when
		// attachToParent is true.
		View root = inflater.inflate(LayoutIds.lottie_section, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LottieSectionBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		// Each lookup stores its id before searching, so a break leaves id pointing at the view
		// that was not found; e.g. if section_button, media_frame and animation_view resolve but
		// section_layout does not, the message names section_layout and the remaining nineteen
		// lookups are skipped.
		missingId: {
			id = ViewIds.section_button;
			AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ViewIds.media_frame;
			FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
			if (mediaFrame == null) {
				break missingId;
			}

			id = ViewIds.animation_view;
			LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
			if (animationView == null) {
				break missingId;
			}

			id = ViewIds.section_layout;
			LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
			if (sectionLayout == null) {
				break missingId;
			}

			id = ViewIds.footer_frame;
			FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
			if (footerFrame == null) {
				break missingId;
			}

			id = ViewIds.bottom_layout;
			LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
			if (bottomLayout == null) {
				break missingId;
			}

			id = ViewIds.badge_layout;
			RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
			if (badgeLayout == null) {
				break missingId;
			}

			id = ViewIds.overlay_layout;
			RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
			if (overlayLayout == null) {
				break missingId;
			}

			id = ViewIds.info_layout;
			LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
			if (infoLayout == null) {
				break missingId;
			}

			id = ViewIds.stats_layout;
			LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
			if (statsLayout == null) {
				break missingId;
			}

			id = ViewIds.label_one;
			TextView labelOne = ViewBindings.findChildViewById(rootView, id);
			if (labelOne == null) {
				break missingId;
			}

			id = ViewIds.label_two;
			TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = ViewIds.label_three;
			TextView labelThree = ViewBindings.findChildViewById(rootView, id);
			if (labelThree == null) {
				break missingId;
			}

			id = ViewIds.label_four;
			TextView labelFour = ViewBindings.findChildViewById(rootView, id);
			if (labelFour == null) {
				break missingId;
			}

			id = ViewIds.label_five;
			TextView labelFive = ViewBindings.findChildViewById(rootView, id);
			if (labelFive == null) {
				break missingId;
			}

			// The sixth label is located by hint_text. WaveWebBinding uses the same id, so both
			// layouts share that resource name.
			id = ViewIds.hint_text;
			TextView labelSix = ViewBindings.findChildViewById(rootView, id);
			if (labelSix == null) {
				break missingId;
			}

			id = ViewIds.label_seven;
			TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
			if (labelSeven == null) {
				break missingId;
			}

			id = ViewIds.label_eight;
			TextView labelEight = ViewBindings.findChildViewById(rootView, id);
			if (labelEight == null) {
				break missingId;
			}

			id = ViewIds.label_nine;
			TextView labelNine = ViewBindings.findChildViewById(rootView, id);
			if (labelNine == null) {
				break missingId;
			}

			id = ViewIds.label_ten;
			TextView labelTen = ViewBindings.findChildViewById(rootView, id);
			if (labelTen == null) {
				break missingId;
			}

			id = ViewIds.label_eleven;
			TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
			if (labelEleven == null) {
				break missingId;
			}

			id = ViewIds.label_twelve;
			TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
			if (labelTwelve == null) {
				break missingId;
			}

			id = ViewIds.label_thirteen;
			TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
			if (labelThirteen == null) {
				break missingId;
			}

			// Reached only when all twenty-three lookups return non-null views; the cast then
			// requires the root to be a LinearLayout.
			return new LottieSectionBinding((LinearLayout) rootView, button, mediaFrame, animationView, sectionLayout,
					footerFrame, bottomLayout, badgeLayout, overlayLayout, infoLayout, statsLayout, labelOne, labelTwo,
					labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven,
					labelTwelve, labelThirteen);
		}
		// getResourceName turns the numeric id into its package:type/name form, so the message
		// reads as a resource name rather than as a number.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
