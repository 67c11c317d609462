/*
 * Binds TeamModel entries into item_customer_one cards. The profile image loads through Glide from
 * the host prefix plus the stored path, and five text fields are copied across. The status code
 * picks both the badge background and its label. On a tap, AddCustomerActivity is started with
 * "from" set to "edit", the member's id under "cid" and the image path under "image". The model
 * list is held by reference from the caller.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AddCustomerActivity;
import com.pelvovel.bosscustomer.model.TeamModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Team member cards with profile image, contact details, join date and an active or inactive
 * badge. Tapping a card opens AddCustomerActivity to edit that member.
 */
public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.DataObjectHolder> {

    List<TeamModel> mData;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        ImageView imgProfile;
        TextView txtname, txtemail, txtmobile, txtaddress, txtstatus,txtdate;
        /**
         * The badge container, whose background is switched to green or red by status when the
         * card is bound.
         */
        LinearLayout layout;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.img_profile);
            txtname = itemView.findViewById(R.id.txt_name);
            txtemail = itemView.findViewById(R.id.txt_email);
            txtmobile = itemView.findViewById(R.id.txt_mobile);
            txtdate = itemView.findViewById(R.id.txtjoindate);
            txtaddress = itemView.findViewById(R.id.txt_address);
            txtstatus = itemView.findViewById(R.id.txtstatus);
            layout = itemView.findViewById(R.id.layout);

        }
    }

    public TeamAdapter(Context context, List<TeamModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_one, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        // Unlike the tile adapters, the image path is joined on whole, with no characters cut off.
        // Both caches are off, so a changed profile picture appears on the next bind, and the
        // placeholder shows while it loads.
        Glide.with(context)
                .load(StaticVariables.imgURLhost + mData.get(position).getImage())
                .placeholder(R.drawable.profile_placeholder2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgProfile);


        holder.txtaddress.setText(mData.get(position).getAddress());
        holder.txtname.setText(mData.get(position).getName());
        holder.txtemail.setText(mData.get(position).getEmail());
        holder.txtmobile.setText(mData.get(position).getMobile());
        holder.txtdate.setText(mData.get(position).getDate());

        // Only the exact string "1" counts as active; "0", "2", "" or any other value shows the
        // red "Inactive" badge, and a null status throws. Both branches set the background and the
        // text, so a recycled card never keeps the previous member's badge.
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
                // The extras are keyed "from", "cid" and "image", and the receiving screen must
                // read the same keys for edit mode to find the member.
                Intent intent = new Intent(context, AddCustomerActivity.class);
                intent.putExtra("from", "edit");
                intent.putExtra("cid", mData.get(position).getId());
                intent.putExtra("image", mData.get(position).getImage());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The card count follows the caller's list.
        return mData.size();
    }
}
