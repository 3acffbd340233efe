/*
 * Collects helpers used across the app: connectivity and keyboard checks, toasts, view scale and
 * expand/collapse animations, number, money, duration and date formatting, device name, locale and
 * status bar changes, fingerprint checks and a Basic auth header. The only shared state is the
 * suffixes map, which the init block fills once and format reads to pick a magnitude suffix. Each
 * date helper parses one fixed pattern with SimpleDateFormat and writes the result in another.
 * toggleLayout ties the view helpers together: it rotates the arrow view, then expands or
 * collapses the target layout.
 */
package com.valtavo.medical.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.valtavo.medical.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

object Functions {
    /**
     * Kept as a TreeMap so that floorEntry in format can find the largest threshold that is not
     * above a value; keys are powers of 1000.
     */
    private val suffixes = TreeMap<Long, String>()

    init {
        // Long type has 18 zeros
        suffixes[1000L] = "K"
        suffixes[1_000_000L] = "TR"
        suffixes[1_000_000_000L] = "G"
        suffixes[1_000_000_000_000L] = "T"
        suffixes[1_000_000_000_000_000L] = "P"
        suffixes[1_000_000_000_000_000_000L] = "E"
    }

    /**
     * Checks three sources in order, Wi-Fi, then mobile, then the active network, and returns true
     * as soon as any of them reports connected.
     */
    fun checkInternet(actv: Context): Boolean {
        val connec =
            actv.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiInfo != null && wifiInfo.isConnected) {
            return true
        }
        val mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (mobileInfo != null && mobileInfo.isConnected) {
            return true
        }
        val activeInfo = connec.activeNetworkInfo
        return activeInfo != null && activeInfo.isConnected
    }

    @Synchronized
    fun animateScaleUp(v: View, scale: Float) {
        val scaleX = v.scaleX
        val scaleY = v.scaleY
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            v,
            PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, scale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, scale)
        )
        anim.start()
    }

    @Synchronized
    fun animateScaleDown(v: View) {
        val scaleX = v.scaleX
        val scaleY = v.scaleY
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            v,
            PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, 1f)
        )
        anim.start()
    }

    fun hideSoftKeyboard(activity: Activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (activity.currentFocus != null) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    fun showMessage(activity: Context, text: String) {
        // Any exception while building or showing the toast is swallowed, so callers never fail
        // because of a message.
        try {
            val toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)
            // A text toast has no view on newer Android versions; it is then shown as it is.
            val v = toast.view?.findViewById<View>(android.R.id.message) as TextView?
            v?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            toast.show()
        } catch (ignored: Exception) {
        }
    }

    fun formatMoney(money: Double): String {
        // Groups thousands and drops decimals, then appends the literal suffix; 1234567.0 gives
        // "1,234,567 VNĐ", with separators taken from the default locale.
        val formatter = DecimalFormat("#,### VNĐ")
        return formatter.format(money)
    }

    fun formatNumber(money: Float): String {
        // Always writes one decimal digit and omits a leading zero: 3.14f gives "3.1" and 0.5f
        // gives ".5".
        val formatter = DecimalFormat("##.0")
        return formatter.format(money.toDouble())
    }

    /**
     * Integer division truncates to whole seconds, then each part is zero-padded to two digits:
     * 125000 ms gives 125 s, minute 2, second 5, so "02:05". Minutes are not wrapped into hours,
     * so 6000000 ms gives "100:00".
     */
    fun convertMiliseconToSecondPlayer(milisecond: Int): String {
        val seconds = milisecond / 1000
        val minute = seconds / 60
        val second = seconds - minute * 60
        var showSecond = ""
        showSecond = if (minute >= 10) {
            if (second >= 10) "$minute:$second" else "$minute:0$second"
        } else {
            if (second >= 10) "0$minute:$second" else "0$minute:0$second"
        }
        return showSecond
    }

    /**
     * Returns the current Unix time in whole seconds, narrowed to Int.
     */
    fun expire_time(): Int {
        val time = System.currentTimeMillis();
        return TimeUnit.MILLISECONDS.toSeconds(time).toInt() ;
    }

    /**
     * Returns the raw 16-byte MD5 digest of the string's UTF-8 bytes, not a hex string; null only
     * if the MD5 algorithm is unavailable.
     */
    fun md5(s: String): ByteArray? {
        try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            return digest.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }
    // format date time
    fun getDateString(strdate: String?): String {
        // Input must be "yyyy-MM-dd"; a null input returns an empty string without any parsing.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var format = SimpleDateFormat("dd.MM.yyyy")
        var date: Date?= null
        return if (strdate != null) {
            try {
                date = simpleDateFormat.parse(strdate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            format.format(date)
        } else ""
    }
    //  chuyen tu dinh dang ngay "2010-03-20" to "03.2010"
    fun getMonthString(strdate: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var format = SimpleDateFormat("MM.yyyy")
        var date: Date?= null
        try {
            date = simpleDateFormat.parse(strdate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return format.format(date)
    }
    // chuyen tu dinh dang ngay "yyyy-MM-dd" to "dd-MM-yyyy"
    fun getDateStringAddTestHistory(strdate: String): String {
        // An empty input short-circuits to an empty string without any parsing.
        var format = ""
        if (strdate.isNotEmpty()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            var date: Date? = null
            try {
                date = simpleDateFormat.parse(strdate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            format = SimpleDateFormat("dd-MM-yyyy").format(date!!)
        }
        return format
    }
    // date server "dd-MM-yyyy" to "yyyy-MM-dd"
    fun getDateServer(strdate: String): String {
        // Reverses getDateStringAddTestHistory: "dd-MM-yyyy" in, "yyyy-MM-dd" out, and an empty
        // input gives an empty string.
        var format = ""
        if (strdate.isNotEmpty()) {
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            var date: Date? = null
            try {
                date = simpleDateFormat.parse(strdate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            format = SimpleDateFormat("yyyy-MM-dd").format(date!!)
        }
        return format
    }
    // chuyenr tu dinh dang ngay "dd.MM.yyyy" to "dd-MM-yyyy"
    fun getDate(strdate: String): String {
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy")
        var format = SimpleDateFormat("dd-MM-yyyy")
        var date : Date ?= null
        try {
            date = simpleDateFormat.parse(strdate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return format.format(date!!)
    }

    // format lastupdate
    fun getDateLastUpdate(strdate: String): String {
        // Parses a "yyyy-MM-dd HH:mm:ss" timestamp; the output pattern pairs a 24-hour hour with
        // an AM/PM marker and uses the default locale for the month name.
        var format = ""
        if (strdate.isNotEmpty()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var date: Date? = null
            try {
                date = simpleDateFormat.parse(strdate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            format =
                SimpleDateFormat("HH:mm aa MMM dd,yyyy", Locale.getDefault()).format(date!!)
        }
        return format
    }

    // chuyen tu dinh dang ngay "2010-03-20" to "2010"
    fun getYear(strdate: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val format = SimpleDateFormat("yyyy")
        var date : Date ?= null
        try {
            date = simpleDateFormat.parse(strdate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return format.format(date!!)
    }

    // chuyen chuoi phan tu viet hoa dau tien
    fun capitalize(input: String): String {
        // Lowercases the whole input, then uppercases the first letter of each space-separated
        // word, so "hello WORLD" becomes "Hello World".
        val str: Array<String>
        var correct = ""
        try {
            val words = input.lowercase(Locale.getDefault()).split(" ".toRegex())

            // trailing empty words are dropped
            val lastNonEmptyIndex = words.indexOfLast { it.isNotEmpty() }
            str = words.take(if (words.isNotEmpty() && lastNonEmptyIndex >= 0) lastNonEmptyIndex + 1 else 0)
                .toTypedArray()
            for (i in str.indices) {
                if (i > 0 && str[i].isNotEmpty()) {
                    correct += " "
                }
                correct += str[i].substring(0, 1).uppercase(Locale.getDefault()) + str[i].substring(1)
            }
        } catch (e: Exception) {
            return input
        }
        return correct
    }

    val deviceName: String
        get() {
            // If the model already starts with the manufacturer name, ignoring case, only the
            // model is returned; otherwise the manufacturer is prepended with a space.
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
                capitalizeDeviceModel(model)
            } else {
                capitalizeDeviceModel(manufacturer) + " " + model
            }
        }

    /**
     * Uppercases only the first character and leaves the rest as is; null or empty input gives an
     * empty string.
     */
    private fun capitalizeDeviceModel(s: String?): String {
        if (s == null || s.isEmpty()) return ""
        var deviceModel = s
        val first = s[0]
        if (!Character.isUpperCase(first)) {
            deviceModel = first.uppercaseChar().toString() + s.substring(1)
        }
        return deviceModel
    }
    fun format(value: Long): String {

        // Negating Long.MIN_VALUE would overflow, so it is shifted by one before the sign is split
        // off.
        if (value == Long.MIN_VALUE)return format(Long.MIN_VALUE + 1)


        if (value < 0) return "-" + format(-value)

        if (value < 1000) return java.lang.Long.toString(value) //deal with easy case
        // Picks the largest threshold not above the value; 1234 maps to 1000 and "K".
        val e: Map.Entry<Long, String> = suffixes.floorEntry(value)
        val divideBy = e.key
        val suffix = e.value

        // Keeps one digit more than the suffix needs: 1234 / 100 = 12, which becomes "1.2K". For
        // 15000, truncated is 150, which is not below 100, so no decimal is shown and the result
        // is "15K". For 2000, truncated is 20 and 2.0 equals 2, so the result is "2K".
        val truncated = value / (divideBy / 10)
        val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
        var scaled = ""
        if (hasDecimal) {
            scaled = (truncated / 10.0).toString()
        } else {
            scaled = (truncated / 10).toString()
        }
        return scaled + suffix
    }
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // Scales by densityDpi / 160; at 480 dpi, 10 dp becomes 30 px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat()
                / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun convertPixelsToDp(px: Float, context: Context): String {
        val resources = context.resources
        // Divides by the same density factor and returns the result formatted by formatNumber, so
        // 30 px at 480 dpi gives "10.0".
        return formatNumber(px / (resources.displayMetrics.densityDpi
                / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
    }

    fun getBasic(username: String, password: String): String {
        val auth = "$username:$password"
        // NO_WRAP keeps the encoded credentials on one line, so no newline ends up inside the
        // header value.
        val encodedAuth = Base64.encode(auth.toByteArray(), Base64.NO_WRAP)
        return "Basic " + String(encodedAuth)
    }

    /**
     * A method to find height of the status bar
     *
     * @param context, Context from android framework
     * @return statusBarHeight value in in px
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val statusBarIdentifier =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        // Uses the platform's status_bar_height dimension when it exists; otherwise falls back to
        // 24 dp on Android M and later or 25 dp before, converted to pixels and rounded up.
        return if (statusBarIdentifier > 0) {
            resources.getDimensionPixelSize(statusBarIdentifier)
        } else {
            ceil((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24 else 25) * resources.displayMetrics.density)
                .toInt()
        }
    }

    /**
     * Enlarges the first occurrence of [path] in [spannable] by [increaseTime].
     */
    fun increaseFontSizeForPath(spannable: Spannable, path: String, increaseTime: Float) {
        val start = spannable.toString().indexOf(path)
        // Only the first match is enlarged; a factor of 1.5f draws that text at one and a half
        // times the surrounding size.
        spannable.setSpan(RelativeSizeSpan(increaseTime), start, start + path.length, 0)
    }


    fun setLocale(context: Context, locale: String) {
        val res = context.resources
        val conf = res.configuration
        // Works on a copy of the current configuration; the locale and the layout direction are
        // both set, so right-to-left languages also flip the layout.
        val newConf = Configuration(conf)
        val newLocale = Locale(locale)
        newConf.locale = newLocale
        newConf.setLayoutDirection(newLocale)
        res.updateConfiguration(newConf, null)
    }

    fun isValidEmail(target: CharSequence): Boolean {
        // The blank check uses the trimmed text, but the pattern is matched against the untrimmed
        // target, so leading or trailing spaces make the address invalid.
        return !TextUtils.isEmpty(target.trim()) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun openSecuritySettings(context: Context){

        context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    fun isSupportedHardware(context: Context): Boolean {
        val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
        return fingerprintManagerCompat.isHardwareDetected
    }

    fun isFingerprintEnroled(context: Context): Boolean {
        val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
        return fingerprintManagerCompat.hasEnrolledFingerprints()
    }

    fun getStringStatus(status: Int, context: Context) : String{
        // Maps status codes 1 through 9 to localized step names; any other code gives an empty
        // string.
        when(status){
            1 -> {
                return context.getString(R.string.register_test)
            }
            2 ->{
                return context.getString(R.string.blood_sampling)
            }
            3 ->{
                return context.getString(R.string.qc1)
            }
            4 ->{
                return context.getString(R.string.extraction_dna)
            }
            5 ->{
                return context.getString(R.string.send_test_to_korea)
            }
            6 ->{
                return context.getString(R.string.sequencing)
            }
            7 ->{
                return context.getString(R.string.analysis_dna)
            }
            8 ->{
                return context.getString(R.string.interpretation_dna)
            }
            9 ->{
                return context.getString(R.string.report_test)
            }
        }
        return ""
    }

    fun expand(view: View) {
        view.startAnimation(expandAction(view))
    }
    private  fun  expandAction(v: View): Animation {
        v.measure(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Measures the view at its full wrapped height before it is shrunk, so the animation knows
        // where to stop.
        val targetHeight: Int = v.measuredHeight

        // Starting at height 0 before becoming visible keeps the view from appearing at full size
        // for one frame.
        v.layoutParams.height = 0

        v.visibility = View.VISIBLE

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the height switches to WRAP_CONTENT, so the view can still
                // resize when its content changes later.
                v.layoutParams.height = if (interpolatedTime == 1f) LinearLayout.LayoutParams.WRAP_CONTENT
                else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }
        }

        // The duration in milliseconds equals the height in dp: 300 px at density 3 gives 100 ms,
        // so taller views take longer.
        val animDuration = (targetHeight / v.context.resources.displayMetrics.density).toInt()
        a.duration = animDuration.toLong()
        v.startAnimation(a);

        return a;
    }

    /**
     * Collapse a view by animating its height down to zero, then hide it
     *
     * @param view
     */

    fun collapse(view: View) {
        // Uses the height from the view's last measure pass, so the view should already have been
        // laid out.
        val initialHeight = view.measuredHeight

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the view is set to GONE instead of height 0; its layout params
                // keep the last intermediate height.
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    val params = view.layoutParams
                    params.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }
        }

        val animDuration = (initialHeight / view.context.resources.displayMetrics.density).toInt()
        a.duration = animDuration.toLong()
        view.startAnimation(a)
    }

    /**
     * Returns isExpanded unchanged, after rotating the arrow and starting the matching animation
     * on layoutExpand.
     */
    fun toggleLayout(
        isExpanded: Boolean,
        v: View,
        layoutExpand: LinearLayout
    ): Boolean {
        Functions.toggleArrow(v, isExpanded)
        return if (isExpanded) {
            Functions.expand(layoutExpand)
            true
        } else {
            Functions.collapse(layoutExpand)
            false
        }
    }

    /**
     * Rotates to an absolute angle over 300 ms: 180 degrees when expanded, 0 when collapsed, so
     * repeated calls with the same state do nothing.
     */
    private fun toggleArrow(view: View, isExpanded: Boolean): Boolean {
        return if (isExpanded) {
            view.animate().setDuration(300L).rotation(180f)
            true
        } else {
            view.animate().setDuration(300L).rotation(0f)
            false
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // The status bar color only takes effect when the window draws the system bar backgrounds
        // and the status bar is not translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // color is a color resource id, which is resolved through ContextCompat, not a packed ARGB
        // value.
        window.statusBarColor = ContextCompat.getColor(activity, color)
    }
}
