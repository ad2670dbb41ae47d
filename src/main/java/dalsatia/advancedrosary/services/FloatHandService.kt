/*
 * Shows a floating overlay window from a service and wires its views to preference-backed
 * observers and click and touch listeners. onCreate inflates the layout, adds it to the window
 * manager as a non-focusable, translucent, centered overlay, then hands the service, the root view
 * or single child views, and the window params to those classes. The observers are bound to this
 * service's lifecycle, which ServiceLifecycleDispatcher drives from onCreate, onStart and
 * onDestroy, so LiveData stops delivering to them once the service is destroyed. The companion
 * helpers read and write the same package-named preferences file that onCreate opens.
 */
package dalsatia.advancedrosary.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import app.helper.PreferenceLiveData
import app.helper.LiveIntPref
import app.overlay.CloseClickListener
import app.overlay.MainButtonClickListener
import app.overlay.PositionObserver
import app.overlay.TouchListener
import app.overlay.ViewObserver
import com.zeugmasolutions.localehelper.LocaleHelper
import dalsatia.advancedrosary.R

class FloatHandService : Service(), LifecycleOwner
{
    // @JvmField exposes these as plain fields with no getters or setters; windowManager is set in
    // onCreate, while the four coordinates stay null unless code outside this class assigns them.
    @JvmField var windowManager: WindowManager? = null
    @JvmField var initialX: Int? = null
    @JvmField var initialY: Int? = null
    @JvmField var touchX: Float? = null
    @JvmField var touchY: Float? = null

    // Turns the service callbacks below into lifecycle events, so this service can serve as the
    // LifecycleOwner for the observe calls in onCreate.
    val lifecycleRegistry = ServiceLifecycleDispatcher(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry.lifecycle
    override fun onBind(intent: Intent): IBinder? = null

    override fun attachBaseContext(newBase: Context?)
    {
        // A null base is forwarded as null; only a non-null context is passed through LocaleHelper.onAttach.
        super.attachBaseContext(newBase?.let(LocaleHelper::onAttach))
    }

    override fun onCreate()
    {
        super.onCreate()
        // The nullable cast lets a missing service yield null, and the safe call on addView then
        // skips showing the overlay.
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the layout's root layout params are not applied, so the window params
        // built below decide the overlay's size.
        val floatingView = layoutInflater.inflate(R.layout.hand_floating, null)
        // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before
        val overlayType = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
        WindowManager.LayoutParams.TYPE_PHONE
        // WRAP_CONTENT in both dimensions sizes the window to the layout; FLAG_NOT_FOCUSABLE
        // passes key input to windows behind it, and TRANSLUCENT keeps transparent pixels
        // see-through.
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.CENTER
        windowManager?.addView(floatingView, params)
        val rootContainer = floatingView.findViewById<View>(R.id.root_container) as RelativeLayout
        val buttonMain = floatingView.findViewById<View>(R.id.main_window) as ImageButton
        val buttonClose = floatingView.findViewById<View>(R.id.close) as ImageButton
        val buttonAction = floatingView.findViewById<View>(R.id.action_button) as Button
        val textService = floatingView.findViewById<View>(R.id.txt_service) as TextView
        // Mode 0 is MODE_PRIVATE; the file name is the package name, the same file the companion
        // helpers and VoiceService use.
        val preferences = getSharedPreferences(packageName, 0)

        lifecycleRegistry.onServicePreSuperOnCreate()

        // Observes the int stored under "position", which defaults to 0 when absent.
        val stateObserver = LiveIntPref(preferences, "position", 0)
        stateObserver.observe(this, PositionObserver(this, preferences, textService, buttonAction))
        // Observes the "FloatHandService" key, with null as its default.
        val viewObserver = PreferenceLiveData(preferences, "FloatHandService", null)
        viewObserver.observe(this, ViewObserver(this, floatingView))
        buttonClose.setOnClickListener(CloseClickListener(this))
        buttonMain.setOnClickListener(MainButtonClickListener(this, floatingView))
        // TouchListener receives the same params instance the view was added with.
        rootContainer.setOnTouchListener(TouchListener(this, params, floatingView))
    }

    override fun onStart(intent: Intent?, startId: Int)
    {
        lifecycleRegistry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy()
    {
        lifecycleRegistry.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    companion object
    {
        // SharedPreferences.getInt throws ClassCastException if the key holds a value that is not
        // an int.
        @JvmStatic
        fun loadInt(service: FloatHandService, key: String?, default: Int): Int = service.getSharedPreferences(service.packageName, 0).getInt(key, default)
        // apply updates the in-memory preferences at once and writes to disk asynchronously; a
        // null value removes the key.
        @JvmStatic
        fun saveString(service: FloatHandService, key: String?, value: String?) = service.getSharedPreferences(service.packageName, 0).edit().putString(key, value).apply()
    }
}
