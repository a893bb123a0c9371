/*
 * Presenter contract for the lab test list: load the tests of an examination, fetch one test by
 * code, and delete one.
 */
package app.labtest;

import com.sylerix.medihome.component.base.BaseContract;

public abstract interface LabTestResultPresenter<V extends BaseContract.View>
        extends BaseContract.Presenter<V>
{
    public abstract void cancelTest(String testCode);

    public abstract void fetchTest(boolean openEdit, String testCode);

    public abstract void loadTests(String examinationCode);
}
