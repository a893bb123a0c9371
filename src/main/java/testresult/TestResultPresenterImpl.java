/*
 * Loads a test result by code and reshapes the JSON response in two mapping steps before the view
 * gets it. The first step parses the item and attachment arrays with Gson and reads the action
 * name. The second step splits the attachments into images and other files. Success calls
 * showTestResults, and failure calls onGetDataError with the base class's error text.
 */
package testresult;

import com.google.gson.Gson;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItem;

import java.util.ArrayList;
import java.util.List;

import app.json.ListTypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.JsonUtils;
import unnamed.QuadTuple;
import unnamed.TripleTuple;

import app.util.AttachmentUtils;

public class TestResultPresenterImpl<V extends TestResultView> extends BasePresenter<V> implements TestResultPresenter<V> {
	
	@Override
	public void loadTestResult(String code) {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.getTestResult(code)
				.map(new io.reactivex.functions.Function<JSONObject, TripleTuple<List<XetNghiemItem>, List<Image>, String>>() {
					@Override
					public TripleTuple<List<XetNghiemItem>, List<Image>, String> apply(JSONObject response) throws Exception {
						List<XetNghiemItem> items = new ArrayList<>();
						// Each array is parsed in its own try, so a missing or malformed
						// "test_items" leaves only the items empty while the images are still
						// read; a missing array also keeps the empty list.
						try {
							JSONArray arr = JsonUtils.getJsonArray("test_items", response);
							if (arr != null) {
								items = new Gson().fromJson(arr.toString(), new ListTypeToken(XetNghiemItem.class));
							}
						} catch (Exception e) {
							AppLogger.error(e.getMessage());
						}
						
						List<Image> images = new ArrayList<>();
						try {
							JSONArray arr = JsonUtils.getJsonArray("images", response);
							if (arr != null) {
								images = new Gson().fromJson(arr.toString(), new ListTypeToken(Image.class));
							}
						} catch (Exception e) {
							AppLogger.error(e.getMessage());
						}
						
						// The action name is passed through as the last element and reaches the
						// view as the read-more text.
						return TripleTuple.of(items, images, JsonUtils.getString("action_name", response));
					}
				})
				.map(new io.reactivex.functions.Function<TripleTuple<List<XetNghiemItem>, List<Image>, String>, QuadTuple<List<XetNghiemItem>, List<Image>, List<Image>, String>>() {
					@Override
					public QuadTuple<List<XetNghiemItem>, List<Image>, List<Image>, String> apply(TripleTuple<List<XetNghiemItem>, List<Image>, String> tuple) throws Exception {
						
						List<Image> images = new ArrayList<>();
						List<Image> files = new ArrayList<>();
						
						if (tuple.second != null && !tuple.second.isEmpty()) {
							// AttachmentUtils.isImageFile decides which list each entry goes to.
							// Of three attachments where two are images, two go to images and one
							// to files, keeping their order.
							for (Image image : tuple.second) {
								if (AttachmentUtils.isImageFile(image)) {
									images.add(image);
								} else {
									files.add(image);
								}
							}
						}
						
						return QuadTuple.of(tuple.first, images, files, tuple.third);
					}
				})
				.compose(getSchedulerProvider().withLoadingSingle(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<QuadTuple<List<XetNghiemItem>, List<Image>, List<Image>, String>>() {
					@Override
					public void onSuccess(QuadTuple<List<XetNghiemItem>, List<Image>, List<Image>, String> tuple) {
						if (isViewAttached()) {
							getView().showTestResults(tuple.first, tuple.second, tuple.third, tuple.fourth);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							getView().onGetDataError(getErrorString(e));
						}
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
}
