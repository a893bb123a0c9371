/*
 * Presenter contract for the home screen: news, a count, syncing a record by code, and the default
 * record.
 */
package app.appointment;

import com.sylerix.medihome.component.base.BaseContract;

public interface HomePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
	
	void loadNews();
	
	void loadHomeNews();
	
	void loadCount();
	
	void sendRequest(String code);
	
	void loadDefaultRecord();
	
}
