package app.inbox;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.Count;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.response.notification.NotificationData;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import errors.AppException;

import unnamed.AppLogger;

import app.reactive.f_2;
import app.reactive.v_2;

import app.rx2.c_2;

/**
 * Presenter for the notification screen. Results reach the view only when isViewAttached holds,
 * and each subscription is added to the composite disposable.
 */
public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenter<V>
        implements NotificationPresenterContract<V> {

    private v_2<Integer> fetchNewsCount() {
        return getDataManager().getApiHelper()
                .getNotificationCounts()
                .r(new a6.d_2<List<Count>, Integer>() {
                    @Override
                    public Integer apply(@NonNull List<Count> counts) throws Exception {
                        // The badge takes the count of the first entry whose action equals "NEWS",
                        // ignoring case. With no such entry the count is 0.
                        int newsCount = 0;
                        for (Count item : counts) {
                            if (item.getAction().equalsIgnoreCase("NEWS")) {
                                newsCount = item.getCount();
                                break;
                            }
                        }
                        return newsCount;
                    }
                })
                .v(0);
    }

    private v_2<PatientRecord> fetchPatientRecord(int recordId) {
        return getDataManager().getApiHelper()
                .getPatientRecords()
                .r(new a6.d_2<List<PatientRecord>, PatientRecord>() {
                    @Override
                    public PatientRecord apply(@NonNull List<PatientRecord> patientRecords) throws Exception {
                        // Finds the record by id in the full record list. No match raises
                        // AppException with the not-found message, which ends in handleError.
                        for (PatientRecord item : patientRecords) {
                            if (item.getId() == recordId) {
                                return item;
                            }
                        }
                        throw new AppException(getContext().getString(R.string.error_patient_record_not_found));
                    }
                });
    }

    @Override
    public void updateUnreadCount() {
        final c_2 d = fetchNewsCount()
                .c(getSchedulerProvider().applySchedulers())
                .A(new io.reactivex.observers.c_2<Integer>() {
                    @Override
                    public void onSuccess(Integer newsCount) {
                        if (isViewAttached()) {
                            getView().setUnreadCount(newsCount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Badge failures are only logged, and the view is left unchanged.
                        AppLogger.error(e.getMessage());
                    }
                });

        getCompositeDisposable().b(d);
    }

    @Override
    public void openPatientRecord(int recordId) {
        final c_2 d = fetchPatientRecord(recordId)
                .c(getSchedulerProvider().applySchedulersWithLoading(getView()))
                .A(new io.reactivex.observers.c_2<PatientRecord>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull PatientRecord patientRecord) {
                        if (isViewAttached()) {
                            getView().showPatientRecord(patientRecord);
                        }
                    }
                });
        getCompositeDisposable().b(d);
    }

    @Override
    public void fetchNotifications(final int page, final boolean isReload) {
        // Wrapped in a Callable so the choice is made at subscription time. Only a reload fetches
        // the news count and sets the badge before the page request. A load-more goes straight to
        // the page request.
        final c_2 d = v5.b_2.j(new Callable<f_2>() {
            @Override
            public f_2 call() throws Exception {
                if (!isReload) {
                    return v5.b_2.g();
                } else
                    return fetchNewsCount()
                            .t(getSchedulerProvider().io())
                            .i(new a6.c_2<Integer>() {
                                @Override
                                public void accept(Integer newsCount) throws Exception {
                                    getView().setUnreadCount(newsCount);
                                }
                            })
                            .t(getSchedulerProvider().ui())
                            .p();
            }
        }).f(getDataManager().getApiHelper().getNotifications(page, 30))
                .c(getRxHelper().extractList("content_page", Notification.class))
                .i(new a6.c_2<List<Notification>>() {
                    @Override
                    public void accept(List<Notification> notifications) throws Exception {
                        // The last notification time is stored on every successful page, before
                        // the result reaches the view.
                        getDataManager().getPreferencesHelper().setLastNotificationTime(Calendar.getInstance().getTimeInMillis());
                    }
                })
                .c(getSchedulerProvider().applySchedulersWithListLoading(getView()))
                .A(new io.reactivex.observers.c_2<List<Notification>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(e));
                        }
                    }

                    @Override
                    public void onSuccess(List<Notification> notifications) {
                        if (isViewAttached()) {
                            getView().showNotifications(notifications, isReload);
                        }
                    }
                });

        getCompositeDisposable().b(d);
    }

    @Override
    public void fetchChronicDiseaseGroup(int treatmentId) {
        final c_2 d = getDataManager().getApiHelper()
                .getChronicDiseaseGroup(treatmentId)
                .c(getSchedulerProvider().applySchedulersWithLoading(getView()))
                .A(new io.reactivex.observers.c_2<ChronicDiseaseGroup>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseGroup groupResponse) {
                        if (isViewAttached()) {
                            getView().showChronicDiseaseGroup(groupResponse);
                        }
                    }
                });

        getCompositeDisposable().b(d);
    }

    @Override
    public void fetchChronicDiseaseBmi(int treatmentId) {
        final c_2 d = getDataManager().getApiHelper()
                .getChronicDiseaseBmi(treatmentId)
                .c(getSchedulerProvider().applySchedulersWithLoading(getView()))
                .A(new io.reactivex.observers.c_2<ChronicDiseaseBmi>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseBmi chronicDiseaseBmi) {
                        if (isViewAttached()) {
                            getView().showChronicDiseaseBmi(chronicDiseaseBmi);
                        }
                    }
                });

        getCompositeDisposable().b(d);
    }

    @Override
    public void fetchAppointment(int id) {
        final c_2 d = getDataManager().getApiHelper()
                .getAppointmentActivity(id)
                .c(getSchedulerProvider().applySchedulersWithLoading(getView()))
                .A(new io.reactivex.observers.c_2<AppointmentActivity>() {
                    @Override
                    public void onSuccess(@NonNull AppointmentActivity appointmentActivity) {
                        if (isViewAttached()) {
                            getView().showAppointment(appointmentActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        getCompositeDisposable().b(d);
    }

    @Override
    public void markNotificationRead(String uuid, NotificationData data, int position) {
        // The detail is shown only after the read call completes. On error no detail opens, and
        // handleError runs without the attached check.
        final c_2 d = getDataManager().getApiHelper()
                .readNotification(uuid)
                .t()
                .h(getSchedulerProvider().applyCompletableSchedulers())
                .z(new io.reactivex.observers.a_2() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showNotificationDetail(data, position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                });

        getCompositeDisposable().b(d);
    }
}
