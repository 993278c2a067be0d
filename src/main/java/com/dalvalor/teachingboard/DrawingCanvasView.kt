/*
 * Turns touch input into whiteboard strokes and shapes, shows a live preview while the finger or
 * stylus moves, and on lift pushes a finished object into DrawingLibrary and renders it into
 * mainBitmap. The touch handlers keep the gesture start in xSource/ySource and the latest point in
 * motionTouchEventX/Y. onDraw copies mainBitmap and lets the function held in onCurrentDraw paint
 * an overlay on the copy, so previews never alter stored pixels. Other modes place an outside
 * picture or a text block inside insertedTargetRect with drag and resize handles. Animation steps
 * DrawingLibrary through main-thread Handler callbacks, and onSizeChanged must run before any
 * drawing.
 */
package com.dalvalor.teachingboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.res.ResourcesCompat

import com.dalvalor.teachingboard.drawingobject.AdvancedArrow
import com.dalvalor.teachingboard.drawingobject.ArrowLine
import com.dalvalor.teachingboard.drawingobject.Axis
import com.dalvalor.teachingboard.drawingobject.Calligraphy
import com.dalvalor.teachingboard.drawingobject.Circle
import com.dalvalor.teachingboard.drawingobject.Cone
import com.dalvalor.teachingboard.drawingobject.Cube
import com.dalvalor.teachingboard.drawingobject.Cylinder
import com.dalvalor.teachingboard.drawingobject.DrawingObject
import com.dalvalor.teachingboard.drawingobject.DrawingType
import com.dalvalor.teachingboard.drawingobject.FiveStar
import com.dalvalor.teachingboard.drawingobject.FreeStroke
import com.dalvalor.teachingboard.drawingobject.IsoscelesTriangle
import com.dalvalor.teachingboard.drawingobject.Line
import com.dalvalor.teachingboard.drawingobject.LineType
import com.dalvalor.teachingboard.drawingobject.Oval
import com.dalvalor.teachingboard.drawingobject.Picture
import com.dalvalor.teachingboard.drawingobject.Prism
import com.dalvalor.teachingboard.drawingobject.Pyramid
import com.dalvalor.teachingboard.drawingobject.Rectangle
import com.dalvalor.teachingboard.drawingobject.RegularPolygon
import com.dalvalor.teachingboard.drawingobject.RightTriangle
import com.dalvalor.teachingboard.drawingobject.RoundRectangle
import com.dalvalor.teachingboard.drawingobject.SineGraph
import com.dalvalor.teachingboard.drawingobject.Sphere
import com.dalvalor.teachingboard.drawingobject.TextLayout
import com.dalvalor.teachingboard.drawingobject.pathEffectData
import com.dalvalor.teachingboard.drawingobject.drawPrism
import com.dalvalor.teachingboard.drawingobject.drawPyramid
import com.dalvalor.teachingboard.drawingobject.drawPolygon
import com.dalvalor.teachingboard.drawingobject.fiveStar
import com.dalvalor.teachingboard.drawingobject.rectangle
import com.dalvalor.teachingboard.drawingobject.cube
import com.dalvalor.teachingboard.drawingobject.circle
import com.dalvalor.teachingboard.drawingobject.oval
import com.dalvalor.teachingboard.drawingobject.isoscelesTriangle
import com.dalvalor.teachingboard.drawingobject.rightTriangle
import com.dalvalor.teachingboard.drawingobject.cone
import com.dalvalor.teachingboard.drawingobject.cylinder
import com.dalvalor.teachingboard.drawingobject.sphere
import com.dalvalor.teachingboard.drawingobject.arrowLine
import com.dalvalor.teachingboard.drawingobject.drawAdvancedArrow
import com.dalvalor.teachingboard.drawingobject.drawAxis
import com.dalvalor.teachingboard.drawingobject.sineGraph
import com.dalvalor.teachingboard.drawingobject.textLayout

import java.io.FileOutputStream

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Grid step handed to snap for shape start points on touch down and shape end points on touch up;
 * cylinder and cone start x use 64 instead.
 */
private const val SNAP_NUMBER = 32f
/**
 * Stroke width of paintEraser, so each eraser stroke clears a band 120 pixels wide.
 */
private const val ERASER_WIDTH = 120f

/**
 * Holds one pen state shared by all shape types: paint, paintHelper, paintText, paintInsertedText
 * and paintFill change together through setPenColor, and every pushed object gets its own Paint
 * copies, so later pen changes leave committed objects unchanged.
 */
class DrawingCanvasView(context: Context) : View(context) {

    companion object {
        /**
         * FINGER draws with any touch, STYLUS draws only with a stylus tool, ERASER clears; each
         * has a matching touched...Mode handler below.
         */
        enum class TouchingMode {FINGER, STYLUS, ERASER}
        /**
         * What a drag does to insertedTargetRect, chosen on touch down by insertBitmapTouchStart
         * or insertTextTouchStart; OFF makes move events change nothing.
         */
        enum class TouchingStatus {OFF, MOVE, WIDTH_RESIZE, HEIGHT_RESIZE}
    }

    /**
     * Persistent layer with every committed object; recreated on each onSizeChanged and cleared
     * and redrawn by undo, page changes and animation.
     */
    lateinit var mainBitmap: Bitmap
    lateinit var mainCanvas: Canvas

    /**
     * Picture waiting to be placed; it is non-null only between addBitmap and either
     * pushBitmap(finished = true) or cancelPutBitmap.
     */
    private var bitmapFromOutside: Bitmap? = null
    /**
     * Handle images drawn at the midpoints of the right and bottom edges; their sizes also set the
     * hit zones for resizing. Both are lateinit and must be assigned before any insertion mode
     * draws or receives touches.
     */
    lateinit var widthResizeBitmap: Bitmap
    lateinit var heightResizeBitmap: Bitmap
    /**
     * Starts locked; while true, the three drawing touch handlers and clearBoard return without
     * acting. The insertion touch handlers do not check it.
     */
    private var canvasLocked = true

    /**
     * Last processed touch point, used as the control point of the next quadTo; during insertion
     * drags it holds the rect's top-left corner at touch down instead.
     */
    private var currentX = 0f
    private var currentY = 0f
    /**
     * Anchor of the current shape, taken from the snapped touch-down point; during insertion drags
     * it holds the raw touch-down point. stylusUp sets both to -1 after each push.
     */
    private var xSource = 0f
    private var ySource = 0f

    /**
     * Latest event coordinates; stylusUp snaps them for shapes before pushOn uses them as the end
     * point.
     */
    private var motionTouchEventX = 0f
    private var motionTouchEventY = 0f
    private var startTouchTime = 0L

    /**
     * Smoothed outline of the current free stroke or eraser stroke, restarted on each touch down
     * and reset after each up.
     */
    private var path = Path()
    private var movingStatus = TouchingStatus.OFF
    /**
     * True when the current gesture draws and false when it erases; it picks the eraser branch in
     * touchStart and gates the shape preview in onTouchingDraw.
     */
    private var drawMode = true
    /**
     * View bounds from onSizeChanged; addBitmap replaces it with Config.getScreenSize().
     */
    private var screenSize = Rect()
    private var drawingType = DrawingType.FREE_STROKE
    /**
     * Text shown in text-insertion mode; pushText skips blank text and empties this after a push.
     */
    private var insertingText: String = ""
    /**
     * Source rect covering the whole outside picture; rotateBitmap rebuilds it to match the
     * rotated size.
     */
    private var bitmapFromOutsideSrcRect = Rect()
    /**
     * Placement rect shared by the inserted picture and the inserted text block; a width of 0
     * makes onInsertingTextDraw reposition it.
     */
    private var insertedTargetRect = Rect()

    // Parameters need
    private var central = PointF()
    private var polygonSides = 5
    /**
     * Fraction of the shorter side used as corner radius for ROUND_RECTANGLE and of the drag
     * deltas for ADVANCED_ARROW.
     */
    private var roundRectValue = .05f
    /**
     * Alignment passed to textLayout for the text preview and stored in each pushed TextLayout.
     */
    var textAlignment = Layout.Alignment.ALIGN_NORMAL
    var touchingMode = TouchingMode.STYLUS

