/*
 * Shows five placeholder rows from item_nearbypartners, with nothing bound and no click handling.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.DataObjectHolder> {
    Context context;

    public interface CallBack {
        public void call(String str1);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        public DataObjectHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Only the context is kept, and no data list is taken.
     */
    public PartnerAdapter(Context context){
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearbypartners, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 5, independent of any data.
        return 5;
    }
}
