/*
 * Lists APK entries in a RecyclerView, one card per ApkItem, showing the name, an icon loaded
 * through Glide, the version and a size converted from a byte count into a 1024-based unit. Each
 * bound card gets an ApkShareClickListener that holds this adapter and the row position, and reads
 * the file path from apps only when tapped. The adapter stores the list reference it was given, so
 * later changes the caller makes to that list are what binds and clicks see.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;
import com.bumptech.glide.Glide;

import app.model.ApkItem;
import common.util.AppContext;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ApkGeneratorAdapter extends RecyclerView.Adapter {

    public ArrayList<ApkItem> apps;
    public Activity activity;

    /**
     * Unit labels indexed by the power of 1024 computed in onBindViewHolder, from B at index 0 up
     * to TB at index 4.
     */
    public final String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};

    public ApkGeneratorAdapter(Activity activity, ArrayList<ApkItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApkGeneratorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_apkgenerator, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ApkItem apk = apps.get(position);
        ((ApkGeneratorViewHolder) holder).name.setText(apk.name);
        Glide.with(activity)
                .load(AppContext.getAppIcon(apk.packageName, R.mipmap.ic_launcher))
                .into(((ApkGeneratorViewHolder) holder).icon);

        // apk.size must hold a whole byte count written in decimal; Long.parseLong throws
        // NumberFormatException on anything else.
        double appSizeInBytes = Long.parseLong(apk.size);

        // Index of the largest 1024-based unit that fits the size
        int digitGroups = (int) (Math.log10(appSizeInBytes) / Math.log10(1024));
        // Worked example: 1572864 bytes gives a log ratio of about 2.06, so index 2, and 1572864 /
        // 1024^2 = 1.5, which formats as "1.5 MB"; 500 bytes gives index 0 and "500 B".
        String readableSize = new DecimalFormat("#,##0.#")
                .format(appSizeInBytes / Math.pow(1024, digitGroups)) + " " + sizeUnits[digitGroups];

        ((ApkGeneratorViewHolder) holder).size.setText("Size: " + readableSize);
        ((ApkGeneratorViewHolder) holder).version.setText("Ver: " + apk.version);
        ((ApkGeneratorViewHolder) holder).card.setOnClickListener(new ApkShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's views once, when the layout is inflated, so each bind only sets their
     * content.
     */
    public static class ApkGeneratorViewHolder extends RecyclerView.ViewHolder {

        public TextView name, version, size;
        public ImageView icon;
        public CardView card;

        public ApkGeneratorViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.apkgeneratorapp_icon_id);
            name = itemView.findViewById(R.id.apkgenerator_app_name_id);
            size = itemView.findViewById(R.id.apkgenerator_app_size_id);
            version = itemView.findViewById(R.id.apkgenerator_version_id);
            card = itemView.findViewById(R.id.apkgenerator_cardview_id);
        }
    }
}
