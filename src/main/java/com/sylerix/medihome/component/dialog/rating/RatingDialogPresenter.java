/*
 * Runs each rating-dialog request as an RxJava Single or Completable. It adds each subscription to
 * the presenter's composite disposable and passes a result to the view only while the view is
 * still attached.
 */
package com.sylerix.medihome.component.dialog.rating;

import io.reactivex.functions.Function;

import cache.RatingCommentCache;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

public class RatingDialogPresenter<V extends RatingDialogContract.View> extends BasePresenter<V> implements RatingDialogContract.Presenter<V> {
	@Override
	public void createAppointmentRating(int appointmentId, int point, String details) {
		// withLoadingSingle is given the view for a loading indicator. The view hears both success
		// and failure, so the dialog can close either way.
		Disposable disposable = getDataManager().getApiHelper()
			.createAppointmentRating(appointmentId, point, details)
			.compose(getSchedulerProvider().withLoadingSingle(getView()))
			.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<JSONObject>() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (isViewAttached()) {
						getView().onCreateAppointmentRatingSuccess();
					}
				}

				@Override
				public void onError(Throwable e) {
					if (isViewAttached()) {
						getView().onCreateAppointmentRatingError();
					}
				}
			});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void getAppointment(int appointmentId) {
		// Errors are ignored here, so a failed load leaves the title as it was.
		Disposable disposable = getDataManager().getApiHelper()
			.getAppointment(appointmentId)
			.compose(getSchedulerProvider().withProgress(getView()))
			.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HenKham>() {
				@Override
				public void onSuccess(HenKham appointment) {
					if (isViewAttached()) {
						getView().onGetAppointmentSuccess(appointment);
					}
				}

				@Override
				public void onError(Throwable e) {
				}
			});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void getListRatingComment(final int point) {
		// Serve comments from the cache when present, otherwise fetch and cache them
		Disposable disposable = Single.just(point)
			.flatMap(new Function<Integer, SingleSource<List<RatingComment>>>() {
				@Override
				public SingleSource<List<RatingComment>> apply(Integer integer) throws Exception {
					List<RatingComment> list = RatingCommentCache.getInstance().get(point);
					// A null list means nothing is cached for this point; a cached list is emitted
					// straight away without a network call.
					if (list != null) {
						return Single.just(list);
					} else {
						return getDataManager().getApiHelper()
							.getListRatingComment(point)
							.doOnSuccess(new io.reactivex.functions.Consumer<List<RatingComment>>() {
								@Override
								public void accept(List<RatingComment> list) throws Exception {
									// Only successful responses are cached, so after a failure the
									// next call for the same point asks the server again.
									RatingCommentCache.getInstance().put(point, list);
								}
							});
					}
				}
			})
			.compose(getSchedulerProvider().singleSchedulers())
			.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<RatingComment>>() {
				@Override
				public void onSuccess(List<RatingComment> list) {
					if (isViewAttached()) {
						getView().onGetListRatingCommentSuccess(list);
					}
				}

				// Failures are dropped, and the previously shown list stays on screen.
				@Override
				public void onError(Throwable e) {
				}
			});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void setRead(String uuid) {
		Disposable disposable = getDataManager().getApiHelper()
				.readNotification(uuid)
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
}
