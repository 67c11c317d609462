/*
 * Shows referral figures from ReferralModel entries in item_referralstepone rows: a number, a
 * total, a level and a grand total. Each bind copies four getter values straight into the row's
 * views. There is no click handling, so the list only displays values.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ReferralModel;

import java.util.List;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.DataObjectHolder> {

    List<ReferralModel> mData;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    /**
     * Holds the row's number field and three labels, found once when the row is created.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        EditText edtvalue;
        TextView txttotal,txtLevel,txtgrandtotal;

        public DataObjectHolder(View itemView) {
            super(itemView);

            // All four views must exist in item_referralstepone, or the lookups yield null and
            // binding throws.
            edtvalue = itemView.findViewById(R.id.edtvalue);
            txttotal = itemView.findViewById(R.id.txttot);
            txtLevel = itemView.findViewById(R.id.txtlevel);
            txtgrandtotal = itemView.findViewById(R.id.txtgrandtotal);

        }
    }

    public ReferralAdapter(Context context, List<ReferralModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_referralstepone, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        // All four setText calls run on every bind, so a recycled row never keeps text from the
        // entry it showed before. The number goes into an EditText rather than a TextView.
        holder.edtvalue.setText(mData.get(position).getNumber());
        holder.txttotal.setText(mData.get(position).getTotal());
        holder.txtLevel.setText(mData.get(position).getLevel());
        holder.txtgrandtotal.setText(mData.get(position).getGrandtotal());

    }


    @Override
    public int getItemCount() {
        // The row count follows the caller's list, and that list must not be null.
        return mData.size();
    }
}
