/*
 * Declares the state-list screen's two sides: the presenter's getData leads the view to either
 * onGetDataSuccess with the states or onGetDataError with a message.
 */
package com.sylerix.medihome.component.bottomsheet.state;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.State;

import java.util.List;

public interface StateContract {

    interface View extends BaseContract.View {

        void onGetDataError(String error);

        void onGetDataSuccess(List<State> list);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

        void getData();
    }
}
