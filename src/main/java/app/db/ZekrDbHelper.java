/*
 * Opens the zekr.sqlite database shipped in the app's assets through SQLiteAssetHelper, at version
 * 5, with the default cursor factory.
 */
package app.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ZekrDbHelper extends SQLiteAssetHelper {
    public ZekrDbHelper(Context context) {
        super(context, "zekr.sqlite", null, 5);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