    // Paints need
    private val paintDraw = Paint().also { p ->
        p.alpha = Config.boardOpaqueInt
    }
    /**
     * Paint used when onDraw copies the frame to the screen; this view sets no properties on it.
     */
    private val paintEffect = Paint()
    /**
     * Fill paint for calligraphy; setPenSize gives it stroke width 1 + size / 2, so a pen size of
     * 8 yields 5.
     */
    private val paintFill = Paint().also { p ->
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.isDither = true
        p.style = Paint.Style.FILL_AND_STROKE
        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
    }
    /**
     * Main pen; its colour, width and dash effect are copied into each pushed shape and used
     * directly for previews.
     */
    private val paint = Paint().also { p ->
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.isDither = true
        p.pathEffect = pathEffectData[0]
        p.style = Paint.Style.STROKE
        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
    }
    /**
     * Label paint handed to prism, pyramid, cube and sphere; it follows setPenColor. Its
     * initializer also sets textAlignment back to ALIGN_NORMAL.
     */
    private val paintText = TextPaint().also { p ->
        p.typeface = ResourcesCompat.getFont(context, R.font.kgchasingpavements)
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.isDither = true
        p.textSize = 48f
        textAlignment = Layout.Alignment.ALIGN_NORMAL
    }
    /**
     * Paint for inserted text blocks; setTextSize, incTextSize and decTextSize change only this
     * one, not paintText.
     */
    private val paintInsertedText = TextPaint().also { p ->
        p.typeface = ResourcesCompat.getFont(context, R.font.kgchasingpavements)
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.isDither = true
        p.textSize = 48f
    }
    /**
     * Dashed guide paint using pathEffectData[1], passed to shapes for guide lines, in most cases
     * only when Config.guideLined is set.
     */
    private val paintHelper = Paint().also { p ->
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.isDither = true
        p.style = Paint.Style.STROKE
        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
        p.pathEffect = pathEffectData[1]
    }
    /**
     * Dashed 6-pixel outline for insertedTargetRect; setPaintBoundaries sets its colour and dash
     * phase before each pass.
     */
    private val paintBoundaries = Paint().also { p ->
        p.style = Paint.Style.STROKE
        p.strokeWidth = 6f
    }
    /**
     * The CLEAR transfer mode makes strokes remove pixels instead of painting them, so the colour
     * does not show.
     */
    private val paintEraser = Paint().also { p ->
        p.color = Color.TRANSPARENT
        p.isAntiAlias = true
        p.isDither = true
        p.style = Paint.Style.STROKE
        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
        p.strokeWidth = ERASER_WIDTH
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Both dash effects use the 36-unit pattern on 0, off 6, on 12, off 18; phase 0 puts blue
     * dashes at 6 to 18 of each period and phase 12 puts yellow at 24 to 36, so the two passes
     * interleave without overlapping.
     */
    private fun setPaintBoundaries(blue: Boolean): Unit {
        paintBoundaries.apply {
            if(blue) {
                color = Color.BLUE
                pathEffect = DashPathEffect(floatArrayOf(0f, 6f, 12f, 18f), 0f)
            }
            else {
                color = Color.YELLOW
                pathEffect = DashPathEffect(floatArrayOf(0f, 6f, 12f, 18f), 12f)
            }
        }
    }
    /**
     * Minimum size for rounded rectangles: each side is forced to at least 2 x 25 = 50 pixels. The
     * corner radius itself comes from roundRectValue.
     */
    val radiusRoundRect = 25f

    // Function draw need
    private var onCurrentDraw: (canvas: Canvas) -> Unit = this::onNothingToDraw
    /**
     * Default overlay; isActive also compares against it to tell that no preview, insertion or
     * animation overlay is installed.
     */
    private fun onNothingToDraw(canvas: Canvas) {}
    /**
     * Text-insertion overlay. With a 1200 x 900 screen and an empty rect it places the block at
     * left 300, right 900, top 300; bottom is then set from the height textLayout returns, so the
     * boundary always fits the laid-out text. The width handle sits centred on the right edge.
     */
    private val onInsertingTextDraw: (canvas: Canvas) -> Unit = { cvs: Canvas ->
        val rectTemp: Rect = insertedTargetRect
        if(rectTemp.width() == 0) {
            rectTemp.left = screenSize.width() / 4
            rectTemp.right = 3 * screenSize.width() / 4
            rectTemp.top = screenSize.height() / 3
        }
        val h: Int = cvs.textLayout(
            x = rectTemp.left.toFloat(),
            y = rectTemp.top.toFloat(),
            width = rectTemp.width(),
            text = insertingText,
            paint = paintInsertedText,
            alignment = textAlignment
        )
        rectTemp.bottom = rectTemp.top + h
        drawRectBoundary(cvs)
        cvs.drawBitmap(
            widthResizeBitmap, rectTemp.right - widthResizeBitmap.width / 2f,
            rectTemp.exactCenterY() - widthResizeBitmap.height / 2f, null)
    }
    /**
     * Animation overlay: shows tempBitmap on top of the mainBitmap copy, so frames drawn by
     * DrawingLibrary.drawAnim into tempCanvas appear above the main layer.
     */
    private val onAnimationDraw: (canvas: Canvas) -> Unit = { canvas: Canvas ->
        canvas.drawBitmap(tempBitmap, 0f, 0f, null)
    }
    /**
     * Drawing overlay: draws the live eraser stroke in currentDrawing, then the shape preview only
     * when drawMode is true.
     */
    private val onTouchingDraw: (canvas: Canvas) -> Unit = { canvas: Canvas ->
        currentDrawing?.draw(canvas)
        if(drawMode) {
            drawOn(canvas)
        }
    }
    /**
     * Builds the DrawingObject for the finished gesture from xSource/ySource and the end point and
     * pushes it into DrawingLibrary; stylusUp then calls drawLast to render it. tol (64) sets
     * snapping and minimum sizes for the solids. Types not listed push nothing.
     */
    private fun pushOn(tol: Float = 64f): Unit = with(DrawingLibrary) {
        when(drawingType) {
            // A touch with no move pushes a dot: TBPath's points plus a circle path of radius 2/3
            // of the stroke width, e.g. width 12 gives radius 8.
            DrawingType.FREE_STROKE -> if(point) {
                val pointsTemp = TBPath.getPoints()
                val pathTemp = Path().apply {
                    addCircle(currentX, currentY, 2 * paint.strokeWidth / 3, Path.Direction.CW)
                }
                push(FreeStroke(pointsTemp, pathTemp, Paint(paint)))
            } else {
                push(FreeStroke(TBPath.getPoints(), Path(path), Paint(paint)))
            }
            DrawingType.PRISM -> push(Prism(
                startX = xSource,
                startY = ySource,
                endX = motionTouchEventX,
                endY = motionTouchEventY,
                size = polygonSides,
                paint = Paint(paint),
                paintHelper = Paint(paintHelper),
                paintText = TextPaint(paintText)
            ))
            DrawingType.PYRAMID -> push(Pyramid(
                startX = xSource,
                startY = ySource,
                endX = motionTouchEventX,
                endY = motionTouchEventY,
                size = polygonSides,
                paint = Paint(paint),
                paintHelper = Paint(paintHelper),
                paintText = TextPaint(paintText)
            ))
            DrawingType.POLYGON -> push(
                RegularPolygon(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    num = polygonSides,
                    paint = Paint(paint),
                )
            )
            DrawingType.FIVE_STAR -> push(FiveStar(xSource, ySource, motionTouchEventX, motionTouchEventY, Paint(paint)))
            // HORIZONTAL_LINE uses the end y for both ends and VERTICAL_LINE the end x: start
            // (10,10), end (100,40) gives (10,40)-(100,40) or (100,10)-(100,40).
            DrawingType.LINE -> push(when(Config.lineType) {
                LineType.FREE_LINE -> Line(xSource, ySource, motionTouchEventX, motionTouchEventY, Paint(paint))
                LineType.HORIZONTAL_LINE -> Line(xSource, motionTouchEventY, motionTouchEventX, motionTouchEventY, Paint(paint))
                LineType.VERTICAL_LINE -> Line(motionTouchEventX, ySource, motionTouchEventX, motionTouchEventY, Paint(paint))
            })
            DrawingType.RECTANGLE -> if(Config.guideLined) {
                push(Rectangle(
                    xSource, ySource, motionTouchEventX,
                    motionTouchEventY, Paint(paint), Paint(paintHelper),
                ))
            } else {
                push(Rectangle(
                    xSource, ySource, motionTouchEventX, motionTouchEventY, Paint(paint), null,
                ))
            }
            // The end is forced to at least 50 pixels right of and below the start, so a drag up
            // or left still yields a valid shape. Start (100,100), end (300,120): y becomes 150
            // and r = min(200, 50) x 0.05 = 2.5.
            DrawingType.ROUND_RECTANGLE -> {
                val x = motionTouchEventX.coerceAtLeast(xSource + 2 * radiusRoundRect)
                val y = motionTouchEventY.coerceAtLeast(ySource + 2 * radiusRoundRect)
                val r: Float = min(x - xSource, y - ySource) * roundRectValue
                push(
                    RoundRectangle(
                        xSource, ySource, x, y,
                        rx = r, ry = r, paint = Paint(paint),
                    )
                )
            }
            // Whatever snap returns, the end is then forced to at least 192 pixels (3 x 64) right
            // of and below the start.
            DrawingType.CUBE -> push(
                Cube(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX.snap(tol).coerceAtLeast(xSource + 3 * tol),
                    endY = motionTouchEventY.snap(tol).coerceAtLeast(ySource + 3 * tol),
                    paint = Paint(paint),
                    paintHelper = Paint(paintHelper),
                    paintText = TextPaint(paintText),
                    cubeName = Config.compiledCubeName
                )
            )
            DrawingType.CIRCLE -> if(Config.guideLined) {
                push(
                    Circle(
                        xSource, ySource,
                        endX = motionTouchEventX, endY = motionTouchEventY,
                        Paint(paint), Paint(paintHelper),
                    )
                )
            } else {
                push(
                    Circle(
                        xSource, ySource,
                        endX = motionTouchEventX, endY = motionTouchEventY,
                        Paint(paint)
                    )
                )
            }
            DrawingType.OVAL -> if(Config.guideLined) {
                push(
                    Oval(xSource, ySource, motionTouchEventX, motionTouchEventY,
                        Paint(paint), Paint(paintHelper))
                )
            } else {
                push(
                    Oval(xSource, ySource, motionTouchEventX, motionTouchEventY,
                        Paint(paint))
                )
            }
            DrawingType.ISOSCELES_TRIANGLE -> if(Config.guideLined) {
                push(
                    IsoscelesTriangle(
                        xSource, ySource, motionTouchEventX, motionTouchEventY,
                        Paint(paint), Paint(paintHelper),
                    )
                )
            } else {
                push(
                    IsoscelesTriangle(
                        xSource, ySource,
                        motionTouchEventX, motionTouchEventY, Paint(paint),
                    )
                )
            }
            DrawingType.RIGHT_TRIANGLE -> push(
                RightTriangle(
                    xSource, ySource,
                    motionTouchEventX, motionTouchEventY, Paint(paint),
                )
            )
            // x snaps with step 128 and stays at least 128 right of the start; y is not snapped
            // but stays at least 128 below.
            DrawingType.CONE -> {
                val tol2x = 2 * tol
                push(
                    Cone(
                        xSource, ySource,
                        motionTouchEventX.snap(tol2x).coerceAtLeast(xSource + tol2x),
                        motionTouchEventY.coerceAtLeast(ySource + tol2x),
                        paint = Paint(paint), paintHelper = if(Config.guideLined) Paint(paintHelper) else null
                    )
                )
            }
            // x snaps with 64 and stays at least 128 to the right; y snaps with 64 and stays at
            // least 64 below.
            DrawingType.CYLINDER -> {
                push(
                    Cylinder(
                        xSource, ySource,
                        motionTouchEventX.snap(tol).coerceAtLeast(xSource + 2 * tol),
                        motionTouchEventY.snap(tol).coerceAtLeast(ySource + tol),
                        paint = Paint(paint), paintHelper = if (Config.guideLined) Paint(paintHelper) else null
                    )
                )
            }
            // The radius is the drag distance, snapped, then at least 128; a drag of (30,40) gives
            // 50, so the minimum applies. Only the guide-lined variant receives paintText.
            DrawingType.SPHERE -> if(Config.guideLined) {
                push(
                    Sphere(
                        xSource, ySource,
                        sqrt((motionTouchEventX - xSource).sqr +
                                (motionTouchEventY - ySource).sqr)
                            .snap(tol).coerceAtLeast(2 * tol),
                        paint = Paint(paint), paintHelper = Paint(paintHelper), paintText = TextPaint(paintText)
                    )
                )
            } else {
                push(
                    Sphere(
                        xSource, ySource,
                        sqrt((motionTouchEventX - xSource).sqr +
                                (motionTouchEventY - ySource).sqr)
                            .snap(tol).coerceAtLeast(2 * tol),
                        paint = Paint(paint), paintHelper = Paint(paintHelper)
                    )
                )
            }
            DrawingType.ARROW_LINE -> push(
                ArrowLine(
                    startX = xSource,
                    startY = ySource,
                    stopX = motionTouchEventX,
                    stopY = motionTouchEventY,
                    length = 25f,
                    width = 25f,
                    paint = Paint(paint),
                )
            )
            // rX and rY keep the drag's sign: a drag 200 right and 100 up with 0.05 gives rX 10
            // and rY -5.
            DrawingType.ADVANCED_ARROW -> push(
                AdvancedArrow(
                    startX = xSource,
                    startY = ySource,
                    stopX = motionTouchEventX,
                    stopY = motionTouchEventY,
                    length = 25f,
                    width = 25f,
                    arrowType = Config.arrowType,
                    rX = (motionTouchEventX - xSource) * roundRectValue,
                    rY = (motionTouchEventY - ySource) * roundRectValue,
                    paint = Paint(paint),
                )
            )
            DrawingType.AXIS -> push(
                Axis(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    paint = Paint(paint),
                )
            )
            DrawingType.SINE_GRAPH -> push(
                SineGraph(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    startAngle = Config.startAngle,
                    paint = Paint(paint),
                )
            )
            // Built from the points TBPath gathered during the gesture, filled with paintFill.
            DrawingType.CALLIGRAPHY -> push(Calligraphy(TBPath.getPoints(), Paint(paintFill)))
            else -> {}
        }
    }
    private var point = true // is initial point (touch down and touch up - print the same point)
    /**
     * Platform touch slop in pixels; an eraser move shorter than this on both axes only adds a
     * TBPath point and leaves path and the preview unchanged.
     */
    private val touchTolerance: Int = ViewConfiguration.get(context).scaledTouchSlop

    // Other definitions need
    private val minimumLength = 200f
    /**
     * Resize limits for the inserted picture, recomputed per picture by computeBoundaries.
     */
    private var minimumWidth = 200f
    private var minimumHeight = 200f
    private var maximumWidth = 1000f
    private var maximumHeight = 1000f
    /**
     * Width over height of the current picture; both resize modes keep insertedTargetRect at this
     * ratio.
     */
    private var ratioWPH = 1f

    /**
     * Optional base layer drawn under the objects on resize, undo and export; clearBoard sets it
     * to null.
     */
    private var mergedBitmap: Bitmap? = null
    lateinit var tempBitmap: Bitmap // Another draw is appeared on this for animation steps
    lateinit var tempCanvas: Canvas // Another canvas

    /**
     * When true, a finished animation restarts after its 1-second pause instead of ending.
     */
    var animationRepeated = false
    private var animationPlayed = false // includes play and pause
    private var animationPaused = false // only pause

    /**
     * Live eraser stroke shown by onTouchingDraw; null outside an erase gesture and reset on each
     * touch down.
     */
    private var currentDrawing: DrawingObject? = null

    /**
     * Runs every animation tick on the main thread, the same thread that delivers touch events, so
     * ticks and touches never run at once.
     */
    private val animationHandling = Handler(Looper.getMainLooper())

    /**
     * Set by runAnimate and runAllAnimate; finishAnimation invokes it.
     */
    private var onFinishedScene: () -> Unit = {}

    // -------------------------------- Main functions
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        screenSize.apply {
            left = 0
            right = w
            top = 0
            bottom = h
        }
        // Saved so that addBitmap and pageObject can read the size through Config.
        Config.saveScreenSize(screenSize)
        // A fresh bitmap starts empty, so the merged base and all objects are redrawn into it
        // right after.
        mainBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mainCanvas = Canvas(mainBitmap)
        mergedBitmap?.let { b -> mainCanvas.drawBitmap(b, 0f, 0f, null) }
        DrawingLibrary.draw(mainCanvas)
    }

