/*
 * Serves the search screen: it loads answers for a query, a specialization list cached per saved
 * language, up to 20 frequent searches, and sends useful-votes. Each request is adapted by a
 * scheduler-provider transformer and its Disposable is added to the base class's composite, and
 * results reach the view only while it is attached. answersVersion counts delivered answer lists,
 * so a vote that completes after a newer list arrived is dropped, since its position may now point
 * at a different answer.
 */
package melneza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.SpecializationCache;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import app.util.LocaleHelper;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;

public class MelneZaPresenter<V extends MelneZaViewContract> extends BasePresenter<V> implements MelneZaPresenterContract<V> {

    /**
     * The subscription of the latest search; a new search removes it from the composite, which
     * with RxJava disposes it, so an older search's result never reaches showAnswers.
     */
    private Disposable answersDisposable;
    /**
     * Incremented each time an answer list is delivered to the view; likeAnswer compares against
     * it.
     */
    private int answersVersion;

    @Override
    public void loadAnswers(@NonNull final String query, final int mode, @Nullable final String specialization) {
        Single<List<QuestionAnswer>> single = getDataManager().getApiHelper()
                .searchQuestions(query, mode, specialization)
                .compose(getRxHelper().parseJsonList("content_page", QuestionAnswer.class))
                .compose(getSchedulerProvider().withProgress(getView()));

        if (answersDisposable != null) {
            // Cancels an in-flight search so a slow earlier query cannot overwrite the results of
            // a newer one.
            getCompositeDisposable().remove(answersDisposable);
        }

        Disposable disposable = single.subscribeWith(new DisposableSingleObserver<List<QuestionAnswer>>() {
            @Override
            public void onSuccess(List<QuestionAnswer> data) {
                if (isViewAttached()) {
                    // Incremented before the view receives the new list, so a like issued against
                    // the previous list is ignored when it completes.
                    answersVersion++;
                    getView().showAnswers(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                }
            }
        });
        answersDisposable = disposable;
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadSpecializations() {
        // The saved language is the cache key, so each language's list is fetched once from the
        // network and reused afterwards.
        final String cacheKey = LocaleHelper.getSavedLanguage(getContext());
        // Wrapping in Single.just and flatMap defers the cache lookup until subscription instead
        // of doing it when this method is called.
        Single<List<Specialization>> single = Single.just(cacheKey)
                .flatMap(new Function<String, SingleSource<List<Specialization>>>() {
                    @Override
                    public SingleSource<List<Specialization>> apply(String s) throws Exception {
                        List<Specialization> cacheData = SpecializationCache.getInstance().get(cacheKey);
                        if (cacheData != null) {
                            return Single.just(cacheData);
                        }

                        return getDataManager().getApiHelper()
                                .getSpecializationList()
                                .doOnSuccess(new Consumer<List<Specialization>>() {
                                    @Override
                                    public void accept(List<Specialization> specializations) throws Exception {
                                        // Only network results are stored; a cache hit returns the
                                        // stored list without storing it again.
                                        SpecializationCache.getInstance().put(cacheKey, specializations);
                                    }
                                });
                    }
                })
                .compose(getSchedulerProvider().singleSchedulers());

        Disposable disposable = single.subscribeWith(new DisposableSingleObserver<List<Specialization>>() {
            @Override
            public void onSuccess(List<Specialization> data) {
                if (isViewAttached()) {
                    getView().showSpecializations(data);
                }
            }

            // Failures are ignored, so the view receives nothing and, as a result, does not
            // request suggestions either.
            @Override
            public void onError(Throwable e) {
            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadSuggestions() {
        // Flattens the list and keeps at most the first 20 entries in order. For example, 35
        // searches yield 20 and 5 yield 5.
        Single<List<String>> single = getDataManager().getApiHelper()
                .getFrequentSearches()
                .toObservable()
                .flatMapIterable(d -> d)
                .take(20)
                .toList()
                .compose(getSchedulerProvider().singleSchedulers());

        Disposable disposable = single.subscribeWith(new DisposableSingleObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (isViewAttached()) {
                    getView().showSuggestions(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void likeAnswer(String answerKey, final int position) {
        // Captures the list version current at the time of the click.
        final int version = answersVersion;
        DisposableCompletableObserver observer = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // If a newer list arrived in between, the position may refer to another answer, so
                // no update is sent. For example, a like at version 3 that finishes after the
                // version 4 list was shown is dropped.
                if (isViewAttached() && version == answersVersion) {
                    getView().onUsefulVoteUpdated(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported even when the list has changed since the click.
                if (isViewAttached()) {
                    handleError(e);
                }
            }
        };

        Disposable disposable = getDataManager().getApiHelper()
                .rateAnswerUseful(answerKey)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(observer);
        getCompositeDisposable().add(disposable);
    }
}
