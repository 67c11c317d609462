/*
 * Shows payment categories in a RecyclerView, each row with a name and an image resource from its
 * MobileRechargeModel, and turns a tap into a screen change. The click handler picks the target by
 * the row's adapter position, not by anything in the model, so the list passed in must be in the
 * fixed order 0 to 7 checked below. Before any payment screen opens, the shared
 * StaticVariables.customerID is checked, and a customer without one is sent to LoginActivity
 * instead.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.DTHPayActivity;
import com.pelvovel.bosscustomer.activity.DatacardPayActivity;
import com.pelvovel.bosscustomer.activity.ElectricityPayActivity;
import com.pelvovel.bosscustomer.activity.GasPayActivity;
import com.pelvovel.bosscustomer.activity.InsurancePayActivity;
import com.pelvovel.bosscustomer.activity.LandlinePayActivity;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.activity.MobilePayActivity;
import com.pelvovel.bosscustomer.activity.WaterPayActivity;
import com.pelvovel.bosscustomer.model.MobileRechargeModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.util.List;

public class MobileRechargeAdapter extends RecyclerView.Adapter<MobileRechargeAdapter.DataObjectHolder> {
    /**
     * Keeps the caller's list reference, and the row count and every bind read it directly, so a
     * null list throws in getItemCount.
     */
    List<MobileRechargeModel> mData;
    CallBack callBack;
    Context context;
    String opcode;

    public interface CallBack {
        public void call(String str1);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView textname;
        ImageView image;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textname = itemView.findViewById(R.id.txt_name);
            image = itemView.findViewById(R.id.image);
        }
    }

    public MobileRechargeAdapter(Context context, List<MobileRechargeModel> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_mobilerecharge without attaching it, because RecyclerView adds the row to
        // the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobilerecharge, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.textname.setText(mData.get(position).getName());
        // getImage must return a drawable resource id, since it goes straight to setImageResource.
        holder.image.setImageResource(mData.get(position).getImage());

        // The listener captures the position given at bind time. It is set again on every bind, so
        // a recycled holder gets the position of its new row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 opens MobilePayActivity. Each of the eight blocks follows one
                // pattern: TextUtils.isEmpty is true for a null or zero-length customerID, and
                // then LoginActivity starts in place of the payment screen. The blocks are
                // separate if statements, but only one can match, so a tap starts at most one
                // activity, and positions 8 and above start nothing.
                if(position==0){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Every branch passes these same two extras, both set to the string "0",
                        // when it sends the user to login.
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        // The payment screens are started with no extras.
                        Intent intent=new Intent(context, MobilePayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 1 opens DTHPayActivity, behind the same login check.
                if(position==1){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, DTHPayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 2 opens ElectricityPayActivity.
                if(position==2){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, ElectricityPayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 3 opens GasPayActivity.
                if(position==3){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, GasPayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 4 opens DatacardPayActivity.
                if(position==4){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, DatacardPayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 5 opens InsurancePayActivity.
                if(position==5){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, InsurancePayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 6 opens LandlinePayActivity.
                if(position==6){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, LandlinePayActivity.class);
                        context.startActivity(intent);
                    }

                }
                // Position 7 is the last one handled and opens WaterPayActivity. If the list has
                // more than eight rows, the extra rows still bind but do nothing on tap.
                if(position==7){
                    if (TextUtils.isEmpty(StaticVariables.customerID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        context.startActivity(intent);
                    }else{
                        Intent intent=new Intent(context, WaterPayActivity.class);
                        context.startActivity(intent);
                    }

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list and is independent of the eight positions the click
        // handler knows. With a shorter list, the higher targets simply cannot be reached.
        return mData.size();
    }

}
