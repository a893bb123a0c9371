/*
 * Presenter for the bank transfer sheet that declares nothing of its own, so all of its behaviour
 * is inherited from BasePresenter.
 */
package com.sylerix.medihome.component.bottomsheet.banktrasferinfo;

import com.sylerix.medihome.component.base.BasePresenter;

public class BankTransferInfoPresenter <V extends BankTransferInfoContract.View>
        extends BasePresenter<V>
        implements BankTransferInfoContract.Presenter<V> {

}
