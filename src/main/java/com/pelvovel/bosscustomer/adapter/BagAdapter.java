/*
 * Binds each BagModel to an item_bag row with its title, amount, content and details text and an
 * image from a drawable resource id. Rows have no click handling, and the list is read afresh on
 * every bind.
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
import com.pelvovel.bosscustomer.model.BagModel;

import java.util.List;

/**
 * Bag rows: title, amount, content and details text beside a local drawable.
 */
public class BagAdapter extends RecyclerView.Adapter<BagAdapter.DataObjectHolder> {

    /**
     * Held by reference, so the caller's changes show once the adapter is notified.
     */
    List<BagModel> mData;
    Context context;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView txtTitle,txtAmount,txtContent,txtDetails;
        ImageView imageView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtAmount = itemView.findViewById(R.id.txt_amount);
            txtContent = itemView.findViewById(R.id.txt_content);
            txtDetails = itemView.findViewById(R.id.txt_details);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    public BagAdapter(Context context, List<BagModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bag, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.txtTitle.setText(mData.get(position).getTitle());
        holder.txtAmount.setText(mData.get(position).getAmount());
        holder.txtContent.setText(mData.get(position).getContent());
        holder.txtDetails.setText(mData.get(position).getDetails());
        // getImage is a drawable resource id rather than an address, so the pictures come from the
        // app itself.
        holder.imageView.setImageResource(mData.get(position).getImage());

    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows nothing.
        return mData.size();
    }
}