    /**
     * Each frame copies mainBitmap, lets onCurrentDraw paint onto the copy, draws the copy with
     * paintEffect and recycles it; because of this, the CLEAR eraser preview cuts holes only in
     * the copy until eraseUp commits.
     */
    override fun onDraw(canvas: Canvas) {
        val bitmapTemp = Bitmap.createBitmap(mainBitmap) // for not change anything in main bitmap
        val c: Canvas = Canvas(bitmapTemp)
        onCurrentDraw(c) // draw all what we want in the bitmap -> capture that bitmap
        canvas.drawBitmap(bitmapTemp, 0f, 0f, paintEffect) // draw screen -> draw specially
        bitmapTemp.recycle()

        super.onDraw(canvas)
    }

    // -------------------------------- Set and Get
    val processedPicture get() = bitmapFromOutside

    var drawingStyle: DrawingType
        get() = drawingType
        set(value) {
            drawingType = value
        }

    /**
     * Alpha for the drawing layer, applied only when getBitmap composes it over a background
     * drawable.
     */
    var boardAlphaMode: Int
        get() = paintDraw.alpha
        set(value) {
            paintDraw.alpha = value
        }

    var isLocked: Boolean
        get() = canvasLocked
        set(value) {
            canvasLocked = value
        }

    // NOTER: effect only when using DrawingType.POLYGON, DrawingType.PRISM, DrawingType.PYRAMID
    fun setPolygonSides(num: Int): Unit {
        polygonSides = num
    }
    // NOTER: used by DrawingType.ROUND_RECTANGLE and DrawingType.ADVANCED_ARROW
    fun setRoundRectValue(value: Float): Unit {
        roundRectValue = value
    }

