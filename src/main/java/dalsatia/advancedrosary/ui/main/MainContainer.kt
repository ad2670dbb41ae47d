/*
 * Hosts the app's screens in one activity and switches between them through a string stored under
 * the "view" key of the package-named SharedPreferences file. In onCreate, an observer on that key
 * swaps a fragment into one of three containers and recolors the home button, options button and
 * status bar to match. Button clicks and onBackPressed move between screens only by writing new
 * values to that key. onPause copies "view" into "viewEdit" and onResume writes it back. A second
 * observer on "Lang" restarts the activity in a chosen locale, and the add button opens a dialog
 * that stores a typed word.
 */
package dalsatia.advancedrosary.ui.main

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.tasks.TaskExecutors
import com.yariksoffice.lingver.Lingver

import app.base.PlainBase
import app.solmelia.praise.PraiseHandFragment
import app.solmelia.praise.PraiseListFragment
import app.solmelia.praise.VoicePraiseFragment
import app.favorites.ui.FavoritesFragment
import app.menu.MainMenuFragment
import app.menu.SubMenuFragment
import app.ui.fragment.AboutUsFragment
import app.ui.fragment.AppInfoFragment
import app.ui.fragment.LanguageFragment
import app.ui.fragment.OptionFragment
import app.ui.fragment.OptionListFragment
import app.praises.AzkarListFragment
import app.praises.PraisesListFragment
import app.update.AppUpdateManager
import app.update.UpdateCompleteListener
import app.update.UpdateInfoListener
import app.helper.AppHelper
import app.helper.LiveIntPref
import app.helper.PreferenceLiveData

import kotlinx.android.synthetic.main.main_container.*

import dalsatia.advancedrosary.R
import dalsatia.advancedrosary.receivers.AlarmNotificationReceiver
import dalsatia.advancedrosary.services.VoiceService

import java.util.Locale

/**
 * onCreate, onBackPressed, the dialog handlers and the lifecycle methods share one preferences
 * file, named after the package, through the helpers below.
 */
class MainContainer : PlainBase() {

    // Schedules the notification alarm.
    private val alarmScheduler: AppHelper = AppHelper(this)
    /**
     * Assigned in onCreate and read again in onResume, which always runs after onCreate, so the
     * lateinit value is set before that second use.
     */
    private lateinit var updateChecker: AppUpdateManager

    // Dialog used to add a praise word/phrase.
    var dialog: Dialog? = null

    // Keep track if the menu is open or closed.
    var menuOpen = true

    /**
     * Infix form used as `"key" set "value"`. apply() writes to disk in the background, while the
     * in-memory preferences change at once, so a getPref that follows sees the new value.
     */
    private infix fun String.set(s: String) {
        this@MainContainer.getSharedPreferences(this@MainContainer.packageName, Context.MODE_PRIVATE)
                .edit().putString(this, s).apply()
    }

    /**
     * Returns the stored string for this key, or s when the key is absent. onBackPressed passes ""
     * so that a missing key falls through to its else branch.
     */
    private fun String.getPref(s: String? = null): String? {
        return this@MainContainer.getSharedPreferences(this@MainContainer.packageName, Context.MODE_PRIVATE)
                .getString(this, s)
    }

