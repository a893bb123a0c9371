/*
 * Fetches one examination by code through the API helper on the provider's single schedulers. The
 * result goes to the attached view's showResult, and an error goes to handleError; either is
 * dropped when no view is attached. The subscription joins the composite disposable so it is
 * disposed along with the presenter's other work.
 */
package unnamed;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;

public class ExaminationResultPresenterImpl<V extends ExaminationResultView> extends BasePresenter<V>
        implements ExaminationResultPresenter<V> {
    @Override
    public void loadResult(final String examinationCode) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .getExaminationByCode(examinationCode)
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<KetQuaKham>() {
                    @Override
                    public void onSuccess(KetQuaKham ketQuaKham) {
                        if (isViewAttached()) {
                            getView().showResult(ketQuaKham);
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
