/*
 * Shows referral items from ReferralTwoModel entries in item_referraltwo rows, each with a title,
 * an amount and an icon. The icon comes from a resource id held in the model rather than from a
 * URL, so binding does no network loading and does not use Glide.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ReferralTwoModel;

import java.util.List;

public class ReferralTwoAdapter extends RecyclerView.Adapter<ReferralTwoAdapter.DataObjectHolder> {

    List<ReferralTwoModel> mData;
    Context context;
    CallBack callBack;


    public interface CallBack {
        void call(String sAddressId);
    }


    /**
     * Holds the amount field, the title label and the icon view for one row.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        EditText edtvalue;
        TextView txtTitle;
        ImageView imageView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            edtvalue = itemView.findViewById(R.id.edtvalue);
            txtTitle = itemView.findViewById(R.id.txt_title);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    public ReferralTwoAdapter(Context context, List<ReferralTwoModel> mData) {

        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_referraltwo, parent, false);

        return new DataObjectHolder(view);

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // The amount is shown in an EditText, and the name goes to the title label.
        holder.edtvalue.setText(mData.get(position).getAmount());
        holder.txtTitle.setText(mData.get(position).getName());
        // getImage() is passed as a drawable resource id, so the model holds an int reference to a
        // bundled image, not a path or a URL.
        holder.imageView.setImageResource(mData.get(position).getImage());

    }


    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return mData.size();
    }
}
