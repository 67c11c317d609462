/*
 * Shows seven placeholder rows built from item_orders, with no data bound to them.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.BagModel;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.DataObjectHolder> {
    List<BagModel> mData;
    CallBack callBack;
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
     * No list is taken, so row content comes only from the inflated layout.
     */
    public OrdersAdapter(Context context){
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant 7, not tied to any data.
        return 7;
    }
}
