/*
 * Base view that can also display a plain text message.
 */
package app.view;

import com.sylerix.medihome.component.base.BaseContract;

public interface MessageView extends BaseContract.View {
    void showMessage(String msg);
}