    /**
     * Keeps the five pens in one colour; paintBoundaries and paintEraser keep their own colours.
     */
    fun setPenColor(color: Int): Unit {
        paint.color = color
        paintHelper.color = color
        paintText.color = color
        paintInsertedText.color = color
        paintFill.color = color
    }

    fun getPenColor(): Int {
        return paint.color
    }

    val defaultPaint: Paint get() = paint

    /**
     * Stroke and helper share the size; the calligraphy fill gets 1 + size / 2, e.g. 20 gives 11.
     */
    fun setPenSize(size: Float): Unit {
        paint.strokeWidth = size
        paintHelper.strokeWidth = size
        paintFill.strokeWidth = 1 + size / 2
    }

    /**
     * Only the main pen takes the dash; paintHelper keeps pathEffectData[1].
     */
    fun setLineEffect(lineFX: DashPathEffect): Unit {
        paint.pathEffect = lineFX
    }

    /**
     * Affects inserted text only; shape labels keep paintText's size.
     */
    fun setTextSize(size: Float): Unit {
        paintInsertedText.textSize = size
    }

    fun getTextSize(): Float {
        return paintInsertedText.textSize
    }

    val defaultTextPaint: Paint get() = paintText

    // -------------------------------- Utils
    private fun drawOn(canvas: Canvas, tol: Float = 64f) {

        // Live preview for drawingType using the same inputs as pushOn but the shared paints
        // instead of copies. The cube, cone, cylinder and sphere previews apply only the minimum
        // sizes and skip snap, so the previewed end can sit apart from the pushed one.
        when(drawingType) {
            DrawingType.FREE_STROKE -> {
                if (point) { // print the result
                    canvas.drawCircle(currentX, currentY, 2 * paint.strokeWidth / 3, paint)
                } else {
                    canvas.drawPath(path, paint)
                }
            }
            DrawingType.PRISM -> {
                canvas.drawPrism(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    size = polygonSides,
                    paint = paint,
                    paintHelper = paintHelper,
                    textPaint = paintText,
                )
            }
            DrawingType.PYRAMID -> {
                canvas.drawPyramid(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    size = polygonSides,
                    paint = paint,
                    paintHelper = paintHelper,
                    paintText = paintText,
                )
            }
            DrawingType.POLYGON -> {
                canvas.drawPolygon(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    num = polygonSides,
                    paint = paint
                )
            }
            DrawingType.FIVE_STAR -> {
                canvas.fiveStar(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
            }
            DrawingType.LINE -> {
                when(Config.lineType) {
                    LineType.FREE_LINE -> canvas.drawLine(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
                    LineType.HORIZONTAL_LINE -> canvas.drawLine(xSource, motionTouchEventY, motionTouchEventX, motionTouchEventY, paint)
                    LineType.VERTICAL_LINE -> canvas.drawLine(motionTouchEventX, ySource, motionTouchEventX, motionTouchEventY, paint)
                }
            }
            DrawingType.RECTANGLE -> {
                if(Config.guideLined) {
                    canvas.rectangle(xSource, ySource, motionTouchEventX, motionTouchEventY, paint, paintHelper)
                } else {
                    canvas.rectangle(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
                }
            }
            // Same minimum-size rule as pushOn: each side is at least 50 pixels, with the radius
            // taken from the shorter side.
            DrawingType.ROUND_RECTANGLE -> {
                val x = max(motionTouchEventX, xSource + 2 * radiusRoundRect)
                val y = max(motionTouchEventY, ySource + 2 * radiusRoundRect)
                val r: Float = min(x - xSource, y - ySource) * roundRectValue
                canvas.drawRoundRect(xSource, ySource, x, y, r, r, paint)
            }
            DrawingType.CUBE -> {
                canvas.cube(
                    startX = xSource,
                    startY = ySource,
                    endX = max(motionTouchEventX, xSource + 3 * tol),
                    endY = max(motionTouchEventY, ySource + 3 * tol),
                    paint = paint,
                    paintHelper = paintHelper,
                    paintText = paintText,
                    cubeName = Config.compiledCubeName
                )
            }
            DrawingType.CIRCLE -> {
                if(Config.guideLined) {
                    canvas.circle(xSource, ySource, motionTouchEventX, motionTouchEventY, paint, paintHelper)
                } else {
                    canvas.circle(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
                }
            }
            DrawingType.OVAL -> {
                canvas.oval(xSource, ySource, motionTouchEventX, motionTouchEventY, paint,
                    if(Config.guideLined) paintHelper else null)
            }
            DrawingType.ISOSCELES_TRIANGLE -> {
                if (Config.guideLined) {
                    canvas.isoscelesTriangle(
                        xSource,
                        ySource,
                        motionTouchEventX,
                        motionTouchEventY,
                        paint,
                        paintHelper
                    )
                } else {
                    canvas.isoscelesTriangle(
                        xSource,
                        ySource,
                        motionTouchEventX,
                        motionTouchEventY,
                        paint
                    )
                }
            }
            DrawingType.RIGHT_TRIANGLE -> {
                canvas.rightTriangle(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
            }
            DrawingType.CONE -> {
                canvas.cone(
                    startX = xSource,
                    startY = ySource,
                    endX = max(motionTouchEventX, xSource + 2 * tol),
                    endY = max(motionTouchEventY, ySource + 2 * tol),
                    paint = paint,
                    paintHelper = if (Config.guideLined) paintHelper else null
                )
            }
            DrawingType.CYLINDER -> {
                canvas.cylinder(
                    startX = xSource,
                    startY = ySource,
                    endX = max(motionTouchEventX, xSource + 2 * tol),
                    endY = max(motionTouchEventY, ySource + tol),
                    paint = paint,
                    paintHelper = if (Config.guideLined) paintHelper else null
                )
            }
            DrawingType.SPHERE -> {
                if (Config.guideLined) {
                    canvas.sphere(
                        xSource, ySource,
                        sqrt((motionTouchEventX - xSource).sqr +
                            (motionTouchEventY - ySource).sqr).coerceAtLeast(2 * tol),
                        paint = paint, paintHelper = paintHelper, paintText = paintText
                    )
                } else {
                    canvas.sphere(
                        xSource, ySource,
                        sqrt((motionTouchEventX - xSource).sqr +
                            (motionTouchEventY - ySource).sqr).coerceAtLeast(2 * tol),
                        paint = paint, paintHelper = paintHelper,
                    )
                }
            }
            DrawingType.ARROW_LINE -> {
                canvas.arrowLine(xSource, ySource, motionTouchEventX, motionTouchEventY, 25f, 25f, paint)
            }
            DrawingType.ADVANCED_ARROW -> {
                canvas.drawAdvancedArrow(
                    startX = xSource,
                    startY = ySource,
                    stopX = motionTouchEventX,
                    stopY = motionTouchEventY,
                    length = 25f,
                    width = 25f,
                    arrowType = Config.arrowType,
                    rX = (motionTouchEventX - xSource) * roundRectValue,
                    rY = (motionTouchEventY - ySource) * roundRectValue,
                    paint = paint,
                )
            }
            DrawingType.AXIS -> {
                canvas.drawAxis(xSource, ySource, motionTouchEventX, motionTouchEventY, paint)
            }
            DrawingType.SINE_GRAPH -> {
                canvas.sineGraph(
                    startX = xSource,
                    startY = ySource,
                    endX = motionTouchEventX,
                    endY = motionTouchEventY,
                    startAngle = Config.startAngle,
                    paint = paint,
                )
            }
            // Draws the points TBPath has gathered so far with paintFill.
            DrawingType.CALLIGRAPHY -> {
                TBPath.draw(canvas, paintFill)
            }
            else -> {}
        }
    }

    /**
     * Two passes over the same rect with interleaved dash phases give a blue-and-yellow outline
     * that stays visible on light and dark content.
     */
    private fun drawRectBoundary(c: Canvas): Unit {
        setPaintBoundaries(blue = true)
        c.drawRect(insertedTargetRect, paintBoundaries)
        setPaintBoundaries(blue = false)
        c.drawRect(insertedTargetRect, paintBoundaries)
    }

    // ================================ DRAWING FUNCTIONS
    // -------------------------------- Touch event
    // as ERASER Mode
    fun touchedEraserMode(event: MotionEvent): Boolean {

        // Touches are consumed even while locked, so nothing below the view receives them.
        if(canvasLocked) return true

        motionTouchEventX = event.x
        motionTouchEventY = event.y
        // false sends touchStart down the eraser branch and makes onTouchingDraw skip shape
        // previews.
        drawMode = false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStart()
            MotionEvent.ACTION_MOVE -> eraseMove()
            MotionEvent.ACTION_UP -> {
                onCurrentDraw = this::onNothingToDraw
                eraseUp()
            }
        }

        return true
    }

    // as FINGER Mode
    fun touchedFingerMode(event: MotionEvent): Boolean {
        if(canvasLocked) return true

        motionTouchEventX = event.x
        motionTouchEventY = event.y
        drawMode = true

        // Finger mode always draws, so drawMode is true for any tool.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStart()
            MotionEvent.ACTION_MOVE -> stylusMove()
            MotionEvent.ACTION_UP -> {
                onCurrentDraw = this::onNothingToDraw
                stylusUp()
            }
        }

        return true
    }

    // as STYLUS Mode
    fun touchedStylusMode(event: MotionEvent): Boolean {
        if(canvasLocked) return true

        motionTouchEventX = event.x
        motionTouchEventY = event.y
        drawMode = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS // true if Stylus pen touches screen

        if(drawMode or Config.fingerAsEraser) { // true if Stylus pen touches screen or Finger as eraser
            // With fingerAsEraser on, a finger touch erases through the same down, move and up
            // steps; with it off, finger events are consumed without effect.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchStart()
                MotionEvent.ACTION_MOVE -> {
                    if(drawMode) stylusMove()
                    else eraseMove()
                }
                MotionEvent.ACTION_UP -> {
                    onCurrentDraw = this::onNothingToDraw
                    if(drawMode) stylusUp()
                    else eraseUp()
                }
            }
        }
        return true
    }

    // -------------------------------- Draw Touch up -> push and draw
    private fun touchStart() {
        // Starts a new path at the raw touch point and drops any previous eraser preview; shapes
        // then replace the start with a snapped point.
        path.reset()
        currentDrawing = null
        path.moveTo(motionTouchEventX, motionTouchEventY)
        if(!drawMode) {
            currentX = motionTouchEventX
            currentY = motionTouchEventY
            TBPath.resetTo(currentX, currentY)
        } else {
            // Free strokes and calligraphy keep the raw point and reset TBPath to it; cylinder and
            // cone snap x with 64 and y with 32; every other shape snaps both with 32.
            when (drawingStyle) {
                DrawingType.FREE_STROKE, DrawingType.CALLIGRAPHY -> {
                    currentX = motionTouchEventX
                    currentY = motionTouchEventY
                    TBPath.resetTo(currentX, currentY)
                }
                DrawingType.CYLINDER, DrawingType.CONE -> {
                    currentX = motionTouchEventX.snap(64f)
                    currentY = motionTouchEventY.snap(SNAP_NUMBER)
                }
                else -> {
                    currentX = motionTouchEventX.snap(SNAP_NUMBER)
                    currentY = motionTouchEventY.snap(SNAP_NUMBER)
                }
            }
        }
        xSource = currentX
        ySource = currentY
        point = true // is initial point (around touch down and touch up)
        startTouchTime = System.currentTimeMillis()
        // Every invalidate during the gesture now shows the preview; each up branch restores
        // onNothingToDraw.
        onCurrentDraw = onTouchingDraw
    }

    private fun eraseMove() {
        TBPath.add(motionTouchEventX,motionTouchEventY)
        val dx = abs(motionTouchEventX - currentX) // compare to distance of move event
        val dy = abs(motionTouchEventY - currentY)
        // Only moves of at least the slop extend the path: with a slop of 8, a move of 5 right and
        // 3 down adds a TBPath point but no curve.
        if (dx >= touchTolerance || dy >= touchTolerance) {
            // Curves through the midpoint with the previous point as control: from (100,100) to
            // (120,140) the curve ends at (110,120), which keeps joins smooth.
            path.quadTo(currentX, currentY, (motionTouchEventX + currentX) / 2,
                (motionTouchEventY + currentY) / 2)
            currentX = motionTouchEventX
            currentY = motionTouchEventY
            point = false // when touch down and move -> draw
            // The preview shares path, so later quadTo calls grow it without a new object.
            currentDrawing = FreeStroke(emptyArray(), path, paintEraser)
        }
        invalidate()
    }

    private fun eraseUp() {

        // An eraser stroke is pushed only when there is something to erase, so erasing an empty
        // board adds no object to undo.
        if(DrawingLibrary.objectCount() > 0 || mergedBitmap != null) {
            DrawingLibrary.push(FreeStroke(TBPath.getPoints(), Path(path), paintEraser))
        }
        DrawingLibrary.drawLast(mainCanvas)
        currentDrawing = null
        path.reset()
    }

    private fun stylusMove() {
        when(drawingType) {
            // Same midpoint smoothing as eraseMove, but every move is taken without a slop check.
            DrawingType.FREE_STROKE -> {
                path.quadTo(currentX, currentY, (motionTouchEventX + currentX) / 2,
                    (motionTouchEventY + currentY) / 2)
                TBPath.add(motionTouchEventX,motionTouchEventY)
            }
            DrawingType.CALLIGRAPHY -> {
                TBPath.add(motionTouchEventX,motionTouchEventY)
            }
            else -> {} // others we have only 4 parameters: start -> end
        }
        // invalidate only schedules onDraw, which then sees the updated currentX/currentY and
        // point.
        invalidate()
        currentX = motionTouchEventX
        currentY = motionTouchEventY
        point = false // when touch down and move -> draw
    }

    private fun stylusUp() {
        when(drawingStyle) {
            DrawingType.FREE_STROKE -> {
                path.quadTo(currentX, currentY, (motionTouchEventX + currentX) / 2,
                    (motionTouchEventY + currentY) / 2)
                TBPath.add(motionTouchEventX,motionTouchEventY)
            }
            DrawingType.CALLIGRAPHY -> {
                TBPath.add(motionTouchEventX,motionTouchEventY)
            }
            else -> {
                motionTouchEventX = motionTouchEventX.snap(SNAP_NUMBER)
                motionTouchEventY = motionTouchEventY.snap(SNAP_NUMBER)
            }
        }

        // pushOn must run before the reset below because it reads xSource/ySource and the end
        // point.
        pushOn()
        DrawingLibrary.drawLast(mainCanvas)
        // Sets xSource, ySource and both end coordinates to -1 so no later preview reuses the
        // finished shape's points.
        ySource = -1f; xSource = ySource
        motionTouchEventX = ySource; motionTouchEventY = ySource
        invalidate()
        path.reset()
        TBPath.clear()
    }

    fun clearBoard(): Unit {
        if(canvasLocked) return

        // When the board is already empty, only a redraw happens.
        if(clearBoardable()) {
            // Some reset
            path.reset()

            mergedBitmap = null
            DrawingLibrary.clear()
            mainCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }

        invalidate()
    }

    /**
     * Same emptiness test as eraseUp's push guard.
     */
    fun clearBoardable(): Boolean {
        return DrawingLibrary.objectCount() > 0 || mergedBitmap != null
    }

    // -------------------------------- Utils
    fun undo(): Unit {
        // Rebuilds mainBitmap from scratch after the undo: clear, merged base, then every
        // remaining object in DrawingLibrary.
        DrawingLibrary.undo()
        mainCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        mergedBitmap?.let { bmp -> mainCanvas.drawBitmap(bmp, 0f, 0f, null) }
        DrawingLibrary.draw(mainCanvas)

        invalidate()
    }

    /**
     * Unlike undo, redo draws onto mainCanvas through DrawingLibrary.redo without clearing it
     * first.
     */
    fun redo(): Unit {
        DrawingLibrary.redo(mainCanvas)
        invalidate()
    }

    /**
     * Returns null only when there is no background, no merged base and no object. Otherwise the
     * merged base and mainBitmap are flattened into one layer, which is drawn over the background
     * with paintDraw's alpha or drawn alone.
     */
    fun getBitmap(outsideBG: Drawable? = null): Bitmap? {
        if(outsideBG == null && mergedBitmap == null && DrawingLibrary.objectCount() == 0) {
            return null
        }
        val tempBmp = Bitmap.createBitmap(screenSize.width(), screenSize.height(), Bitmap.Config.ARGB_8888)
        val tempCvs = Canvas(tempBmp)
        mergedBitmap?.let { bmp -> tempCvs.drawBitmap(bmp, 0f, 0f, null) }
        tempCvs.drawBitmap(mainBitmap, 0f, 0f, null)

        val result: Bitmap = Bitmap.createBitmap(screenSize.width(), screenSize.height(), Bitmap.Config.ARGB_8888)
        val resultCvs = Canvas(result)
        outsideBG?.let {
            it.draw(resultCvs)
            resultCvs.drawBitmap(tempBmp, 0f, 0f, paintDraw)
        } ?: run {
            resultCvs.drawBitmap(tempBmp, 0f, 0f, null)
        }
        return result
    }

    /**
     * Shrinks to fit while keeping the aspect ratio and moves the rect to the origin; a rect that
     * already fits is returned untouched. 4000 x 1000 into 1000 x 2000: rateH 4 beats rateV 0.5,
     * so the result is 1000 x 250.
     */
    private fun Rect.resizeProportional(maxWidth: Int, maxHeight: Int): Rect {
        if(width() <= maxWidth && height() <= maxHeight) {
            return this
        }
        val rateH = width().toFloat() / maxWidth
        val rateV = height().toFloat() / maxHeight
        val w: Int; val h: Int
        if(rateH > rateV) {
            w = maxWidth; h = (height() / rateH).toInt()
        } else {
            w = (width() / rateV).toInt(); h = maxHeight
        }
        return this.apply {
            left = 0; top = 0; right = w; bottom = h
        }
    }

    // -------------------------------- Draw Bitmap
    fun setObjectCentered(
        horizontal: Boolean = false,
        vertical: Boolean = false): Unit {
        // Moves the rect without resizing; a width of 400 on a 1080-wide screen gives left 340
        // when centred horizontally.
        insertedTargetRect.offsetTo(
            if(horizontal) (screenSize.width() - insertedTargetRect.width()) / 2
            else insertedTargetRect.left,
            if(vertical) (screenSize.height() - insertedTargetRect.height()) / 2
            else insertedTargetRect.top,
        )
        invalidate()
    }

    /**
     * Commits the picture scaled to the rect. With finished false the picture stays pending and
     * the rect shifts 20 pixels right and down, so repeated pushes land as offset copies.
     */
    fun pushBitmap(finished: Boolean = true): Unit = with(DrawingLibrary) {
        bitmapFromOutside?.let { b ->
            push(Picture(b.resizeTo(insertedTargetRect.width(), insertedTargetRect.height()),
                insertedTargetRect.left.toFloat(), insertedTargetRect.top.toFloat()))
            drawLast(mainCanvas)
            if(finished) {
                bitmapFromOutside = null
                onCurrentDraw = this@DrawingCanvasView::onNothingToDraw
            } else {
                insertedTargetRect.offset(20, 20)
            }
            invalidate()
        }
    }

    /**
     * Must be called only while a picture is pending, because bitmapFromOutside is dereferenced
     * with !!; the picture is handed back to the caller and insertion mode ends.
     */
    fun cancelPutBitmap(): Bitmap {
        val b: Bitmap = bitmapFromOutside!!
        bitmapFromOutside = null
        onCurrentDraw = this::onNothingToDraw
        invalidate()
        return b
    }

    /**
     * 270 degrees gives the counter-clockwise turn. The rotated copy replaces the pending picture,
     * limits are recomputed for the swapped size, and the rect swaps width and height around its
     * centre.
     */
    fun rotateBitmap(clockwise: Boolean): Unit {
        bitmapFromOutside?.let { b ->
            val matrix = Matrix().apply {
                postRotate(if(clockwise) 90f else 270f)
            }
            bitmapFromOutside = Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
            bitmapFromOutside?.let { nb ->
                bitmapFromOutsideSrcRect = Rect(0, 0, nb.width, nb.height)
                computeBoundaries(nb.width, nb.height)
                insertedTargetRect.rotate()
            }
            invalidate()
        }
    }

    /**
     * Swaps width and height around the centre: a 100 x 40 rect centred at (200,100) becomes left
     * 180, top 50, right 220, bottom 150.
     */
    private fun Rect.rotate(): Unit {
        val halfWidth: Int = width() / 2
        val halfHeight: Int = height() / 2
        val centerX: Int = centerX()
        val centerY: Int = centerY()
        left = centerX - halfHeight
        top = centerY - halfWidth
        right = centerX + halfHeight
        bottom = centerY + halfWidth
    }

    /**
     * The shorter side may not go below 200 and the longer side may not exceed the screen width.
     * 400 x 800 with a 1080-wide screen gives ratio 0.5, minimum 200 x 400 and maximum 540 x 1080.
     */
    private fun computeBoundaries(w: Int, h: Int): Unit {
        ratioWPH = w.toFloat() / h
        if(w < h) {
            minimumWidth = minimumLength
            minimumHeight = minimumWidth / ratioWPH
            maximumHeight = screenSize.width().toFloat()
            maximumWidth = maximumHeight * ratioWPH
        } else {
            minimumHeight = minimumLength
            minimumWidth = minimumHeight * ratioWPH
            maximumWidth = screenSize.width().toFloat()
            maximumHeight = maximumWidth / ratioWPH
        }
    }

    /**
     * Order matters: computeBoundaries needs the refreshed screenSize, and centring needs the
     * shrunk rect. For 1000 x 250 on a 1080 x 1920 screen, the offset is (40, 835).
     */
    fun addBitmap(bmp: Bitmap): Unit {
        onCurrentDraw = this::onInsertingBitmapDraw
        bitmapFromOutside = bmp // set bitmap to canvas view
        bitmapFromOutsideSrcRect = Rect(0, 0, bmp.width, bmp.height)
        insertedTargetRect = Rect(0, 0, bmp.width, bmp.height)
        screenSize = Config.getScreenSize()
        computeBoundaries(bmp.width, bmp.height)
        insertedTargetRect.resizeProportional(screenSize.width(), screenSize.height())
        insertedTargetRect.offset(screenSize.centerX() - insertedTargetRect.centerX(),
                                  screenSize.centerY() - insertedTargetRect.centerY())
    }

    /**
     * Hits are tested in order: within half the handle width of the right edge's x at any height
     * picks width resize, then within half the handle height of the bottom edge's y, then inside
     * the rect moves it, and anything else is ignored.
     */
    private fun insertBitmapTouchStart(): Unit {
        currentX = insertedTargetRect.left.toFloat()
        currentY = insertedTargetRect.top.toFloat()
        xSource = motionTouchEventX
        ySource = motionTouchEventY
        central.x = insertedTargetRect.exactCenterX()
        central.y = insertedTargetRect.exactCenterY()
        movingStatus = if(abs(xSource - insertedTargetRect.right) <= widthResizeBitmap.width / 2f) {
            TouchingStatus.WIDTH_RESIZE
        } else if(abs(ySource - insertedTargetRect.bottom) <= heightResizeBitmap.height / 2f) {
            TouchingStatus.HEIGHT_RESIZE
        } else if(insertedTargetRect.contains(xSource.toInt(), ySource.toInt())) {
            TouchingStatus.MOVE
        } else {
            TouchingStatus.OFF
        }
    }

    private fun moveBitmap(): Unit {
        when(movingStatus) {
            TouchingStatus.MOVE -> {
                // New top-left is the rect's origin at touch down plus the drag delta: origin
                // (100,200), down at (150,250), now at (180,300) gives (130,250).
                insertedTargetRect.offsetTo(
                    (currentX + motionTouchEventX - xSource).toInt(),
                    (currentY + motionTouchEventY - ySource).toInt(),
                )
            }
            // Resizes around the fixed centre. Centre (500,400), ratio 2, minimum width 400,
            // maximum 1080, touch at x 800: half width 300 stays within 200 to 540, half height
            // 150, so the rect spans 200 to 800 by 250 to 550.
            TouchingStatus.WIDTH_RESIZE -> {
                val newHalfWidth: Float = min(max(motionTouchEventX - central.x, minimumWidth / 2),
                maximumWidth / 2)
                val newHalfHeight: Float = newHalfWidth / ratioWPH
                insertedTargetRect.apply {
                    right = (central.x + newHalfWidth).toInt()
                    bottom = (central.y + newHalfHeight).toInt()
                    left = (central.x - newHalfWidth).toInt()
                    top = (central.y - newHalfHeight).toInt()
                }
            }
            // Mirror of width resize: half height is clamped between half the minimum and half the
            // maximum height, and the width follows the ratio.
            TouchingStatus.HEIGHT_RESIZE -> {
                val newHalfHeight: Float = min(max(motionTouchEventY - central.y, minimumHeight / 2),
                maximumHeight / 2)
                val newHalfWidth: Float = newHalfHeight * ratioWPH
                insertedTargetRect.apply {
                    right = (central.x + newHalfWidth).toInt()
                    bottom = (central.y + newHalfHeight).toInt()
                    left = (central.x - newHalfWidth).toInt()
                    top = (central.y - newHalfHeight).toInt()
                }
            }
            TouchingStatus.OFF -> {}
        }
        invalidate()
    }

    /**
     * Draws the outline first, then the picture scaled into the rect, then both handles centred on
     * the right and bottom edges.
     */
    private fun onInsertingBitmapDraw(canvas: Canvas) {
        // Draw bitmap is inserting
        bitmapFromOutside?.let { b ->
            drawRectBoundary(canvas)
            canvas.drawBitmap(b, bitmapFromOutsideSrcRect, insertedTargetRect, null)
            canvas.drawBitmap(widthResizeBitmap, insertedTargetRect.right - widthResizeBitmap.width / 2f,
                insertedTargetRect.exactCenterY() - widthResizeBitmap.height / 2f, null)
            canvas.drawBitmap(heightResizeBitmap, insertedTargetRect.exactCenterX() - heightResizeBitmap.width / 2f,
                insertedTargetRect.bottom - heightResizeBitmap.height / 2f, null)
        }
    }

    /**
     * Only down and move are handled, so the chosen movingStatus persists until the next touch
     * down.
     */
    fun touchedBitmap(event: MotionEvent): Boolean { // may touch inside widthResize or heightResize bitmap

        motionTouchEventX = event.x
        motionTouchEventY = event.y
        when(event.action) {
            MotionEvent.ACTION_DOWN -> insertBitmapTouchStart()
            MotionEvent.ACTION_MOVE -> moveBitmap()
        }
        return true
    }

    // -------------------------------- Write Text
    private fun insertTextTouchStart(): Unit {
        // Same hit order as for pictures but without a height handle, since the text height comes
        // from the layout.
        currentX = insertedTargetRect.left.toFloat()
        currentY = insertedTargetRect.top.toFloat()
        xSource = motionTouchEventX
        ySource = motionTouchEventY
        movingStatus = if(abs(xSource - insertedTargetRect.right) <= widthResizeBitmap.width / 2f) {
            TouchingStatus.WIDTH_RESIZE
        } else if(insertedTargetRect.contains(xSource.toInt(), ySource.toInt())) {
            TouchingStatus.MOVE
        } else {
            TouchingStatus.OFF
        }
    }

    private fun moveInsertedText(): Unit {
        when(movingStatus) {
            TouchingStatus.MOVE -> {
                insertedTargetRect.offsetTo(
                    (currentX + motionTouchEventX - xSource).toInt(),
                    (currentY + motionTouchEventY - ySource).toInt(),
                )
            }
            TouchingStatus.WIDTH_RESIZE -> {
                // Width is clamped between 300 and the screen width: left 100, touch at 250 gives
                // width 300 and right 400.
                val newWritingWidth: Float = min(max(motionTouchEventX - currentX, 300f), screenSize.width().toFloat())
                insertedTargetRect.right = (currentX + newWritingWidth).toInt()
            }
            else -> {}
        }
        invalidate()
    }

    fun touchedInsertText(event: MotionEvent): Boolean { // may touch inside widthResize bitmap

        motionTouchEventX = event.x
        motionTouchEventY = event.y
        when(event.action) {
            MotionEvent.ACTION_DOWN -> insertTextTouchStart()
            MotionEvent.ACTION_MOVE -> moveInsertedText()
        }
        return true
    }

    /**
     * The pushed TextLayout gets its own copy of paintInsertedText, so later size or colour
     * changes leave it unchanged.
     */
    fun pushText(): Unit {
        if(!insertingText.isBlank()) {
            DrawingLibrary.push(TextLayout(
                insertedTargetRect.left.toFloat(), insertedTargetRect.top.toFloat(),
                insertedTargetRect.width(), insertingText, TextPaint(paintInsertedText),
                textAlignment))
            DrawingLibrary.drawLast(mainCanvas)
            insertingText = ""
        }
    }

    fun setAlignment(alignment: Layout.Alignment): Unit {
        textAlignment = alignment
        invalidate()
    }

    /**
     * Steps by 12 while below 512, so from 48 the last step reaches 516; the new size is saved to
     * Config.textSize.
     */
    fun incTextSize(): Unit {
        if(paintInsertedText.textSize < 512f) {
            paintInsertedText.textSize = paintInsertedText.textSize + 12
            invalidate()
            Config.textSize = paintInsertedText.textSize
        }
    }

    /**
     * Steps down by 12 while above 24, so from 48 it stops at 24.
     */
    fun decTextSize(): Unit {
        if(paintInsertedText.textSize > 24f) {
            paintInsertedText.textSize = paintInsertedText.textSize - 12
            invalidate()
            Config.textSize = paintInsertedText.textSize
        }
    }

    /**
     * Leaves the rect with width 0, which makes onInsertingTextDraw place the next text block at
     * the default spot.
     */
    fun resetTextRect(): Unit {
        insertedTargetRect.left = insertedTargetRect.right
    }

    /**
     * Trailing whitespace is trimmed before display and push.
     */
    fun insertNewText(text: String): Unit { // Prepare
        insertingText = text.trimEnd()
        onCurrentDraw = onInsertingTextDraw
        invalidate()
    }

    fun getTextInserted(): String {
        return insertingText
    }

    fun insertTextClose(): Unit {
        onCurrentDraw = this::onNothingToDraw
        invalidate()
    }

    /**
     * True when drawingType is one of the given types and no overlay mode is active; this relies
     * on bound references to the same method on the same object comparing equal.
     */
    fun isActive(vararg type: DrawingType): Boolean { // no any object is pushed
        return drawingType in type && onCurrentDraw == this::onNothingToDraw
    }

    // ANIMATION SMOOTH
    fun animationPause(): Unit {
        // Pause and continue bracket the animation with saveProgress and restoreProgress; while
        // paused, ticks keep posting but skip drawAnim.
        DrawingLibrary.saveProgress()
        animationPaused = true
    }

    fun animationContinue(): Unit {
        DrawingLibrary.restoreProgress()
        animationPaused = false
    }

    fun animationIsPaused(): Boolean {
        return animationPaused
    }

    /**
     * tempBitmap is recycled here and recreated by the next runAnimate or runAllAnimate.
     */
    private fun finishAnimation(): Unit {
        animationPlayed = false
        tempBitmap.recycle()
        onCurrentDraw = this::onNothingToDraw

        onFinishedScene()
        invalidate()
    }

    private fun playSceneAnimation(): Unit {
        // Every scheduled callback checks animationPlayed first, so callbacks still queued after
        // finishAnimation return without drawing; forceStopAnimation removes the queued ones.
        if(!animationPlayed) return
        // Once DrawingLibrary reports the end, this waits 1000 ms and then restarts through
        // resetAnim or finishes; otherwise it draws one step unless paused and polls again after 5
        // ms.
        if(DrawingLibrary.animIsEnd()) {
            // run after 1 second
            animationHandling.postDelayed(
                {
                    if(animationRepeated) {
                        resetAnim()
                        playSceneAnimation()
                    } else {
                        finishAnimation()
                    }
                }, 1000L
            )
        } else { // draw continue -> rerun after 5 milliseconds
            if(!animationPaused) { // pause computing
                DrawingLibrary.drawAnim(mainCanvas, tempCanvas)
                invalidate()
            }
            animationHandling.postDelayed(
                {
                    playSceneAnimation()
                }, 5
            )
        }
    }

    private fun removePageAnim(): Unit {
        if(!animationPlayed) return
        // When the slide ends, the page animation restarts from the beginning and playAllScenes
        // takes over.
        if(pageObject.animIsEnd()) {
            // reset animation & play the next page
            resetAnim()
            playAllScenes()
        } else { // draw continue -> rerun after 5 milliseconds
            // tempCanvas is cleared on each tick so only the current shifted snapshot shows.
            tempCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
            pageObject.draw(tempCanvas)
            invalidate()
            animationHandling.postDelayed(
                {
                    removePageAnim()
                }, 5
            )
        }
    }

    private fun playAllScenes(): Unit {
        if(!animationPlayed) return
        // At a page's end: move to the next page if there is one, else wrap to the first page when
        // repeating, else finish, each after a 1-second pause.
        if(DrawingLibrary.animIsEnd()) {
            if(DrawingLibrary.goToNextPage()) {
                // next page exists -> run animation now
                // run after 1 second
                animationHandling.postDelayed(
                    {
                        // remove main canvas first
                        pageObject.draw(mainBitmap)
                        // The old page is copied into pageObject before the main layer is cleared,
                        // so the slide shows the old page over an empty board.
                        mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR) // clear all
                        pageObject.startAnim() // animation starts directly
                        removePageAnim()
                    }, 1000L
                )
            } else if(animationRepeated) {
                // run after 1 second
                animationHandling.postDelayed(
                    {
                        // remove main canvas first
                        DrawingLibrary.goToFirstPage()
                        pageObject.draw(mainBitmap)
                        mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR) // clear all
                        pageObject.startAnim() // animation starts directly
                        removePageAnim()
                    }, 1000L
                )
            } else {
                // run after 1 second
                animationHandling.postDelayed(
                    {
                        finishAnimation()
                    }, 1000L
                )
            }
        } else { // draw continue -> rerun after 5 milliseconds
            if(!animationPaused) { // pause computing
                DrawingLibrary.drawAnim(mainCanvas, tempCanvas)
                invalidate()
            }
            animationHandling.postDelayed(
                {
                    playAllScenes()
                }, 5
            )
        }
    }

