/*
 * Shows one doctor's detail screen and drives a chain of screens for booking with that doctor. The
 * doctor passed in the arguments only supplies a code and a user key: the full record is fetched
 * through the presenter, and when it arrives the views are filled and the question list is
 * requested. The booking row either hands the doctor back to the calling activity or runs three
 * steps in turn. Those steps are picking a patient record (request 16200), fetching the doctor's
 * site, and choosing services (request 1994). The result of the last step replaces this fragment
 * with a booking or appointment form.
 */
package app.doctordetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.component.adapter.melneza.MelneZaNoiBatAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.dialog.ImageDialog;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.datlich.service.AppointmentServiceActivity;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;
import com.widget.ButtonImageView;

import java.util.List;

import decoration.HorizontalSpacingDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.ToolbarRecyclerBinding;
import app.util.AppUtils;
import app.prefs.AppPreferences;
import app.booking.BookingFragment;
import app.booking.form.AppointmentFragment;

public class DoctorDetailFragment extends BaseFragment implements DoctorDetailView, View.OnClickListener {

    /**
     * `doctor` comes from the arguments and is used for the fetch keys. `selectedDoctor` is the
     * fetched record and stays null until `onGetDoctorSuccess`, so the click and result handlers
     * check it for null.
     */
    private Doctor doctor, selectedDoctor;
    private boolean fromAppointment;
    private DoctorDetailPresenter<DoctorDetailView> presenter;
    private ToolbarRecyclerBinding binding;
    /**
     * These hold the collapsed or expanded state of the two long texts and are reset to false each
     * time a doctor record is shown.
     */
    private boolean descriptionExpanded = false;
    private boolean experienceExpanded = false;
    /**
     * Read only in `initData`, so `setBookable` must be called before the view is first created to
     * have any effect.
     */
    private boolean bookable = true;

    /**
     * Captured when the booking row is clicked and read when request 1994 returns, to decide which
     * extra to read and which form to open.
     */
    private boolean onlineBooking = false;

    private boolean hasVideoCall = false;
    /**
     * Kept from `onSiteSelected` so the form opened after request 1994 gets the same site that was
     * used for service selection.
     */
    private Site site;

    /**
     * Set from the record picked under request 16200 and passed through the site and service steps
     * into the final form.
     */
    private PatientRecord patientRecord;

    /**
     * Silently skipped when offline, with no retry, so the questions section keeps its inflated
     * state.
     */
    private void loadQuestions() {
        if (!isNetworkConnected()) {
            return;
        }
        presenter.fetchQuestions(doctor.getUserKey());
    }

