/*
 * Runs the network calls behind the share sheet with RxJava: a Single loads the shares of a record
 * and a Completable revokes one share. Each call goes through the data manager's API and is
 * composed with a scheduler provider transformer. It reports back to the view only while the view
 * is still attached; otherwise results and errors are dropped. Each subscription is added to the
 * presenter's composite disposable.
 */
package com.sylerix.medihome.component.bottomsheet.index.share;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicShare;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class IndexSharePresenter<V extends IndexShareContract.View> extends BasePresenter<V> implements IndexShareContract.Presenter<V> {

    @Override
    public void getAllShared(int patientRecordId) {
        Disposable disposable = getDataManager()
                .getApi()
                .getSharedChronicList(patientRecordId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<ChronicShare>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base handleError rather than to a view callback, so
                        // onGetAllSharedSuccess is not called on failure.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<ChronicShare> result) {
                        if (isViewAttached()) {
                            getView().onGetAllSharedSuccess(result);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void unShareTo(final int position, int patientRecordId, String phoneNumber) {
        Disposable disposable = getDataManager()
                .getApi()
                .unshareChronic(patientRecordId, phoneNumber)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                           // position is captured by the observer and returned unchanged, so the
                           // view can match it to its pending entry.
                           getView().onUnShareToSuccess(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
