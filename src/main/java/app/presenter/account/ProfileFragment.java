/*
 * Renders a user's account profile and routes changes to it. The account comes from the fragment
 * arguments or, when absent, from presenter.loadAccount, and each render fills the bound views,
 * avatar and invited status from the account field. Clicks open the edit or invite screen, whose
 * outcomes return through fragment-result listeners registered in onCreate, or open an avatar
 * sheet. Changing the avatar goes through a permission check, the picker (request 10569), the crop
 * (2048) and a network check before the cropped file path is handed to presenter.uploadAvatar.
 * Each change is reported to the host activity with setResult, sometimes carrying the account
 * under "KEY_ITEM".
 */
package app.presenter.account;

import app.binding.ProfileBinding;
import app.invite.InviteFragment;
import app.picker.CaptureStrategy;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.FileUtils;
import app.util.PermissionUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;

import com.sylerix.medihome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.custom.Glide4Engine;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.dialog.ImageDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.response.Account;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import profile.ProfileEditFragment;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import app.media.MimeType;
import unnamed.PickerBuilder;
import unnamed.PlaceholderUtils;

public class ProfileFragment extends BaseFragment implements ProfileView, View.OnClickListener
{
	/**
	 * Created and attached in onCreate and detached in onDestroy, so it spans the fragment's whole
	 * lifetime rather than one view's.
	 */
	private ProfilePresenter<ProfileView> presenter;
	/**
	 * Kept across view recreation: onCreateView builds and wires it only while null, so returning
	 * to this fragment reuses the same views without reloading data.
	 */
	private ProfileBinding                binding;
	/**
	 * Comes from the arguments or from showAccount, and stays null until one of them supplies it;
	 * updateDisplay, updateInvitedStatus and handleInvitedResult dereference it without a null
	 * check.
	 */
	private Account                       account;
	/**
	 * Set only by showAvatar; showAvatarImage prefers it over the account's first avatar link.
	 */
	private String                        avatarUrl;
	
	/**
	 * The account travels as a Serializable under "KEY_ITEM", the key receive() reads back;
	 * passing null makes initData fetch the account over the network instead.
	 */
	public static ProfileFragment newInstance(Account account)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ITEM", account);
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		presenter = new ProfilePresenter2<>();
		// Registers this fragment as the view, so the presenter's results come back through
		// showAccount and showAvatar.
		presenter.onAttach(getContext(), this);
		
