/*
 * Counts down on a login screen's send button: each tick shows whole seconds left, and finish
 * enables the button and resets its label.
 */
package com.zalvovik.app.manager.mine;

import android.os.CountDownTimer;

public class CodeTimer extends CountDownTimer{
    private final LoginActivity activity;

    public CodeTimer(LoginActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59800 ms left shows 59.
        LoginActivity.getBinding(activity).sendButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        LoginActivity.getBinding(activity).sendButton.setEnabled(true);
        LoginActivity.getBinding(activity).sendButton.setText("获取");
    }
};
