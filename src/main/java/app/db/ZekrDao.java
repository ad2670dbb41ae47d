/*
 * Reads one name per row from a table of the bundled database, choosing the name column by the
 * device's default locale. It opens the database through the helper on each call and closes it
 * before returning.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;

public final class ZekrDao {
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase db;
    public static ZekrDao instance;

    // load list names
    public final ArrayList<String> getNames(String table) {
        Intrinsics.checkNotNullParameter(table, "table");
        String query;
        ArrayList<String> list = new ArrayList<>();
        db = helper.getWritableDatabase();
        SQLiteDatabase writableDatabase = db;
        // Every column of every row is selected, but only the name column chosen below is read.
        Cursor cursor = writableDatabase.rawQuery("select  *  from " + table, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Locale locale = Locale.getDefault();
            // English with no country uses the plain Name column, and so does any other unmatched
            // locale. Portuguese appends Pt and Arabic appends Ar, so table t under Arabic reads
            // column tNameAr.
            if (locale.equals(Locale.ENGLISH))
                query = table + "Name";
            else if (locale.getLanguage().equals("pt"))
                query = table + "NamePt";
            else if (locale.getLanguage().equals("ar"))
                query = table + "NameAr";
            else
                query = table + "Name";
            list.add(cursor.getString(cursor.getColumnIndex(query)));
        }
        cursor.close();
        // The database is closed here, so each call reopens it through the helper.
        SQLiteDatabase openedDatabase = db;
        if (openedDatabase != null) {
            openedDatabase.close();
        }
        return list;
    }

    public ZekrDao(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        helper = new ZekrDbHelper(context);
    }
}
