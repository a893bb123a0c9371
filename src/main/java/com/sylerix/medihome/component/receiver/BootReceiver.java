/*
 * Rebuilds reminder schedules when the device finishes booting. onReceive acts only on
 * ACTION_BOOT_COMPLETED, subscribes to the Completable from SyncTasks.rescheduleReminders on a
 * new-thread scheduler so the work stays off the main thread, and logs either completion or the
 * error message.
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

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The action is null-checked before equals is called on it, and any other action is
        // ignored.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            AppLogger.debug("ACTION_BOOT_COMPLETED");

            SyncTasks.rescheduleReminders(context)
                    .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                    .subscribe(new CompletableObserver() {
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
