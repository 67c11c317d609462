/*
 * Lists cash-bag report entries from ViewReportsModel items: a name, a date, an amount and a
 * mobile number. Each row is inflated from the dialog_cashbagreport layout. Binding is the only
 * work done, and rows have no click handling.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ViewReportsModel;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.DataObjectHolder> {
    private static final String TAG = "AddressListAdapter";

  List<ViewReportsModel> mData ;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(int cartSize);
    }


    /**
     * Holds the four labels of one report row, found once when the row is inflated.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView txtName,txtDate,txtPrice,txtCode;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            txtCode = itemView.findViewById(R.id.txtCode);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtPrice = itemView.findViewById(R.id.txtprice);


        }
    }

    public ReportsAdapter(Context context, List<ViewReportsModel> mData) {

        this.context = context;
       this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        // Each list row reuses the dialog_cashbagreport layout, and that layout must contain all
        // four ids looked up in the holder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_cashbagreport, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
    holder.txtName.setText(mData.get(position).getName());
    holder.txtDate.setText(mData.get(position).getDate());
    // The rupee sign is joined on as plain text, so an amount of "250" shows as "₹250". No number
    // formatting or rounding is applied.
    holder.txtPrice.setText("₹"+mData.get(position).getAmount());
    // The mobile number goes into the view held as txtCode.
    holder.txtCode.setText(mData.get(position).getMobile());



    }




    @Override
    public int getItemCount() {
        // The row count follows the caller's list.
        return mData.size();
    }
}
