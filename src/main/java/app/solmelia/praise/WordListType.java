/*
 * Carries the ArrayList<AzkarItem> generic type so Gson can rebuild stored word lists.
 */
package app.solmelia.praise;

import app.model.AzkarItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class WordListType extends TypeToken<ArrayList<AzkarItem>> {
}
