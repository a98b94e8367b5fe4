package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the last ad config the server sent, one row of 50 text columns in table adview, so that
 * the app has it when the server cannot be reached.
 */
public class DbHelper extends SQLiteOpenHelper {

    /** The columns, in the order of the ad-config values and of saveAdConfig's arguments. */
    public static final String[] COLUMNS = {
            "admob_banner", "admob_inter", "admob_banner1", "admob_inter1", "admob_intervid",
            "admob_native", "admob_reward", "fb_banner", "fb_inter", "fb_banner1",
            "fb_inter1", "fb_reward", "fb_native", "fb_nativebanner", "web_link",
            "startapp", "isupdate", "console", "loadersec", "admob_inter2",
            "admob_inter3", "admob_inter4", "admob_banner2", "admob_banner3", "admob_banner4",
            "admob_native1", "admob_native2", "admob_native3", "admob_native4", "fb_inter2",
            "fb_inter3", "fb_inter4", "fb_banner2", "fb_banner3", "fb_banner4",
            "fb_native1", "fb_native2", "fb_native3", "fb_native4", "admob_count",
            "fb_count", "show_ads", "admob_open", "admob_intervid1", "admob_reward1",
            "fb_intervid1", "fb_nativebanner1", "fb_reward1", "link", "link1"
    };

    public DbHelper(Context context) {
        super(context, "adview.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table adview (" + String.join(" text, ", COLUMNS) + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts one row: the values in COLUMNS order. */
    public void saveAdConfig(String... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert("adview", null, row);
    }
}
