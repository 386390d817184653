/*
 * Opens a writable SQLite database for the visit history when constructed, and keeps it in
 * database for direct queries by other classes.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The visited pages, one row per visit: visited_pages(title, link, time). The table is created
 * the first time the database is opened.
 */
public class HistoryDatabase {
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        database = new Helper(context).getWritableDatabase();
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The application context keeps the helper from holding a shorter-lived context; the
            // schema is version 1.
            super(context.getApplicationContext(), "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, which getWritableDatabase
            // triggers.
            db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
