/*
 * Shows an error screen with two language toggles and an action button. Choosing a language saves
 * it and restyles the toggles. It then either asks the presenter to reload, when logged in and
 * online, or restarts the activity directly. The presenter restarts the activity too once its call
 * ends. The action button replaces the content with IntroFragment.
 */
package app.reload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.component.base.BaseFragment;

import app.binding.ButtonTextListBinding;
import intro.IntroFragment;
import app.prefs.AppPreferences;
import app.util.LocaleHelper;

public class NetworkErrorFragment extends BaseFragment implements ReloadView, View.OnClickListener {
    private ButtonTextListBinding binding;
    private ReloadPresenter<ReloadView> presenter;

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    /**
     * Without a login or a connection, the reload call is skipped and the activity restarts at
     * once.
     */
    private void retryOrRestart() {
        if (AppPreferences.getInstance().isLoggedIn() && isNetworkConnected()) {
            presenter.reloadData();
        } else {
            restartActivity();
        }
    }

    private void initData() {
        // Re-saves the stored language and styles the toggles to match it.
        updateButton(LocaleHelper.isEnglish(getBaseContext()));
    }

    private void listener() {
        binding.secondLayout.setOnClickListener(this);
        binding.firstLayout.setOnClickListener(this);

        binding.actionButton.setOnClickListener(this);
    }

    /**
     * The two branches mirror each other: both layouts trade the same backgrounds and text colors.
     * The choice is saved to the app context before restyling.
     */
    private void updateButton(boolean isEnglish) {
        if (isEnglish) {
            LocaleHelper.saveLanguage(MyApplication.getAppContext(), true);

            binding.secondText.setTextColor(ContextCompat.getColorStateList(getBaseContext(), 2131100823));
            binding.firstLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), 2131230967));
            binding.thirdText.setTextColor(ContextCompat.getColorStateList(getBaseContext(), 2131099786));
            binding.secondLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), 2131230915));
        } else {
            LocaleHelper.saveLanguage(MyApplication.getAppContext(), false);

            binding.thirdText.setTextColor(ContextCompat.getColorStateList(getBaseContext(), 2131100823));
            binding.secondLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), 2131230967));
            binding.secondText.setTextColor(ContextCompat.getColorStateList(getBaseContext(), 2131099786));
            binding.firstLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), 2131230915));
        }
    }

    @Override
    public void restartActivity() {
        // Finishing and then relaunching the same intent rebuilds the activity. The zero
        // transitions suppress both the exit and the entry animations.
        getBaseActivity().finish();
        getBaseActivity().overridePendingTransition(0, 0);
        startActivity(getBaseActivity().getIntent());
        getBaseActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        boolean isEnglish;
        switch (view.getId()) {
            // The first two ids choose non-English and English and then retry. The third opens the
            // intro screen, and any other id does nothing.
            case 2131296920:
                isEnglish = false;
                updateButton(isEnglish);
                retryOrRestart();
                break;
            case 2131296919:
                isEnglish = true;
                updateButton(isEnglish);
                retryOrRestart();
                break;
            case 2131296398:
                replace(getParentFragmentManager(), R.id.content, IntroFragment.newInstance());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives from onCreate to onDestroy, so clicks handled while the view exists
        // can call reloadData.
        presenter = new ReloadPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonTextListBinding.inflate(inflater, container, false);
        initData();
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

}
