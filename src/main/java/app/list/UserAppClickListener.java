/*
 * Opens UserAppDetials for one installed app. It passes the package name, version and name as an
 * ArrayList extra under "InstalledAppsList", in that order, so anything reading the list by index
 * depends on that order.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.DorvaTia.SoftwareUpdate.Main.UserAppDetials;

import java.util.ArrayList;
import java.util.List;

public class UserAppClickListener implements View.OnClickListener {
    public final UserAppsAdapter adapter;
    public final String packageName, name, version;

    public UserAppClickListener(UserAppsAdapter adapter, String packageName, String version, String name) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.version = version;
        this.name = name;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UserAppDetials.class);
        List<String> appInfo = new ArrayList<>();
        appInfo.add(packageName);
        appInfo.add(version);
        appInfo.add(name);
        // The cast to ArrayList makes the call resolve to putExtra's Serializable overload, which
        // the List type alone would not match.
        intent.putExtra("InstalledAppsList", (ArrayList<String>) appInfo);
        adapter.activity.startActivity(intent);
    }
}
