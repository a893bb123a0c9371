/*
 * Fetches one page of special services for a keyword and hands it to the view. The request is
 * chosen inside the stream, picking one of two API calls by site code. The response's content_page
 * array is parsed into SpecialService objects and wrapped with the view's loading callbacks.
 * Results and errors reach the view only while it is attached, and the subscription is kept in the
 * composite disposable.
 */
package specialservice;

import android.text.TextUtils;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

public class SpecialServicePresenterImpl<V extends SpecialServiceView> extends BasePresenter<V> implements SpecialServicePresenter<V> {

    @Override
    public void fetchServices(String keyword, String siteCode, int pageNumber, boolean reset) {
        // The seed value is ignored; because flatMap calls apply at subscription, an exception
        // while building either request is routed to onError instead of being thrown from
        // fetchServices.
        Disposable subscription = Single.just("")
                .flatMap(new Function<String, SingleSource<JSONObject>>() {
                    @Override
                    public SingleSource<JSONObject> apply(String input) throws Exception {
                        // Filter by site only when a site code is given
                        if (!TextUtils.isEmpty(siteCode)){
                            return getDataManager().getApiHelper().getSpecialServicesBySite(keyword,siteCode,pageNumber);
                        }else{
                            return getDataManager().getApiHelper().getSpecialServices(keyword,pageNumber);
                        }
                    }
                }).compose(getRxHelper().parseJsonList("content_page", SpecialService.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<SpecialService>>() {
                    @Override
                    public void onSuccess(List<SpecialService> specialServices) {
                        if (isViewAttached()){
                            // reset is passed back so the fragment knows whether to clear its rows
                            // first.
                            getView().showServices(specialServices,reset);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(subscription);
    }
}
