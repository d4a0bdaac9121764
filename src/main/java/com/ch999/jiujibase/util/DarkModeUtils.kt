/*
 * Keeps the app's light or dark setting and adapts views to it. A chosen mode, given either as an
 * AppCompatDelegate constant or as one of three string keys, flows through applyNightMode. That
 * method stores the mode in AppConfig under UI_MODE_KEY and hands it to AppCompatDelegate, but
 * only on devices that pass isForceDarkSupported. restoreNightMode reapplies the stored value
 * without writing it again. The tint, alpha, mask and color helpers all ask isDarkModeActive,
 * which combines the configuration's night flag with the theme's forceDarkAllowed attribute for
 * Activities, and falls back to light values when it returns false.
 */
package com.ch999.jiujibase.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.ch999.jiujibase.view.TextImageView
import com.ch999.xpush.util.RomUtils
import config.AppConfig

object DarkModeUtils {
    /**
     * AppConfig key for the last applied AppCompatDelegate night-mode int. restoreNightMode and
     * getNightModeKey read it back and default to MODE_NIGHT_NO when it is absent.
     */
    const val UI_MODE_KEY = "AppUiMode"

    /**
     * String keys are paired with AppCompatDelegate modes in getNightModeKey and
     * setNightModeByKey. Any other string is treated as the light mode.
     */
    private const val MODE_FOLLOW_SYSTEM = "night_follow_system"
    private const val MODE_NIGHT_NO = "night_no"
    private const val MODE_NIGHT_YES = "night_yes"
    /**
     * Parsed once when the object is initialised. The getters below return these values, and
     * getThemeTextColor and getDarkBackgroundColor choose between them.
     */
    private val color333: Int = Color.parseColor("#333333")
    private val colorWhite: Int = Color.parseColor("#FFFFFF")
    private val colorDark: Int = Color.parseColor("#1A1A1A")

    /**
     * 设置默认白色着色。
     *
     * @param view 要设置的ImageView视图
     */
    @JvmStatic
    fun setDefaultImageTint(view: ImageView?) {
        setImageTint(view)
    }

    /**
     * 设置ImageView的色调。
     *
     * @param view 要设置的ImageView视图
     * @param color 要设置的颜色值，默认为纯白色
     */
    @JvmStatic
    @JvmOverloads
    fun setImageTint(view: ImageView?, color: Int = colorWhite) {
        if (view == null) return
        // Force dark is turned off for the image before the dark check, so this happens in light
        // mode too. The tint itself is only applied when dark mode is active.
        view.setViewForceDarkAllowed(false)
        val context = view.context
        if (!isDarkModeActive(context)) return
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }

    /**
     * 设置默认白色着色。
     *
     * @param drawable 要设置的Drawable对象
     * @param context 调用此方法的Context对象
     */
    @JvmStatic
    fun setDefaultDrawableTint(drawable: Drawable?, context: Context) {
        setDrawableTint(drawable, context)
    }

    /**
     * 设置指定颜色的着色。
     *
     * @param drawable 要设置的Drawable对象
     * @param context 调用此方法的Context对象
     * @param color 要设置的颜色值，默认为纯白色
     */
    @JvmStatic
    @JvmOverloads
    fun setDrawableTint(drawable: Drawable?, context: Context, color: Int = colorWhite) {
        if (drawable == null) return
        // In light mode the drawable keeps whatever tint it already had.
        if (!isDarkModeActive(context)) return
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
    }

    /**
     * 设置夜间模式。
     *
     * @param mode 夜间模式的值，如AppCompatDelegate.MODE_NIGHT_YES等
     */
    @JvmStatic
    fun setNightMode(mode: Int) {
        applyNightMode(mode)
    }

