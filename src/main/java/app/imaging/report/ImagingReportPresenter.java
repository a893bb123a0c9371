/*
 * Declares the presenter operations for the imaging report form: create a report with image paths,
 * or update one given its code, its existing images and the current paths.
 */
package app.imaging.report;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface ImagingReportPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void createReport(String record, String date, String phone, String email, String request, List<String> images);

    void updateReport(String code, String record, String date, String phone, String email, String request, List<Image> images, List<String> filePaths);
}
