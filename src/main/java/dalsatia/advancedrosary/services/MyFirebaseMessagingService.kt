/*
 * Turns the notification payload of each incoming push message into a system notification. A title
 * of exactly "Update" makes a tap open the app's store page through a market: URI; any other title
 * also shows the title as a toast and makes a tap open MainContainer. Either intent is wrapped in
 * a one-shot PendingIntent and posted under notification id 0, so each new message replaces the
 * one still shown. Token refreshes are only logged.
 */
package dalsatia.advancedrosary.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dalsatia.advancedrosary.R
import dalsatia.advancedrosary.ui.main.MainContainer

class MyFirebaseMessagingService : FirebaseMessagingService()
{
    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        // Data-only messages have no notification payload, so the !! throws there; a missing title
        // or body becomes the string "null" through toString.
        val messageTitle = remoteMessage.notification!!.title.toString()
        val messageText = remoteMessage.notification!!.body.toString()
        val byPackageName: Intent =
        if(messageTitle == "Update")
        {
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.data = try
            {
                Uri.parse("market://details?id=$packageName")
            }
            catch(e: Exception)
            {
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            }
            viewIntent
        }
        else
        {
            // Firebase calls this on its worker thread, which has no Looper to toast on
            Handler(Looper.getMainLooper()).post { Toast.makeText(baseContext, messageTitle, Toast.LENGTH_SHORT).show() }
            Intent(this, MainContainer::class.java)
        }
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target activity come to the
        // front, with the activities above it cleared, rather than a new one being stacked.
        byPackageName.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the PendingIntent fire only once, and request code 0 is the same for
        // every message.
        val pendingIntent = PendingIntent.getActivity(this, 0, byPackageName, PendingIntent.FLAG_ONE_SHOT)
        // On Android O and later the channel decides the sound; setSound only takes effect on
        // earlier versions.
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "Solmelia")
        notificationBuilder.setSmallIcon(R.mipmap.ic_round)
        notificationBuilder.setContentTitle(messageTitle)
        notificationBuilder.setContentText(messageText)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultUri)
        notificationBuilder.setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel id must match the builder's "Solmelia"; creating an existing channel again
            // leaves it in place.
            notificationManager.createNotificationChannel(NotificationChannel("Solmelia", "Advanced Electronic Solmelia", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed id 0 makes each message overwrite the previous notification instead of adding
        // a new one.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String)
    {
        // Only the refresh is logged; the token itself is neither logged nor stored.
        Log.d("MyFirebaseMsgService", "Refreshed token")
    }
}
