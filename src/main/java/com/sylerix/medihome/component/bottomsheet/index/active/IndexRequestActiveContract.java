/*
 * Pairs the sheet with its presenter: the presenter starts the activeChronic request by patient
 * id, and the view receives the server's string response.
 */
package com.sylerix.medihome.component.bottomsheet.index.active;

import com.sylerix.medihome.component.base.BaseContract;

public interface IndexRequestActiveContract {

    interface View extends BaseContract.View {

        void onActiveChronicSuccess(String response);

    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

        void activeChronic(int patientId);

    }

}
