package dalsatia.advancedrosary.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.helper.AppHelper
import b.a.a.b_2
import d.s.a_2
import java.util.Locale

class MyApplication : b_2() {

    val appHelper = AppHelper(this)

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Channels exist only from API 26. It is created before a_2.f runs or anything posts with
        // channel id "id".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("id", "Praises", importance).apply {
                description = "Notifications for Praises"
            }

            val notificationManager = appHelper.context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        a_2.f(this)

    }

    override fun onCreate() {
        super.onCreate()
        // Java reports Indonesian as "in". Any other language besides these three falls back to
        // English.
        val config = b.e.a.g.b_2(
            this,
            when (java.util.Locale.getDefault().language) {
                "ar" -> Locale("ar")
                "pt" -> Locale("pt")
                "in" -> Locale("in")
                else -> Locale.ENGLISH
            }
        )
        b.e.a.a_2.f.a(this, config)
    }

}
