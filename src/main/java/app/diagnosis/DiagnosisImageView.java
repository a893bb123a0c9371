/*
 * View contract: receives a record's image files and its other files as two separate lists.
 */
package app.diagnosis;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface DiagnosisImageView extends BaseContract.View {
    void showImages(List<Image> sliders, List<Image> attachments);
}