    /**
     * 应用指定的夜间模式，并可选择是否保存缓存。
     * 如果设备支持切换深色模式，则将其应用于应用程序，saveCache为true时将值存储在缓存中。
     *
     * @param mode 要应用的夜间模式
     * @param saveCache 是否保存到缓存，默认为true
     */
    @JvmStatic
    @JvmOverloads
    fun applyNightMode(mode: Int, saveCache: Boolean = true) {
        // On unsupported devices (below Android 10, or MIUI below Android 12) nothing is stored or
        // applied, so the saved value and the live mode stay unchanged.
        if (!isForceDarkSupported()) return
        if (saveCache) {
            // The mode is saved before it is applied, so getNightModeKey reflects this choice.
            // restoreNightMode passes false so it does not rewrite the value it just read.
            AppConfig.putInt(UI_MODE_KEY, mode)
        }
        // Sets the default night mode for the whole process rather than for a single Activity.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /**
     * 设置View是否允许强制深色模式，仅在支持切换深色模式时生效。
     *
     * @param allow 是否允许强制设置黑暗模式，默认为false
     */
    @JvmStatic
    @JvmOverloads
    fun View.setViewForceDarkAllowed(allow: Boolean = false) {
        // setForceDarkAllowed exists from Android 10 on. This guard also skips MIUI devices below
        // Android 12.
        if (isForceDarkSupported()) {
            this.setForceDarkAllowed(allow)
        }
    }

    /**
     * 恢复应用程序中保存的夜间模式设置。
     */
    @JvmStatic
    fun restoreNightMode() {
        // Falls back to MODE_NIGHT_NO when nothing was saved, and reapplies the value without
        // storing it again.
        applyNightMode(AppConfig.getInt(UI_MODE_KEY, AppCompatDelegate.MODE_NIGHT_NO), false)
    }

    /**
     * 是否支持切换深色模式：Android 10 及以上，MIUI 需 Android 12 及以上
     */
    @JvmStatic
    fun isForceDarkSupported(): Boolean {
        // Example: Android 11 on MIUI gives false, Android 11 on another ROM gives true, and
        // Android 12 on MIUI gives true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (!isMiuiRom || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    }

    @JvmStatic
    fun getColor333(): Int {
        return color333
    }

    @JvmStatic
    fun getColorWhite(): Int {
        return colorWhite
    }

    @JvmStatic
    fun getColorDark(): Int {
        return colorDark
    }

    /**
     * 获取 App 夜间模式设置的 KEY
     *
     * @return 根据 MODE_FOLLOW_SYSTEM、MODE_NIGHT_YES 或 MODE_NIGHT_NO 来区分三个主题模式：跟随系统、深色模式或浅色模式
     */
    @JvmStatic
    fun getNightModeKey(): String {
        // Any stored value other than FOLLOW_SYSTEM or YES, including MODE_NIGHT_AUTO_BATTERY,
        // maps to the light key.
        return when (AppConfig.getInt(UI_MODE_KEY, AppCompatDelegate.MODE_NIGHT_NO)) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> MODE_FOLLOW_SYSTEM
            AppCompatDelegate.MODE_NIGHT_YES -> MODE_NIGHT_YES
            else -> MODE_NIGHT_NO
        }
    }

    /**
     * 获取 App 夜间模式设置的对应文案
     *
     * @return 根据 KEY 设置文案，跟随系统、使用深色模式 或 使用浅色模式，默认使用浅色模式
     */
    @JvmStatic
    fun getNightModeLabel(): String {
        // Derived from the stored mode through getNightModeKey, so the label always matches the
        // key.
        return when (getNightModeKey()) {
            MODE_FOLLOW_SYSTEM -> "跟随系统"
            MODE_NIGHT_YES -> "使用深色模式"
            else -> "使用浅色模式"
        }
    }

    /**
     * 根据当前主题模式获取适合的主色调文字内容颜色
     *
     * @param context 调用此方法的Context对象
     */
    @JvmStatic
    fun getThemeTextColor(context: Context?): Int {
        // Returns 0 when the context is null.
        return context?.let {
            if (isDarkModeActive(it)) {
                colorWhite
            } else {
                color333
            }
        } ?: 0
    }

    /**
     * 获取夜间模式选项设置的文案与KEY对应
     *
     * @return first表示跟随系统、二级页面的 item 文案；second表示对应着上面的 key
     */
    @JvmStatic
    fun getNightModeOptions(): List<Pair<String, String>> {
        // The list order is the display order. The second of each pair is the key that setDarkMode
        // and setNightModeByKey accept.
        return mutableListOf<Pair<String, String>>().apply {
            add(Pair("跟随系统", MODE_FOLLOW_SYSTEM))
            add(Pair("使用浅色模式", MODE_NIGHT_NO))
            add(Pair("使用深色模式", MODE_NIGHT_YES))
        }
    }

    /**
     * 根据当前主题模式获取背景色
     */
    @JvmStatic
    fun getDarkBackgroundColor(context: Context?): Int {
        // A null context gives plain white, the same as light mode.
        return context?.let {
            if (isDarkModeActive(it)) {
                colorDark
            } else {
                Color.WHITE
            }
        } ?: Color.WHITE
    }

    /**
     * 判断是否处于夜间模式
     */
    @JvmStatic
    fun isDarkModeActive(context: Context): Boolean {
        // Activity 的主题需声明 forceDarkAllowed 为 true
        val isDarkThemeDefined = if (isForceDarkSupported() && context is Activity) {
            // For an Activity on a supported device, forceDarkAllowed must resolve and its data
            // must equal -1. A missing attribute or any other value makes the whole check false.
            // Other contexts and unsupported devices skip the theme check.
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.forceDarkAllowed, value, false) && value.data == -1
        } else true

        // Reads the night bits of this context's current configuration, not the value saved in
        // AppConfig.
        return isDarkThemeDefined
                && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * The same as [isDarkModeActive].
     */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean = isDarkModeActive(context)

    /**
     * Applies a mode chosen by its key, one of the seconds of [getNightModeOptions].
     */
    @JvmStatic
    fun setDarkMode(key: String) {
        setNightModeByKey(key)
    }

    /**
     * Shows a dimming mask view in dark mode only.
     */
    @JvmStatic
    fun setDarkModeMask(mask: View) {
        // Uses GONE rather than INVISIBLE in light mode, so the mask takes no layout space.
        mask.visibility = if (isDarkModeActive(mask.context)) View.VISIBLE else View.GONE
    }

    /**
     * 根据夜间模式的值设置夜间模式。
     *
     * @param key 夜间模式包含 key 值为 跟随系统、深色模式以及浅色模式
     */
    @JvmStatic
    fun setNightModeByKey(key: String) {
        // An unknown or empty key selects MODE_NIGHT_NO.
        val mode = when (key) {
            MODE_FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
        // Goes through applyNightMode with saving on, so the key's mode is persisted.
        applyNightMode(mode)
    }

    /**
     * 根据当前主题模式设置View的透明度。
     *
     * @param darkAlpha 在黑暗模式下的透明度
     */
    @JvmStatic
    infix fun View.setDarkAlpha(darkAlpha: Float) {
        // Light mode always gets alpha 1, and the force-dark flag is left unchanged.
        setModeAlpha(darkAlpha, 1f, false)
    }

    /**
     * 根据当前主题模式设置View的透明度，在黑暗模式下使用透明度为0.1f。
     */
    @JvmStatic
    fun View.setDarkModeAlpha() {
        // With the defaults, dark mode gives alpha 0.1 and light mode gives alpha 1.
        setModeAlpha()
    }

    /**
     * 设置View对黑暗主题的支持，默认为不支持。
     */
    @JvmStatic
    fun View.setForceDarkAllowedCompat() {
        this.setViewForceDarkAllowed()
    }

    /**
     * 根据当前主题模式设置View的透明度。
     *
     * @param darkAlpha 在黑暗模式下的透明度
     * @param lightAlpha 在明亮模式下的透明度
     */
    @JvmStatic
    fun View.setDarkAndLightAlpha(darkAlpha: Float, lightAlpha: Float) {
        setModeAlpha(darkAlpha, lightAlpha, false)
    }

    /**
     * 根据当前主题模式设置View的适当透明度。
     *
     * @param darkAlpha 在黑暗模式下设置的透明度，默认为0.1f
     * @param lightAlpha 在明亮模式下设置的透明度，默认为1.0f
     * @param unDoForce 是否需要取消默认的黑暗主题支持，默认为false
     */
    @JvmStatic
    @JvmOverloads
    fun View.setModeAlpha(
        darkAlpha: Float = 0.1f,
        lightAlpha: Float = 1f,
        unDoForce: Boolean = false
    ) {
        // Force dark is disabled before the mode check, so the change applies in light mode as
        // well.
        if (unDoForce) {
            this.setViewForceDarkAllowed()
        }
        val context = this.context
        // Alpha is written on every call, so calling again after a mode change updates the view.
        // For example, setDarkAndLightAlpha(0.5f, 0.8f) gives 0.5 in dark mode and 0.8 in light
        // mode.
        this.alpha = if (!isDarkModeActive(context)) {
            lightAlpha
        } else {
            darkAlpha
        }
    }

    /**
     * 设置文本图像视图的复合可绘制对象的着色为默认颜色。
     *
     * @param view 要设置的文本图像视图
     */
    @JvmStatic
    fun setCompoundDrawableTintDefault(view: TextImageView?) {
        setCompoundDrawableTint(view)
    }

    /**
     * 设置文本图像视图的复合可绘制对象的着色，采用指定的索引值。
     *
     * @param view 要设置的文本图像视图
     * @param drawableIndex 要设置着色的复合可绘制对象的索引值，取值范围为 [0, 4]
     */
    @JvmStatic
    fun setCompoundDrawableTintIndex(view: TextImageView?, @IntRange(0, 4) drawableIndex: Int) {
        setCompoundDrawableTint(view, drawableIndex)
    }

    /**
     * 为指定的TextImageView设置复合可绘制对象的着色。
     *
     * @param view TextImageView对象
     * @param drawableIndex 复合可绘制对象的索引值，默认为0
     * @param color 着色的颜色值，默认为白色
     */
    @JvmStatic
    @JvmOverloads
    fun setCompoundDrawableTint(
        view: TextImageView?,
        @IntRange(0, 4) drawableIndex: Int = 0,
        @ColorInt color: Int = colorWhite
    ) {
        view?.let {
            // An empty slot in compoundDrawables yields null, which setDrawableTint ignores.
            val drawable = it.compoundDrawables[drawableIndex]
            setDrawableTint(drawable, it.context, color)
        }
    }

    /**
     * Computed on each access from RomUtils' ROM name and compared case-sensitively with "miui".
     */
    val isMiuiRom: Boolean
        get() {
            return "miui" == RomUtils.getRom().romName
        }
}
