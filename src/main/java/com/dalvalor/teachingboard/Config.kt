/*
 * Stores user settings, drawing options and purchase state in one private SharedPreferences file.
 * Each property reads or writes its preference on every access, so only the first-run flag is held
 * in memory. init must run before any other member, because the preferences handle is set there.
 * Enum settings are saved as ordinals and restored by indexing entries, and the screen size is
 * packed into a single Int.
 */
package com.dalvalor.teachingboard

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import androidx.core.content.edit
import com.dalvalor.teachingboard.DrawingCanvasView.Companion.TouchingMode
import com.dalvalor.teachingboard.drawingobject.ArrowType
import com.dalvalor.teachingboard.drawingobject.DrawingType
import com.dalvalor.teachingboard.drawingobject.LineType

object Config {
    /**
     * lateinit: any read or write before init throws UninitializedPropertyAccessException.
     */
    private lateinit var pref : SharedPreferences
    private var firstRun = true

    val compiledCubeName: String
        get() = if (cubeIsLabeled) cubeName else ""

    var cubeName: String
        get() = pref.getString("cubeName", "ABCDEFGH").toString()
        set(value) {
            pref.edit().putString("cubeName", value).apply()
        }

    var cubeIsLabeled: Boolean
        get() = pref.getBoolean("cubeLabeled", true)
        set(value) {
            pref.edit().putBoolean("cubeLabeled", value).apply()
        }

    var guideLined: Boolean
        get() = pref.getBoolean("guideLined", true)
        set(value) {
            pref.edit().putBoolean("guideLined", value).apply()
        }

    var polygonSidesCount: Int
        get() = pref.getInt("polygonSideCount", 3)
        set(value) {
            pref.edit().putInt("polygonSideCount", value).apply()
        }

    var roundRectVal: Float
        get() = pref.getFloat("roundRect", 0.1f)
        set(value) {
            pref.edit().putFloat("roundRect", value).apply()
        }

    var startAngle: Float
        get() = pref.getFloat("startAngle", 0f)
        set(value) {
            pref.edit().putFloat("startAngle", value).apply()
        }

    var penSize: Float
        get() = pref.getFloat("penSize", 6f)
        set(value) {
            pref.edit().putFloat("penSize", value).apply()
        }

    var arrowType: ArrowType
        get() = ArrowType.entries[pref.getInt("arrowType", 0)]
        set(value) {
            pref.edit().putInt("arrowType", value.ordinal).apply()
        }

    var lineType: LineType
        get() = LineType.entries[pref.getInt("lineType", 0)]
        set(value) {
            pref.edit().putInt("lineType", value.ordinal).apply()
        }

    var showTips: Boolean
        get() = pref.getBoolean("showTips", true)
        set(value) {
            pref.edit().putBoolean("showTips", value).apply()
        }

    var hideToolbarOnClick: Boolean
        get() = pref.getBoolean("hideToolbarOnClick", true)
        set(value) {
            pref.edit().putBoolean("hideToolbarOnClick", value).apply()
        }

    var repeatAnimation: Boolean
        get() = pref.getBoolean("repeatAnimation", false)
        set(value) {
            pref.edit().putBoolean("repeatAnimation", value).apply()
        }

    var fingerAsEraser: Boolean
        get() = pref.getBoolean("fingerAsEraser", true)
        set(value) {
            pref.edit().putBoolean("fingerAsEraser", value).apply()
        }

    var boardOpaque: Float
        get() = pref.getFloat("boardOpaque", 0.5f)
        set(value) {
            pref.edit().putFloat("boardOpaque", value).apply()
        }

    // Opacity as an alpha value in 0..255
    var boardOpaqueInt: Int
        get() = (256 * boardOpaque).toInt().coerceAtMost(255)
        set(value) {
            // The inverse divides by 256, so 255 is stored as about 0.996 rather than 1.0.
            boardOpaque = value / 256f
        }

    fun init(context: Context) {
        val p = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
        pref = p
        // The stored flag is read before it is cleared. isFirstRun is therefore true only for the
        // first init after the preferences are empty, and a second init in the same process
        // reports false.
        firstRun = p.getBoolean("firstRun", true)
        p.edit().putBoolean("firstRun", false).apply()
    }
    val isFirstRun: Boolean
        get() = firstRun

