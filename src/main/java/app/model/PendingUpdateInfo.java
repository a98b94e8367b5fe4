package app.model;

import java.io.Serializable;

/**
 * An app whose store version differs from the installed one. It travels in intent extras.
 */
public class PendingUpdateInfo implements Serializable {
    public final String name, packageName, oldVersion, newVersion;

    public PendingUpdateInfo(String name, String packageName, String oldVersion, String newVersion) {
        this.name = name;
        this.packageName = packageName;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }
}
