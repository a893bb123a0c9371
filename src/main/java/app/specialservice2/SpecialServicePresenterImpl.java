/*
 * Loads one page of special services. The request for query, site code and page is turned into a
 * list by parseJsonList reading the content_page field, passes through withProgress with the view,
 * and reaches showSpecialServices. The reset flag is not sent with the request; it is handed back
 * unchanged so the view knows whether to clear its list. Both callbacks act only while the view is
 * attached, with errors going to handleError.
 */
package app.specialservice2;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class SpecialServicePresenterImpl<V extends SpecialServiceView> extends BasePresenter<V>
        implements SpecialServicePresenter<V> {

    @Override
    public void loadSpecialServices(String query, String code, int page, boolean reset) {
        Disposable disposable = getDataManager().getApiHelper()
                .getSpecialServicesBySite(query, code, page)
                .compose(getRxHelper().parseJsonList("content_page", SpecialService.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<SpecialService>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<SpecialService> specialServices) {
                        if (isViewAttached()) {
                            getView().showSpecialServices(specialServices, reset);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
