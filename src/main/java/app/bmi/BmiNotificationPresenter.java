/*
 * Presenter contract for the BMI list, with one call that marks a record read by id and list
 * position.
 */
package app.bmi;

import com.sylerix.medihome.component.base.BaseContract;

public abstract interface BmiNotificationPresenter<V extends BaseContract.View>
        extends BaseContract.Presenter<V>
{
    public abstract void markAsRead(int id, int position);
}