    /**
     * Used only to put "Lang" back to -1 after a locale restart.
     */
    private fun savePrefInt(key: String, value: Int) {
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    /**
     * Lingver stores the locale first, so the new activity is created with it. CLEAR_TASK together
     * with NEW_TASK removes the current task and starts a fresh MainContainer as its only
     * activity.
     */
    private fun restartWithLocale(container: MainContainer, language: String, country: String) {
        Lingver.getInstance().setLocale(container, language, country)
        container.startActivity(
                Intent(container, MainContainer::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * color is a color resource id, resolved here. The translucent flag must be cleared and the
     * system-bar flag added for statusBarColor to be drawn, and both exist only from API 21. On
     * older versions this method does nothing.
     */
    private fun tintStatusBar(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            with(window) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@MainContainer, color)
            }
        }
    }

    /**
     * drawable and color are resource ids. The `!!` throws if the drawable id does not resolve.
     */
    private fun tintImageView(targetView: ImageView, drawable: Int, color: Int) {
        val tintColor = ContextCompat.getColor(this, color)
        val targetDrawable = ContextCompat.getDrawable(this, drawable)
        val wrappedDrawable = DrawableCompat.wrap(targetDrawable!!)
        targetView.setImageDrawable(wrappedDrawable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(wrappedDrawable, tintColor)
        } else {
            // Before API 21 a color filter is used instead of a tint. mutate() keeps the filter
            // from reaching other drawables that share this resource's state.
            @Suppress("DEPRECATION")
            wrappedDrawable.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Called only from onRequestPermissionsResult, after request code 1 is granted.
     */
    private fun startVoiceService() {
        startService(Intent(this, VoiceService::class.java))
    }

    /**
     * stopService has no effect when the service is not running, so each lifecycle callback below
     * can call it.
     */
    private fun stopVoiceService() {
        stopService(Intent(this, VoiceService::class.java))
    }

    /**
     * Sends every screen back to the top level. The "MainMenu" branch of the view observer also
     * sets menuOpen to true.
     */
    private fun changeViewToMain() {
        "view" set "MainMenu"
    }

    /**
     * The transaction is never added to the back stack, so the pop animations given here do not
     * run. Back navigation is handled by onBackPressed instead.
     */
    private fun replaceFragment(container: MainContainer, id: Int, fragment: Fragment) {
        val fragmentManager = container.supportFragmentManager
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nltr, R.anim.xltr, R.anim.nrtl, R.anim.xrtl)
                .replace(id, fragment, fragment.tag).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any btn_ synthetic property is read, because those are looked up in this
        // layout.
        setContentView(R.layout.main_container)

        // Checking for app updates.
        updateChecker =
                AppUpdateManager(this, findViewById(android.R.id.content), false).apply {
                    // Registers UpdateInfoListener to run on the main thread when the update info
                    // arrives.
                    this.getUpdateManager().appUpdateInfo
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateInfoListener(this, this.activity))
                }

        // Request code 0 and a fixed receiver intent, so every launch builds the same broadcast
        // PendingIntent before handing it to the scheduler.
        val mAlarmIntent = PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, AlarmNotificationReceiver::class.java),
                0
        )
        alarmScheduler.scheduleAlarm(mAlarmIntent)

        // The same file that set and getPref use, so the observers below see writes made through
        // those helpers.
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // Switch to Arabic on the first launch.
        if (prefs.getBoolean("ar", true)) {
            val locale = Locale("ar")
            updateLocale(locale)
            // The flag defaults to true when absent, so the locale is switched once and later
            // launches skip this block.
            prefs.edit().putBoolean("ar", false).apply()
        }

