/*
 * Shows shopping tiles from RechargeModel entries in item_shopping rows, each a name and an icon
 * from the network. A tap opens the entry's web value through an ACTION_VIEW intent, so the system
 * picks the app that handles the link. The model list is held by reference from the caller, and
 * binding reads it again on each call.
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
import com.pelvovel.bosscustomer.model.RechargeModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.DataObjectHolder> {

    List<RechargeModel> mData;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    /**
     * Holds the name label and circular icon of one tile.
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

    public ShoppingAdapter(Context context, List<RechargeModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        holder.textname.setText(mData.get(position).getName());

        // The image path loses its first 10 characters before the host prefix is joined on, so a
        // path shorter than 10 characters makes substring throw. Disk and memory caching are off,
        // so every bind fetches the icon again.
        Glide.with(context)
                .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(10))
                .placeholder(R.drawable.profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ShoppersAdapter, no scheme is added here, so the stored web value must
                // already be a full URI that some app can open.
                Uri uri = Uri.parse(mData.get(position).getWeb());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        // The tile count follows the caller's list.
        return mData.size();
    }
}
