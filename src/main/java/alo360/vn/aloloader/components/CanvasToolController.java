/*
 * Drives a drawing screen's controls around a canvas view. It listens for the canvas's state
 * changes, updates one button's label and colors, and runs a 120-second countdown while the canvas
 * sits idle. Swatch taps set the paint color and restyle the button to match, and the button
 * undoes the last path. Tapping the countdown label, or letting the countdown run out, resets the
 * canvas and hides the overlay. The timer is the shared mutable state, and every start goes
 * through cancelTimer first so at most one countdown runs. Call stop when the screen goes away.
 */
package alo360.vn.aloloader.components;

import callback.Action;

import res.ColorIds;
import res.DrawableIds;
import res.StringIds;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;

import app.binding.CanvasScreenBinding;
import app.device.AppHelper;
import app.device.AppLog;

public final class CanvasToolController implements MyCanvasView.OnStateListener {

    private final CanvasScreenBinding binding;
    private CountDownTimer timer;
    private MyCanvasView.State currentState;

    private Action readyListener;
    private Action noneListener;

    public CanvasToolController(CanvasScreenBinding binding) {
        this.binding = binding;

        this.currentState = binding.canvasView.getState();
        // Registering here makes the canvas report states as soon as the controller exists. The
        // overlay starts hidden, so isEditing reports false until setDrawEnabled(true).
        binding.canvasView.setOnStateListener(this);
        binding.overlay.setVisibility(View.GONE);
        bindListeners();
    }

    public void setReadyListener(Action listener) {
        this.readyListener = listener;
    }

    public void setNoneListener(Action listener) {
        this.noneListener = listener;
    }

