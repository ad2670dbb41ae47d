/*
 * Runs speech recognition as a started service and stores the first recognized phrase.
 * onStartCommand calls startListening, which creates the recognizer when none exists, with this
 * service as its listener, and starts it with a free-form request in the default locale. onError
 * restarts listening after audio, client and speech-timeout errors, after network errors while a
 * network is up, and after no-match once speech has ended; without a network, and on busy or
 * permission errors, it only destroys the recognizer. onResults trims and lowercases the top
 * hypothesis, saves it under "speak results" and then ignores later results.
 */
package dalsatia.advancedrosary.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

class VoiceService : Service(), RecognitionListener
{
    var speechRecognizer: SpeechRecognizer? = null
    var text: String? = null
    // Set by onEndOfSpeech and never reset here, so after the first end of speech every later
    // no-match error restarts listening.
    var endOfSpeechDetected = false
    var recognizerIntent: Intent = Intent()
    // Cleared after the first saved result and never set back, so one instance of the service
    // stores at most one phrase.
    var acceptingResults = true

    override fun onBind(intent: Intent): IBinder? = null
    override fun onBeginningOfSpeech(){}
    override fun onBufferReceived(bytes: ByteArray){}
    override fun onEndOfSpeech()
    {
        endOfSpeechDetected = true
    }
    override fun onError(error: Int)
    {
        // Counts the device as connected when the active network has a Wi-Fi, cellular or Ethernet
        // transport on Android M and later, or one of the matching legacy types on older versions;
        // this checks the transport, not whether the internet is reachable.
        var isNetworkConnected = false
        val connectivityManager: ConnectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            val networkInfo: Network? = connectivityManager.activeNetwork

            if(networkInfo != null)
            {
                val nc: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(networkInfo)
                if(nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
                    isNetworkConnected = true
            }
        }
        else
        {
            val netInfo = connectivityManager.activeNetworkInfo
            if(netInfo != null && (netInfo.type == ConnectivityManager.TYPE_MOBILE || netInfo.type == ConnectivityManager.TYPE_WIFI || netInfo.type == ConnectivityManager.TYPE_ETHERNET))
                isNetworkConnected = true
        }

        when(error)
        {
            // Three outcomes: with no network the recognizer is destroyed and listening stops;
            // with a network and a live recognizer it is destroyed and recreated; with a network
            // and no recognizer a new one is created.
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT, SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_SERVER ->
            {
                if(!isNetworkConnected)
                {
                    speechRecognizer?.destroy()
                    speechRecognizer = null
                }
                else if(isNetworkConnected && speechRecognizer != null)
                {
                    speechRecognizer?.destroy()
                    speechRecognizer = null
                    this.startListening()
                }
                else
                {
                    speechRecognizer = null
                    this.startListening()
                }
            }

            // These errors always restart, first destroying any live recognizer so that
            // startListening builds a fresh one.
            SpeechRecognizer.ERROR_AUDIO, SpeechRecognizer.ERROR_CLIENT, SpeechRecognizer.ERROR_SPEECH_TIMEOUT ->
            {
                if(speechRecognizer != null)
                {
                    speechRecognizer?.destroy()
                    speechRecognizer = null
                    this.startListening()
                }
                else
                {
                    speechRecognizer = null
                    this.startListening()
                }
            }

            // A no-match before onEndOfSpeech has fired leaves the recognizer in place and does
            // not restart it.
            SpeechRecognizer.ERROR_NO_MATCH ->
            {
                if(endOfSpeechDetected)
                {
                    if(speechRecognizer != null)
                    {
                        speechRecognizer?.destroy()
                        speechRecognizer = null
                        this.startListening()
                    }
                    else
                    {
                        speechRecognizer = null
                        this.startListening()
                    }
                }
            }

            // Busy and permission errors drop the recognizer without restarting, so listening
            // stays off until onStartCommand runs again.
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY ->
            {
                speechRecognizer?.destroy()
                speechRecognizer = null
            }

            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ->
            {
                speechRecognizer?.destroy()
                speechRecognizer = null
            }
        }
    }

    override fun onEvent(eventType: Int, bundle: Bundle){}
    override fun onPartialResults(bundle: Bundle){}
    override fun onReadyForSpeech(bundle: Bundle){}
    override fun onRmsChanged(rmsdB: Float){}
    override fun onResults(results: Bundle)
    {
        if(acceptingResults)
        {
            // EXTRA_MAX_RESULTS asks for up to 10 hypotheses; only index 0, the top one, is kept,
            // and an empty list makes get(0) throw.
            val voiceResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            assert(voiceResults != null)
            text = voiceResults?.get(0)
            // Trim leading and trailing whitespace
            var startIndex = 0
            // Worked example: for "  Hail Mary " (indices 0 to 11), startIndex moves from 0 to 2
            // at 'H', backTomiddle turns true, endIndex moves from 11 to 10 at 'y', and the loop
            // breaks. An empty string gives endIndex -1 and skips the loop, and an all-space
            // string ends with startIndex past endIndex; both yield "".
            var endIndex = text?.length?.minus(1) ?: 0
            var backTomiddle = false
            while(startIndex <= endIndex)
            {
                val charAtIndex = text?.get(if(!backTomiddle) startIndex else endIndex)
                val gotoChar = charAtIndex!!.isWhitespace()
                if(!backTomiddle)
                    if(gotoChar)
                        startIndex++
                    else backTomiddle = true
                else
                    if(gotoChar)
                        endIndex--
                    else break
            }
            // subSequence(2, 11) on the example gives "Hail Mary", which Locale.ROOT lowercases to
            // "hail mary" the same way on every device locale.
            text = text?.subSequence(startIndex, endIndex + 1)?.toString()?.lowercase(java.util.Locale.ROOT)
            // Written to the package-named preferences file that FloatHandService also opens.
            this.getSharedPreferences(this.packageName, 0).edit().putString("speak results", text).apply()
            acceptingResults = false
        }
    }

    override fun onDestroy()
    {
        // Releases the recognizer so it does not outlive the service.
        super.onDestroy()
        if(speechRecognizer != null)
        {
            speechRecognizer?.destroy()
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int
    {
        this.startListening()
        // START_REDELIVER_INTENT makes the system restart the service and redeliver the last
        // intent if the process is killed, so listening begins again.
        return Service.START_REDELIVER_INTENT
    }

    fun startListening()
    {
        // An existing recognizer is reused; the error paths set the field to null before calling
        // this, so they always get a new one.
        if(speechRecognizer == null)
        {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.baseContext)
            speechRecognizer?.setRecognitionListener(this)
        }
        // The intent is rebuilt on each call, so it always carries the current default locale for
        // the language preference, the language and the supported languages.
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra("calling_package", this.packageName.toString()).putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, java.util.Locale.getDefault().toString()).putExtra(RecognizerIntent.EXTRA_LANGUAGE, java.util.Locale.getDefault().toString()).putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, java.util.Locale.getDefault().toString()).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM).putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10)
        speechRecognizer?.startListening(recognizerIntent)
    }
}
