/*
 * Loads launchable non-system apps off the main thread for FetchUserInstallledApps. onPreExecute
 * shows a non-cancelable dialog, doInBackground appends one UserAppInfo per match to the
 * activity's userApps list, and onPostExecute sets the adapter and dismisses the dialog. The task
 * shares progressDialog, userApps and recyclerView with the activity by writing their fields
 * directly.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.list.UserAppsAdapter;
import app.model.UserAppInfo;

import com.DorvaTia.SoftwareUpdate.Main.FetchUserInstallledApps;

import java.io.File;
import java.util.List;

public class UserAppsLoadTask extends AsyncTask<Void, Void, Void> {

    public final FetchUserInstallledApps activity;

    public UserAppsLoadTask(FetchUserInstallledApps fetchUserInstallledApps) {
        activity=fetchUserInstallledApps;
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

            // Zero means the system bit is clear. Updated system apps keep that bit and are left
            // out.
            if ((x.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ) {
                Intent launchIntent = pm.getLaunchIntentForPackage(x.packageName);
                if (launchIntent != null) {
                    // will not show for non launch apps, because intent is null
                    File file = new File(x.publicSourceDir);
                    String version = "";
                    try {
                        version = pm.getPackageInfo(x.packageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Size is whole MiB, truncated by integer division: 2,500,000 bytes shows as
                    // 2, and anything under 1,048,576 bytes shows as 0. Entries are appended to
                    // whatever the list already holds.
                    activity.userApps.add(new UserAppInfo(x.loadIcon(pm), x.loadLabel(pm).toString(), version, file.length() / (1024 * 1024), x.packageName));

                }
            }

        }
        return null;
    }

    @Override
    public void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        // Unlike the system-apps task, this task sets no layout manager.
        activity.recyclerView.setAdapter(new UserAppsAdapter(activity, activity.userApps));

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
