/*
 * Lists wallet credit entries as item_funds_received rows, copying the name, date, rupee-prefixed
 * credit, message and wallet id from each WalletModel on bind. Each inflated row gets a holder
 * that caches its five text views, so rebinding only sets text.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.WalletModel;

import java.util.List;

public class WalletAdapter extends  RecyclerView.Adapter<WalletAdapter.DataObjectHolder>{

    Context context;
    List<WalletModel> mData;
    CallBack callBack;
    private static final String TAG = "WalletAdapter";

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public WalletAdapter(Context context, List<WalletModel> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_funds_received, parent, false);

        return new DataObjectHolder(view);
    }

    /**
     * This will set the item in the recycler view
     */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtName.setText(mData.get(position).getName());
        // Shows the date string exactly as stored, with nothing cut at "T".
        holder.txtDate.setText(mData.get(position).getDate());
        // Concatenation puts the rupee sign before the credit's string form, so a credit of 250
        // shows as "₹250".
        holder.txtPrice.setText("₹"+mData.get(position).getCredit());
        holder.txtMessage.setText(mData.get(position).getMessage());
        holder.txtID.setText(mData.get(position).getWalletid());
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so an empty list shows no rows.
        return mData.size();
    }



    public static class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView txtName, txtMessage, txtDate, txtPrice, txtID;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtMessage = itemView.findViewById(R.id.txtmsg);
            txtDate = itemView.findViewById(R.id.txtFundReceivedDate);
            txtPrice = itemView.findViewById(R.id.txtprice);
            txtID = itemView.findViewById(R.id.txtFundId);
        }
    }
    public interface CallBack
    {
        public void call(int status);
    }
}
