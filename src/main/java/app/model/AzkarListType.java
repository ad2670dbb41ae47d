/*
 * Gson type token that keeps the generic ArrayList<AzkarItem> type available at runtime.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class AzkarListType extends TypeToken<ArrayList<AzkarItem>>
{
}
