/*
 * Runs a countdown of the seconds given in the start intent and announces it by broadcast. Each
 * tick carries the whole seconds left, the natural end sends WARNING_RUNNING and stops the
 * service, and a destroy before that end sends END_RUNNING. A new start command cancels the
 * running timer and starts over.
 */
package com.syveno.animaldetection.mvp.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * 检测计时: counts the seconds given as "Time" down, telling the home page each second
 * (IN_RUNNING, "time" left) and at the end (WARNING_RUNNING); stopped early, END_RUNNING.
 */
public class RegisterCodeTimerService extends Service {

    private static final String PACKAGE = "com.syveno.animaldetection";
    private CountDownTimer timer;
    private boolean finished;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Time extra must be a decimal string; a null intent gives zero seconds, so the timer
        // finishes at once.
        long seconds = intent == null ? 0 : Long.parseLong(intent.getStringExtra("Time"));
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Intent tick = new Intent(PACKAGE + ".IN_RUNNING");
                // Integer division truncates, so 2999 ms left is sent as "2".
                tick.putExtra("time", String.valueOf(millisUntilFinished / 1000));
                sendBroadcast(tick);
            }

            @Override
            public void onFinish() {
                finished = true;
                sendBroadcast(new Intent(PACKAGE + ".WARNING_RUNNING"));
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (!finished) {
            sendBroadcast(new Intent(PACKAGE + ".END_RUNNING"));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