    /**
     * Singleton page-transition sprite: it holds a snapshot of the old page and draws it shifted
     * by pixelAnim left and down. Its bitmap is sized from Config.getScreenSize() when the object
     * is first used, so onSizeChanged must have saved the size by then, and later size changes do
     * not resize it.
     */
    object pageObject: DrawingObject() { // positive direction to move
        private lateinit var bitmap: Bitmap
        init {
            bitmap = Bitmap.createBitmap(Config.getScreenSize().width(), Config.getScreenSize().height(),
                Bitmap.Config.ARGB_8888)
        }
        override fun draw(canvas: Canvas) {
            canvas.drawBitmap(bitmap, -pixelAnim.toFloat(), pixelAnim.toFloat(), null)
        }
        fun draw(bmp: Bitmap): Unit {
            with(Canvas(bitmap)) {
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                drawBitmap(bmp, 0f, 0f, null)
            }
        }
        /**
         * The slide ends once the offset passes the bitmap height, e.g. beyond 1920 on a 1920-high
         * screen.
         */
        override fun animIsEnd(): Boolean = pixelAnim > bitmap.height
        override fun startAnim(): Unit {
            // Set before super.startAnim so the start uses this rate.
            pixelPerSecond = 1000
            super.startAnim()
        }
        /**
         * Page transitions write nothing when saved.
         */
        override fun saveTo(file: FileOutputStream): Unit {}
    }

