/*
 * Unbound service whose creation hands a broadcast PendingIntent for AlarmNotificationReceiver to
 * AppHelper for scheduling; later start commands do nothing more.
 */
package dalsatia.advancedrosary.services;

import app.helper.AppHelper;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dalsatia.advancedrosary.receivers.AlarmNotificationReceiver;

public final class AlarmService extends Service {
    /**
     * Built at field initialisation with the service itself as the context.
     */
    public final AppHelper alarmScheduler = new AppHelper(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Request code 0 and no flags identify the single alarm broadcast.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, 0,
                        new Intent(this, AlarmNotificationReceiver.class), 0);
        alarmScheduler.scheduleAlarm(pendingIntent);
        alarmScheduler.scheduleAlarm(pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system won't recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
