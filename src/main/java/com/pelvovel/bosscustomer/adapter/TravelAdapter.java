/*
 * Lists link entries as rows with a name and a round image from item_shopping; tapping a row opens
 * its web address. Binding sets the name and loads the image with Glide from
 * StaticVariables.imgURLhost plus the stored image path. It also installs a click listener that
 * fires an ACTION_VIEW intent for the entry's URL. Images skip both Glide caches, so each bind
 * fetches them again.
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

public class TravelAdapter extends  RecyclerView.Adapter<TravelAdapter.DataObjectHolder>{

    Context context;
    List<RechargeModel> mData;
    CallBack callBack;

    /**
     * Keeps the caller's list by reference; the row count and every bind read it directly.
     */
    public TravelAdapter(Context context, List<RechargeModel> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * This will return an View to design the item in recycler view
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping, parent, false);

        return new DataObjectHolder(view);
    }

    /**
     * This will set the item in the recycler view
     */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.textname.setText(mData.get(position).getName());
        // substring(10) drops the first ten characters of the stored path before it is appended to
        // the host. A 14-character path keeps its last 4, and a path shorter than ten characters
        // throws StringIndexOutOfBoundsException. With caching off on disk and in memory, a
        // replaced image at the same URL shows on the next bind.
        Glide.with(context)
                .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(10))
                .placeholder(R.drawable.profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);

        // The listener captures the position from this bind, and each rebind of the holder
        // replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ACTION_VIEW the system picks an app for the URI. startActivity throws
                // ActivityNotFoundException when no app can handle it.
                Uri uri = Uri.parse(mData.get(position).getWeb());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public static class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView textname;
        CircleImageView image ;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textname = itemView.findViewById(R.id.txt_name);
            // The image field needs the view in item_shopping to be a CircleImageView.
            image = itemView.findViewById(R.id.image);
        }
    }
    public interface CallBack
    {
        public void call(String status);
    }
}
