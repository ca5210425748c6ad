/*
 * Counts down about two minutes on a button, disabling it and showing the remaining seconds on
 * each tick, then re-enables it with its fetch label; start() begins the count.
 */
package com.alrivel.cyrotia.view;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;

public class TimeButton extends CountDownTimer {
    private Button button;
    private static long countDownInterval = 1000L;
    /**
     * The extra 100 ms makes the first tick read 120 rather than 119 after integer division by
     * 1000.
     */
    private static long millisInFuture = 120100L;

    public TimeButton(Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(String.format(Locale.CHINA, "%d 重新获取", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        cancel();
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
