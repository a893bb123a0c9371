/*
 * Lists the numbered sessions of a special service package, each showing its number, a state
 * label, a date and an optional action button. Which button appears depends on both the session's
 * own status and the package status given to the constructor: "view details" when the session has
 * an appointment key, "book" when a pending session has none. Button taps go to the nested
 * OnItemClickListener, whose two callbacks separate those two actions and receive the row's
 * position. The package status has no setter, so showing a different package status requires a new
 * adapter.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetailSequence;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.SummaryItemBinding;

public class MySpecialServiceDetailAdapter extends RecyclerView.Adapter<MySpecialServiceDetailAdapter.ItemViewHolder> {
    private final Context mContext;
    private final List<SpecialServiceDetailSequence> mList;

    /**
     * This listener uses the adapter's own nested interface, not the shared one used by the other
     * adapters, because it needs two separate callbacks.
     */
    private OnItemClickListener mOnItemClickListener;

    private int currentSeq = 0;
    private String mMainStatus;

    public MySpecialServiceDetailAdapter(Context mContext,String status, List<SpecialServiceDetailSequence> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mMainStatus = status;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SummaryItemBinding binding = SummaryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }
    public void setCurrentSeq(int currentSeq) {
        this.currentSeq = currentSeq;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * onChiTietClick is called for rows whose button opens an existing appointment, and
     * onDatLichClick for pending rows with no appointment key.
     */
    public interface OnItemClickListener{
        void onDatLichClick(int position);
        void onChiTietClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        SummaryItemBinding binding;
        public ItemViewHolder(@NonNull SummaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The button stays visible only on paths that return early. Every other path reaches the
         * end and hides it. A package without a status gives no row a button.
         */
        public void bindData(SpecialServiceDetailSequence sequence) {
            // The sequence number appears twice: as plain text here, and filled into the dotThu
            // format below; for example, sequence 3 gives "3" and dotThu formatted with 3.
            binding.thirdText.setText(String.valueOf(sequence.getSequence()));
            binding.fourthText.setText(String.format(mContext.getString(R.string.dotThu), sequence.getSequence()));

            if (!TextUtils.isEmpty(sequence.getStatus())){
                if (sequence.getStatus().equals("COMPLETED")){
                    binding.secondText.setText(R.string.ngayThucHien);
                    binding.secondText.setTextColor(ContextCompat.getColor(mContext,R.color.green00C37D));
                    binding.firstText.setText(String.format("%s: %s", mContext.getString(R.string.ngayThucHien), DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", sequence.getImplementedDate())));

                    // A completed session shows only a details button, and only when the package
                    // is IN_PROGRESS or COMPLETED and the session has an appointment key; every
                    // other case falls through to the hide at the end.
                    if ("IN_PROGRESS".equals(mMainStatus)
                            || "COMPLETED".equals(mMainStatus)){

                            if (!TextUtils.isEmpty(sequence.getApptKey())){
                                binding.button.setText(R.string.xemChiTiet);
                                binding.button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_primary));
                                binding.button.setVisibility(View.VISIBLE);
                                // The listener is set on each bind because the same button's
                                // action differs between rows; each call replaces the handler left
                                // by the previous bind.
                                binding.button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mOnItemClickListener!=null){
                                            mOnItemClickListener.onChiTietClick(getAdapterPosition());
                                        }
                                    }
                                });
                                // Returning here is what keeps the button visible, because it
                                // skips the hide at the end of the method.
                                return;
                            }
                    }

                }else if (sequence.getStatus().equals("PENDING")){
                    binding.secondText.setText(R.string.chuaThucHien);
                    binding.secondText.setTextColor(ContextCompat.getColor(mContext,R.color.orangeFFA459));
                    binding.firstText.setText(String.format("%s: %s", mContext.getString(R.string.ngayDuKien), DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", sequence.getExpectedDate())));
                    // Pending sessions also allow a PENDING package, so a package that has not
                    // started can still book sessions.
                    if ("IN_PROGRESS".equals(mMainStatus)
                            || "COMPLETED".equals(mMainStatus)
                            || "PENDING".equals(mMainStatus)){
                        if (!TextUtils.isEmpty(sequence.getApptKey())){
                            binding.button.setText(R.string.xemChiTiet);
                            binding.button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_primary));
                            binding.button.setVisibility(View.VISIBLE);
                            binding.button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnItemClickListener!=null){
                                        mOnItemClickListener.onChiTietClick(getBindingAdapterPosition());
                                    }
                                }
                            });
                        }else {
                            // Without an appointment key, the button books instead: it uses a
                            // different label and background and reports through onDatLichClick.
                            binding.button.setVisibility(View.VISIBLE);
                            binding.button.setText(R.string.datLich);
                            binding.button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_book));
                            binding.button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnItemClickListener != null){
                                        mOnItemClickListener.onDatLichClick(getBindingAdapterPosition());
                                    }
                                }
                            });
                        }
                        // This return keeps whichever button was just configured visible.
                        return;
                    }

                }else {
                    // For unrecognized session statuses the state label is cleared and the date
                    // shows "--".
                    binding.secondText.setText("");
                    binding.firstText.setText("--");
                }

            }else {
                binding.secondText.setText("");
                binding.firstText.setText("--");
            }
            // Every path that did not return ends here. For example, a COMPLETED session with an
            // appointment key under a PENDING package fails the package check and reaches this
            // hide, so the row shows no button.
            binding.button.setVisibility(View.GONE);

        }
    }

}
