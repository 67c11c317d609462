/*
 * Shows recharge and service tiles from a list of RechargeModel entries, each tile a name and an
 * icon loaded over the network. onCreateViewHolder inflates an item_recharge row, and
 * onBindViewHolder fills it from the entry at that position. A tap is routed by the entry's name.
 * The two fixed recharge labels open MobileRechargeActivity with a "status" extra of "1" or "2".
 * Any other tile opens its web value through an ACTION_VIEW intent. The list is held by reference
 * from the caller, so the caller must notify the adapter after changing it.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.MobileRechargeActivity;
import com.pelvovel.bosscustomer.model.RechargeModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.DataObjectHolder> {

    List<RechargeModel> mData;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    /**
     * Holds the name label and circular image found in one inflated row, so that binding does not
     * search the view tree each time.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView textname;
        CircleImageView image;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textname = itemView.findViewById(R.id.txt_name);
            image = itemView.findViewById(R.id.image);

        }
    }

    public RechargeAdapter(Context context, List<RechargeModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        holder.textname.setText(mData.get(position).getName());

        // The URL is the host prefix joined to the image path with its first 10 characters cut
        // off, so a path shorter than 10 characters makes substring throw. Disk and memory caching
        // are both off, so every bind fetches the image again, and the placeholder shows until it
        // arrives.
        Glide.with(context)
                .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(10))
                .placeholder(R.drawable.profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The match ignores case, so "mobile recharge" also opens the mobile screen with
                // status "1", while "DTH Recharge" gives status "2".
                if(mData.get(position).getName().equalsIgnoreCase("Mobile Recharge")){

                    Intent recharge = new Intent(context, MobileRechargeActivity.class);
                    recharge.putExtra("status","1");
                    context.startActivity(recharge);

                }else if(mData.get(position).getName().equalsIgnoreCase("DTH Recharge")){

                    Intent recharge = new Intent(context, MobileRechargeActivity.class);
                    recharge.putExtra("status","2");
                    context.startActivity(recharge);

                } else {

                    // The web value is parsed as it is, with no scheme added, and the system picks
                    // the app that handles the URI.
                    Uri uri = Uri.parse(mData.get(position).getWeb());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so that list must not be null.
        return mData.size();
    }
}
