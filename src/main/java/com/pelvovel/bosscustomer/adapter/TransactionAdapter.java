/*
 * Shows mobile transactions in a RecyclerView, one item_mobiletransactions row per model.
 * onCreateViewHolder inflates a row, and its holder looks up the text views once. onBindViewHolder
 * then fills the mobile number, the date part, the operator, the rupee amount and the id from the
 * model at that position. The list given to the constructor is read on every bind and every count.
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
import com.pelvovel.bosscustomer.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.DataObjectHolder> {
    Context context;
    List<TransactionModel> transactionModels = new ArrayList<>();
    CallBack callBack;

    /**
     * Keeps the caller's list reference, not a copy, in place of the empty default list. Later
     * edits to that list are what the view shows once the adapter is notified.
     */
    public TransactionAdapter(Context context, List<TransactionModel> transactionModels) {
        this.context = context;
        this.transactionModels = transactionModels;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobiletransactions, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtMobile.setText(transactionModels.get(position).getMobile());
        // Shows only the text before the first "T", so a value like "<date>T<time>" shows just the
        // date part. A value with no "T" is shown whole.
        String[] parts = transactionModels.get(position).getDate().split("T");
        holder.txtDate.setText(parts[0]);
        holder.txtOperator.setText(transactionModels.get(position).getOperator());
        // String concatenation puts the rupee sign before the amount's string form, so an amount
        // of 250 shows as "₹250".
        holder.txtAmount.setText("₹" + transactionModels.get(position).getAmount());
        holder.txtID.setText(transactionModels.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView txtMobile, txtOperator, txtID, txtAmount, txtDate;
        ImageView imageView;
        public DataObjectHolder(View itemView) {
            super(itemView);
            txtMobile = itemView.findViewById(R.id.txtmobile);
            txtOperator = itemView.findViewById(R.id.txtoperator);
            txtDate = itemView.findViewById(R.id.txtFundReceivedDate);
            txtID = itemView.findViewById(R.id.txtFundId);
            txtAmount = itemView.findViewById(R.id.txtprice);
            imageView = itemView.findViewById(R.id.image);
        }
    }
    public interface CallBack
    {
        public void call(String status);
    }
}
