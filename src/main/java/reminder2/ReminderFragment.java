/*
 * Lists the user's reminders with pull-to-refresh, an options sheet per item for edit and delete,
 * and a long-press selection mode for bulk delete. checkMode and the adapter's check-enable state
 * decide what the toolbar buttons do. Outside selection the left button goes back and the right
 * one opens reminder history; in selection the left button exits and the right one toggles
 * select-all. The presenter loads the list and deletes, answering through onGetDataSuccess,
 * onReminderDeleted and onDeleteSuccess. The edit and create screens get this fragment as their
 * target with request code 9999, so an OK result reloads the list.
 */
package reminder2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.ReminderAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.reminder.ReminderBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.Reminder;
import com.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.PlaceholderUtils;

import app.binding.IconListBinding;
import app.reminder.history.ReminderHistoryFragment;
import app.util.ShowcaseHelper;

public class ReminderFragment extends BaseFragment implements View.OnClickListener, ReminderView, SwipeRefreshLayout.OnRefreshListener {

    private ReminderPresenter<ReminderView> presenter;
    private IconListBinding binding;
    /**
     * The adapter holds this same list, so every change must be followed by an adapter notify
     * call.
     */
    private List<Reminder> reminders;
    private ReminderAdapter adapter;
    /**
     * True only in selection mode; onClickRightButton uses it to choose between select-all and
     * opening history.
     */
    private boolean checkMode = false;

    /**
     * Asks for a full reload; the list arrives in onGetDataSuccess.
     */
    private void getData(){
        presenter.getData();
    }

