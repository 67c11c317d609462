/*
 * Binds TeamModel rows that show a picture, name, e-mail, mobile, address, status and a date. A
 * tap on the row's inner layout does two things in order: it queues the image file for download
 * with DownloadManager, then opens a dialog with the same image plus shopping site, amount and
 * product name. Every image URL is StaticVariables.imgURLhost plus the model's image path, and
 * every Glide load here skips both caches.
 */
package com.pelvovel.bosscustomer.adapter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.TeamModel;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class OrderNewAdapter extends RecyclerView.Adapter<OrderNewAdapter.DataObjectHolder> {
    List<TeamModel> mData;
    CallBack callBack;
    Context context;
    Bitmap compress;
    String site, amt, product;

    public interface CallBack {
        public void call(String str1);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtname, txtemail, txtmobile, txtaddress, txtstatus, txtdate;
        ImageView imgProfile;
        LinearLayout layout, layout1;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.img_profile);
            txtname = itemView.findViewById(R.id.txt_name);
            txtemail = itemView.findViewById(R.id.txt_email);
            txtmobile = itemView.findViewById(R.id.txt_mobile);
            txtdate = itemView.findViewById(R.id.txtjoindate);
            txtaddress = itemView.findViewById(R.id.txt_address);
            txtstatus = itemView.findViewById(R.id.txtstatus);
            // The click listener goes on this layout, so taps elsewhere in the row do nothing.
            layout = itemView.findViewById(R.id.layout);

        }
    }

    public OrderNewAdapter(Context context, List<TeamModel> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_new, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // Unlike the shop adapters, this one uses the image path whole, with no leading characters
        // removed.
        Glide.with(context)
                .load(StaticVariables.imgURLhost + mData.get(position).getImage()) // image url
                .placeholder(R.drawable.profile_placeholder2) // any placeholder to load at start
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgProfile);
        holder.txtaddress.setText(mData.get(position).getAddress());
        holder.txtname.setText(mData.get(position).getName());
        holder.txtemail.setText(mData.get(position).getEmail());
        holder.txtmobile.setText(mData.get(position).getMobile());
        holder.txtstatus.setText(mData.get(position).getStatus());

        // A date equal to the text "null", in any letter case, is replaced by getJdate. If getDate
        // returns an actual null, this line throws.
        if(mData.get(position).getDate().equalsIgnoreCase("null")){
            holder.txtdate.setText(mData.get(position).getJdate());
        }else{
            holder.txtdate.setText(mData.get(position).getDate());
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL uses the full image path, as the row and the dialog below do.
                downloadFile(StaticVariables.imgURLhost + mData.get(position).getImage());
                // openimage runs right after the download is queued, so the dialog opens whether
                // or not the download later succeeds.
                openimage(mData.get(position).getImage(), mData.get(position).getAmount(), mData.get(position).getSite(), mData.get(position).getProduct());
            }
        });
    }

    /**
     * Queues the file with the system DownloadManager. The request may use Wi-Fi or mobile data
     * but not roaming, and it is saved in a BOSS folder inside the public Downloads folder (since
     * Android 10 a public destination must be one of the standard folders) with one fixed file name.
     */
    public void downloadFile(String url) {
        Log.e("URL", url);
        // Creates a BOSS folder at the root of external storage if it is missing. This folder is
        // separate from the request's destination, which DownloadManager resolves under the public
        // Downloads folder.
        File direct = new File(Environment.getExternalStorageDirectory() + "/BOSS");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // The two network flags are combined with OR into one bit mask.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Demo")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "BOSS/fileName.jpg");
        // The system DownloadManager does the transfer itself. enqueue only queues the request and
        // returns at once.
        mgr.enqueue(request);
        // The toast appears as soon as the request is queued, before any data arrives.
        Toast.makeText(context, "Bill downloaded successfully...", Toast.LENGTH_LONG).show();

    }

    private void openimage(String image, String amt, String site, String product) {

        // A new Dialog is built on every tap. It uses the adapter's context, which must be an
        // activity context for a dialog window to show.
        final Dialog image_dialog = new Dialog(context);
        image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        image_dialog.setContentView(R.layout.dialog_image);
        // A transparent window background lets dialog_image's own background and shape show
        // instead of the default dialog frame.
        image_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // show is called before the views are looked up, which works because findViewById only
        // needs setContentView to have run.
        image_dialog.show();
        // Being cancelable lets the back key dismiss the dialog, as well as the OK button.
        image_dialog.setCancelable(true);

        Button btn_ok = image_dialog.findViewById(R.id.btnok);
        TextView txt_site = image_dialog.findViewById(R.id.txt_shopingsite);
        TextView txt_product = image_dialog.findViewById(R.id.txt_pdt);
        TextView txt_amount = image_dialog.findViewById(R.id.txt_amount);
        ImageView mImageView = image_dialog.findViewById(R.id.image);

        Glide.with(context)
                .load(StaticVariables.imgURLhost + image) // image url
                .placeholder(R.drawable.profile) // any placeholder to load at start
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mImageView);
        txt_site.setText("Shopping Site: " + site);
        txt_amount.setText("Amount: \u20B9" + amt);
        txt_product.setText("Product Name: " + product);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_dialog.dismiss();
            }
        });
    }

    /**
     * Builds a file Uri from the given path and starts an ACTION_VIEW activity for it with the
     * given type string.
     */
    protected void openFile(String fileName) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri data = Uri.fromFile(new File(fileName));

        intent.setDataAndType(data, "MIME-TYPE");

        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list, and a null list throws.
        return mData.size();
    }

}