    /**
     * After resetting, drawAnimRest puts the rest of the scene on mainCanvas, pending ticks are
     * dropped, and the finish callback runs once.
     */
    fun forceStopAnimation(): Unit {
        if(animationPlayed) {
            resetAnim()
            // FINISH!!!
            DrawingLibrary.drawAnimRest(mainCanvas)
            animationHandling.removeCallbacksAndMessages(null)
            finishAnimation()
        }
    }

    /**
     * Canvases are cleared only during playback; the animation restart happens in every case, and
     * its state is saved so that pause and continue resume from it.
     */
    fun resetAnim(): Unit {
        if(animationPlayed) {
            mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
            tempCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
            invalidate()
        }
        DrawingLibrary.startAnim()
        DrawingLibrary.saveProgress()
    }

    /**
     * Scales the class-wide speed shared by all objects, e.g. 0.5 halves it. During playback the
     * change is bracketed by saveProgress and restoreProgress; while paused, animationContinue
     * performs the restore.
     */
    fun changeSpeed(multiple: Float): Unit {
        if(animationPaused) {
            DrawingObject.speed *= multiple
        }
        else {
            DrawingLibrary.saveProgress()
            DrawingObject.speed *= multiple
            DrawingLibrary.restoreProgress()
        }
    }

    /**
     * An empty page finishes at once; a call during playback is ignored. The board is cleared,
     * tempBitmap starts as a copy of the cleared main layer, and the first step runs after 1
     * second.
     */
    fun runAnimate(onFinished: () -> Unit): Unit {
        if(DrawingLibrary.objectCount() == 0) {
            onFinished.invoke()
            return
        }
        // start animation
        if(animationPlayed) return
        onFinishedScene = onFinished

        animationPlayed = true
        animationPaused = false
        mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        tempBitmap = Bitmap.createBitmap(mainBitmap)
        tempCanvas = Canvas(tempBitmap)
        onCurrentDraw = onAnimationDraw
        invalidate()
        DrawingLibrary.startAnim()

        // run after 1 second
        animationHandling.postDelayed(
            {
                resetAnim()
                playSceneAnimation()
            }, 1000L)
    }

