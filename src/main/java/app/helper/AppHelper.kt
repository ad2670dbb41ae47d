/*
 * Wraps a Context for small app tasks: storing ints and strings in the private preferences named
 * after the package, scheduling a repeating wakeup alarm and showing short toasts.
 */
package app.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

class AppHelper(var context: Context) {

    fun saveInt(name: String, value: Int) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // apply writes to disk asynchronously, so the call returns before the value is persisted.
        sharedPreferences.edit().putInt(name, value).apply()
    }

    fun saveString(name: String, value: String) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(name, value).apply()
    }

    fun scheduleAlarm(pendingIntent: PendingIntent) {
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Fires first 12 hours from now (43,200,000 ms) and then repeats every 12 hours, waking
        // the device.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 1000L * 60 * 60 * 12,
            1000L * 60 * 60 * 12,
            pendingIntent
        )
    }

    fun showToast(string: String) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
    }

 }
