/*
 * Shows a three-column grid of recharge providers chosen by the "status" extra of the starting
 * intent: "1" lists mobile operators under the title Mobile Recharge, and "2" lists DTH providers
 * under DTH Recharge. The provider list is filled once in onCreate and handed to
 * MobileRechargeAdapter, which draws each icon and label. The back button and the system back key
 * both end the screen through onBackPressed.
 */
package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.MobileRechargeAdapter;
import com.pelvovel.bosscustomer.model.MobileRechargeModel;

import java.util.ArrayList;
import java.util.List;

public class MobileRechargeActivity extends AppCompatActivity {

    Button btnBack;
    TextView txtTitle;
    String status;
    /**
     * Holds one MobileRechargeModel per tile, each pairing a drawable with the label shown under
     * it; this same list object goes to the adapter, so its order is the grid order.
     */
    List<MobileRechargeModel> rechargeModels = new ArrayList<>();
    RecyclerView recyclerView;
    MobileRechargeAdapter mobileRechargeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txt_title);
        recyclerView = findViewById(R.id.recyclerview);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent() != null){
            status = getIntent().getStringExtra("status");
            // Ten mobile operators go in, so the three-column grid shows four rows, the last
            // holding one tile. Any status other than "1" or "2" adds nothing, sets no adapter and
            // leaves the title as the layout has it.
            if (status.equals("1")){
               rechargeModels.add(new MobileRechargeModel(R.drawable.aircel,"Aircel"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.airtel,"Airtel"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.bsnl,"Bsnl"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.docomo,"Docomo"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.mts,"MTS"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.mtnl,"MTNL"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.tata,"TATA"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.uninor,"Uninor"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.videocon,"Videocon"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.vodafone,"Vodafone"));
                txtTitle.setText("Mobile Recharge");
                mobileRechargeAdapter = new MobileRechargeAdapter(MobileRechargeActivity.this,rechargeModels);
                recyclerView.setAdapter(mobileRechargeAdapter);
                // Three spans per row; the adapter gets the activity as its context, while the
                // grid uses the application context.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
            }
            else if (status.equals("2")){
               rechargeModels.add(new MobileRechargeModel(R.drawable.airteldigital,"Airtel TV"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.reliancebigtv,"Reliance Big TV"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.sundirect,"Sun Direct"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.videocond2h,"Videocon d2h"));
               rechargeModels.add(new MobileRechargeModel(R.drawable.tatasky,"TATA Sky"));
                txtTitle.setText("DTH Recharge");
                mobileRechargeAdapter = new MobileRechargeAdapter(MobileRechargeActivity.this,rechargeModels);
                recyclerView.setAdapter(mobileRechargeAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

            }
        }
    }
    @Override
    public void onBackPressed() {
        // btnBack and the system back key both arrive here; finish() closes this screen after the
        // default back handling.
        super.onBackPressed();
        finish();
    }
}