    /**
     * The fragment needs both arguments, because `receive` reads them back and every later step
     * dereferences `doctor`.
     */
    public static DoctorDetailFragment newInstance(Doctor doctor, boolean fromAppointment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DOCTOR", doctor);
        bundle.putBoolean("KEY_APPOINTMENT", fromAppointment);
        DoctorDetailFragment f = new DoctorDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoctorDetailPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created and the data fetched only once. When the view is recreated, for
        // example on return from the back stack, the existing root is returned without refetching.
        if (binding == null) {
            binding = ToolbarRecyclerBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());

            // `receive` must run first, because `initData` and `getData` dereference `doctor`.
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * When offline an error toast is shown and nothing else happens, so the screen keeps only the
     * name from the arguments.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        presenter.fetchDoctor(doctor.getDoctorCode());
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            doctor = (Doctor) bundle.getSerializable("KEY_DOCTOR");
            fromAppointment = bundle.getBoolean("KEY_APPOINTMENT");
        }
    }

    private void initData() {
        // `hasVideoCall` and `bookable` are read here once, which is why their setters only matter
        // before view creation.
        binding.separatorView.setVisibility(hasVideoCall ? View.VISIBLE : View.GONE);
        binding.secondText.setText(AppUtils.nullToEmpty(doctor.getDoctorName()));
        binding.firstLayout.setVisibility(bookable ? View.VISIBLE : View.GONE);
    }

    // Shows the full text, or its first 100 characters followed by "...", and updates the arrow icon.
    private void setTruncatedText(boolean expanded, String text, TextView textView, ButtonImageView iv) {
        // Callers only pass text longer than 100 characters, so the substring cannot go out of
        // range. For example, a 250-character summary collapses to its characters 0–99 plus "...",
        // which is 103 characters.
        if (expanded) {
            textView.setText(text);
            iv.setIcon(2131231133);
        } else {
            String subText = text.substring(0, 100);
            subText += "...";
            textView.setText(subText);
            iv.setIcon(2131231132);
        }
    }

    private void listener() {
        binding.secondImageButton.setOnClickListener(this);
        binding.firstImageButton.setOnClickListener(this);
        binding.firstLayout.setOnClickListener(this);
        binding.avatarView.setOnClickListener(this);
    }

    @Override
    public void showQuestions(List<QuestionAnswer> questionAnswers) {
        // The section is hidden for an empty list but the adapter is still attached.
        binding.secondLayout.setVisibility(questionAnswers.isEmpty() ? View.GONE : View.VISIBLE);
        MelneZaNoiBatAdapter adapter = new MelneZaNoiBatAdapter(getBaseContext(), questionAnswers);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Opens the question detail with the clicked position and that item's question
                // key.
                startActivity(MelneZaActivity.newDetailIntent(getBaseContext(), i, questionAnswers.get(i).getQuestionKey(), false));
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        int space = getResources().getDimensionPixelSize(2131166675);
        binding.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(space));
        binding.recyclerView.setAdapter(adapter);
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    @Override
    public void hideLoading(int status) {
        binding.toolbar.hideProgress();
    }

    @Override
    public void showLoading(int status) {
        binding.toolbar.showProgress();
    }

    public void setHasVideoCall(boolean hasVideoCall) {
        this.hasVideoCall = hasVideoCall;
    }

    @Override
    public void onGetDoctorSuccess(Doctor selectedDoctor) {
        // The record is stored before the questions are requested, so questions are only loaded
        // after the doctor fetch succeeds.
        this.selectedDoctor = selectedDoctor;
        loadQuestions();
        if (selectedDoctor.getTitle() != null && !TextUtils.isEmpty(selectedDoctor.getTitle().getTitleName())) {
            binding.firstText.setText(selectedDoctor.getTitle().getTitleName());
            binding.thirdLayout.setVisibility(View.VISIBLE);
        } else {
            binding.thirdLayout.setVisibility(View.GONE);
        }
        // When there is a specialization, the text is a fixed prefix string followed by its name.
        // A missing name leaves just the prefix and a space, and a missing specialization leaves
        // the text empty.
        String specialization = selectedDoctor.getSpecialization() != null
                ? String.format("%s %s", getString(2131887335), AppUtils.nullToEmpty(selectedDoctor.getSpecialization().getSpecializationName()))
                : "";
        binding.thirdText.setText(specialization);
        binding.secondText.setText(AppUtils.nullToEmpty(this.selectedDoctor.getDoctorName()));
        binding.fourthText.setText(String.format("%s %s", this.selectedDoctor.getYearOfExperiences(), getString(2131887536)));
        binding.fifthText.setText(AppUtils.nullToEmpty(selectedDoctor.getSiteName()));

        String summary = AppUtils.nullToEmpty(this.selectedDoctor.getSummary());
        binding.fourthLayout.setVisibility(summary.isEmpty() ? View.GONE : View.VISIBLE);
        // The threshold of 100 matches the cut in `setTruncatedText`. The click listener set here
        // replaces the one from `listener`, so this fragment's `onClick` no longer receives this
        // button.
        if (summary.length() > 100) {
            binding.firstImageButton.setVisibility(View.VISIBLE);
            descriptionExpanded = false;
            setTruncatedText(false, summary, binding.sixthText, binding.firstImageButton);
            // The listener closes over this particular `summary`, so every tap toggles between the
            // same collapsed and full forms.
            binding.firstImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    descriptionExpanded = !descriptionExpanded;
                    setTruncatedText(descriptionExpanded, summary, binding.sixthText, binding.firstImageButton);
                }
            });
        } else {
            binding.sixthText.setText(summary);
            binding.firstImageButton.setVisibility(View.GONE);
        }

        String experience = AppUtils.nullToEmpty(this.selectedDoctor.getExperienceDetails());
        binding.fifthLayout.setVisibility(experience.isEmpty() ? View.GONE : View.VISIBLE);
        if (experience.length() > 100) {
            binding.secondImageButton.setVisibility(View.VISIBLE);
            experienceExpanded = false;
            setTruncatedText(false, experience, binding.seventhText, binding.secondImageButton);
            binding.secondImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    experienceExpanded = !experienceExpanded;
                    setTruncatedText(experienceExpanded, experience, binding.seventhText, binding.secondImageButton);
                }
            });
        } else {
            binding.seventhText.setText(experience);
            binding.secondImageButton.setVisibility(View.GONE);
        }

        // Only the first image in the avatar list is displayed. A failed load falls back to the
        // same image used when the list is empty.
        if (selectedDoctor.getAvatar() != null && !selectedDoctor.getAvatar().isEmpty()) {
            Glide.with(this).load(selectedDoctor.getAvatar().get(0).getLink())
                    .apply(new RequestOptions().placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
                            .error(2131231356))
                    .into(binding.avatarView);
        } else {
            binding.avatarView.setImageResource(2131231356);
        }

        // The row icon and label are updated only when the booking row is shown, that is, when the
        // fragment was made bookable.
        if (binding.firstLayout.getVisibility() == View.VISIBLE) {
            if (selectedDoctor.isOnlineDr()) {
                binding.leftIcon.setImageResource(2131231193);
                binding.eighthText.setText(2131886318);
            } else {
                binding.leftIcon.setImageResource(2131231191);
                binding.eighthText.setText(2131886317);
            }
        }
    }

    @Override
    public void onSiteSelected(Site site) {
        this.site = site;
        AppLogger.log(patientRecord);
        Intent intent = (selectedDoctor != null && selectedDoctor.isOnlineDr())?
                AppointmentServiceActivity.createAppointmentServiceIntent(getBaseActivity(), patientRecord, site, true):
                ServiceActivity.createServiceIntent(getBaseActivity(), patientRecord, site, null, true);
        startActivityForResult(intent, 1994);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1994) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                BaseFragment baseFragment;
                // For online doctors the result carries a single service and opens
                // `BookingFragment`. Otherwise it carries a list and opens `AppointmentFragment`.
                if (onlineBooking) {
                    AppointmentService service = (AppointmentService) data.getSerializableExtra("KEY_APPOINTMENT_SERVICE");
                    baseFragment = BookingFragment.newInstance(patientRecord, site, service, selectedDoctor, null, null);
                } else {
                    List list = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
                    baseFragment = AppointmentFragment.newInstance(patientRecord, site, list, selectedDoctor, null, null);
                }

                // The form takes this fragment's place in the `content` container of the parent
                // manager.
                replace(getParentFragmentManager(), R.id.content, baseFragment);
            }
        } else if (requestCode == 16200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PatientRecordDto item = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
                // The patient record is stored before the site fetch, so that `onSiteSelected` can
                // pass it on. Without a loaded doctor there is no site code, and the chain stops
                // here.
                patientRecord = item.getPatientRecord();
                if (selectedDoctor != null) {
                    presenter.fetchSite(AppUtils.nullToEmpty(selectedDoctor.getSiteCode()));
                }
            }
        } else if (requestCode == 16100) {
            // This result is passed straight to the hosting activity, which is finished regardless
            // of the result code.
            AppLogger.log("DoctorDetailFragment.REQUEST_DAT_LICH_KHAM");
            getBaseActivity().setResult(Activity.RESULT_OK, data);
            getBaseActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog looks for an image whose object name is "avatar", which may not be the first
        // image shown in the view. If none matches, nothing opens.
        if (id == R.id.avatar) {
            String img = null;
            if (selectedDoctor != null && selectedDoctor.getAvatar() != null && !selectedDoctor.getAvatar().isEmpty()){
                for (Image i: selectedDoctor.getAvatar()) {
                    if (i.getObjectName() != null && i.getObjectName().equals("avatar")) {
                        img = i.getLink();
                        break;
                    }
                }
            }
            AppLogger.log(img);
            if (!TextUtils.isEmpty(img)) {
                ImageDialog imageDialog = ImageDialog.newInstance(img, getString(2131886158),
                        2131231356);
                imageDialog.setCanceledOnTouchOutside(true);
                imageDialog.setCancelable(true);
                imageDialog.show(getParentFragmentManager(), null);
            }
        } else if (id == R.id.left_row) {
            // There are three cases. When opened from an appointment flow, the loaded doctor is
            // returned to the caller and the activity finishes. A logged-in user starts record
            // picking. Anyone else sees the login dialog.
            if (fromAppointment && selectedDoctor != null) {
                Intent intent = getBaseActivity().getIntent();
                intent.putExtra("KEY_DOCTOR", selectedDoctor);
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            } else if (AppPreferences.getInstance().isLoggedIn()) {
                // Decided now from the loaded doctor, so a click before the fetch finishes counts
                // as not online.
                onlineBooking = selectedDoctor != null && selectedDoctor.isOnlineDr();
                startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true), 16200);
            } else {
                showLoginDialog();
            }
        }
    }
}
