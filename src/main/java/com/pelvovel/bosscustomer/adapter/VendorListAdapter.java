/*
 * Shows vendor records as item_vendor_one cards: name, brand, city and country, email, phone,
 * commission, a percent-suffixed price, a profile picture and an active/inactive badge.
 * onBindViewHolder reads every field from the AddVendormodel at the position. It builds the
 * picture URL from the vendor id and colors the holder's layout by the status flag. The holder
 * caches each view once per inflated row, so rebinding only sets values.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.AddVendormodel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class VendorListAdapter extends  RecyclerView.Adapter<VendorListAdapter.DataObjectHolder>{

    Context context;
    List<AddVendormodel> mData;
    CallBack callBack;
    private static final String TAG = "AddressListAdapter";

    /**
     * Holds the caller's list by reference; the count and binding both read it directly.
     */
    public VendorListAdapter(Context context, List<AddVendormodel> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * This will return an View to design the item in recycler view
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vendor_one, parent, false);

        return new DataObjectHolder(view);
    }

    /**
     * This will set the item in the recycler view
     */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtname.setText(mData.get(position).getName());
        holder.txtBrand.setText("Brand Name: "+mData.get(position).getBrand());
        // Joins city and country with a comma and space, so city "Pune" and country "India" show
        // as "Pune, India".
        holder.txtAddress.setText(mData.get(position).getCity() + ", "+ mData.get(position).getCountry());
        holder.txtEmail.setText(mData.get(position).getEmail());
        holder.txtMobile.setText(mData.get(position).getPhon());
        holder.txtCommission.setText(mData.get(position).getCommission());
        // Appends a percent sign, so a price of "5" shows as "5%".
        holder.txtprice.setText(mData.get(position).getPrice()+"%");

        // The file name comes from the vendor id, so id "42" loads imgURLhost + "VEN_42.jpg". Both
        // Glide caches are bypassed, so a replaced picture at the same URL shows on the next bind.
        // The placeholder shows while the image loads.
        Glide.with(context)
                .load(StaticVariables.imgURLhost + "VEN_"+mData.get(position).getId() + ".jpg")
                .placeholder(R.drawable.profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgProfile);


        // equalsIgnoreCase against "1" matches only "1", since digits have no case. Any other
        // value, including an empty string, counts as inactive, and a null status throws. The
        // color goes on the whole layout view, and the label text changes with it.
        if (mData.get(position).getStatus().equalsIgnoreCase("1")){
            holder.layout.setBackgroundResource(R.drawable.btn_bg_green_curve);
            holder.txtStatus.setText("Active");
        }else{
            holder.layout.setBackgroundResource(R.drawable.btn_bg_red2_curve);
            holder.txtStatus.setText("Inactive");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public static class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView txtname,txtAddress,txtMobile,txtEmail,txtCommission,txtStatus,txtBrand;
        LinearLayout layout;
        TextView txtprice;
        ImageView imgProfile;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtname = itemView.findViewById(R.id.txt_name);
            txtAddress = itemView.findViewById(R.id.txt_address);
            txtMobile = itemView.findViewById(R.id.txt_mobile);
            txtEmail = itemView.findViewById(R.id.txt_email);
            txtBrand = itemView.findViewById(R.id.txt_brand);
            txtCommission = itemView.findViewById(R.id.txtcommission);
            // The status label is the view with id txtrating, while the separate layout field is
            // the one that gets recolored.
            txtStatus = itemView.findViewById(R.id.txtrating);
            layout = itemView.findViewById(R.id.layout);
            txtprice = itemView.findViewById(R.id.txtprice);
            imgProfile = itemView.findViewById(R.id.imgProfile);
        }
    }
    public interface CallBack
    {
        public void call(int status);
    }
}
