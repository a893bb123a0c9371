/*
 * Shows one provider's products as a spaced vertical list under a toolbar titled with the
 * provider's name. newInstance stores the products in the fragment's arguments, and onCreateView
 * reads them back each time the view is created.
 */
package lifeinsurance.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.component.adapter.LifeInsuranceItemAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import java.util.ArrayList;
import java.util.List;

import app.binding.RecyclerProgressBinding;
import decoration.SpacingItemDecoration;

/**
 * One life-insurance provider: its name in the toolbar and the insurance products it offers (one
 * group of the provider list, never empty).
 */
public class ProviderDetailFragment extends BaseFragment {

    private RecyclerProgressBinding binding;

    public static ProviderDetailFragment newInstance(List<LifeInsuranceProvider> products) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // an arbitrary List is not one.
        args.putSerializable("KEY_ITEM", new ArrayList<>(products));
        ProviderDetailFragment fragment = new ProviderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerProgressBinding.inflate(inflater, container, false);
        List<LifeInsuranceProvider> products = (List<LifeInsuranceProvider>) requireArguments().getSerializable("KEY_ITEM");
        // get(0) throws on an empty list, so callers must pass at least one product; the first
        // product's provider names the whole screen.
        initToolbar(binding.getRoot(), products.get(0).getProvider());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Rows are separated by the dimension resource with this id, and no space follows the last
        // row.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(new LifeInsuranceItemAdapter(products));
        return binding.getRoot();
    }
}
