/*
 * Loads the available appointment activities from the repository, drops those without a patient
 * record code, and delivers the rest to the view as one list per code. The RxJava chain flattens
 * the fetched list into single items, groups them and collects them back into lists, then applies
 * the scheduler provider's progress transform. Results and errors reach the view only while it is
 * attached.
 */
package appointment;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.AppointmentActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.SingleSource;

public class AppointmentPresenterImpl<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenter<V> {
    @Override
    public void getData() {
        // Groups the activities by the code of their patient record, one list per patient
        Disposable disposable = getDataManager().getRepository()
                .getAvailableActivities()
                .toObservable()
                .flatMapIterable(new Function<List<AppointmentActivity>, Iterable<AppointmentActivity>>() {
                    @Override
                    public Iterable<AppointmentActivity> apply(List<AppointmentActivity> activityList) throws Exception {
                        // Emits each activity on its own so it can be filtered and grouped; an
                        // empty fetched list emits nothing, and the final result is then an empty
                        // outer list.
                        return activityList;
                    }
                })
                .filter(new Predicate<AppointmentActivity>() {
                    @Override
                    public boolean test(AppointmentActivity activity) throws Exception {
                        // The grouping key below dereferences the record and its code without
                        // checking them, so both null cases must be removed here.
                        return activity.getPatientRecord() != null && activity.getPatientRecord().getCode() != null;
                    }
                })
                .groupBy(new Function<AppointmentActivity, String>() {
                    @Override
                    public String apply(AppointmentActivity activity) throws Exception {
                        return activity.getPatientRecord().getCode();

                    }
                })
                .flatMapSingle(new Function<GroupedObservable<String, AppointmentActivity>, SingleSource<List<AppointmentActivity>>>() {
                    @Override
                    public SingleSource<List<AppointmentActivity>> apply(GroupedObservable<String, AppointmentActivity> group) throws Exception {
                        // A group's list is emitted only once that group completes, which happens
                        // when the flattened source completes; the outer toList then gathers these
                        // per-code lists.
                        return group.toList();
                    }
                }).toList()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<List<AppointmentActivity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<List<AppointmentActivity>> data) {
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(data);
                        }

                    }
                });
        // Registered so it can be disposed together with the presenter's other subscriptions.
        getCompositeDisposable().add(disposable);
    }

}
