/*
 * Drives a CountDownTimer that writes the seconds left on the button once a second. startCountDown
 * saves the text and disables the button, and the timer's finish and cancelCountDown both restore
 * them through reset. Starting again first cancels any timer still running.
 */
package com.galmelix.client.thirdparty.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button's 60 second count-down: the button is disabled and shows the count-down
 * text (a format with %d for the seconds left), then shows its first text again.
 */
public class SmsButtonUtil {
    private static final long TOTAL = 60 * 1000L;

    private final TextView button;
    private CharSequence originalText;
    private String countDownText = "%ds";
    private CountDownTimer timer;

    public SmsButtonUtil(TextView button) {
        this.button = button;
    }

    public String getCountDownText() {
        return countDownText;
    }

    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }

    public void startCountDown() {
        cancelCountDown();
        // Saved after cancelCountDown has restored the text, so a restart keeps the first text and
        // not a count-down value.
        originalText = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to whole seconds: 59980 ms left shows 60 rather than truncating to 59.
                button.setText(String.format(countDownText, (int) Math.round(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            // Cleared before reset, so a second cancel does nothing.
            timer = null;
            reset();
        }
    }

    private void reset() {
        button.setEnabled(true);
        if (originalText != null) {
            button.setText(originalText);
        }
    }
}
