/*
 * Shares one APK file from the list through the system chooser when its card is tapped. The path
 * is looked up in the adapter's list at click time by the stored position, so it reflects whatever
 * item sits at that index then.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import java.io.File;

public class ApkShareClickListener implements View.OnClickListener {

    public final ApkGeneratorAdapter adapter;
    public final int position;

    public ApkShareClickListener(ApkGeneratorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String sourcePath = adapter.apps.get(position).path;

        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        // Reset the VM policy so a plain file:// Uri can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The VM policy applies to the whole process, so this empty policy stays in force after
        // the share, not only for this click.
        StrictMode.setVmPolicy(builder.build());
        intentShareFile.setType("application/vnd.android.package-archive");
        intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sourcePath)));
        adapter.activity.startActivity(Intent.createChooser(intentShareFile, "Share App Using"));
    }
}
