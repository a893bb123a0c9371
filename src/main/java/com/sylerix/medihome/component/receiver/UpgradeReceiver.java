/*
 * Rebuilds reminder schedules after this app's package is replaced by an update. onReceive acts
 * only on ACTION_MY_PACKAGE_REPLACED, subscribes to SyncTasks.rescheduleReminders on a new-thread
 * scheduler, and logs completion or the error message.
 */
package com.sylerix.medihome.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import unnamed.AppLogger;
import unnamed.SchedulersHolder;

import app.util.SyncTasks;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The action is null-checked before equals is called on it, and broadcasts with any other
        // action do nothing.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            AppLogger.info("ACTION_MY_PACKAGE_REPLACED");

            // This is the same rescheduling as at boot. Here the results are also delivered on the
            // AndroidSchedulers.a() scheduler.
            SyncTasks.rescheduleReminders(context)
                    .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        // The Disposable is not kept, so nothing here cancels the subscription; it
                        // ends only when the Completable completes or fails.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            AppLogger.debug("reCreateReminderSchedule");
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(e.getMessage());
                        }
                    });

        }
    }

}
