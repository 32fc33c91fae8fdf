/*
 * Base for slide pages built on a view binding. It maps each Fragment lifecycle callback onto one
 * FragmentHooks method, keeps the binding made in onCreateView, and forwards gestures and playback
 * requests to a listener and a controller set from outside. onCreate runs loadArguments, and
 * onCreateView runs createBinding then setupViews. onResume runs startContent and onPause runs
 * stopContent. onDestroyView runs releaseViews, and onDestroy runs destroyContent.
 */
package app.slideshow2;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.device.GestureListenerAdapter;
import androidx.viewbinding.ViewBinding;

public abstract class BaseSlideFragment<V extends ViewBinding>
		extends Fragment
		implements FragmentHooks {

	protected boolean oneFile;
	private V binding;
	protected PageEventListener listener;
	protected SequenceFile sequence;
	protected PlaybackController playbackController;
	protected boolean singleMonitor;

	// bind gesture listen
	protected void bindGestureListener(GestureOverlayView gestureView, boolean singleMonitor) {
		// With singleMonitor true, the old listeners are removed and none is added, so gestures
		// reach no page listener. Otherwise start and end events go to the current listener, and
		// idle events are ignored.
		if (!singleMonitor) {
			GestureListener listener = new GestureListener() {
				@Override
				public void onGestureStart() {
					// The listener is null after onDestroyView runs, and also before setListener is called.
					if (BaseSlideFragment.this.listener != null)
						BaseSlideFragment.this.listener.onGestureStart();
				}

				@Override
				public void onGestureEnd() {
					if (BaseSlideFragment.this.listener != null)
						BaseSlideFragment.this.listener.onGestureEnd();
				}

				@Override
				public void onGestureIdle() {

				}
			};
			// Clearing first keeps a repeated bind from stacking adapters, which would deliver
			// each event more than once.
			gestureView.removeAllOnGestureListeners();
			gestureView.addOnGestureListener(new GestureListenerAdapter(listener));
		} else {
			gestureView.removeAllOnGestureListeners();
		}
	}

	public V getBinding() {
		return binding;
	}

	public void setListener(PageEventListener listener) {
		this.listener = listener;
	}

	public void setPlaybackController(PlaybackController playbackController) {
		this.playbackController = playbackController;
	}


	public void pausePlayback() {
		// Does nothing unless a controller is set and the fragment is a single-monitor slide.
		if (this.playbackController != null && singleMonitor)
			this.playbackController.pause();
	}

	public void scheduleAdvance(long delayMillis) {
		if (this.playbackController != null && singleMonitor)
			this.playbackController.scheduleAdvance(delayMillis);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup parent,
							 Bundle savedInstanceState) {
		// The result of createBinding is cast to V without a check, so a subclass must return its
		// own binding type. getBinding returns it until onDestroyView.
		binding = (V) createBinding(inflater, parent, savedInstanceState);
		setupViews();
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyContent();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// releaseViews runs while the binding is still set, so subclasses can still reach their
		// views. The three fields are then cleared so no view, controller or listener outlives the
		// view.
		releaseViews();
		binding = null;
		playbackController = null;
		listener = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		stopContent();
	}

	@Override
	public void onResume() {
		super.onResume();
		startContent();
	}
}
