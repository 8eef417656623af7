/*
 * Static holder for one database helper; setDbHandler must run before getDBObject, which passes
 * its mode to openDb.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public class DbHandlerHolder {

    private static ViralDatabaseHelper mDbHandler;

    public static SQLiteDatabase getDBObject(int mode) {
        return mDbHandler.openDb(mode);
    }

    public static void setDbHandler(ViralDatabaseHelper dbHandler) {
        mDbHandler = dbHandler;
    }

}
