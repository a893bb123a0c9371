package app.tellevan;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicNotification;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

public class ChronicPresenterImpl<V extends ChronicView> extends BasePresenter<V> implements ChronicPresenter<V> {

    @Override
    public void loadPatientRecord(String code) {
        io.reactivex.disposables.Disposable disposable = getDataManager()
                .getApiHelper()
                .getPatientRecordByCode(code)
                .compose(getSchedulerProvider().withLoading(getView(), 1))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onSuccess(@NonNull PatientRecord patientRecord) {
                        if(isViewAttached()) {
                            getView().showPatientRecord(patientRecord);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadNotifications(int patientRecordId, int page) {
        io.reactivex.disposables.Disposable disposable = getDataManager()
                .getApiHelper()
                .getTreatmentComments(patientRecordId, page)
                .compose(getRxHelper().parseJsonList("content_page", ChronicNotification.class))
                .map(new io.reactivex.functions.Function<List<ChronicNotification>, Pair<Integer, String>>() {
                    @Override
                    public Pair<Integer, String> apply(@NonNull List<ChronicNotification> chronicNotificationList) throws Exception {
                        if(!chronicNotificationList.isEmpty()) {
                            int count = 0;
                            for (ChronicNotification notification : chronicNotificationList) {
                                if(!notification.isRead()) count++;
                            }
                            return Pair.create(count, chronicNotificationList.get(0).getComment());
                        }
                        return Pair.create(0, null);
                    }
                })
                .compose(getSchedulerProvider().withLoading(getView(), 2))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Pair<Integer, String>>() {
                    @Override
                    public void onSuccess(@NonNull Pair<Integer, String> pair) {
                        if(isViewAttached()) {
                            getView().showNotification(pair.first, pair.second);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(isViewAttached()) {
                            handleTokenRefreshException(e);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
