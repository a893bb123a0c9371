/*
 * Each call builds an Rx request from the API helper, applies a scheduler transformer that is
 * given the view, and keeps the resulting disposable in the presenter's composite disposable.
 * Results are forwarded only while isViewAttached() is true. A failed list load reaches the view
 * as a message for its error state, while a failed fetch or deletion of a single test goes to
 * handleError.
 */
package app.labtest;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import java.util.List;

public class LabTestResultPresenterImpl<V extends LabTestResultView>
        extends BasePresenter<V>
        implements LabTestResultPresenter<V>
{
    public void cancelTest(String testCode)
    {
        // A deletion returns only completion, so the view gets onOrderComplete and reloads the
        // whole list rather than removing the row itself.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().deleteTest(testCode).compose(getSchedulerProvider().completableWithProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver()
        {
            public void onComplete()
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    LabTestResultPresenterImpl.this.getView().onOrderComplete();
                }
            }

            public void onError(Throwable throwable)
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    LabTestResultPresenterImpl.this.handleError(throwable);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void fetchTest(final boolean openEdit, String testCode)
    {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getTestByTestCode(testCode).compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<XetNghiem>()
        {
            public void onError(Throwable throwable)
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    LabTestResultPresenterImpl.this.handleError(throwable);
                }
            }

            public void onSuccess(XetNghiem test)
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    // openEdit is passed through unchanged, and the view decides from it whether
                    // to open the editor.
                    LabTestResultPresenterImpl.this.getView().onTestActionResult(openEdit, test);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void loadTests(String examinationCode)
    {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getTestsByExaminationCode(examinationCode).compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<XetNghiem>>()
        {
            public void onError(Throwable throwable)
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    // getErrorString turns the throwable into the text that onGetDataError shows
                    // alongside a retry action.
                    LabTestResultPresenterImpl.this.getView().onGetDataError(LabTestResultPresenterImpl.this.getErrorString(throwable));
                }
            }

            public void onSuccess(List<XetNghiem> list)
            {
                if (LabTestResultPresenterImpl.this.isViewAttached()) {
                    // The list is passed on as received, and the view shows its empty state when
                    // the list has no elements.
                    LabTestResultPresenterImpl.this.getView().onGetDataSuccess(list);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
