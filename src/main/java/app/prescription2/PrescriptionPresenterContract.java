/*
 * Declares the two save requests: insertOrUpdate for a new prescription from notes and picked
 * paths, and insertOrUpdateWithImages for an existing one, which also takes its drug code, drug
 * items, stored images and the current picker paths.
 */
package app.prescription2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface PrescriptionPresenterContract<V extends BaseContract.View>
		extends BaseContract.Presenter<V> {

	void insertOrUpdate(String code,
			String date, String accountIsNotes, List<String> urls);

	void insertOrUpdateWithImages(String drugCode,
			String code,
			String date,
			String accountIsNotes,
			List<DonThuoc> accountIsDetail2,
			List<Image> accountIsImages,
			List<String> accountIsPublics);
}
