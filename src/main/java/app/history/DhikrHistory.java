package app.history;

import java.util.ArrayList;

import app.model.AzkarItem;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic type ArrayList<AzkarItem> for Gson to read.
 */
public final class DhikrHistory extends TypeToken<ArrayList<AzkarItem>>
{
}
