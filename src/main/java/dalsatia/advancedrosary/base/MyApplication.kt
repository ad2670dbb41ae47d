package dalsatia.advancedrosary.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.helper.AppHelper
import androidx.multidex.MultiDex
import com.yariksoffice.lingver.Lingver
import com.zeugmasolutions.localehelper.LocaleAwareApplication
import java.util.Locale

class MyApplication : LocaleAwareApplication() {

    val appHelper = AppHelper(this)

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Channels exist only from API 26. It is created before MultiDex.install runs or anything posts with
        // channel id "id".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("id", "Praises", importance).apply {
                description = "Notifications for Praises"
            }

            val notificationManager = appHelper.context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        MultiDex.install(this)

    }

    override fun onCreate() {
        super.onCreate()
        // Android reports Indonesian as "in", the JDK from 17 on as "id". Any other language besides
        // these three falls back to English.
        Lingver.init(
            this,
            when (java.util.Locale.getDefault().language) {
                "ar" -> Locale("ar")
                "pt" -> Locale("pt")
                "in", "id" -> Locale("in")
                else -> Locale.ENGLISH
            }
        )
    }

}
