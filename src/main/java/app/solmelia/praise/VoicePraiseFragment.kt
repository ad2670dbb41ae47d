/*
 * Counts how often a saved praise word is spoken, reading speech results that arrive as a string
 * in the app's SharedPreferences. The button toggles between a start step, which checks the
 * network and asks the activity for RECORD_AUDIO, and a stop step, which stops VoiceService. An
 * observer on "speak results" counts matches, adds them to the counter "Num_v<position>" and
 * clears the result. A second observer on that counter keeps the number on screen current, so
 * neither counting nor reset has to touch the view. The local flag start is shared by the button
 * and the result observer, and the service is stopped on pause, stop and destroy.
 */
package app.solmelia.praise

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.helper.AppHelper
import app.helper.LiveIntPref
import app.helper.PreferenceLiveData
import com.google.android.material.button.MaterialButton
import dalsatia.advancedrosary.R
import dalsatia.advancedrosary.services.VoiceService

/**
 * Covers activeNetworkInfo and its TYPE_ constants, which are used below API 23.
 */
@Suppress("DEPRECATION")
class VoicePraiseFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.voice_praise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Initialization
        val h = AppHelper(requireContext())
        // "position" picks which counter key this screen uses; with the default 0 the key is
        // "Num_v0".
        val position = getSavedInt("position", 0)
        val textView: TextView = requireView().findViewById(R.id.txt_voicePraise)

        textView.text = readPraiseWord()
        // Tied to viewLifecycleOwner, so the counter observer stops when the view is destroyed.
        LiveIntPref(
            requireContext().getSharedPreferences(
                requireContext().packageName,
                Context.MODE_PRIVATE
            ), "Num_v$position", 0
        ).observe(
            viewLifecycleOwner
        ) { integer ->
            requireView().findViewById<TextView>(R.id.voice_num).text = integer.toString()
        }

        // While start is true, results that reach the observer are ignored, so nothing is counted
        // before the first tap on the button.
        var start = true
        PreferenceLiveData(
            requireContext().getSharedPreferences(
                requireContext().packageName,
                Context.MODE_PRIVATE
            ), "speak results", ""
        ).observe(
            viewLifecycleOwner
        ) { newResult ->
            val speakResult = newResult.toString()
            // Count how often the praise word occurs in the recognized speech
            if (speakResult.isNotEmpty() && !start) {
                // Sums up the equal results for each iteration
                val praise: String = readPraiseWord().toString()
                // Counts overlapping matches: with praise "aa" and speech "aaaa" the windows
                // "aa","aa","aa" give 3. Speech shorter than the praise gives no windows and a sum
                // of 0. An empty praise word (none saved) matches no window of one character.
                val sumRecitation: Int =
                    speakResult.windowed(praise.length.coerceAtLeast(1), 1) { if (it == praise) 1 else 0 }.sum()
                // With no match, a toast shows the no_match text followed by the raw recognised
                // speech.
                if (sumRecitation != 0) {
                        saveInt(
                            "Num_v$position",
                            getSavedInt("Num_v$position", 0) + sumRecitation
                        )
                } else
                    h.showToast(getString(R.string.no_match) + "\n" + speakResult)
                // Clearing the key keeps one result from being counted twice; if the empty value
                // comes back to this observer, the isNotEmpty check skips it.
                requireContext().getSharedPreferences(
                    requireContext().packageName,
                    Context.MODE_PRIVATE
                ).edit()
                    .putString("speak results", "").apply()
            }
        }

        val recitationBtn: MaterialButton = requireView().findViewById(R.id.btn_VoicePraise)
        recitationBtn.setOnClickListener {
            // start turns false after the first tap whether or not permission was requested, so
            // the next tap always stops the service.
            if (start) {
                if (isNetworkAvailable(requireContext()))
                    // The request is made on requireActivity(), so the grant result with request
                    // code 1 goes to the host activity's permission callback.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf<String>(
                            Manifest.permission.RECORD_AUDIO,
                        ),
                        1
                    )
                else
                    h.showToast(getString(R.string.er_network))
                start = false
            } else {
                stopVoiceService()
                start = true
            }
        }

        val btnReset: Button? = requireView().findViewById(R.id.btn_voiceReset)
        // Writing 0 is enough to clear the screen, because the counter observer shows the new
        // value.
        btnReset?.setOnClickListener { saveInt("Num_v$position", 0) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopService on a service that is not running simply returns false, so calling it from
        // several lifecycle callbacks is harmless.
        stopVoiceService()
    }

    override fun onPause() {
        super.onPause()
        stopVoiceService()
    }

    override fun onStop() {
        super.onStop()
        stopVoiceService()
    }

//------------------------------------Helper Methods----------------------------------------------//

    /**
     * Stop Ongoing Voice Service
     */
    private fun stopVoiceService() {
        requireContext().stopService(Intent(requireContext(), VoiceService::class.java))
    }

    /**
     * Get SharedPref Value of an Integer
     */
    fun getSavedInt(key: String, defValue: Int): Int {
        // Every helper here uses the preferences file named after the package, the same file the
        // observers and the adapter read.
        val sharedPref = requireContext().getSharedPreferences(
            requireContext().packageName,
            Context.MODE_PRIVATE
        )
        return sharedPref.getInt(key, defValue)
    }

    /**
     * Check if the device is connected to network or not.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        // Result is true only when the active network uses Wi-Fi, cellular or Ethernet; with no
        // active network, or only another transport, it stays false.
        var result = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 23 and later read transports from NetworkCapabilities; older versions fall back to
        // the type of activeNetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.run {
                connectivityManager.activeNetwork?.run {
                    connectivityManager.getNetworkCapabilities(this)?.run {
                        result = when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }
                }
            }
        } else {
            connectivityManager.run {
                connectivityManager.activeNetworkInfo?.run {
                    result = when (type) {
                        ConnectivityManager.TYPE_WIFI -> true
                        ConnectivityManager.TYPE_MOBILE -> true
                        ConnectivityManager.TYPE_ETHERNET -> true
                        else -> false
                    }
                }
            }
        }

        return result
    }


    /**
     * Save a value for Integer in SharedPref
     */
    private fun saveInt(key: String, int: Int) {
        val sharedPref = requireContext().getSharedPreferences(
            requireContext().packageName,
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()
        // apply changes the in-memory value before returning, so a getSavedInt right after it sees
        // the new number, and the disk write follows in the background.
        editor.putInt(key, int).apply()
    }

    /**
     * Get the word that should be pronounced from the user.
     */
    private fun readPraiseWord(): String? {
        val sharedPref = requireContext().getSharedPreferences(
            requireContext().packageName,
            Context.MODE_PRIVATE
        )
        // Falls back to an empty string when no praise word has been saved.
        return sharedPref.getString("PraiseWord", "")
    }
}
