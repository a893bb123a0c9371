/*
 * Declares both sides of the site-info screen: the presenter's getData starts a fetch, and the
 * view receives the loaded Site.
 */
package com.sylerix.medihome.component.bottomsheet.site.info;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

public interface SiteInfoContract {

    interface View extends BaseContract.View {

        void onGetDataSuccess(Site site);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

        void getData();
    }
}
