/*
 * Turns connectivity change broadcasts into a Flowable of connected/not-connected booleans. Each
 * subscription to the source registers a receiver for CONNECTIVITY_ACTION. On each broadcast the
 * receiver emits whether the active network is available and connected, and cancelling the
 * subscription unregisters it on the main thread. checkNetWorkConnected keeps only the latest
 * value under backpressure, drops repeated values and shares one source among subscribers.
 */
package com.zenderen.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class RxNetworkObservable implements FlowableOnSubscribe<Boolean> {
    private Context context;

    public RxNetworkObservable(Context context) {
        this.context = context;
    }


    public static Flowable<Boolean> checkNetWorkConnected(Context context) {
        // The application context is passed so the registered receiver does not hold on to the
        // caller's context.
        return Flowable.create(new RxNetworkObservable(context.getApplicationContext()), BackpressureStrategy.LATEST)
                .distinctUntilChanged()
                .share();
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();

    }

    private static Disposable getDispose(final Action action) {
        return new Disposable() {
            @Override
            public void dispose() {
                // Unregistering runs directly when already on the main thread. Otherwise it is
                // scheduled on a main-thread worker, which is disposed after the action runs.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                action.run();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            worker.dispose();
                        }
                    });
                }
            }

            @Override
            public boolean isDisposed() {
                // Always false, whether or not dispose has been called.
                return false;
            }
        };
    }

    @Override
    public void subscribe(final FlowableEmitter<Boolean> e) throws Exception {
        final BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads state through the context the broadcast arrives with, not the stored
                // field.
                e.onNext(isConnected(context));
            }
        };
        context.registerReceiver(broadCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The emitter calls this disposable when the subscription ends, which removes the receiver
        // registered just above.
        e.setDisposable(getDispose(new Action() {

            @Override
            public void run() throws Exception {
                context.unregisterReceiver(broadCastReceiver);
            }
        }));
    }
}
