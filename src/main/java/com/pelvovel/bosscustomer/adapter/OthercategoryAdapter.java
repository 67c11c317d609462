/*
 * Lists other categories by name and round image, and opens each one's web address when tapped.
 * Each image comes from StaticVariables.imgURLhost plus the model's image path with its first
 * seven characters cut. Glide loads it without caching into a CircleImageView.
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

public class OthercategoryAdapter extends RecyclerView.Adapter<OthercategoryAdapter.DataObjectHolder> {
    List<RechargeModel> mData;
    CallBack callBack;
    Context context;

    public interface CallBack {
        public void call(String str1);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView textname;
        CircleImageView image;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textname = itemView.findViewById(R.id.txt_name);
            image = itemView.findViewById(R.id.image);
        }
    }

    public OthercategoryAdapter(Context context, List<RechargeModel> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use item_othercat, which must contain the txt_name and image views the holder looks
        // up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_othercat, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.textname.setText(mData.get(position).getName());

        Glide.with(context)
                .load(StaticVariables.imgURLhost+mData.get(position).getImage().substring(7)) // image url
                .placeholder(R.drawable.profile) // any placeholder to load at start
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWeb is parsed as it is, and the system picks an app that can view the URI.
                // startActivity throws ActivityNotFoundException if no app can.
                Uri uri = Uri.parse(mData.get(position).getWeb());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return mData.size();
    }

}
