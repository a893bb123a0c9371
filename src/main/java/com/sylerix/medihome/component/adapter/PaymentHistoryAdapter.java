/*
 * Lists orders as payment-history rows, inflating either a plain row layout or one with a month
 * header, depending on a flag fixed at construction. Each holder looks up its views once. bindData
 * fills in the icon, payment method, price, customer name, time and description, runs
 * setGroupByDate when headers are on, and derives a status code that setStatus turns into a label
 * and colour. setGroupByDate reads the previous order in the shared list to decide whether this
 * row starts a new month.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chronic.PaymentType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.Order;
import com.widget.ButtonIconView;

import java.util.List;

import unnamed.DateFormatter;

import app.util.AppUtils;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ItemViewHolder> {
    /**
     * Internal codes passed only from bindData to setStatus; they are worked out in bindData
     * rather than read from the order.
     */
    private static final int STATUS_PAYMENT_CANCELED = 1;
    private static final int STATUS_PAYMENT_SUCCESS = 2;
    private static final int STATUS_PAYMENT_UNSUCCESSFUL = 3;
    private static final int STATUS_PAYMENT_UNPAID = 4;

    private final Context mContext;
    private final List<Order> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Decides both the row layout and whether the header view is looked up, so holders and binding
     * always agree on it.
     */
    private boolean isShowMonthGroup;

    public PaymentHistoryAdapter(Context context, List<Order> list, boolean isShowMonthGroup) {
        this.mContext = context;
        this.mList = list;
        this.isShowMonthGroup = isShowMonthGroup;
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
        // With headers on, every row uses the group layout, and setGroupByDate decides per row
        // whether the header shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(isShowMonthGroup ?
                R.layout.cloud_cost_item_group : R.layout.cloud_cost_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvDatetime;
        TextView tvTitle;
        TextView tvDescription;
        TextView tvStatus;
        TextView tvPaymentMethod;
        ImageView imgFeature;
        ButtonIconView bivGroup;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDatetime = itemView.findViewById(R.id.tvDatetime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvPaymentMethod = itemView.findViewById(R.id.tvPaymentMethod);
            imgFeature = itemView.findViewById(R.id.imgFeature);

            // bivGroup exists only in the group layout; in the plain layout it stays null, and
            // bindData checks for that.
            if (isShowMonthGroup) bivGroup = itemView.findViewById(R.id.bivGroup);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                        // removed, and it is passed on unchanged.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Maps one of the four internal codes to a label and colour; canceled and unpaid share the
         * tomato colour.
         */
        private void setStatus(Context context, int status) {
            switch (status) {
                case STATUS_PAYMENT_CANCELED:
                    tvStatus.setText(context.getString(R.string.label_status_order_canceled));
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.tomato));
                    break;

                case STATUS_PAYMENT_SUCCESS:
                    tvStatus.setText(context.getString(R.string.label_status_order_received));
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                    break;

                case STATUS_PAYMENT_UNSUCCESSFUL:
                    tvStatus.setText(context.getString(R.string.label_status_order_unsuccessful));
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.danube));
                    break;

                case STATUS_PAYMENT_UNPAID:
                    tvStatus.setText(context.getString(R.string.label_status_order_unpaid));
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.tomato));
                    break;

                default:
                    break;
            }
        }

        public void bindData(Order order) {
            // Every row loads the same order icon with rounded corners; only the text differs
            // between rows.
            Glide.with(mContext)
                    .load(R.drawable.ic_order_100)
                    .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(2131165762)))
                    .into(imgFeature);

            // A null result hides the payment-method text; each known type sets it VISIBLE again
            // because a recycled row may have been hidden earlier.
            PaymentType paymentType = PaymentType.returnValueOf(order.getPaymentMethod());

            if (paymentType == null) {
                tvPaymentMethod.setVisibility(View.GONE);
            } else {
                switch (paymentType) {
                    case TRANSFER:
                        tvPaymentMethod.setVisibility(View.VISIBLE);
                        tvPaymentMethod.setText(mContext.getString(R.string.label_payment_transfer));
                        break;

                    case CASH:
                        tvPaymentMethod.setVisibility(View.VISIBLE);
                        tvPaymentMethod.setText(mContext.getString(R.string.label_payment_cash));
                        break;

                    case GATEWAY:
                        tvPaymentMethod.setVisibility(View.VISIBLE);
                        tvPaymentMethod.setText(mContext.getString(R.string.label_payment_gateway));
                        break;

                    default:
                        break;
                }
            }

            // Appends the đ sign after the number returned by formatVietnameseNumber.
            tvPrice.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(order.getTotalAmounts())));
            tvTitle.setText(AppUtils.nullToEmpty(order.getCustomerName()));
            tvDatetime.setText(DateFormatter.format("dd/MM HH:mm", order.getOrderTime()));
            tvDescription.setText(AppUtils.nullToEmpty(order.getDescription()));

            // Both checks are needed because bivGroup is null when the plain layout was inflated.
            if (isShowMonthGroup && bivGroup != null) {
                setGroupByDate(bivGroup, order, getBindingAdapterPosition());
            }

            // A cancelled order takes priority over everything else. A zero total counts as
            // success even with no payment. Otherwise a payment with response code "00" is
            // success, any other code or a null code is unsuccessful, and no payment at all is
            // unpaid. E.g. a total of 150000 with code "24" gives unsuccessful.
            if (order.isCancel()) {
                setStatus(mContext, STATUS_PAYMENT_CANCELED);
            } else if (order.getTotalAmounts() == 0) {
                setStatus(mContext, STATUS_PAYMENT_SUCCESS);
            } else {
                if(order.getPayment() != null){
                    // Checking for null first keeps equals from being called on a null code.
                    boolean isPaid = order.getPayment().getVnpResponseCode() != null
                            && order.getPayment().getVnpResponseCode().equals("00");
                    setStatus(mContext, isPaid ? STATUS_PAYMENT_SUCCESS : STATUS_PAYMENT_UNSUCCESSFUL);
                } else  {
                    setStatus(mContext, STATUS_PAYMENT_UNPAID);
                }
            }
        }

        /**
         * Shows the header on the first row and on any row whose order month differs from the row
         * above. E.g. orders on 03/05 and then 28/04 give the second row a header. Only the MM
         * part is compared, so the result depends on the order of the list.
         */
        public void setGroupByDate(ButtonIconView bivGroup, Order order, int position) {
            // A position below 0, including NO_POSITION, also counts as first, so the header is
            // shown.
            final boolean isFirstItem = getItemCount() == 1 || position - 1 < 0;

            int previousPosition = position - 1;
            // The previousPosition check short-circuits, so mList.get runs only for position 1 and
            // above.
            final boolean isDifferentWithPreviousMonth = previousPosition >= 0 && !DateFormatter.format("MM", mList.get(previousPosition).getOrderTime())
                    .equals(DateFormatter.format("MM", mList.get(position).getOrderTime()));

            if (isFirstItem || isDifferentWithPreviousMonth) {
                bivGroup.setVisibility(View.VISIBLE);
                // The month and year text has its first character upper-cased; the length check
                // avoids calling substring on an empty result.
                String group = DateFormatter.format("MMMM/yyyy", order.getOrderTime());
                if (group.length() > 0) {
                    group = group.substring(0, 1).toUpperCase() + group.substring(1);
                }
                bivGroup.setText(group);
            } else {
                // Hidden explicitly so a recycled holder does not keep the header from its
                // previous row.
                bivGroup.setVisibility(View.GONE);
            }
        }
    }
}
