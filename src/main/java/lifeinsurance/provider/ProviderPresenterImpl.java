/*
 * Loads life insurance providers from the API and delivers them to the view grouped by provider
 * name. The single list from the API is flattened into items, split by getProvider(), each group
 * is collected into a list, and all the group lists are collected into one outer list. That result
 * goes through the scheduler provider's progress transformer for the view before it is delivered.
 * The subscription is added to the presenter's composite disposable alongside its other
 * subscriptions.
 */
package lifeinsurance.provider;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import io.reactivex.functions.Function;

import io.reactivex.observables.GroupedObservable;

import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

public class ProviderPresenterImpl<V extends ProviderView> extends BasePresenter<V> implements ProviderPresenter<V> {
    @Override
    public void getData() {
        // Groups the providers by provider name, one list per provider
        Disposable disposable = (Disposable) getDataManager().getApiHelper().getLifeInsuranceProviders().toObservable()
                .flatMapIterable(new Function<List<LifeInsuranceProvider>, Iterable<LifeInsuranceProvider>>() {
                    @Override
                    public Iterable<LifeInsuranceProvider> apply(List<LifeInsuranceProvider> providers) throws Exception {
                        return providers;
                    }
                })
                .groupBy(new Function<LifeInsuranceProvider, String>() {
                    @Override
                    public String apply(LifeInsuranceProvider s) throws Exception {
                        return s.getProvider();
                    }
                })
                .flatMapSingle(new Function<GroupedObservable<String, LifeInsuranceProvider>, SingleSource<List<LifeInsuranceProvider>>>() {
                    @Override
                    public SingleSource<List<LifeInsuranceProvider>> apply(GroupedObservable<String, LifeInsuranceProvider> stringProviderGroupedObservable) throws Exception {
                        return stringProviderGroupedObservable.toList();
                    }
                })
                .toList()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<List<LifeInsuranceProvider>>>() {
                    @Override
                    public void onSuccess(List<List<LifeInsuranceProvider>> providers) {
                        // A result that arrives after the view has detached is dropped.
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(providers);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors go to the base presenter's handleError, but only while a view
                            // is attached.
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
