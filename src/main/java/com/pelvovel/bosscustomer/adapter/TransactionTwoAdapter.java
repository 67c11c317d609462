/*
 * Shows a second kind of transaction in item_mobiletransactions2 rows, filling the mobile/dish id,
 * date part, dish company, rupee amount and name from each TransactionModelTwo. The transaction id
 * always goes into the status view; the status value only picks that view's background. The holder
 * resolves its views once per inflated row, and binding reads the list kept from the constructor.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.TransactionModelTwo;

import java.util.ArrayList;
import java.util.List;

public class TransactionTwoAdapter extends RecyclerView.Adapter<TransactionTwoAdapter.DataObjectHolder> {
    Context context;
    List<TransactionModelTwo> transactionModels = new ArrayList<>();
    CallBack callBack;

    /**
     * Stores the caller's list by reference, so edits to it appear once the adapter is notified.
     */
    public TransactionTwoAdapter(Context context, List<TransactionModelTwo> transactionModels) {
        this.context = context;
        this.transactionModels = transactionModels;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobiletransactions2, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtMobile.setText(transactionModels.get(position).getMobileDishID());
        // Keeps the text before the first "T", so "<date>T<time>" shows only the date. A string
        // without "T" is shown whole.
        String[] parts = transactionModels.get(position).getDatecreated().split("T");
        holder.txtDate.setText(parts[0]);
        holder.txtID.setText(transactionModels.get(position).getDishCompany());
        holder.txtAmount.setText("₹" + transactionModels.get(position).getAmount());
        holder.txtPaymentType.setText(transactionModels.get(position).getName());
        // String.equals is an exact match, so only "1" gives the green background. Anything else,
        // such as "01" or " 1", gives red, and a null status throws here.
        if (transactionModels.get(position).getStatus().equals("1")){
            holder.txtStatus.setText(transactionModels.get(position).getTxnid());
            holder.txtStatus.setBackgroundResource(R.drawable.btn_bg_green_curve);
        }else {
            holder.txtStatus.setText(transactionModels.get(position).getTxnid());
            holder.txtStatus.setBackgroundResource(R.drawable.btn_bg_red2_curve);
        }

    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView txtMobile, txtPaymentType, txtID, txtAmount, txtDate, txtMsg, txtStatus;
        ImageView imageView;
        public DataObjectHolder(View itemView) {
            super(itemView);
            txtMobile = itemView.findViewById(R.id.txtmobile);
            txtPaymentType = itemView.findViewById(R.id.txtPaymentType);
            txtDate = itemView.findViewById(R.id.txtFundReceivedDate);
            txtID = itemView.findViewById(R.id.txtFundId);
            txtAmount = itemView.findViewById(R.id.txtprice);
            imageView = itemView.findViewById(R.id.image);
            txtMsg = itemView.findViewById(R.id.txtMsg);
            // The status text and its green or red background go on the view with id txtrating.
            txtStatus = itemView.findViewById(R.id.txtrating);
        }
    }
    public interface CallBack
    {
        public void call(String status);
    }
}
