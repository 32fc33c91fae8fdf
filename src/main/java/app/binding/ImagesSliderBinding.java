/*
 * Binds the images_slider layout by holding its root RelativeLayout and six children, among them
 * two buttons and an ImagesSlider, as final fields. inflate delegates to bind, which finds the
 * children by id in field order and calls the private constructor only when none of them is null.
 * The first absent child ends binding with a NullPointerException whose message carries that
 * child's resource name.
 */
package app.binding;

import alo360.vn.aloloader.components.ImagesSlider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ImagesSliderBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final AppCompatButton primaryButton;

	@NonNull
	public final AppCompatButton secondaryButton;

	@NonNull
	public final ImageView photoView;

	@NonNull
	public final LinearLayout bodyLayout;

	@NonNull
	public final TextView captionView;

	/**
	 * Typed as the app's ImagesSlider, so a view of another class under image_slider fails with a
	 * ClassCastException at its assignment in bind.
	 */
	@NonNull
	public final ImagesSlider imageSlider;

	private ImagesSliderBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton primaryButton,
			@NonNull AppCompatButton secondaryButton, @NonNull ImageView photoView,
			@NonNull LinearLayout bodyLayout, @NonNull TextView captionView, @NonNull ImagesSlider imageSlider) {
		this.rootView = rootView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.photoView = photoView;
		this.bodyLayout = bodyLayout;
		this.captionView = captionView;
		this.imageSlider = imageSlider;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ImagesSliderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ImagesSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToRoot false lets a given parent supply layout params without
		// adding the view. attachToParent then adds it, which needs a non-null parent.
		View root = inflater.inflate(LayoutIds.images_slider, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImagesSliderBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		// Breaking out leaves id set to the lookup that returned null; e.g. if primary_button and
		// secondary_button resolve but photo_view does not, the error names photo_view.
		missingId: {
			id = ViewIds.primary_button;
			AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = ViewIds.secondary_button;
			AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = ViewIds.photo_view;
			ImageView photoView = ViewBindings.findChildViewById(rootView, id);
			if (photoView == null) {
				break missingId;
			}

			id = ViewIds.body_layout;
			LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
			if (bodyLayout == null) {
				break missingId;
			}

			id = ViewIds.caption_view;
			TextView captionView = ViewBindings.findChildViewById(rootView, id);
			if (captionView == null) {
				break missingId;
			}

			id = ViewIds.image_slider;
			ImagesSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
			if (imageSlider == null) {
				break missingId;
			}

			// Reached once all six lookups succeed; the root must be a RelativeLayout or this cast
			// throws.
			return new ImagesSliderBinding((RelativeLayout) rootView, primaryButton, secondaryButton, photoView,
					bodyLayout, captionView, imageSlider);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