    /**
     * Starts in normal mode with the history icon on the right, then builds the adapter and its
     * item handlers over the shared list.
     */
    private void initData(){
        checkMode = false;
        binding.toolbar.setIconRight(ContextCompat.getDrawable(getBaseContext(), 2131231341));
        binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(), 2131100823));
        reminders = new ArrayList<>();
        adapter = new ReminderAdapter(getBaseActivity(), reminders);
        adapter.setOnItemClickListener(new ReminderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing while selection mode is on.
                if(adapter.isCheckEnable()) return;

                // The sheet's handlers capture this position, so they act on the row that was
                // tapped.
                ReminderBottomSheet optionsSheet = ReminderBottomSheet.newInstance(reminders.get(position));
                optionsSheet.setOnButtonClickListener(new ReminderBottomSheet.OnButtonClickListener() {
                    @Override
                    public void onEditButtonClick() {
                        // Opens the edit screen with this fragment as target and code 9999, so an
                        // OK result reaches onActivityResult and reloads the list.
                        Fragment fragment = unnamed.ReminderFragment.newInstance(reminders.get(position));
                        fragment.setTargetFragment(ReminderFragment.this, 9999);
                        replace(getParentFragmentManager(), R.id.content, fragment);
                    }

                    @Override
                    public void onRemoveButtonClick() {
                        // The confirm text is built from the same string used as the toolbar
                        // title, lowercased and put into a format string.
                        ConfirmBottomSheet confirmSheet = ConfirmBottomSheet.newInstance(2131886152, String.format(getString(2131886484), getString(2131887191).toLowerCase()));
                        confirmSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public void onNegativeButtonClick(Dialog dialog) {
                                dialog.cancel();
                            }

                            @Override
                            public void onPositiveButtonClick(Dialog dialog) {
                                dialog.cancel();
                                // Reads the id when the user confirms and passes the position
                                // along, so the presenter can report which row to remove.
                                int id = reminders.get(position).getId();
                                presenter.delete(id, position);
                            }
                        });
                        confirmSheet.show(getParentFragmentManager(), null);
                    }
                });
                optionsSheet.show(getParentFragmentManager(), null);
            }

            @Override
            public void onCheckBoxClick(int position) {
                // After each checkbox toggle, the right icon takes the all-selected colour only
                // when every item is checked, for example 3 of 3. isAllSelected later reads this
                // colour back to decide the select-all toggle.
                binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(),adapter.countSelected() == adapter.getItemCount() ? 2131099771 : 2131100823));
                updateSelectionTitle();
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press enters selection mode: it swaps the icons, shows contentLayout,
                // hides imageView and selects the pressed row. The right icon takes the
                // all-selected colour when the list has exactly one item, because that single
                // pre-selected row is then all of them.
                if(adapter.isCheckEnable()) return;
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
                binding.toolbar.setIconLeft(ContextCompat.getDrawable(getBaseContext(), 2131231194));
                checkMode = true;
                binding.toolbar.setIconRight(ContextCompat.getDrawable(getBaseContext(), 2131231171));
                binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(), reminders.size() == 1 ? 2131099771 : 2131100823));
                adapter.setCheckEnable(true);
                adapter.setSelectAt(position);
                // Redraws every row so each one switches to its selection look.
                adapter.notifyDataSetChanged();
                updateSelectionTitle();
            }
        });

        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674));
        binding.listView.addItemDecoration(spacingItemDecoration);
        binding.listView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * Leaves selection mode by restoring the title, icons and colours, turning off checks and
     * clearing the selection, and swapping contentLayout back out for imageView.
     */
    private void resetToolbar(){
        binding.toolbar.setText(getString(2131887191));
        binding.toolbar.setIconLeft(ContextCompat.getDrawable(getBaseContext(), 2131231147));
        adapter.setCheckEnable(false);
        adapter.notifyDataSetChanged();
        adapter.setUnCheckAll();
        checkMode = false;
        binding.toolbar.setIconRight(ContextCompat.getDrawable(getBaseContext(), 2131231341));
        binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(), 2131100823));
        binding.contentLayout.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Whether all items are selected is not stored anywhere; it is worked out from the right
     * icon's colour. Every path that changes the selection must therefore keep that colour in
     * step. A missing icon or colour counts as not all selected.
     */
    private boolean isAllSelected(){
        if(binding.toolbar.getIconRight() == null || binding.toolbar.getIconRight().getIconColor() == null) return false;
        return binding.toolbar.getIconRight().getIconColor().equals(ContextCompat.getColorStateList(getBaseContext(), 2131099771));
    }

    private void listener(){
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                // In selection mode the back button only leaves the mode; otherwise it goes back
                // in the activity.
                if(adapter.isCheckEnable()){
                    resetToolbar();
                }else {
                    getBaseActivity().onBackPressed();
                }
            }

            @Override
            public void onClickRightButton() {
                if(checkMode){
                    // Toggles: if all are selected, clears them all and restores the normal
                    // colour; otherwise selects them all and sets the all-selected colour.
                    if(isAllSelected()){
                        adapter.setUnCheckAll();
                        binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(), 2131100823));
                    }else {
                        adapter.setCheckAll();
                        binding.toolbar.setIconRightColor(ContextCompat.getColorStateList(getBaseContext(), 2131099771));
                    }
                    updateSelectionTitle();
                }else {
                    // Outside selection mode the same button opens the reminder history screen.
                    replace(getParentFragmentManager(), R.id.content, ReminderHistoryFragment.newInstance());
                }
            }
        });
        // Both views send their clicks to onClick, which tells them apart by view id.
        binding.iconBox.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    public static ReminderFragment newInstance() {
        return new ReminderFragment();
    }

    /**
     * Shows a title, message and image in the status layout; the list itself is not changed here.
     */
    private void showEmptyState(){
        String message = getString(2131886808);
        binding.statusLayout.showMessage(getString(2131887034), message, 2131231461,null, null);
    }

    /**
     * Shows the guide under the SHOWCASE_REMINDER key, anchored on imageView.
     */
    private void showShowcase(){
        // 初始化引导
        String titleShowcase = getString(2131887445);
        String descriptionShowcase = getString(2131887439);
        ShowcaseHelper.showShowcaseDefault(getBaseActivity(), "SHOWCASE_REMINDER", binding.imageView, 2, titleShowcase, descriptionShowcase);
    }

    /**
     * With nothing selected a fixed title is shown; otherwise the count goes into a format string.
     * The delete icon's colour also depends on whether anything is selected.
     */
    private void updateSelectionTitle(){
        int count = adapter.countSelected();
        binding.toolbar.setText(count == 0 ? getString(2131887256) : String.format(getString(2131886503), count));
        binding.iconBox.setIconColor(ContextCompat.getColorStateList(getBaseContext(), count > 0 ? 2131100742 : 2131099943));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 9999 && resultCode == Activity.RESULT_OK) getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch opens the create screen with this fragment as target, using the same code
        // 9999 as the edit flow.
        if(id == 2131296741){
            Fragment fragment = app.reminder.ReminderFragment.newInstance();
            fragment.setTargetFragment(this, 9999);
            replace(getParentFragmentManager(), R.id.content, fragment);
        }else if(id == 2131296699){
            // Bulk delete with nothing selected only shows an error toast. When every item is
            // selected, the count goes into an extra format string; otherwise the bare number is
            // used. For example, 2 of 5 gives "2", and the text becomes "name (2)".
            int selectedCount = adapter.countSelected();
            if(selectedCount == 0){
                toastError(2131886860);
            }else {
                String displayValue = selectedCount == adapter.getItemCount() ? String.format(getString(2131886468), selectedCount) : String.valueOf(selectedCount);
                String entityName = String.format("%s (%s)", getString(2131887191).toLowerCase(), displayValue);
                ConfirmBottomSheet confirmSheet = ConfirmBottomSheet.newInstance(getString(2131886152), String.format(getString(2131886484), entityName));
                confirmSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // Deletes the adapter's selected items; the result comes back through
                        // onDeleteSuccess, which leaves selection mode and reloads.
                        presenter.deleteSelected(adapter.getSelectedArray());
                        dialog.cancel();
                    }
                });
                confirmSheet.show(getParentFragmentManager(), null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached in onCreate, so getData in onCreateView already has a presenter.
        presenter = new ReminderPresenterImpl<>();
        presenter.onAttach(getContext(),this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets up and loads only once per fragment instance; a recreated view reuses the same
        // binding and list.
        if (binding == null) {
            binding = IconListBinding.inflate(inflater, container, false);
            listener();
            initData();
            listener();
            getData();
            // Shows the guide after the first load request, anchored on imageView, which is
            // visible in normal mode.
            showShowcase();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(List<Reminder> models) {
        if (models.isEmpty()) {
            showEmptyState();
        } else {
            binding.statusLayout.showContent();
            reminders.clear();
            reminders.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Hides the spinner at once; the reload then runs without it.
        binding.refreshLayout.setRefreshing(false);
        getData();
    }


    @Override
    public void onDeleteSuccess() {
        resetToolbar();
        getData();
    }

    @Override
    public void onReminderDeleted(int position) {
        reminders.remove(position);
        adapter.notifyItemRemoved(position);
        if (reminders.isEmpty()) {
            showEmptyState();
        }
    }
}
