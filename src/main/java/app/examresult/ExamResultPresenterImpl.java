/*
 * Requests one page of examination results for a record code and parses the "content_page" JSON
 * list into KetQuaKham items. It passes the items to the view with the reload flag unchanged, so
 * the view decides whether to clear the list before appending. Progress goes through the scheduler
 * provider's transformer. Results and errors reach the view only while it is attached, and the
 * disposable is added to the shared composite disposable.
 */
package app.examresult;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class ExamResultPresenterImpl<V extends ExamResultView> extends BasePresenter<V>
        implements ExamResultPresenter<V> {

    @Override
    public void loadResults(String code, int page, boolean isReload) {
        Disposable disposable = getDataManager().getApiHelper().getExaminations(code, page)
                .compose(getRxHelper().parseJsonList("content_page", KetQuaKham.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<KetQuaKham>>() {

                    @Override
                    public void onSuccess(List<KetQuaKham> data) {
                        if (isViewAttached()) {
                            getView().showResults(data, isReload);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(error));
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

}
