/*
 * Wraps data loads and maintenance jobs as RxJava Single and Completable values that run when
 * subscribed. Chronic diseases and the default site come from an in-memory cache or singleton when
 * present, or through ApiServiceImpl otherwise, and fetched results are stored back on success.
 * Other tasks log out with a delayed completion, cancel and reschedule each stored reminder alarm,
 * and fetch a token into AppPreferences. No subscribeOn or observeOn is set here, so the
 * subscriber chooses the threads, apart from the delay operators.
 */
package app.util;

import android.app.AlarmManager;
import android.content.Context;

import com.sylerix.medihome.data.local.db.AppDatabase;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import app.api.endpoints.ApiServiceImpl;
import cache.ChronicDiseaseCache;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SyncTasks {

    @SuppressWarnings("unchecked")
    public static io.reactivex.Single<List<ChronicDisease>> loadChronicDiseases(int patientId, String patientCode) {
        return io.reactivex.Single.just(patientCode)
                .flatMap((io.reactivex.functions.Function<String, io.reactivex.SingleSource<List<ChronicDisease>>>) mPatientCode -> {
                    // The cache is checked when flatMap runs at subscription, keyed by
                    // patientCode; patientId is used only for the network call on a miss.
                    List<ChronicDisease> cache = ChronicDiseaseCache.getInstance().get(mPatientCode);
                    if (cache != null) {
                        return io.reactivex.Single.just(cache);
                    } else {
                        return new ApiServiceImpl()
                                .getPatientChronicTemplateGroup(patientId, mPatientCode)
                                .map((io.reactivex.functions.Function<ChronicDiseaseTemplatesGroup, List<ChronicDisease>>) Group -> {
                                    List<ChronicDisease> list = null;
                                    // A null template list becomes an empty list, so null is never
                                    // cached or emitted.
                                    if (Group.getPatientChronicDiseaseTemplates() != null) {
                                        list = Group.getPatientChronicDiseaseTemplates();
                                    } else {
                                        list = new ArrayList<>();
                                    }
                                    return list;
                                })
                                .doOnSuccess(data -> ChronicDiseaseCache.getInstance().put(mPatientCode, data));
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public static io.reactivex.Single<Site> fetchDefaultSite() {
        // defer checks the singleton at each subscription, not once at creation, so a later
        // subscriber sees a site stored by an earlier one.
        return io.reactivex.Single.defer((Callable<io.reactivex.SingleSource<Site>>) () -> {
            Site cached = AppSingleton.getInstance().getSiteDefault();
            if (cached != null) {
                // A cached site is still emitted after 300 ms, on RxJava's computation scheduler.
                return io.reactivex.Single.just(cached).delay(300, TimeUnit.MILLISECONDS);
            } else {
                return new ApiServiceImpl().getSite("1015")
                        .doOnSuccess(site -> AppSingleton.getInstance().setSiteDefault(site));
            }
        });
    }

    /**
     * Calls AppUtils.logout as soon as it is subscribed; only the completion signal is delayed by
     * two seconds.
     */
    public static io.reactivex.Completable restartAppDelayed(Context context) {
        return io.reactivex.Completable
                .create(emitter -> {
                    try {
                        AppUtils.logout(context);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Emitting only when not disposed keeps the error from being routed to
                        // RxJava's global error handler.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                })
                .delay(2, TimeUnit.SECONDS);
    }

    public static io.reactivex.Completable rescheduleReminders(Context context) {
        return io.reactivex.Completable.create(emitter -> {
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
                // Completes at once when there is no alarm service or no stored reminder.
                if (alarmManager == null) {
                    emitter.onComplete();
                    return;
                }

                List<Reminder> reminders = AppDatabase.getInstance().getReminderDao().getAllReminders();
                if (reminders.isEmpty()) {
                    emitter.onComplete();
                    return;
                }

                // All alarms are cancelled by id in a first pass before any is scheduled in the
                // second.
                for (Reminder r : reminders) {
                    ReminderAlarmScheduler.cancelReminderAlarm(context, alarmManager, r.getId());
                }

                for (Reminder r : reminders) {
                    ReminderAlarmScheduler.scheduleReminder(context, alarmManager, r);
                }

                emitter.onComplete();
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    public static io.reactivex.Single<String> fetchAndStoreToken() {
        // The token is saved to AppPreferences only on success and is still emitted to the
        // subscriber.
        return new ApiServiceImpl()
                .getMilatroToken()
                .doOnSuccess(token -> AppPreferences.getInstance().setMilatroToken(token));
    }
}
