/*
 * Binds the view_pager layout: a root RelativeLayout, a background image, a ViewPager2 and a
 * title. bind finds the image, the pager and the title by id, and throws a NullPointerException
 * naming the first id with no view. containerLayout is not looked up; it is the root itself, so it
 * and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView backgroundView;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * Same object as rootView; bind sets it from the cast root, not from a child id.
	 */
	@NonNull
	public final RelativeLayout containerLayout;

	@NonNull
	public final TextView titleView;

	private ViewPagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundView,
			@NonNull ViewPager2 viewPager, @NonNull RelativeLayout containerLayout,
			@NonNull TextView titleView) {
		this.rootView = rootView;
		this.backgroundView = backgroundView;
		this.viewPager = viewPager;
		this.containerLayout = containerLayout;
		this.titleView = titleView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.view_pager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewPagerBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		missingId: {
			// Uses the image_view id that ButtonRecyclerBinding also reads for its iconView.
			id = ViewIds.image_view;
			ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
			if (backgroundView == null) {
				break missingId;
			}

			id = ViewIds.view_pager;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The cast runs before the title lookup, so a root that is not a RelativeLayout fails
			// here with a ClassCastException even if pager_title is absent.
			RelativeLayout containerLayout = (RelativeLayout) rootView;

			id = ViewIds.pager_title;
			TextView titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			// Passes the root twice, once as rootView and once as containerLayout.
			return new ViewPagerBinding((RelativeLayout) rootView, backgroundView, viewPager, containerLayout, titleView);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