        // Make sure the app's external files directory exists.
        getExternalFilesDir(null)
        // Handle the "data" extra of the launching intent.
        if (intent.extras != null) {
            // The "data" extra picks what to launch. Any value other than "update", including no
            // "data" key at all, starts a new MainContainer whose intent has no extras, so that
            // instance skips this block.
            try {
                startActivity(
                        when (intent.extras!!.getString("data")) {
                            "update" -> {
                                // A market: URI asks an installed store app to show this package's
                                // listing. With no such app, startActivity throws and the outer
                                // catch opens the web page instead.
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = try {
                                        Uri.parse("market://details?id=$packageName")
                                    } catch (anfe: Exception) {
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    }
                                }
                            }
                            else -> {
                                Intent(this, MainContainer::class.java)
                            }
                        })
            } catch (anfe: ActivityNotFoundException) {
                // no store app: open the listing on the web
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        // Initialize (add praise word/phrase) dialog.
        dialog = Dialog(this).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

        // Both keys are reset on every creation. onResume, which follows, copies "viewEdit" back
        // into "view", so a new activity always opens on the main menu.
        changeViewToMain()
        "viewEdit" set "MainMenu"

        // Apply localization.
        LiveIntPref(prefs, "Lang", -1).observe(this, Observer {
            // -1 means no language change is pending. For example, the value 2 restarts with
            // pt-BR, and any other value returns without writing.
            when (it) {
                0 -> restartWithLocale(this, "en", "US")
                1 -> restartWithLocale(this, "ar", "EG")
                2 -> restartWithLocale(this, "pt", "BR")
                3 -> restartWithLocale(this, "in", "ID")
                else -> return@Observer
            }
            // Puts the key back to -1 after the restart is started, so the next instance finds
            // nothing pending instead of restarting again.
            this.savePrefInt("Lang", -1)
        })

        // Listen for preference view changes.
        PreferenceLiveData(prefs, "view", null).observe(this, Observer {
            // Top-level screens go into R.id.view, list screens into R.id.subView, and option
            // pages into R.id.optionView. The home icon gets the "open" color only on MainMenu,
            // and the options icon only on Option and the option pages. Unknown values change
            // nothing.
            when (it) {
                "MainMenu" -> {
                    replaceFragment(this, R.id.view, MainMenuFragment())
                    // Home button
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconOpenAndMainBackground)
                    tintStatusBar(R.color.statusBar_01)
                    // Options button.
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                    // Only this branch sets menuOpen to true, so returning to the main menu by
                    // back or home makes the next options click open the Option screen.
                    menuOpen = true
                }
                "Option" -> {
                    // menuOpen is not changed here; the options click handler sets it to false
                    // before writing "Option".
                    replaceFragment(this, R.id.view, OptionFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconOpenAndMainBackground)
                }
                "SubMenu" -> {
                    replaceFragment(this, R.id.view, SubMenuFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "PraisesMenu" -> {
                    replaceFragment(this, R.id.subView, PraisesListFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "RlcMain" -> {
                    replaceFragment(this, R.id.subView, PraiseListFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "RlcUser" -> {
                    replaceFragment(this, R.id.subView, FavoritesFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "HandPraise" -> {
                    replaceFragment(this, R.id.subView, PraiseHandFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "VoicePraise" -> {
                    replaceFragment(this, R.id.subView, VoicePraiseFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "RlcPraises" -> {
                    replaceFragment(this, R.id.subView, AzkarListFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconClosedAndFonts)
                }
                "RlcOption" -> {
                    // The option pages below keep the options icon in its open color, unlike the
                    // list screens above.
                    replaceFragment(this, R.id.optionView, OptionListFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconOpenAndMainBackground)
                }
                "LangOption" -> {
                    replaceFragment(this, R.id.optionView, LanguageFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconOpenAndMainBackground)
                }
                "AboutUs" -> {
                    replaceFragment(this, R.id.optionView, AboutUsFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconOpenAndMainBackground)
                }
                "AppInfo" -> {
                    replaceFragment(this, R.id.optionView, AppInfoFragment())
                    tintImageView(btn_home, R.drawable.ic_home, R.color.iconClosedAndFonts)
                    tintStatusBar(R.color.statusBar_02)
                    tintImageView(btn_options, R.drawable.ic_menu, R.color.iconOpenAndMainBackground)
                }
                else -> Unit
            }
        })

        // Handle clicks
        btn_home.setOnClickListener(View.OnClickListener { changeViewToMain() })
        // Toggles between the Option screen and the main menu. For example, when menuOpen is true
        // a click writes "Option" and sets menuOpen to false, and the next click writes
        // "MainMenu".
        btn_options.setOnClickListener(View.OnClickListener {
            if (menuOpen) {
                "view" set "Option"
                menuOpen = false
            } else {
                "view" set "MainMenu"
                menuOpen = true
            }
        })
        // The add icon stays in the open color while the dialog is up. resetAddIcon restores it
        // only after a close or a successful add, and setCancelable(false) means no other way of
        // dismissing the dialog skips that reset.
        btn_add.setOnClickListener(View.OnClickListener {
            tintImageView(btn_add, R.drawable.ic_add_p, R.color.iconOpenAndMainBackground)
            with(dialog!!) {
                fun resetAddIcon() {
                    tintImageView(this@MainContainer.btn_add, R.drawable.ic_add_p, R.color.iconClosedAndFonts)
                }

                // One Dialog instance is reused. Setting the layout on every click gives fresh
                // views, so the listeners below attach to the views now shown.
                setContentView(R.layout.dialog_add)
                // A transparent window background lets only the layout's own background show.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(false)
                val dialogClose = findViewById<ImageButton>(R.id.dia_close)
                val dialogText = findViewById<EditText>(R.id.dia_txt)
                val dialogAdd = findViewById<MaterialButton>(R.id.dia_add)
                dialogClose.setOnClickListener(View.OnClickListener {
                    dismiss()
                    resetAddIcon()
                })
                dialogAdd.setOnClickListener(View.OnClickListener {
                    // Only an empty field is rejected; text made of spaces passes and is stored.
                    if (dialogText.text.toString().isNotEmpty()) {
                        val value = dialogText.text.toString()
                        // The current screen picks the key. On "RlcUser" the text is saved as
                        // "fav_word"; on every other screen, including a missing "view", it is
                        // saved as "word".
                        when ("view".getPref(null)) {
                            "RlcUser" -> {
                                getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                                        .putString(
                                                "fav_word",
                                                value
                                        ).apply()
                            }
                            else -> {
                                getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                                        .putString(
                                                "word",
                                                value
                                        ).apply()
                            }
                        }
                        dismiss()
                        resetAddIcon()
                    } else {
                        Toast.makeText(
                                this@MainContainer,
                                this@MainContainer.getString(R.string.tx_emp),
                                Toast.LENGTH_LONG
                        ).show()
                    }
                })
                show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val rootView = findViewById<View>(android.R.id.content)
        // Only request code 7845 is checked, and any result other than RESULT_OK, including a
        // cancel, shows the snackbar.
        if (requestCode == 7845 && resultCode != Activity.RESULT_OK) {
            Snackbar.make(
                    rootView,
                    "An error occurred while trying to update. Please try again.",
                    Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The service starts only when request code 1 returns a grant for its first permission.
        // Any other case, including other request codes, shows the need-permission toast.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceService()
        } else {
            Toast.makeText(this, getString(R.string.need_perm), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each screen has one fixed parent. For example, "AboutUs" goes to "RlcOption" and resets
     * "TitleOption" to the menu string, and "RlcPraises" goes to "PraisesMenu" and resets "Title".
     * MainMenu, SubMenu and unknown values fall to the default back behavior.
     */
    override fun onBackPressed() {
        when ("view".getPref("")) {
            "Option" -> changeViewToMain()
            "PraisesMenu" -> changeViewToMain()
            "VoicePraise" -> "view" set "RlcMain"
            "HandPraise" -> "view" set "RlcMain"
            "RlcMain" -> "view" set "MainMenu"
            "RlcUser" -> "view" set "MainMenu"
            "RlcPraises" -> {
                "view" set "PraisesMenu"
                "Title" set getString(R.string.praises)
            }
            "RlcOption" -> {
                "view" set "MainMenu"
            }
            "LangOption" -> {
                "view" set "RlcOption"

                "TitleOption" set getString(R.string.menu)
            }
            "AboutUs" -> {
                "view" set "RlcOption"

                "TitleOption" set getString(R.string.menu)
            }
            "AppInfo" -> {
                "view" set "RlcOption"

                "TitleOption" set getString(R.string.menu)
            }
            else -> super.onBackPressed()
        }
    }

    // The following 3 functions stop the voice service in each of these lifecycle states.

    override fun onPause() {
        // Besides stopping the service, this saves the current screen into "viewEdit" so onResume
        // can write it back to "view".
        super.onPause()
        stopVoiceService()
        "viewEdit" set "view".getPref("").toString()
    }

    override fun onStop() {
        super.onStop()
        stopVoiceService()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopVoiceService()
    }

    override fun onResume() {
        // Writes the screen saved in onPause back to "view". After onCreate this is "MainMenu",
        // which onCreate stored in "viewEdit".
        super.onResume()
        "view" set "viewEdit".getPref("").toString()
        // Check the app update state again.
        updateChecker.getUpdateManager().appUpdateInfo
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateCompleteListener(updateChecker))
    }

}
