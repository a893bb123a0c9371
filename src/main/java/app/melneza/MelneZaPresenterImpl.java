/*
 * Implements the question-screen presenter. Each request becomes an RxJava Single or Completable
 * over the data manager's API helper and runs through a transformer from the scheduler provider.
 * Every subscription is added to the composite disposable, and every success is passed to the view
 * only while it is still attached. Specializations come from an in-memory per-language cache when
 * it has them and are stored there after a network fetch. Only question pages use the loading
 * transformer tied to the view; the other loads use plain scheduling transformers.
 */
package app.melneza;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import cache.SpecializationCache;

import unnamed.AppLogger;

import app.util.LocaleHelper;

public class MelneZaPresenterImpl<V extends MelneZaView> extends BasePresenter<V>
        implements MelneZaPresenter<V> {

    @Override
    public void loadSpecializations() {
        // The language is read once, when the call is made, and it keys both the cache lookup and
        // the cache store.
        String languageCode = LocaleHelper.getSavedLanguage(getContext());
        Disposable disposable = Single.just(languageCode)
                .flatMap(new Function<String, SingleSource<List<Specialization>>>() {
                    @Override
                    public SingleSource<List<Specialization>> apply(String s) throws Exception {
                        // The lookup runs inside flatMap, that is, when the chain is subscribed. A
                        // non-null cached list skips the network call.
                        List<Specialization> cache = SpecializationCache.getInstance().get(languageCode);
                        if (cache != null) {
                            return Single.just(cache);
                        }

                        return getDataManager().getApiHelper().getSpecializationList()
                                .doOnSuccess(new io.reactivex.functions.Consumer<List<Specialization>>() {
                                    @Override
                                    public void accept(List<Specialization> medicalRecordSpecializations) throws Exception {
                                        SpecializationCache.getInstance()
                                                .put(languageCode, medicalRecordSpecializations);
                                    }
                                });
                    }
                }).compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Specialization>>() {
                    @Override
                    public void onSuccess(List<Specialization> medicalRecordSpecializations) {
                        if (isViewAttached()) {
                            getView().showSpecializations(medicalRecordSpecializations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing to do
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadTopQuestions() {
        // Errors are only logged, and the featured strip keeps what it had.
        Disposable disposable = getDataManager().getApiHelper().getHighViewQuestions()
                .compose( getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<QuestionAnswer>>() {
                    @Override
                    public void onSuccess(List<QuestionAnswer> questionAnswers) {
                        if (isViewAttached()) {
                            getView().showTopQuestions(questionAnswers);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(e.getMessage());
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadQuestions(int page, String code, final boolean refresh, final boolean suggestion) {
        // Pages hold 20 items, and the list is parsed from the "content_page" field of the
        // response. A null code means no filter, which is what the fragment sends for "all".
        Disposable disposable = getDataManager().getApiHelper()
                .getAnsweredQuestions(page, 20, code)
                .compose(getRxHelper().parseJsonList("content_page", QuestionAnswer.class))
                .compose( getSchedulerProvider().withLoadingSingle(getView()))
            .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<QuestionAnswer>>() {
                    @Override
                    public void onSuccess(List<QuestionAnswer> questions) {
                        if (isViewAttached()) {
                            // refresh and suggestion are handed back unchanged, so the view knows
                            // whether to replace or append and whether to chain the side requests.
                            getView().showQuestions(questions, refresh, suggestion);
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

    @Override
    public void likeAnswer(String answerKey, final int position) {
        // The position is only echoed back on completion, so the view must check it against its
        // current list.
        Disposable disposable = getDataManager().getApiHelper().rateAnswerUseful(answerKey)

                .compose( getSchedulerProvider().completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onAnswerLiked(position);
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

    @Override
    public void loadNotificationCount() {
        // Waits one second before asking for the count; falls back to 0 on any error
        Disposable disposable = Completable.timer(1L, TimeUnit.SECONDS)
                .andThen(getDataManager().getApiHelper().getNotificationCount())
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // The body is trimmed before parsing, so " 7\n" gives 7. A body that is
                        // not a number throws, and onErrorReturnItem turns the error into 0.
                        return Integer.parseInt(s.trim());
                    }
                }).onErrorReturnItem(0)
                .compose( getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        if (isViewAttached()) {
                            getView().showNotificationCount(count);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing to do
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
