/*
 * Binds each MerchantModel to an item_allshops row showing name, area, mobile and email. A status
 * of "1" colours the row green with "Active", anything else red with "Inactive". A tap builds the
 * full image address from the stored photo path and opens NearbyActivity with view "2", the
 * merchant id and that address. The list is read at bind and click time, never copied.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.NearbyActivity;
import com.pelvovel.bosscustomer.model.MerchantModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.util.List;

/**
 * Shop rows with name, area, contact details and an active or inactive badge. Tapping a row
 * opens NearbyActivity to edit that shop.
 */
public class AllShopsListAdapter extends RecyclerView.Adapter<AllShopsListAdapter.DataObjectHolder> {

    /**
     * The caller's list, held by reference; the adapter never changes it.
     */
    List<MerchantModel> mData;
    Context context;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView txtname, txtarea, txtmobile, txtemail, txtstatus;
        LinearLayout layout;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtname = itemView.findViewById(R.id.txt_name);
            txtarea = itemView.findViewById(R.id.txt_address);
            txtmobile = itemView.findViewById(R.id.txt_mobile);
            txtemail = itemView.findViewById(R.id.txt_email);
            txtstatus = itemView.findViewById(R.id.txtstatus);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    public AllShopsListAdapter(Context context, List<MerchantModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allshops, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.txtname.setText(mData.get(position).getName());
        holder.txtarea.setText(mData.get(position).getArea());
        holder.txtmobile.setText(mData.get(position).getMobile());
        holder.txtemail.setText(mData.get(position).getEmail());

        // Only the exact text "1" counts as active; "0", an empty status or any other value shows
        // Inactive.
        if (mData.get(position).getStatus().equals("1")) {
            holder.layout.setBackgroundResource(R.drawable.btn_bg_green_curve);
            holder.txtstatus.setText("Active");
        } else {
            holder.layout.setBackgroundResource(R.drawable.btn_bg_red2_curve);
            holder.txtstatus.setText("Inactive");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NearbyActivity loads the image from a full address; the stored path loses its
                // first 10 characters as in the other adapters.
                String image = "";
                if (mData.get(position).getImage().length() > 10) {
                    // Example: a 25-character path keeps its last 15 characters after imgURLhost.
                    // A path of 10 characters or fewer sends an empty image.
                    image = StaticVariables.imgURLhost + mData.get(position).getImage().substring(10);
                }
                Intent intent = new Intent(context, NearbyActivity.class);
                intent.putExtra("view", "2");
                intent.putExtra("mid", mData.get(position).getId());
                intent.putExtra("image", image);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size, so the caller must notify the adapter whenever it
        // changes the list.
        return mData.size();
    }
}