    fun setTouchingMode(value: Int) {
        pref.edit().putInt("touchingMode", value).apply()
    }
    val touchingMode: TouchingMode
        get() = TouchingMode.entries[pref.getInt("touchingMode", 0)]

    val drawingType: DrawingType
        get() = DrawingType.entries[pref.getInt("drawingType", 1)]

    fun setDrawingType(value: DrawingType) {
        pref.edit().putInt("drawingType", value.ordinal).apply()
    }

    fun getLayoutDirection(): Int {
        return pref.getInt("layoutDirection",0)
    }

    fun setLayoutDirection(value: Int) {
        pref.edit().putInt("layoutDirection", value).apply()
    }
    fun setDefaultColor(value: Int) {
        pref.edit().putInt("defaultColor", value).apply()
    }

    fun getDefaultColor(): Int {
        return pref.getInt("defaultColor", Color.WHITE)
    }

    var canvasIsLocked : Boolean
        get() = pref.getBoolean("canvasIsLocked", false)
        set(value) {
            pref.edit {
                putBoolean("canvasIsLocked", value)
            }
        }
    var isBoardMode : Boolean
        get() = pref.getBoolean("boardMode", true)
        set(value) {
            pref.edit {
                putBoolean("boardMode", value)
            }
        }

    var boardBackground : Int
        get() = pref.getInt("background", R.drawable.blackboard)
        set(value) {
            Log.d("TeachingBoard", "drawable ID = $value")

            pref.edit {
                putInt("background", value)
            }
        }
    fun saveScreenSize(screenSize: Rect) {
        // height in the upper 16 bits, width in the lower 16 bits
        val rect = screenSize.height() shl 16 or screenSize.width()
        pref.edit {
            putInt("screenSize", rect)
        }
    }
    fun getScreenSize(): Rect {
        // The default decodes to width 1024 and height 720; the % and / by 65536 undo the packing
        // done in saveScreenSize.
        val rect = pref.getInt("screenSize", (720 shl 16) or 1024)
        return Rect(0, 0, rect % 65536, rect / 65536)
    }

    val expiredTime : Long
        get(){
            val now = System.currentTimeMillis()
            val v = pref.getLong("expiredTime",now)
            // Never earlier than now, so an expired or missing end time counts from the current
            // moment.
            return if (now > v) now else v
        }

    fun addPurchaseToken(token: String) {
        // + builds a new set, which leaves the set returned by getStringSet unmodified; adding a
        // token that is already present changes nothing.
        val s = (pref.getStringSet("tokens", emptySet()) ?: emptySet()) + token
        pref.edit { putStringSet("tokens", s) }
    }
    fun tokenIsExist(token: String): Boolean {
        // A missing set reads as empty, so the result is false until a token has been added.
        for (s in pref.getStringSet("tokens", null).orEmpty() ) if (s == token) return true
        return false
    }
    fun activateAds() = pref.edit { putBoolean("noAds", false) }

    val noAds: Boolean
        get() = lifetimePro or pref.getBoolean("noAds", false)

    fun addProTime(time: Long, removeAds: Boolean = false) {
        // A zero or negative time writes nothing, including the ads flag.
        if (time > 0L) {
            pref.edit {
                // Extends from expiredTime. If 5 days remain, adding 30 days leaves 35; after
                // expiry, the 30 days run from now.
                putLong("expiredTime", time + expiredTime)
                if ((removeAds) && (!noAds)) {
                    putBoolean("noAds", true)
                    Toolbar.initColorBar(vibrate = true)
                }
            }
        }
    }
    val remainTimes: Long
        get() = expiredTime - System.currentTimeMillis()
    var lifetimePro : Boolean
        get()  = pref.getBoolean("lifetimePro", false)
        set(value) {
            pref.edit {putBoolean("lifetimePro", value)}
        }


    var textSize: Float
        get() = pref.getFloat("textSize", 48f)
        set(value) {
            pref.edit {
                putFloat("textSize", value)
            }
        }
}
