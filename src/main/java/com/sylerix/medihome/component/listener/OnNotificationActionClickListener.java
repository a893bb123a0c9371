/*
 * Declares the destinations a notification action can lead to, one method per screen. Each method
 * carries the ids, uuid, url or extra info that screen needs, and showDefault, showHenKham and
 * showTaiKham take no arguments.
 */
package com.sylerix.medihome.component.listener;

public interface OnNotificationActionClickListener {
	void showWeb(String url);

	void showDefault();

	void showHenKhamDanhGia(int appointmentId);

	void showHenKham();

	void showLichTrinhKhamChiTiet(int serviceId);

	void showHenKhamChiTiet(int appointmentId);

	void showTaiKham();

	void showChronic(int prescriptionId, int prescriptionType);

	void showChronicBmi(int prescriptionId, int prescriptionType);

	void showChronicTreatmentComment(int prescriptionId, int prescriptionType);

	void showQuestionReply(String uuid);

	void showPatientSelteNixReminder(String extraInfo, int patientId);

	void showPatientInterViewReminder(int patientId);

	void showNewGroupQuestionComment(int questionId);

	void showKetQuaKham(String extraInfo, String extraInfoAdd);
}