		//Nhận kết quả từ EditProfileFragment gửi
		getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_ACCOUNT_UPDATED_SUCCESS", this,
			new FragmentResultListener()
			{
				@Override
				public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle)
				{
					// The listener is bound to this fragment's lifecycle, so a result sent while
					// it is stopped is delivered once it is started again.
					AppLogger.log(requestKey);
					//Sync params
					handleAccountUpdated(bundle);
				}
			});
		
		//Nhận kết quả từ InviteFragment gửi
		getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_ACCOUNT_INVITED_SUCCESS", this,
			new FragmentResultListener()
			{
				@Override
				public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle)
				{
					AppLogger.log(requestKey);
					// handleInvitedResult writes into the existing account, so this result is only
					// usable after an account has been received or loaded.
					handleInvitedResult(bundle);
				}
			});
	}
	
	@Override
	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// The order matters: receive must run before initData, which branches on whether an
		// account arrived in the arguments.
		if (binding == null)
		{
			//Dễ dàng truy cập root view.
			binding = ProfileBinding.inflate(inflater, container, false);
			//Khởi tạo toolbar.
			initToolbar(binding.getRoot());
			//Nhận params.
			receive();
			//Show du lieu.
			initData();
			//Bắt sự kiện click.
			listener();
		}
		return binding.getRoot();
	}
	
	@Override
	public void onDestroy()
	{
		// Detaching before super.onDestroy drops the presenter's reference to this view.
		presenter.onDetach();
		super.onDestroy();
	}
	
	private void listener()
	{
		// All three views share onClick, which tells them apart by view id.
		binding.button.setOnClickListener(this);
		binding.titleView4.setOnClickListener(this);
		binding.imageView.setOnClickListener(this);
	}
	
	private void receive()
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			// A missing key leaves account null, which sends initData down the network-loading
			// path.
			account = (Account) bundle.getSerializable("KEY_ITEM");
		}
	}

	private void initData()
	{
		// Without an account, loading is started and rendering waits for showAccount; with one,
		// the screen is filled at once.
		if (account == null)
		{
			getData();
		}
		else
		{
			updateDisplay();
			loadAvatar();
			updateInvitedStatus();
		}
	}
	
	private void updateInvitedStatus()
	{
		// TextUtils.isEmpty treats null and "" alike, so both show the placeholder text and its
		// colour instead of the inviter.
		if (!TextUtils.isEmpty(account.getInvitedBy()))
		{
			binding.titleView4.setDescription(account.getInvitedBy());
			binding.titleView4.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), 2131099786));
		}
		else
		{
			binding.titleView4.setDescription(getString(2131886608));
			binding.titleView4.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), 2131099955));
		}
	}
	
	private void getData()
	{
		// When offline an error toast is shown and nothing is requested, so the screen stays
		// unfilled until getData is called again.
		if (!isNetworkConnected())
		{
			toastError(2131887040);
			return;
		}
		presenter.loadAccount();
	}
	
	private void updateDisplay()
	{
		// With no display name, the phone number saved at login is shown instead.
		if (!TextUtils.isEmpty(account.getDisplayName()))
		{
			binding.text.setText(account.getDisplayName());
		}
		else
		{
			binding.text.setText(AppPreferences.getInstance().getLoginPhone());
		}
		if (!TextUtils.isEmpty(account.getDob()))
		{
			// The date of birth is stored as "yyyy-MM-dd" and shown as "dd/MM/yyyy", so
			// "1990-05-21" becomes "21/05/1990"; an empty value shows "---".
			binding.text1.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", account.getDob()));
		}
		else
		{
			binding.text1.setText("---");
		}
		binding.titleView2.setDescription(AppUtils.nullToEmpty(account.getEmail()));
		binding.titleView.setDescription(AppUtils.nullToEmpty(account.getAddress()));
		binding.titleView5.setDescription(AppPreferences.getInstance().getLoginPhone());
		// The boolean gender flag picks one of two string resources.
		binding.titleView3.setDescription(getString(account.isGender() ? 2131886705 : 2131886453));
		
		// The edit button is made visible only once account data has been rendered.
		binding.button.setVisibility(View.VISIBLE);
	}
	
	private void loadAvatar()
	{
		String link = null;
		// Only the first avatar entry is used; a null or empty avatar list falls back to the
		// default image.
		if (account != null && account.getAvatar() != null && !account.getAvatar().isEmpty())
		{
			link = account.getAvatar().get(0).getLink();
		}
		if (link != null)
		{
			// A placeholder is shown while loading, and the same default image as the no-link case
			// is shown on error.
			Glide.with(getBaseContext()).load(link).apply(new RequestOptions()
					.placeholder(PlaceholderUtils.getPlaceholder(getBaseContext())).error(2131231477))
				.into(binding.imageView);
		}
		else
		{
			binding.imageView.setImageResource(2131231477);
		}
	}
	
	@Override
	public void showAccount(Account account)
	{
		// Stores the loaded account, reports it to the activity with the account attached, then
		// renders it like initData does.
		this.account = account;
		setResultAccount(true);
		updateDisplay();
		loadAvatar();
		updateInvitedStatus();
	}
	
	@Override
	public void showAvatar(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
		// Disk and memory caches are both skipped, so the image is always fetched again rather
		// than shown from a cached copy.
		Glide.with(getBaseContext()).load(avatarUrl).apply(new RequestOptions()
				.placeholder(PlaceholderUtils.getPlaceholder(getBaseContext())).error(2131231477)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
			.into(binding.imageView);
		
		// The result carries no account extra here, only RESULT_OK.
		setResultAccount(false);
	}
	
	/**
	 * Builds a fresh Intent each time; only when isLoadAccount is true does it carry the account,
	 * otherwise the activity gets RESULT_OK with an empty intent.
	 */
	private void setResultAccount(boolean isLoadAccount)
	{
		//Intent thay cho setResult của Activity nhưng set kết quả cho BaseActiviy
		Intent result = new Intent();
		if (isLoadAccount)
		{
			result.putExtra("KEY_ITEM", account);
		}
		getBaseActivity().setResult(Activity.RESULT_OK, result);
	}
	
	@Override
	public void onClick(View view)
	{
		// The edit button navigates with the current account; the invite row is ignored while no
		// account is loaded and shows an alert instead if an inviter is already set; the image
		// opens the options sheet without navigating; any other id does nothing.
		int id = view.getId();
		BaseFragment fragment;
		if (id == 2131296389)
		{
			fragment = ProfileEditFragment.newInstance(account);
		}
		else if (id == 2131297467)
		{
			if (account == null)
			{
				return;
			}
			if (!TextUtils.isEmpty(account.getInvitedBy()))
			{
				alert(getString(2131886885));
				return;
			}
			fragment = InviteFragment.newInstance();
		}
		else if (id == 2131296745)
		{
			showOptionsSheet();
			return;
		}
		else
		{
			return;
		}
		// Both destinations replace the shared content container, and their outcomes come back
		// through the listeners registered in onCreate.
		replace(getParentFragmentManager(), R.id.content, fragment);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Picker and crop results are ignored when cancelled or without data; returning from app
		// settings re-checks the permissions and opens the picker only if they are now granted.
		switch (requestCode)
		{
			//Image picker result
			case 10569:
			{
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					startCrop(data);
				}
				break;
			}
			//Crop result
			case 2048:
			{
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					handleCropResult(data);
				}
				break;
			}
			//Back from the app settings screen
			case 2222:
			{
				if (PermissionUtils.hasCameraStoragePermissions(getBaseActivity()))
				{
					openImagePicker();
				}
				break;
			}
		}
	}
	
	private void showOptionsSheet()
	{
		// Click positions follow insertion order: 0 views the current avatar and 1 starts changing
		// it.
		List<ItemBottomSheet> items = new ArrayList<>();
		items.add(new ItemBottomSheet(getString(2131887518)));
		items.add(new ItemBottomSheet(getString(2131886221)));
		items.add(new ItemBottomSheet(getString(2131886211), 2131100742));
		ListBottomSheet sheet = ListBottomSheet.newInstance(items);
		sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener()
		{
			@Override
			public void onItemBottomSheetClick(int position)
			{
				if (position == 0)
				{
					showAvatarImage();
				}
				else if (position == 1)
				{
					changeAvatar();
				}
			}
		});
		sheet.show(getParentFragmentManager(), null);
	}
	
	private void showAvatarImage()
	{
		ImageDialog dialog = null;
		// A freshly uploaded avatar URL wins over the account's stored first avatar; when neither
		// exists, an error toast is shown instead of a dialog.
		if (!TextUtils.isEmpty(avatarUrl))
		{
			dialog = ImageDialog.newInstance(avatarUrl, getString(2131886158));
		}
		else if (account != null && account.getAvatar() != null && !account.getAvatar().isEmpty())
		{
			dialog = ImageDialog.newInstance(account.getAvatar().get(0).getLink(), getString(2131886158));
		}
		if (dialog != null)
		{
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show(getParentFragmentManager(), null);
		}
		else
		{
			ToastHelper.showErrorToast(getBaseContext(), getString(2131887020));
		}
	}
	
	/**
	 * One image at most can be chosen, so startCrop reads only the first returned path; the result
	 * comes back to onActivityResult with code 10569.
	 */
	private void openImagePicker()
	{
		//Orientation -1: unspecified
		PickerBuilder.from(ProfileFragment.this).choose(MimeType.ofImage(), false).countable(true).capture(false)
			.showSingleMediaType(false).originalEnabled(true)
			.captureStrategy(new CaptureStrategy(true, getString(2131886456), "acmestudio")).maxSelectable(1)
			.orientation(-1).thumbnailScale(0.85f).imageEngine(new Glide4Engine())
			.forResult(10569);
	}
	
	private void changeAvatar()
	{
		// Changing the avatar needs a loaded account with a display name; otherwise an alert is
		// shown whose only button closes it.
		if (account == null || TextUtils.isEmpty(account.getDisplayName()))
		{
			AlertDialog dialog = AlertDialog.newInstance(getString(2131887045), getString(2131886861));
			dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener()
			{
				@Override
				public void onPositiveButtonClick(Dialog dialog)
				{
					dialog.cancel();
				}
			});
			dialog.show(getParentFragmentManager(), null);
		}
		else
		{
			// Granted permissions go straight to the picker; otherwise they are requested first.
			if (!PermissionUtils.hasCameraStoragePermissions(getBaseActivity()))
			{
				requestGalleryPermission();
			}
			else
			{
				openImagePicker();
			}
		}
	}
	
	private void startCrop(@NonNull Intent data)
	{
		List<String> pathList = PickerBuilder.obtainResult(data);
		// A null or empty selection leaves nothing to crop, so the flow simply stops.
		if (pathList != null && !pathList.isEmpty())
		{
			File file = new File(pathList.get(0));
			String extension = FileUtils.getFileExtension(file);
			// The crop target sits in the app's files directory and keeps the source extension, so
			// "IMG_1.jpg" crops to ".../files/avatar.jpg"; the same name is reused for every crop.
			String pathDestination = getBaseContext().getFilesDir().getAbsolutePath() + "/avatar." + extension;
			Uri uriSource = Uri.fromFile(new File(pathList.get(0)));
			// The crop is forced square and capped at 5000 by 5000 pixels, and its result is
			// delivered to this fragment with code 2048.
			UCrop.of(uriSource, Uri.fromFile(new File(pathDestination))).withAspectRatio(1, 1)
				.withMaxResultSize(5000, 5000)
				.start(getBaseActivity(), this, 2048);
		}
	}
	
	private void handleCropResult(@NonNull Intent data)
	{
		// A null output URI means there is no cropped file, so nothing is uploaded.
		Uri resultUri = UCrop.getOutput(data);
		if (resultUri != null)
		{
			// The network is checked only after cropping, so when offline the cropped image is not
			// sent and the user has to pick again.
			if (!isNetworkConnected())
			{
				toastError(2131887040);
				return;
			}
			presenter.uploadAvatar(resultUri.getPath());
		}
	}
	
	private void requestGalleryPermission()
	{
		// Callbacks run on the calling thread; the rationale callback simply continues the
		// request, and every granted permission leads on to the picker.
		Dexter.withContext(getBaseActivity()).withPermissions(PermissionUtils.CAMERA_MEDIA_PERMISSIONS)
			.withListener(new MultiplePermissionsListener()
			{
				@Override
				public void onPermissionRationaleShouldBeShown(java.util.List<PermissionRequest> permissions, PermissionToken token)
				{
					//Làm sao để hiển thị cho người dùng thấy lý do?
					token.continuePermissionRequest();
				}
				
				@Override
				public void onPermissionsChecked(MultiplePermissionsReport report)
				{
					if (report.areAllPermissionsGranted())
					{
						openImagePicker();
					}
					else if (report.isAnyPermissionPermanentlyDenied())
					{
						final String message = getString(2131887212);
						ConfirmDialog dialog = ConfirmDialog.newInstance(getString(2131887110), message,
							getString(2131887111), getString(2131886343));
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener()
						{
							@Override
							public void onNegativeButtonClick(Dialog dialog)
							{
								dialog.cancel();
							}
							
							@Override
							public void onPositiveButtonClick(Dialog dialog)
							{
								dialog.cancel();
								// Code 2222 brings the user back through onActivityResult, which
								// checks the permissions again.
								startActivityForResult(AppUtils2.appDetailsSettingsIntent(getBaseContext()), 2222);
								ToastHelper.showWarningToast(getBaseContext(), message);
							}
						});
						dialog.show(getParentFragmentManager(), null);
					}
					else
					{
						// Permissions that were denied but not permanently only produce a short
						// notice.
						ToastHelper.showDefaultToast(getBaseContext(), getString(2131887110));
					}
				}
			}).withErrorListener(error -> showPermissionError(error)).onSameThread().check();
	}
	
	private void showPermissionError(DexterError error)
	{
		// The Dexter error is shown as its toString text.
		ToastHelper.showDefaultToast(getBaseContext(), error.toString());
	}
	
	private void handleAccountUpdated(Bundle bundle)
	{
		// The updated fields are copied onto the existing account rather than replacing it, so the
		// avatar list and any other unlisted fields survive; this needs this.account to be
		// non-null.
		if (bundle != null)
		{
			Account account = (Account) bundle.getSerializable("KEY_ITEM");
			if (account != null)
			{
				this.account.setAddress(account.getAddress());
				this.account.setEmail(account.getEmail());
				this.account.setGender(account.isGender());
				this.account.setDob(account.getDob());
				this.account.setDisplayName(account.getDisplayName());
				this.account.setInvitedBy(account.getInvitedBy());
				this.account.setMedihomePoint(account.getMedihomePoint());
				// Reports the change without attaching the account, then re-renders the text
				// fields and invited status but leaves the avatar as it is.
				setResultAccount(false);
				updateDisplay();
				updateInvitedStatus();
			}
		}
		else
		{
			// A null bundle gives no data to merge, so the account is fetched again.
			getData();
		}
	}
	
	private void handleInvitedResult(Bundle bundle)
	{
		// A missing "KEY_INVITE" yields null, which updateInvitedStatus shows as not invited.
		String invitedBy = bundle.getString("KEY_INVITE");
		account.setInvitedBy(invitedBy);
		updateInvitedStatus();
		
		// Unlike setResultAccount, this reuses the activity's own launch intent and adds the
		// account to it.
		Intent intent = getBaseActivity().getIntent();
		intent.putExtra("KEY_ITEM", account);
		getBaseActivity().setResult(Activity.RESULT_OK, intent);
	}
}
