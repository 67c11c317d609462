/*
 * Lists title strings in item_recharge rows, the same layout RechargeAdapter uses. The constructor
 * takes a title list and an image list. Binding and the item count read only the titles, so each
 * row's image view shows whatever the layout sets for it.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.RechargeModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SubHomePageAdapter extends RecyclerView.Adapter<SubHomePageAdapter.DataObjectHolder> {

    List<RechargeModel> mData;
    ArrayList<String> imagelist;
    ArrayList<String> title;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    /**
     * Holds the name label and the circular image of one row.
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

    public SubHomePageAdapter(Context context, ArrayList<String> title, ArrayList<String> imagelist) {

        this.context = context;
        this.title = title;
        this.imagelist = imagelist;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        // Each position maps to the title at the same index.
        holder.textname.setText(title.get(position));

    }


    @Override
    public int getItemCount() {
        // The item count follows the title list alone, so only the titles decide how many rows
        // appear.
        return title.size();
    }
}
