/*
 * Pairs the rating dialog's View callbacks with the Presenter calls that produce them.
 * createAppointmentRating ends in its success or error callback, getAppointment and
 * getListRatingComment deliver data, and setRead reports nothing back.
 */
package com.sylerix.medihome.component.dialog.rating;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

public interface RatingDialogContract {
	interface View extends BaseContract.View {
		void onCreateAppointmentRatingSuccess();

		void onCreateAppointmentRatingError();

		void onGetAppointmentSuccess(HenKham appointment);

		void onGetListRatingCommentSuccess(List<RatingComment> list);
	}

	interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
		void createAppointmentRating(int appointmentId, int point, String details);

		void getAppointment(int id);

		/**
		 * point is the whole star value that the suggested comments are fetched and cached under.
		 */
		void getListRatingComment(int point);

		void setRead(String uuid);
	}
}
