/*
 * Lists nearby shops by name and image and opens AllShopsActivity for the tapped shop. Glide loads
 * each image from StaticVariables.imgURLhost plus a trimmed path, with disk and memory caching
 * turned off, so every bind fetches the image again.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AllShopsActivity;
import com.pelvovel.bosscustomer.model.NearbyShopsModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NearbyShopsAdapter extends RecyclerView.Adapter<NearbyShopsAdapter.DataObjectHolder> {
    List<NearbyShopsModel> mData;
    CallBack callBack;
    Context context;

    public interface CallBack {
        public void call(String str1);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView imageView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_catname);
            imageView =itemView.findViewById(R.id.txt_image);
        }
    }

    public NearbyShopsAdapter(Context context, List<NearbyShopsModel> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_nearbyshops2 layout, and the holder looks up its txt_catname and
        // txt_image ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearbyshops2, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // The name is set before the image, so it still shows when the image path cannot be
        // trimmed.
        holder.txtName.setText(mData.get(position).getName());
        // The image path has its first 10 characters removed before it is appended to the host. A
        // path shorter than 10 characters throws here. The catch keeps binding going, so the row
        // keeps its text and its image view is cleared of the recycled row's image.
        try {
            Glide.with(context)
                    .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(10)) // image url
                    .placeholder(R.drawable.shopclues) // any placeholder to load at start
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(context).clear(holder.imageView);
        }

        // The click reads mData at the position captured at bind time, but the read happens at tap
        // time, so it uses whatever item is at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AllShopsActivity.class);
                // The shop's id goes to AllShopsActivity under the extra key "id", with whatever
                // type getId returns.
                i.putExtra("id",mData.get(position).getId());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here, and an empty list shows no rows.
        return mData.size();
    }

}
