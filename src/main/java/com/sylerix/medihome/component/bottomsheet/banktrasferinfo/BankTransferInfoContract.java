/*
 * Declares the view and presenter roles of the bank transfer sheet; neither role adds members
 * beyond BaseContract.
 */
package com.sylerix.medihome.component.bottomsheet.banktrasferinfo;

import com.sylerix.medihome.component.base.BaseContract;

public interface BankTransferInfoContract {
    interface View extends BaseContract.View{

    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V>{

    }
}
