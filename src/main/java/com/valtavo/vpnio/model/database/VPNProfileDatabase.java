/*
 * Stores two sets of strings in one SQLite database: package names of apps kept out of the tunnel,
 * and favourite server group names. In each table the value is the primary key, and the shared
 * insert ignores conflicts, so adding a value twice leaves one row and raises no error. exists
 * backs both check methods. LaunchVPN_IKEV2 reads the apps when it connects and the favourites
 * when it rebuilds its server lists.
 */
package com.valtavo.vpnio.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtavo.vpnio.model.AppsListModel;

import java.util.ArrayList;

/**
 * Keeps the apps left out of the VPN and the favourite server groups.
 */
public class VPNProfileDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "vpn_profile.db";
    public static final String TABLE_DISALLOWED_APPS = "disallowed_apps";
    public static final String TABLE_FAVOURITES = "favourites";
    public static final String KEY_PKG_NAME = "pkg_name";
    public static final String KEY_GROUP_NAME = "group_name";

    public VPNProfileDatabase(Context context) {
        // Version 1 with no cursor factory; onCreate runs only when the database file does not yet
        // exist.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DISALLOWED_APPS + " (" + KEY_PKG_NAME + " TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + KEY_GROUP_NAME + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<AppsListModel> getDisallowedApps() {
        ArrayList<AppsListModel> apps = new ArrayList<>();
        // Rows come back in no set order, and only the package name is filled in; name and icon
        // stay null.
        try (Cursor cursor = getReadableDatabase().query(TABLE_DISALLOWED_APPS, new String[]{KEY_PKG_NAME}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AppsListModel app = new AppsListModel();
                app.setPkgName(cursor.getString(0));
                apps.add(app);
            }
        }
        return apps;
    }

    public boolean checkPkgExists(String pkgName) {
        return exists(TABLE_DISALLOWED_APPS, KEY_PKG_NAME, pkgName);
    }

    public void addDisallowedApps(AppsListModel app) {
        insert(TABLE_DISALLOWED_APPS, KEY_PKG_NAME, app.getPkgName());
    }

    public void removeFromDisallowedList(AppsListModel app) {
        // Deleting a package that is not stored removes nothing and raises no error.
        getWritableDatabase().delete(TABLE_DISALLOWED_APPS, KEY_PKG_NAME + " = ?", new String[]{app.getPkgName()});
    }

    public boolean checkFavExists(String groupName) {
        // A null group name returns false without querying.
        return groupName != null && exists(TABLE_FAVOURITES, KEY_GROUP_NAME, groupName);
    }

    public void addFav(String groupName) {
        insert(TABLE_FAVOURITES, KEY_GROUP_NAME, groupName);
    }

    public void removeFav(String groupName) {
        getWritableDatabase().delete(TABLE_FAVOURITES, KEY_GROUP_NAME + " = ?", new String[]{groupName});
    }

    public final boolean exists(String table, String column, String value) {
        // The value is bound as an argument rather than joined into the SQL, so quotes in a name
        // need no escaping.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{column}, column + " = ?", new String[]{value}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public final void insert(String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // CONFLICT_IGNORE makes a duplicate insert a no-op, so callers need not check first.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
