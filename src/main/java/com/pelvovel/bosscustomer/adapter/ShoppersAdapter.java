/*
 * Shows shop tiles from ShopModel entries, each a name and an icon from the network, and opens the
 * shop's site when a tile is tapped. Binding loads the icon through Glide from the host prefix
 * plus a trimmed image path. The click handler builds an http URL from the stored web value and
 * fires an ACTION_VIEW intent, so the system picks the app that opens the link.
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
import com.pelvovel.bosscustomer.model.ShopModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShoppersAdapter extends RecyclerView.Adapter<ShoppersAdapter.DataObjectHolder> {

    List<ShopModel> mData;
    Context context;
    CallBack callBack;
    String opcode;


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

    public ShoppersAdapter(Context context, List<ShopModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shoppers, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        holder.textname.setText(mData.get(position).getName());

        // The first 10 characters of the image path are dropped before the host prefix is joined
        // on, so a path shorter than 10 characters makes substring throw. Both caches are off, so
        // the icon is fetched again on every bind, with the placeholder shown until then.
        Glide.with(context)
                .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(10))
                .placeholder(R.drawable.profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://"+mData.get(position).getWeb());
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
