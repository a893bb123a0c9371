/*
 * Presenter contract that loads one test result by its code.
 */
package testresult;

import com.sylerix.medihome.component.base.BaseContract;

public interface TestResultPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
	
	void loadTestResult(String code);
	
}
