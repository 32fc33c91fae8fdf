/*
 * Binds the button_recycler layout by holding its root LinearLayout and eight child views as final
 * fields, so callers reach them without their own lookups. Both inflate overloads end in bind, and
 * bind is the sole caller of the private constructor, so every instance has passed bind's checks.
 * bind finds the children by id in a fixed order and builds the object once all eight are found.
 * The first absent child stops binding with a NullPointerException that names its id.
 */
package app.binding;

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
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRecyclerBinding implements ViewBinding {
	/**
	 * Returned by getRoot; its LinearLayout type is why bind casts the root view before
	 * constructing.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final AppCompatButton actionButton;

	@NonNull
	public final ImageView iconView;

	@NonNull
	public final RelativeLayout headerLayout;

	@NonNull
	public final LinearLayout contentLayout;

	@NonNull
	public final RecyclerView itemsList;

	@NonNull
	public final RecyclerView detailsList;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final TextView subtitleView;

	private ButtonRecyclerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton actionButton,
			@NonNull ImageView iconView, @NonNull RelativeLayout headerLayout, @NonNull LinearLayout contentLayout,
			@NonNull RecyclerView itemsList, @NonNull RecyclerView detailsList, @NonNull TextView titleView,
			@NonNull TextView subtitleView) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.iconView = iconView;
		this.headerLayout = headerLayout;
		this.contentLayout = contentLayout;
		this.itemsList = itemsList;
		this.detailsList = detailsList;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent, so the inflated root gets no layout params from a container and stays
		// detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false even when a parent is given, so the parent only supplies layout
		// params. Attaching happens below instead, so attachToParent true with a null parent fails
		// at addView.
		View root = inflater.inflate(LayoutIds.button_recycler, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ButtonRecyclerBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		// A failed lookup breaks out here with id still holding that lookup's id, so the throw
		// names the first absent view; e.g. if action_button is found but image_view is not, the
		// message names image_view and the later six lookups are skipped.
		missingId: {
			id = ViewIds.action_button;
			AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.image_view;
			ImageView iconView = ViewBindings.findChildViewById(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.header_layout;
			RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			id = ViewIds.content_layout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.items_list;
			RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
			if (itemsList == null) {
				break missingId;
			}

			id = ViewIds.details_list;
			RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
			if (detailsList == null) {
				break missingId;
			}

			id = ViewIds.title_view;
			TextView titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = ViewIds.subtitle_view;
			TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break missingId;
			}

			return new ButtonRecyclerBinding((LinearLayout) rootView, actionButton, iconView, headerLayout, contentLayout,
					itemsList, detailsList, titleView, subtitleView);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
