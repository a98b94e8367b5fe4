/*
 * Opens SystemAppDetials for one system app. It passes the package name, version and name as an
 * ArrayList extra under "SystemappsList", in that order, so anything reading the list by index
 * depends on that order.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.DorvaTia.SoftwareUpdate.Main.SystemAppDetials;

import java.util.ArrayList;
import java.util.List;

public class SystemAppClickListener implements View.OnClickListener {

    public final SystemAppsAdapter adapter;
    public final String packageName, name, version;

    public SystemAppClickListener(SystemAppsAdapter adapter, String packageName, String version, String name) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.version = version;
        this.name = name;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SystemAppDetials.class);
        List<String> appInfo = new ArrayList<>();

        appInfo.add(packageName);
        appInfo.add(version);
        appInfo.add(name);

        // Casting to ArrayList selects putExtra's Serializable overload, which a plain List cannot
        // match.
        intent.putExtra("SystemappsList", (ArrayList<String>) appInfo);
        adapter.activity.startActivity(intent);
    }
}
