/*
 * Home-screen counter widget. Each instance shows the count stored under "Num_v" plus the stored
 * "position". Tapping btn2 sends a "buttonadd" broadcast back to this provider, which increments
 * that count and redraws every instance through refreshWidgets and onUpdate. All instances read
 * the same position, so they always show and change the same counter.
 */
package dalsatia.advancedrosary.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import dalsatia.advancedrosary.R;

public final class HandWidget extends AppWidgetProvider {
  @Override
  public void onEnabled(Context context) {
  }

  @Override
  public void onDisabled(Context context) {
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for (int widgetId : appWidgetIds) {

      // Position defaults to 0, giving the key "Num_v0"; position 3 gives "Num_v3". A missing
      // count shows as 0.
      final int positionIdFinal = context.getSharedPreferences(context.getPackageName(), 0).getInt("position", 0);
      final String positionNUm = "Num_v" + positionIdFinal;

      int finalnumber = context.getSharedPreferences(context.getPackageName(), 0).getInt(positionNUm, 0);
      String finalnumberTra = String.valueOf(finalnumber);
      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hand_widget);
      remoteViews.setTextViewText(R.id.txt_widget, finalnumberTra);
      Intent intentBtnAdd = new Intent(context, HandWidget.class);
      intentBtnAdd.setAction("buttonadd");

      // widgetId as the request code keeps a separate PendingIntent per widget instance;
      // FLAG_UPDATE_CURRENT updates an existing one in place.
      PendingIntent data = PendingIntent.getBroadcast(context, widgetId, intentBtnAdd, PendingIntent.FLAG_UPDATE_CURRENT);
      remoteViews.setOnClickPendingIntent(R.id.btn2, data);
      appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }
  }

  @Override
  public void onReceive(Context context,
                        Intent intent) {
    // The base class dispatches the standard widget actions to callbacks such as onUpdate.
    super.onReceive(context, intent);
    String action = intent.getAction();
    context.getSharedPreferences(context.getPackageName(), 0);

    // The key is rebuilt on each broadcast, so a changed position takes effect on the next tap.
    int positionIdFinal = context.getSharedPreferences(context.getPackageName(), 0).getInt("position", 0);
    final String positionNUm = "Num_v" + positionIdFinal;

    int finalnumber = context.getSharedPreferences(context.getPackageName(), 0).getInt(positionNUm, 0);

    if ("buttonadd".equals(action)) {
      // The new value is written before redrawing, so a stored 7 shows as 8.
      int result = finalnumber + 1;
      context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(positionNUm, result).apply();
      refreshWidgets(context);
    }

    // Responds to the update action by redrawing all instances via refreshWidgets.
    if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
      refreshWidgets(context);
    }
  }

  /**
   * Collects the ids of every placed instance of this provider and reuses onUpdate to redraw them
   * all.
   */
  public final void refreshWidgets(Context context) {
    AppWidgetManager localAppWidgetManager = AppWidgetManager.getInstance(context);
    ComponentName localComponentName = new ComponentName(context, HandWidget.class);
    int[] arrayOfInt = localAppWidgetManager.getAppWidgetIds(localComponentName);
    onUpdate(context, localAppWidgetManager, arrayOfInt);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
  }
}
