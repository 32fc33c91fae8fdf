/*
 * Binds the wave_web layout by holding its root RelativeLayout and ten children as final fields,
 * among them a WebView, a WaveLoadingView, buttons, text views and a plain View. inflate passes
 * the new view to bind, which looks the children up by id in field order and builds the object
 * only when none of them is null. The first absent child ends binding with a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import me.itangqi.waveloadingview.WaveLoadingView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaveWebBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final AppCompatButton actionButton;

	@NonNull
	public final ImageButton closeButton;

	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final RelativeLayout headerLayout;

	@NonNull
	public final TextView titleView;

	@NonNull
	public final TextView subtitleView;

	@NonNull
	public final TextView hintView;

	/**
	 * Typed as plain View, so the lookup under divider_view accepts a view of any class.
	 */
	@NonNull
	public final View dividerView;

	/**
	 * Comes from the waveloadingview library, and the view under wave_view must be of that class
	 * for the assignment in bind.
	 */
	@NonNull
	public final WaveLoadingView waveView;

	@NonNull
	public final WebView webView;

	private WaveWebBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton actionButton,
			@NonNull ImageButton closeButton, @NonNull LinearLayout bottomBar,
			@NonNull RelativeLayout headerLayout, @NonNull TextView titleView, @NonNull TextView subtitleView,
			@NonNull TextView hintView, @NonNull View dividerView, @NonNull WaveLoadingView waveView,
			@NonNull WebView webView) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.closeButton = closeButton;
		this.bottomBar = bottomBar;
		this.headerLayout = headerLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.hintView = hintView;
		this.dividerView = dividerView;
		this.waveView = waveView;
		this.webView = webView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WaveWebBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WaveWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is false even with a parent, which then only supplies layout params.
		// attachToParent true requires a non-null parent at addView.
		View root = inflater.inflate(LayoutIds.wave_web, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WaveWebBinding bind(@NonNull View rootView) {
		// Keeps the id of the current lookup so a missing view can be reported by name.
		int id;
		// A break leaves id at the failed lookup; e.g. if web_action_button and close_button
		// resolve but bottom_bar does not, the message names bottom_bar and the seven later
		// lookups are skipped.
		missingId: {
			id = ViewIds.web_action_button;
			AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.close_button;
			ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = ViewIds.bottom_bar;
			LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
			if (bottomBar == null) {
				break missingId;
			}

			id = ViewIds.web_header_layout;
			RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			id = ViewIds.web_title;
			TextView titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = ViewIds.web_subtitle;
			TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
			if (subtitleView == null) {
				break missingId;
			}

			// hint_text is the same id that LottieSectionBinding reads for its sixth label.
			id = ViewIds.hint_text;
			TextView hintView = ViewBindings.findChildViewById(rootView, id);
			if (hintView == null) {
				break missingId;
			}

			id = ViewIds.divider_view;
			View dividerView = ViewBindings.findChildViewById(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			id = ViewIds.wave_view;
			WaveLoadingView waveView = ViewBindings.findChildViewById(rootView, id);
			if (waveView == null) {
				break missingId;
			}

			id = ViewIds.web_view;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// Reached once all ten lookups succeed; the root must be a RelativeLayout or the cast
			// throws a ClassCastException.
			return new WaveWebBinding((RelativeLayout) rootView, actionButton, closeButton, bottomBar, headerLayout,
					titleView, subtitleView, hintView, dividerView, waveView, webView);
		}
		// The id is rendered through getResourceName, so the message shows the resource name
		// rather than the raw integer.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