    /**
     * Same setup as runAnimate but starting from the first page and chaining pages through
     * playAllScenes; it has no empty check.
     */
    fun runAllAnimate(onFinished: () -> Unit): Unit {
        // start animation
        if(animationPlayed) return
        onFinishedScene = onFinished

        DrawingLibrary.goToFirstPage()
        animationPlayed = true
        animationPaused = false
        mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        tempBitmap = Bitmap.createBitmap(mainBitmap)
        tempCanvas = Canvas(tempBitmap)
        onCurrentDraw = onAnimationDraw
        invalidate()
        DrawingLibrary.startAnim()

        // run after 1 second
        animationHandling.postDelayed(
            {
                resetAnim()
                playAllScenes()
            }, 1000L)
    }

    /**
     * Redraws the active page's objects only, without the merged base; any exception during the
     * redraw is reported as false.
     */
    fun updatePageCanvas(): Boolean { // update the mainCanvas to show new page
        return try {
            mainCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            DrawingLibrary.draw(mainCanvas)

            invalidate()
            true
        } catch (e: Exception) { false }
    }

    /**
     * Adds a page through DrawingLibrary.newPage and redraws the board from whatever page is
     * active afterwards.
     */
    fun createNewPage(active_page: Boolean = false): Unit {
        DrawingLibrary.newPage(active_page)
        updatePageCanvas()
    }

    /**
     * Each navigation method redraws only when DrawingLibrary reports that the page changed.
     */
    fun goToFirstPage(): Unit {
        if(DrawingLibrary.goToFirstPage()) {
            updatePageCanvas()
        }
    }

    fun goToLastPage(): Unit {
        if(DrawingLibrary.goToLastPage()) {
            updatePageCanvas()
        }
    }

    fun goToPreviousPage(): Unit {
        if(DrawingLibrary.goToPreviousPage()) {
            updatePageCanvas()
        }
    }

    fun goToNextPage(): Unit {
        if(DrawingLibrary.goToNextPage()) {
            updatePageCanvas()
        }
    }

    /**
     * The board is redrawn only when DrawingLibrary reports the page was removed.
     */
    fun dropActivePage(): Unit {
        if(DrawingLibrary.removeActivePage()) {
            updatePageCanvas()
        }
    }
}
