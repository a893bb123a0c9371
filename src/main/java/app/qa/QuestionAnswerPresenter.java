/*
 * A presenter for the user's own questions: it loads them page by page, deletes one, fetches one
 * for its detail view, and rates an answer as useful. Each call goes to the API and applies the
 * scheduler provider, with a progress indicator everywhere except the rating. Results reach the
 * view only while it is attached, and errors go to handleError. Each subscription is added to the
 * composite disposable.
 */
package app.qa;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

public class QuestionAnswerPresenter<V extends QuestionView> extends BasePresenter<V>
		implements QuestionPresenter<V> {

	@Override
	public void loadQuestions(int page, boolean refresh) {
		io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getMyQuestions(page)
				.compose(getSchedulerProvider().withProgress(getView()))
				.compose(getRxHelper().parseJsonList("content_page", QuestionAnswer.class))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<QuestionAnswer>>() {
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							handleError(e);
						}
					}

					@Override
					public void onSuccess(List<QuestionAnswer> answerList) {
						if (isViewAttached()) {
							// refresh is passed through unchanged for the view to use with the
							// page's items.
							getView().showQuestions(answerList, refresh);
						}
					}
				});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void deleteQuestion(String id) {
		io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
				.deleteQuestion(id)
				.compose(getSchedulerProvider().completableWithProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().showDeleteSuccess();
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
	public void withdrawQuestion(String id) {
		// Fetches the question by id and hands it to showDetail; no other request is made here.
		io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
				.getMyQuestion(id)
				.compose(getSchedulerProvider().withProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<QuestionAnswer>() {
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							handleError(e);
						}
					}

					@Override
					public void onSuccess(QuestionAnswer questionAnswer) {
						if (isViewAttached()) {
							getView().showDetail(questionAnswer);
						}
					}
				});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void likeAnswer(String answerId, int vote) {
		// vote is not sent to the API; it goes to the view only after the rating call completes,
		// and completableSchedulers shows no progress indicator.
		io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
				.rateAnswerUseful(answerId)
				.compose(getSchedulerProvider().completableSchedulers())
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().updateUsefulVote(vote);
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
