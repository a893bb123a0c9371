/*
 * Callbacks the lab test presenter makes: the loaded list or an error message, the completion of a
 * deletion, and a single fetched test together with the openEdit flag it was requested with.
 */
package app.labtest;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import java.util.List;

public abstract interface LabTestResultView
        extends BaseContract.View
{
    public abstract void onGetDataError(String message);

    public abstract void onGetDataSuccess(List<XetNghiem> list);

    public abstract void onOrderComplete();

    public abstract void onTestActionResult(boolean openEdit, XetNghiem test);
}
