/*
 * Runs the examination API calls for the detail screen and reports back through ExaminationView.
 * Each call is composed with the scheduler provider and subscribed, and its Disposable is added to
 * the composite disposable. Results reach the view only while it is still attached.
 */
package app.examination.detail;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class ExaminationPresenterImpl<V extends ExaminationView> extends BasePresenter<V> implements ExaminationPresenter<V> {
    @Override
    public void loadExamination(String code) {
        // Loading uses the plain single schedulers with no progress view; a failure goes to
        // handleError and leaves the current display in place.
        Disposable disposable = getDataManager().getApi().getExaminationByCode(code)
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<KetQuaKham>() {
                    @Override
                    public void onSuccess(KetQuaKham examination) {
                        if (isViewAttached()) {
                            getView().showExamination(examination);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Keeping the Disposable in the composite lets the base presenter dispose it together with
        // the others.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void deleteExamination(String code) {
        // completableWithProgress is given the view; completion tells the view through
        // onExaminationDeleted, and failures go to handleError.
        Disposable disposable = getDataManager().getApi().deleteExamination(code)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onExaminationDeleted();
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
