/*
 * Hooks a slide fragment implements. BaseSlideFragment calls each one from a single lifecycle
 * callback, and createBinding supplies the root view.
 */
package app.slideshow2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public interface FragmentHooks {
	ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);
	void loadArguments();
	void setupViews();
	void destroyContent();
	void stopContent();
	void startContent();
	void releaseViews();
}
