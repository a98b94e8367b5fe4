/*
 * Loads launchable system apps off the main thread for FetchSystemApps. onPreExecute shows a
 * non-cancelable dialog, doInBackground fills the activity's systemApps list, and onPostExecute
 * sets a vertical layout and adapter, then dismisses the dialog. The task writes straight into the
 * activity's progressDialog, systemApps and recyclerView fields.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.SystemAppsAdapter;
import app.model.SystemAppInfo;

import com.DorvaTia.SoftwareUpdate.Main.FetchSystemApps;

import java.io.File;
import java.util.List;

public class SystemAppsLoadTask extends AsyncTask<Void, Void, Void> {

    public final FetchSystemApps activity;

    public SystemAppsLoadTask(FetchSystemApps fetchSystemApps) {
        activity=fetchSystemApps;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Loading..");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {

        final PackageManager pm = activity.getPackageManager();

        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (final ApplicationInfo x : packages) {
            // FLAG_SYSTEM is bit value 1, so the masked result is 1 for system apps and 0
            // otherwise. Only system packages with a launcher entry pass.
            if ((x.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                Intent launchIntent = pm.getLaunchIntentForPackage(x.packageName);
                if (launchIntent != null ) {
                    File file = new File(x.publicSourceDir);
                    // The version stays empty if the package is gone by the time of the lookup.
                    String version = "";
                    try {
                        version = pm.getPackageInfo(x.packageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Size is the base APK in whole MiB, truncated, so 15,000,000 bytes shows as
                    // 14. Entries are appended without clearing the list, so running the task
                    // twice lists each app twice.
                    activity.systemApps.add(new SystemAppInfo(x.loadIcon(pm), x.loadLabel(pm).toString(), version,file.length() / (1024 * 1024), x.packageName));

                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
         activity.recyclerView.setAdapter(new SystemAppsAdapter(activity, activity.systemApps));
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) { } finally {
            // The field is reset even when dismiss throws, so later checks see null.
            activity.progressDialog = null;
        }



    }
}
