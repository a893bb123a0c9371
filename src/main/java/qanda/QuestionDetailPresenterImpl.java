/*
 * Runs each request of the question detail screen through the API helper with RxJava and hands the
 * results back to the view. Every subscription is added to the presenter's composite disposable,
 * and callbacks reach the view only while isViewAttached is true, so responses that arrive after
 * detach are dropped. Loads and likes report failures through handleError, while markAnswerRead
 * and setRead ignore both success and failure.
 */
package qanda;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class QuestionDetailPresenterImpl<V extends QuestionDetailView>
        extends BasePresenter<V> implements QuestionDetailPresenter<V> {

    /**
     * Fire-and-forget: both callbacks are empty, so the view never hears whether the answer was
     * marked read.
     */
    @Override
    public void markAnswerRead(String answerKey) {
        Disposable disposable = getDataManager().getApiHelper()
                .readAnswer(answerKey)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadQuestion(String questionKey) {
        // Normal mode fetch through getQuestion; the result goes to showQuestion and a failure
        // goes to handleError.
        Disposable disposable = getDataManager().getApiHelper()
            .getQuestion(questionKey)
            .compose(getSchedulerProvider().singleSchedulers())
            .subscribeWith(new DisposableSingleObserver<QuestionAnswer>() {
                @Override
                public void onSuccess(QuestionAnswer question) {
                    if (isViewAttached()) {
                        getView().showQuestion(question);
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
    public void loadHistoryQuestion(String questionKey) {
        // Same flow as loadQuestion but through getMyQuestion, the source used in history mode.
        Disposable disposable = getDataManager().getApiHelper()
                .getMyQuestion(questionKey)
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<QuestionAnswer>() {
                    @Override
                    public void onSuccess(QuestionAnswer question) {
                        if (isViewAttached()) {
                            getView().showQuestion(question);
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
    public void loadRelatedQuestions(String category, final String questionKey) {
        // First page of questions in the same category, without the current one
        Disposable disposable = getDataManager().getApiHelper()
                .getAnsweredQuestions(0, 10, category)
                .compose(this.getRxHelper().parseJsonList("content_page", QuestionAnswer.class))
                .toObservable()
                .concatMapIterable(new Function<List<QuestionAnswer>, Iterable<QuestionAnswer>>() {
                    @Override
                    public Iterable<QuestionAnswer> apply(List<QuestionAnswer> questionAnswers) throws Exception {
                        return questionAnswers;
                    }
                })
                .filter(new Predicate<QuestionAnswer>() {
                    @Override
                    public boolean test(QuestionAnswer item) throws Exception {
                        // The comparison calls equals on each item's key, so an item with a null
                        // key makes test throw, and the stream ends in onError.
                        return !item.getQuestionKey().equals(questionKey);
                    }
                })
                .toList()
                .compose(this.getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<List<QuestionAnswer>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<QuestionAnswer> questionAnswers) {
                        if (isViewAttached()) {
                            getView().showRelatedQuestions(questionAnswers);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void setRead(String specialization) {
        Disposable disposable = getDataManager().getApiHelper()
                .readNotification(specialization)
                .onErrorComplete()
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void likeAnswer(String answerKey) {
        Disposable disposable = getDataManager().getApiHelper()
                .rateAnswerUseful(answerKey)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Success only triggers onLikeSuccess, which updates the button and the
                        // reported result on the view side.
                        if (isViewAttached()) {
                            getView().onLikeSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed like leaves the answer's voted flag unset, so the user can tap
                        // again.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
