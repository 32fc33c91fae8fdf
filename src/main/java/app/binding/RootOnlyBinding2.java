/*
 * Binds the root_only layout, which exposes no children: bind checks the given view for null and
 * wraps it as a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding2 implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	private RootOnlyBinding2(@NonNull RelativeLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RootOnlyBinding2 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RootOnlyBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot stays false, so a parent only sets layout params. attachToParent true needs
		// a non-null parent for addView.
		View root = inflater.inflate(LayoutIds.root_only, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RootOnlyBinding2 bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// No child lookups happen here, so this cast is the only check on the root's type.
		return new RootOnlyBinding2((RelativeLayout) rootView);
	}
}
