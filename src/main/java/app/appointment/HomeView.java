/*
 * Callbacks the home presenter drives: news lists, home news (null after a failed load), the
 * count, the chosen patient record, and load, error and session states.
 */
package app.appointment;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.HomeNews;
import com.sylerix.medihome.data.model.response.News;

import java.util.List;

public interface HomeView extends BaseContract.View {
	
	void showNews(List<News> newsList);
	
	void onActionCompleted();
	
	void showHomeNews(HomeNews news);
	
	void showCount(Integer count);
	
	void showPatientRecord(PatientRecordDto record);
	
	void hideProgress2();
	
	void showRecordError();
	
	void showSessionExpired();
	
}
