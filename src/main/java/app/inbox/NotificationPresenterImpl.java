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

import io.reactivex.CompletableSource;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the notification screen. Results reach the view only when isViewAttached holds,
 * and each subscription is added to the composite disposable.
 */
public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenter<V>
        implements NotificationPresenterContract<V> {

    private Single<Integer> fetchNewsCount() {
        return getDataManager().getApiHelper()
                .countNotifications()
                .map(new io.reactivex.functions.Function<List<Count>, Integer>() {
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
                .onErrorReturnItem(0);
    }

    private Single<PatientRecord> fetchPatientRecord(int recordId) {
        return getDataManager().getApiHelper()
                .getMyChronicRecords()
                .map(new io.reactivex.functions.Function<List<PatientRecord>, PatientRecord>() {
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
        final Disposable d = fetchNewsCount()
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Integer>() {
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

        getCompositeDisposable().add(d);
    }

    @Override
    public void openPatientRecord(int recordId) {
        final Disposable d = fetchPatientRecord(recordId)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientRecord>() {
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
        getCompositeDisposable().add(d);
    }

    @Override
    public void fetchNotifications(final int page, final boolean isReload) {
        // Wrapped in a Callable so the choice is made at subscription time. Only a reload fetches
        // the news count and sets the badge before the page request. A load-more goes straight to
        // the page request.
        final Disposable d = io.reactivex.Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                if (!isReload) {
                    return io.reactivex.Completable.complete();
                } else
                    return fetchNewsCount()
                            .observeOn(getSchedulerProvider().mainScheduler())
                            .doOnSuccess(new io.reactivex.functions.Consumer<Integer>() {
                                @Override
                                public void accept(Integer newsCount) throws Exception {
                                    getView().setUnreadCount(newsCount);
                                }
                            })
                            .observeOn(getSchedulerProvider().ioScheduler())
                            .ignoreElement();
            }
        }).andThen(getDataManager().getApiHelper().getNotifications(page, 30))
                .compose(getRxHelper().parseJsonList("content_page", Notification.class))
                .doOnSuccess(new io.reactivex.functions.Consumer<List<Notification>>() {
                    @Override
                    public void accept(List<Notification> notifications) throws Exception {
                        // The last notification time is stored on every successful page, before
                        // the result reaches the view.
                        getDataManager().getMessageStore().setLastNotificationAt(Calendar.getInstance().getTimeInMillis());
                    }
                })
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Notification>>() {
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

        getCompositeDisposable().add(d);
    }

    @Override
    public void fetchChronicDiseaseGroup(int treatmentId) {
        final Disposable d = getDataManager().getApiHelper()
                .getChronicGroup(treatmentId)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<ChronicDiseaseGroup>() {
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

        getCompositeDisposable().add(d);
    }

    @Override
    public void fetchChronicDiseaseBmi(int treatmentId) {
        final Disposable d = getDataManager().getApiHelper()
                .getChronicBmi(treatmentId)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<ChronicDiseaseBmi>() {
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

        getCompositeDisposable().add(d);
    }

    @Override
    public void fetchAppointment(int id) {
        final Disposable d = getDataManager().getApiHelper()
                .getActivity(id)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<AppointmentActivity>() {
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

        getCompositeDisposable().add(d);
    }

    @Override
    public void markNotificationRead(String uuid, NotificationData data, int position) {
        // The detail is shown only after the read call completes. On error no detail opens, and
        // handleError runs without the attached check.
        final Disposable d = getDataManager().getApiHelper()
                .readNotification(uuid)
                .onErrorComplete()
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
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

        getCompositeDisposable().add(d);
    }
}
