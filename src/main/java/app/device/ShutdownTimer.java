/*
 * Runs a scheduled power-off countdown. scheduleShutdown reads the on and off times, gives both to
 * AppController and calls scheduleAt. scheduleAt posts startCountdown to run five minutes before
 * the off time, or at once if it is closer. startCountdown runs a CountDownTimer of up to five
 * minutes that broadcasts ACTION_TIME_REMAINING_SHUTDOWN each second with the seconds left, and 0
 * at the end. Restarting or stopping cancels the running timer and calls its onFinish, so
 * listeners receive 0.
 */
package app.device;

import alo360.vn.aloloader.views.AloLoaderApplication;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

public class ShutdownTimer {
    private final String tag = getClass().getSimpleName();

    private final Handler handler;
    private final AppController shutdownScheduler;
    private final Runnable timeoutTask;
    /**
     * Five minutes in ms, used both as the countdown length and as the lead time before the off
     * time.
     */
    private final long CHECK_INTERVAL = 300000; // 5p

    public CountDownTimer countDownTimer;

    private long remainingMillis; // thời gian còn lại tới khi OFF

    public ShutdownTimer() {
        handler = new Handler(Looper.getMainLooper());
        shutdownScheduler = AppController.getInstance();
        timeoutTask = this::startCountdown;
    }

    private void startCountdown() {
        handler.removeCallbacks(timeoutTask);

        // remainingMillis is not refreshed after the delay. A 20-minute lead gives min(1200000,
        // 300000) = 300000, a five-minute countdown, and 3 minutes left gives 180000.
        long countdownDuration = Math.min(remainingMillis, CHECK_INTERVAL);

        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        countDownTimer = new CountDownTimer(countdownDuration, 1000) {
            public void onFinish() {
                notifyRemaining(0);
            }

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left is reported as 4 s.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                notifyRemaining(secondsRemaining);
            }
        }.start();
    }

    private void notifyRemaining(int seconds) {
        Intent intent = new Intent("ACTION_TIME_REMAINING_SHUTDOWN");
        intent.putExtra("data", seconds);
        AloLoaderApplication.appContext.sendBroadcast(intent);
    }

    /**
     * Drops a countdown start that is still pending and clears AppController's schedule. It does
     * not touch a countdown already running.
     */
    public void cancelShutdown() {
        handler.removeCallbacks(timeoutTask);
        shutdownScheduler.cancelSchedule();
    }

    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        handler.removeCallbacks(timeoutTask);
    }

    public void scheduleShutdown() {
        Calendar scheduleTurnOn  = AppHelper.getScheduledTime(false);
        Calendar scheduleTurnOff = AppHelper.getScheduledTime(true);
        // If either time is missing, nothing is scheduled.
        if(scheduleTurnOn != null && scheduleTurnOff != null) {
            shutdownScheduler.setSchedule(scheduleTurnOn, scheduleTurnOff);
            scheduleAt(scheduleTurnOff);
        }
    }

    public void scheduleAt(Calendar time) {
        // Tính thời gian tới khi OFF
        remainingMillis = time.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        AppLog.logDebug(tag, "OFF sau: "+ (remainingMillis /1000) + "s");
        // Xóa callback cũ (nếu có)
        handler.removeCallbacks(timeoutTask);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // Nếu quá hạn hoặc sắp tới → chạy ngay
        long triggerDelay = remainingMillis > CHECK_INTERVAL
                ? remainingMillis - CHECK_INTERVAL
                : 0;
        // Example: an off time 20 minutes away posts the task in 15 minutes, and one 3 minutes
        // away posts it now.
        handler.postDelayed(timeoutTask, triggerDelay);
    }
}
