/*
 * Drives a ViewPager2 slideshow of the files stored under one sequence key. It loads the list and
 * sets an adapter made by the subclass. It then moves through the files on timed messages, and
 * shows a message and schedules a reload when no file is left. Two main-thread handlers share the
 * index and the list: one advances or reloads, the other reports the playing file id.
 * loadSequences must run before any move or show call, and release stops both handlers.
 */
package app.slideshow2;

import a3.FadePageTransformer;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import repository.SequenceRepository;
import app.device.DateFormats;
import app.network.DeviceRepository;
import app.res.StringIds;
import app.slideshow.SlideAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SlideshowController
		extends ViewPager2.OnPageChangeCallback
		implements TimeListener {

	protected final Handler slideHandler;
	private final ViewPager2 pager;
	private final Context context;
	private final SequenceRepository repository;
	private final TextView messageView;
	private final String sequenceKey;
	private final Handler trackingHandler;
	/**
	 * Can grow past the last position, because reads take it modulo the list size: index 5 with 3
	 * files picks file 2.
	 */
	private int currentIndex;
	private List<SequenceFile> sequences;

	public SlideshowController(Context context,
							   ViewPager2 pager,
							   TextView messageView,
							   String sequenceKey) {

		this.context = context;
		this.sequenceKey = sequenceKey;
		this.pager = pager;
		this.messageView = messageView;

		repository = SequenceRepository.getInstance();

		// Swipes are disabled so pages change only through this class, and the registered callback
		// keeps currentIndex equal to the selected page.
		pager.setPageTransformer(new FadePageTransformer());
		pager.setUserInputEnabled(false);
		pager.registerOnPageChangeCallback(this);

		// reports the id of the current file, then again every 5 minutes
		trackingHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String sequenceId = sequences.size() > 0 ? String.valueOf(sequences.get(currentIndex % sequences.size()).getId()) : null;
				DeviceRepository.getInstance().updatePlayFile(sequenceId);
				// Reposting after each report repeats it every 300000 ms until trackNow or release
				// clears the queue.
				trackingHandler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
			}
		};

		// message 6 reloads the sequences, any other message advances to the next file
		slideHandler = new Handler(Looper.getMainLooper()) {

			@Override

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 6) {
					loadSequences();
				} else {
					currentIndex++;
					showCurrent();
				}
			}
		};
	}

	private void scrollToPage(boolean instant) {
		pager.setCurrentItem(currentIndex, !instant);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		currentIndex = position;
	}

	public abstract SlideAdapter createAdapter(List<SequenceFile> sequences);

	public void showExpiredMessage() {
		messageView.setVisibility(View.VISIBLE);
		long endTime = repository.getExpiry(sequenceKey);
		// An expiry of -1 gets the no-sequence text and schedules no reload.
		if (endTime == -1) {
			messageView.setText(StringIds.noSequence);
			// An advance still queued for the old files would show a file of the empty list.
			slideHandler.removeCallbacksAndMessages(null);
		} else {
			String msg = context.getResources().getString(StringIds.nextSequenceTime);
			messageView.setText(String.format(msg, DateFormats.dateFormat.format(new Date(endTime))));
			// The reload fires one second after the end time: an end of 10:00:00 with now at
			// 9:59:00 gives 61000 ms. Clearing first drops any queued advance.
			long millis = endTime - Calendar.getInstance().getTimeInMillis() + 1000;
			slideHandler.removeCallbacksAndMessages(null);
			slideHandler.sendEmptyMessageDelayed(6, millis);
		}
	}

	public void loadSequences() {
		// A fresh list and index 0 replace the old state, and the pager gets a new adapter each
		// time files exist.
		sequences = new ArrayList<>();
		currentIndex = 0;
		sequences.addAll(repository.getSequences(sequenceKey));
		if (sequences.size() > 0) {
			SlideAdapter adapter = createAdapter(sequences);
			pager.setAdapter(adapter);
			showCurrent();
		} else {
			showExpiredMessage();
		}
	}

	public void moveNext() {
		SequenceFile file;
		// Steps forward and shows each file until it reaches one that has not passed its end time,
		// or the index passes the last position. With 3 files at index 0, file 1 expired and file
		// 2 not, it shows 1, then 2, and stops at 2.
		do {
			currentIndex++;
			file = sequences.get(currentIndex % sequences.size());
			Calendar current = Calendar.getInstance();
			boolean expired = current.after(file.getCalendarEndTime());
			showCurrent();
			if (!expired || currentIndex > sequences.size() - 1) {
				break;
			}
		} while (true);
	}

	public void movePrevious() {
		SequenceFile file;
		do {
			// Decrements but never goes below 0, so the loop stops at index 0 even when that file
			// is expired.
			if (currentIndex > 0) {
				currentIndex--;
			}
			file = sequences.get(currentIndex % sequences.size());
			Calendar current = Calendar.getInstance();
			boolean expired = current.after(file.getCalendarEndTime());
			showCurrent();
			if (!expired || currentIndex == 0) {
				break;
			}
		} while (true);
	}

	public void release() {
		slideHandler.removeCallbacksAndMessages(null);
		trackingHandler.removeCallbacksAndMessages(null);
		pager.unregisterOnPageChangeCallback(this);
	}

	public void showCurrent() {
		messageView.setVisibility(View.GONE);
		SequenceFile file = sequences.get(currentIndex % sequences.size());
		Calendar current = Calendar.getInstance();
		boolean expired = current.after(file.getCalendarEndTime());
		// An expired file is jumped to without smooth scrolling. Posting runs the scroll later
		// from the pager's message queue.
		pager.post(() -> scrollToPage(expired));
	}

	public void trackNow() {
		// Drops the pending report and sends one at once, which restarts the five-minute cycle
		// from now.
		trackingHandler.removeCallbacksAndMessages(null);
		trackingHandler.sendEmptyMessageDelayed(0, 0);
	}


	@Override
	public void scheduleAdvance(long delayMs) {
		// Replaces any pending message, including a queued reload, with a single advance after
		// delayMs.
		slideHandler.removeCallbacksAndMessages(null);
		slideHandler.sendEmptyMessageDelayed(0, delayMs);
	}
}
