/*
 * Callback the BMI presenter uses once a record has been marked read at a list position.
 */
package app.bmi;

import com.sylerix.medihome.component.base.BaseContract;

public abstract interface BmiNotificationView
        extends BaseContract.View
{
    public abstract void onMarkedRead(int position);
}
