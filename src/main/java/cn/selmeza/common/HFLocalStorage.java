/*
 * Static key/value store over one SQLite table whose key column is the primary key. init must run
 * before any get, set or remove, since all three use the shared mDb; destroy closes the database
 * and sets mDb back to null.
 */
package cn.selmeza.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's persistent key/value store, shared with the game's script: one SQLite table of key and
 * value in the app's database. init opens it, destroy closes it.
 */
public class HFLocalStorage {

  private static SQLiteDatabase mDb = null;

  public static void init(Context context) {
    // Version 1 with an empty onUpgrade: onCreate runs only when the database file is new, and IF
    // NOT EXISTS keeps it from failing on an existing table.
    mDb = new SQLiteOpenHelper(context, "hf_local_storage.db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS data (key TEXT PRIMARY KEY, value TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    }.getWritableDatabase();
  }

  public static void destroy() {
    if (mDb != null) {
      mDb.close();
      mDb = null;
    }
  }

  public static String getItem(String key) {
    Cursor cursor = mDb.rawQuery("SELECT value FROM data WHERE key = ?", new String[]{key});
    try {
      // Returns null when the key is absent; the finally closes the cursor even if reading throws.
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  public static void setItem(String key, String value) {
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("value", value);
    // CONFLICT_REPLACE turns an insert on an existing key into an overwrite, so setItem both adds
    // and updates: setting a key twice keeps only the second value.
    mDb.insertWithOnConflict("data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public static void removeItem(String key) {
    // Removing an absent key deletes no rows and raises no error.
    mDb.delete("data", "key = ?", new String[]{key});
  }
}
