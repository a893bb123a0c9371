package com.sylerix.medihome.component.dialog.rating;

import functional.d_2;

import cache.RatingCommentCache;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import io.reactivex.observers.a_2;

import java.util.List;

import org.json.JSONObject;

import app.reactive.v_2;
import app.reactive.x_2;

import app.rx2.c_2;

public class RatingDialogPresenter<V extends RatingDialogContract.View> extends BasePresenter<V> implements RatingDialogContract.Presenter<V> {
	@Override
	public void createAppointmentRating(int appointmentId, int point, String details) {
		// Only this request reports failure to the view; the others ignore errors.
		c_2 disposable = getDataManager().getApiHelper()
			.createAppointmentRating(appointmentId, point, details)
			.c(getSchedulerProvider().singleLoadingTransformer(getView()))
			.A(new io.reactivex.observers.c_2<JSONObject>() {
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
		// Each subscription joins the composite so they can be disposed together.
		getCompositeDisposable().b(disposable);
	}

	@Override
	public void getAppointment(int appointmentId) {
		c_2 disposable = getDataManager().getApiHelper()
			.getAppointment(appointmentId)
			.c(getSchedulerProvider().singleViewTransformer(getView()))
			.A(new io.reactivex.observers.c_2<HenKham>() {
				@Override
				public void onSuccess(HenKham appointment) {
					if (isViewAttached()) {
						getView().onGetAppointmentSuccess(appointment);
					}
				}

				// A failed lookup is ignored and the title keeps its current text.
				@Override
				public void onError(Throwable e) {
				}
			});
		getCompositeDisposable().b(disposable);
	}

	@Override
	public void getListRatingComment(final int point) {
		// Serve comments from the cache when present, otherwise fetch and cache them
		c_2 disposable = v_2.q(point)
			.l(new d_2<Integer, x_2<List<RatingComment>>>() {
				@Override
				public x_2<List<RatingComment>> apply(Integer integer) throws Exception {
					// The cache is keyed by the same point value that is requested.
					List<RatingComment> list = RatingCommentCache.getInstance().get(point);
					if (list != null) {
						return v_2.q(list);
					} else {
						return getDataManager().getApiHelper()
							.getListRatingComment(point)
							.i(new a6.c_2<List<RatingComment>>() {
								@Override
								public void accept(List<RatingComment> list) throws Exception {
									// Only a successful fetch is cached, so a failed request is
									// retried on the next call.
									RatingCommentCache.getInstance().put(point, list);
								}
							});
					}
				}
			})
			.c(getSchedulerProvider().singleTransformer())
			.A(new io.reactivex.observers.c_2<List<RatingComment>>() {
				@Override
				public void onSuccess(List<RatingComment> list) {
					if (isViewAttached()) {
						getView().onGetListRatingCommentSuccess(list);
					}
				}

				@Override
				public void onError(Throwable e) {
				}
			});
		getCompositeDisposable().b(disposable);
	}

	@Override
	public void setRead(String uuid) {
		// The read mark is sent without result; completion and failure are both ignored.
		c_2 disposable = getDataManager().getApiHelper()
				.setRead(uuid)
				.t()
				.h(getSchedulerProvider().completableTransformer())
				.z(new a_2() {
					@Override
					public void onComplete() {
					}

					@Override
					public void onError(Throwable e) {
					}
				});
		getCompositeDisposable().b(disposable);
	}
}