    private void bindListeners() {

        binding.button.setOnClickListener(v -> {
            binding.canvasView.undoLastPath();
        });

        // Tapping the countdown label ends the idle countdown early with the same reset that
        // onFinish performs.
        binding.textView.setOnClickListener(v -> {
            cancelTimer();
            resetCanvas();
        });

        // Color actions
        binding.imageOne.setOnClickListener(v -> {
            // Each swatch passes the same color id to the canvas paint and to applyColor, so the
            // button matches the paint just picked.
            binding.canvasView.setColorPaint(ColorIds.swatchOne);
            applyColor(ColorIds.swatchOne);
        });

        binding.imageTwo.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchTwo);
            applyColor(ColorIds.swatchTwo);
        });

        binding.imageThree.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchThree);
            applyColor(ColorIds.swatchThree);
        });

        binding.imageFour.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchFour);
            applyColor(ColorIds.swatchFour);
        });

        binding.imageFive.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchFive);
            applyColor(ColorIds.swatchFive);
        });

        binding.imageSix.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchSix);
            applyColor(ColorIds.swatchSix);
        });

        binding.imageSeven.setOnClickListener(v -> {
            binding.canvasView.setColorPaint(ColorIds.swatchSeven);
            applyColor(ColorIds.swatchSeven);
        });
    }

    private void startCountdown() {
        cancelTimer();

        // Counts down 120 s in 1 s ticks, and the label shows whole seconds left by integer
        // division, e.g. 119500 ms shows "119s".
        timer = new CountDownTimer(120_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLog.logDebug("CheckApp",timer+" "+millisUntilFinished / 1000 + "s");
                binding.textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // On expiry the canvas is cleared. timer still holds the finished timer, so a
                // later cancelTimer only blanks the label.
                resetCanvas();
            }
        }.start();
    }

    private void resetCanvas() {
        // The button goes back to the first swatch's style, but no setColorPaint call is made
        // here.
        binding.canvasView.reset();
        applyColor(ColorIds.swatchOne);
        binding.overlay.setVisibility(View.GONE);
    }

    private void applyColor(int color) {
        // Swatches six and seven count as dark and get swatchOne text, and every other color gets
        // swatchSix text. A color outside the seven swatches falls to the swatchOne background.
        final boolean isDark = color == ColorIds.swatchSix || color == ColorIds.swatchSeven;

        int textColor = isDark ? ColorIds.swatchOne: ColorIds.swatchSix;

        int bgRes;

        if (color == ColorIds.swatchFive) {
            bgRes = DrawableIds.buttonSwatchFive;
        } else if (color == ColorIds.swatchSeven) {
            bgRes = DrawableIds.buttonSwatchSeven;
        } else if (color == ColorIds.swatchTwo) {
            bgRes = DrawableIds.buttonSwatchTwo;
        } else if (color == ColorIds.swatchFour) {
            bgRes = DrawableIds.buttonSwatchFour;
        } else if (color == ColorIds.swatchSix) {
            bgRes = DrawableIds.buttonSwatchSix;
        } else if (color == ColorIds.swatchThree) {
            bgRes = DrawableIds.buttonSwatchThree;
        } else {
            bgRes = DrawableIds.buttonSwatchOne;
        }

        Drawable bg = AppHelper.getDrawableById(bgRes);
        binding.button.setBackground(bg);
        binding.button.setTextColor(AppHelper.getColor(textColor));
    }

    /* ===================== MyCanvasView.OnStateListener ===================== */
    @Override
    public void onStateChanged(
            MyCanvasView view,
            MyCanvasView.State state
    ) {
        // Any state other than IDLE stops the countdown, so it runs only while the canvas stays
        // idle. IDLE restarts it from the full 120 s.
        if (state != MyCanvasView.State.IDLE) {
            cancelTimer();
        }

        switch (state) {
            case IDLE:
                startCountdown();
                break;
            case DRAW_END:
                int size = view.getPathSize();
                // Zero paths falls back to the prompt. Otherwise the localized format is filled
                // with the count, e.g. 3.
                if (size == 0) {
                    // Nothing drawn: show the same prompt as a cleaned canvas
                    binding.button.setText(
                            AppHelper.getStringInLanguage(StringIds.drawPrompt)
                    );
                    break;
                }
                binding.button.setText(
                        String.format(
                                AppHelper.getStringInLanguage(StringIds.pathCountFormat),
                                size
                        )
                );
                break;

            case CLEAN:
                binding.button.setText(
                        AppHelper.getStringInLanguage(StringIds.drawPrompt)
                );
                break;

            case DRAW_READY:
                // With no callback set, DRAW_READY and NONE do nothing beyond the timer cancel
                // above.
                if (readyListener != null) {
                    readyListener.invoke();
                }
                break;

            case NONE:
                if (noneListener != null) {
                    noneListener.invoke();
                }
                break;

        }
    }

    public void setDrawEnabled(boolean enabled) {
        // isEditing checks both the draw flag and the overlay, so this method changes them
        // together. resetCanvas hides the overlay without touching the draw flag.
        binding.canvasView.setDrawEnable(enabled);
        binding.overlay.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void stop() {
        // Detaching before cancelling means no further state change can restart the countdown.
        binding.canvasView.removeStateListener();
        cancelTimer();
    }

    public boolean isEditing() {
        return binding.canvasView.isDrawEnabled() && binding.overlay.getVisibility() == View.VISIBLE;
    }

    public void pauseCountdown() {
        // Acts only while drawing is enabled and the canvas is idle, the one case in which a
        // countdown is running.
        if (binding.canvasView.isDrawEnabled() && binding.canvasView.getState() == MyCanvasView.State.IDLE) {
            cancelTimer();
        }
    }

    public void resumeCountdown() {
        // The time left is not stored, so resuming starts a fresh 120 s countdown.
        if (binding.canvasView.isDrawEnabled() && binding.canvasView.getState() == MyCanvasView.State.IDLE) {
            startCountdown();
        }
    }

    private void cancelTimer() {
        // The label is blanked only when a timer existed, so with no timer the label is left as it
        // is.
        if (timer != null) {
            timer.cancel();
            binding.textView.setText("");
            timer = null;
        }
    }
}
