package app.booking.site;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.datlich.service.AppointmentServiceActivity;

import java.util.List;

import app.binding.CardPairBinding2;
import app.booking.BookingFragment;
import app.booking.form.AppointmentFragment;
import unnamed.AppLogger;

/**
 * Màn hình chọn phương thức đặt lịch khám:
 * Đặt lịch theo dịch vụ hoặc Đặt lịch theo Chuyên khoa.
 *
 *   1. Chọn 1 trong 2 card -> mở HoSoKhamActivity để chọn bệnh nhân.
 *   2. Sau khi chọn bệnh nhân xong -> lấy site rồi mở ServiceActivity (theo dịch vụ) hoặc
 *      AppointmentServiceActivity (theo chuyên khoa).
 */
public class SiteSelectFragment extends BaseFragment implements SiteView {

	private SitePresenter<SiteView> presenter;

	private CardPairBinding2 binding;

	/* Địa điểm được truyền vào qua arguments */
	private Site site;

	private Site selectedSite;

	private PatientRecord patientRecord;

	/**
	 * Cờ xác định đích đến sau khi chọn bệnh nhân:
	 * false = theo dịch vụ (ServiceActivity)
	 * true  = theo chuyên khoa (AppointmentServiceActivity)
	 */
	private boolean useAppointmentService = false;

	public static SiteSelectFragment newInstance(Bundle args) {
		SiteSelectFragment fragment = new SiteSelectFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/** Bước 1a: Chọn bệnh nhân, phục vụ luồng Đặt lịch theo dịch vụ */
	private void openRecordForService() {
		useAppointmentService = false;
		// Both cards use request code 16200; the flag set just before this call is what later
		// tells the two flows apart.
		startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true), 16200);
	}

	/** Bước 1b: Chọn bệnh nhân, phục vụ luồng Đặt lịch theo Chuyên khoa */
	private void openRecordForAppointment() {
		useAppointmentService = true;
		startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true), 16200);
	}

	private void listener() {
		binding.topCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binding.statusLayout.showLoading();
				// The 300 ms delay gives the loading state shown above a chance to render before
				// the picker activity opens.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						openRecordForService();
					}
				}, 300);
			}
		});

		binding.bottomCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				binding.statusLayout.showLoading();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						openRecordForAppointment();
					}
				}, 300);
			}
		});
	}

	private void receive() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Sử dụng getSerializable + ép kiểu tường minh
			site = (Site) bundle.getSerializable("KEY_SITE");
			patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
		}
	}

	private void initData() {
		// Starts as the argument site and is replaced by the fetched site in onSiteSelected.
		selectedSite = site;
	}

	@Override
	public void onSiteSelected(Site site) {
		// Keep the fetched site, because the 1994 result handler reads selectedSite to build the
		// next fragment.
		selectedSite = site;

		// 1. Khởi tạo Intent để truyền sang màn tiếp theo
		Intent intent;
		if (useAppointmentService) {
			// Luồng Đặt theo Chuyên khoa
			intent = AppointmentServiceActivity.createAppointmentServiceIntent(getBaseActivity(), patientRecord, selectedSite, true);
		} else {
			// Luồng Đặt theo Dịch vụ
			intent = ServiceActivity.createServiceIntent(getBaseActivity(), patientRecord, selectedSite, null, true);
		}

		// Request code 1994 routes the service or specialty pick back to onActivityResult.
		startActivityForResult(intent, 1994);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLogger.log("onActivityResult: %s - %s", requestCode, resultCode); //$NON-NLS-1$
		// Any non-OK result, for either request code, clears the loading state set by the card
		// click; on success it stays up while the flow continues.
		if (resultCode != Activity.RESULT_OK) {
			binding.statusLayout.hide();
		}

		FragmentManager fragmentManager;
		BaseFragment fragment;

		switch (requestCode) {
			case 16200: // Kết quả chọn bệnh nhân
				// A cancelled picker, or one with no data, only hides loading and goes no further.
				if (resultCode == Activity.RESULT_OK && data != null) {
					PatientRecordDto dto = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
					patientRecord = dto.getPatientRecord();

					// Without a connection the patient is kept but no site is fetched, so the flow
					// stops here and the loading state from the card tap is cleared.
					if (!isNetworkConnected()) {
						binding.statusLayout.hide();
						toastError(2131887040);
					} else {
						// Lấy site, kết quả trả về qua onSiteSelected
						presenter.fetchSites();
					}
				}
				break;

			case 1994: // Kết quả chọn dịch vụ / chuyên khoa
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The flag still holds the choice made when the card was tapped, so it decides
					// which extra to read and which fragment to open.
					if (useAppointmentService) {
						AppointmentService service = (AppointmentService) data.getSerializableExtra("KEY_APPOINTMENT_SERVICE");
						fragmentManager = getParentFragmentManager();
						fragment = BookingFragment.newInstance(patientRecord, selectedSite, service, null, null, null);
						// Replaces the parent's content container, so this fragment leaves the
						// screen.
						replace(fragmentManager, R.id.content, fragment);
					} else {
						List ids = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
						fragmentManager = getParentFragmentManager();
						fragment = AppointmentFragment.newInstance(patientRecord, selectedSite, ids,null, null, null);
						replace(fragmentManager, R.id.content, fragment);
					}
				}
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Khởi tạo Presenter (chỉ dùng để chọn bệnh nhân -> fetchSite)
		presenter = new SitePresenterImpl<>();
		presenter.onAttach(getContext(), this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = CardPairBinding2.inflate(inflater, container, false);

		initToolbar(binding.getRoot());

		// Đọc dữ liệu từ arguments
		receive();

		// Must run after receive so that site has already been read from the arguments.
		initData();

		// Needs binding, so it runs after inflate.
		listener();

		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		presenter.onDetach();
		super.onDestroy();
	}
}
