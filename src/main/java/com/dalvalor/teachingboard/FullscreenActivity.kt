/*
 * Runs the drawing board screen. It builds a DrawingCanvasView inside the layout's frame, restores
 * saved settings from Config, and connects each toolbar, seek bar and dialog button to the canvas,
 * Config, DrawingLibrary or Tools. onCreate depends on its order: Config is initialised before
 * anything reads it, and the canvas is created and added before restoreSettings and the join steps
 * use it. Canvas touches pass through onCanvasTouched, which routes them by which overlay is open
 * and by the touching mode. Dialogs are built by showConfirmation from Tombol buttons, and several
 * of their actions are the small function objects declared after the class.
 */
package com.dalvalor.teachingboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalvalor.teachingboard.DrawingCanvasView.Companion.TouchingMode
import com.dalvalor.teachingboard.adapters.FileDrawingItem
import com.dalvalor.teachingboard.databinding.PapanTulisBinding
import com.dalvalor.teachingboard.drawingobject.ArrowType
import com.dalvalor.teachingboard.drawingobject.DrawingObject
import com.dalvalor.teachingboard.drawingobject.DrawingType
import com.dalvalor.teachingboard.drawingobject.LineType
import com.dalvalor.teachingboard.drawingobject.TBFile
import com.dalvalor.teachingboard.drawingobject.TBFileVersion
import com.dalvalor.teachingboard.drawingobject.pathEffectData
import com.dalvalor.teachingboard.lib.BillingWorker
import com.google.android.gms.ads.AdRequest
import java.io.File

/**
 * Name passed to Tools.saveToCache in onStop and to Tools.loadFromCache in onCreate, so the last
 * drawing comes back when the activity is created again.
 */
private const val CACHE_FILE = "last_drawing.tb"
/**
 * File under filesDir that holds a picture chosen as the board background; boardDrawable reads it
 * when Config.boardBackground is 0.
 */
private const val BOARD_PICTURE_FILE = "board.png"

class FullscreenActivity : Activity() {
    /**
     * binding and drawingCanvasView are set in onCreate and googleBilling in joinProViews; reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PapanTulisBinding
    lateinit var drawingCanvasView: DrawingCanvasView
    lateinit var googleBilling: GoogleBilling
    /**
     * Index of the next tip for showTips; it only grows, and the modulo in showTips wraps it over
     * the tip list.
     */
    private var tipIndex = 0

    /**
     * A dialog button for showConfirmation: a string resource for its label and an action that
     * runs after the dialog hides. The default action does nothing, so such a button only closes
     * the dialog.
     */
    class Tombol(@StringRes val text: Int, val action: () -> Unit = TombolAction)

    // The style bar's entries: each drawing type that pushOn handles, with its image.
    private val drawingStyles = listOf(
        DrawingType.FREE_STROKE to R.drawable.freeshape, DrawingType.CALLIGRAPHY to R.drawable.stroke,
        DrawingType.LINE to R.drawable.lineshape, DrawingType.RECTANGLE to R.drawable.rectangleshape,
        DrawingType.ROUND_RECTANGLE to R.drawable.round_rectangle, DrawingType.CIRCLE to R.drawable.circleshape,
        DrawingType.OVAL to R.drawable.ovalshape, DrawingType.ISOSCELES_TRIANGLE to R.drawable.isoscelestriangle,
        DrawingType.RIGHT_TRIANGLE to R.drawable.righttriangle, DrawingType.POLYGON to R.drawable.polygon,
        DrawingType.FIVE_STAR to R.drawable.five_star, DrawingType.CUBE to R.drawable.cubeshape,
        DrawingType.CYLINDER to R.drawable.cylinder, DrawingType.CONE to R.drawable.cone,
        DrawingType.SPHERE to R.drawable.sphere, DrawingType.PYRAMID to R.drawable.pyramid,
        DrawingType.PRISM to R.drawable.prism, DrawingType.ARROW_LINE to R.drawable.arrow_line,
        DrawingType.ADVANCED_ARROW to R.drawable.drop_round_rect, DrawingType.AXIS to R.drawable.axis,
        DrawingType.SINE_GRAPH to R.drawable.sine_graph
    )
    /**
     * restoreSettings finds the saved Config.lineType here with first, which throws
     * NoSuchElementException if the saved type has no entry in this list.
     */
    private val lineTypes = listOf(
        LineType.FREE_LINE to R.drawable.lineshape, LineType.HORIZONTAL_LINE to R.drawable.horizontal_line,
        LineType.VERTICAL_LINE to R.drawable.vertical_line
    )
    /**
     * restoreSettings reads this list by Config.arrowType.ordinal, so the image shown on start
     * matches the saved type only while the list keeps ArrowType's declaration order.
     */
    private val arrowTypes = listOf(
        ArrowType.STRAIGHT to R.drawable.arrow_line, ArrowType.NORMAL_HV to R.drawable.normal_hv,
        ArrowType.NORMAL_VH to R.drawable.normal_vh, ArrowType.ROUND_HV to R.drawable.round_hv,
        ArrowType.ROUND_VH to R.drawable.round_vh, ArrowType.ARC_HV to R.drawable.arc_hv,
        ArrowType.ARC_VH to R.drawable.arc_vh
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Config.init runs before everything else because restoreSettings and every join step read
        // Config.
        Config.init(this)
        binding = PapanTulisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Toolbar.activity = this
        // The canvas is built in code, not in the layout. Its resize handle bitmaps come from
        // drawables through genBitmap, and each touch goes to onCanvasTouched, whose Boolean
        // result becomes the listener's result.
        drawingCanvasView = DrawingCanvasView(this).apply {
            widthResizeBitmap = getDrawable(R.drawable.ic_baseline_width_resize_24)!!.genBitmap()
            heightResizeBitmap = getDrawable(R.drawable.ic_baseline_height_resize_24)!!.genBitmap()
            setOnTouchListener { _, event -> onCanvasTouched(event) }
        }
        binding.frameLayout.addView(drawingCanvasView)
        DrawingLibrary.setDir(this)
        restoreSettings()
        Toolbar.initColorBar(false)
        fillBars()
        joinDrawingViews()
        joinPageViews()
        joinTextAndPictureViews()
        joinFileViews()
        joinWindowViews()
        joinProViews()
        // The cached drawing is loaded after all wiring, and updatePage then shows the loaded page
        // count.
        Tools.loadFromCache(this, CACHE_FILE)
        updatePage()
        // A drawing opened from another app can arrive in the launch intent; onNewIntent handles
        // later ones in the same way.
        handleViewIntent(intent)
    }

    override fun onStop() {
        // Saving on every stop keeps the cache file current whenever the screen goes away, and the
        // save happens before super.onStop.
        Tools.saveToCache(this, CACHE_FILE)
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleViewIntent(intent)
    }

    // -------------------------------- Touches
    private fun onCanvasTouched(event: MotionEvent): Boolean = with(drawingCanvasView) {
        // Open overlays take touches first: while a picture is being arranged or text placed, the
        // event goes to that object and the touching mode is not checked. Otherwise a locked board
        // shows its message once per gesture, on ACTION_DOWN only, and the event still goes to the
        // handler for the current mode.
        when {
            binding.frameLayoutArrangeImage.visible -> touchedBitmap(event)
            binding.frameLayoutInsertText.visible -> touchedInsertText(event)
            else -> {
                if (isLocked && event.action == MotionEvent.ACTION_DOWN) {
                    showInformation(getString(R.string.error_cant_draw_screen_locked))
                }
                when (touchingMode) {
                    TouchingMode.FINGER -> touchedFingerMode(event)
                    TouchingMode.STYLUS -> touchedStylusMode(event)
                    TouchingMode.ERASER -> touchedEraserMode(event)
                }
            }
        }
    }

    // -------------------------------- Settings
    private fun restoreSettings() = with(drawingCanvasView) {
        // Pushes each saved Config value into the canvas and into the views that show it, without
        // writing anything back to Config.
        setPenColor(Config.getDefaultColor())
        binding.currentColorView.setColorFilter(Config.getDefaultColor())
        setPenSize(Config.penSize)
        setPolygonSides(Config.polygonSidesCount)
        setRoundRectValue(Config.roundRectVal)
        setTextSize(Config.textSize)
        boardAlphaMode = Config.boardOpaqueInt
        isLocked = Config.canvasIsLocked
        touchingMode = Config.touchingMode
        // false keeps the setting panel closed while restoring, so the panel only opens on a real
        // pick.
        selectDrawingStyle(Config.drawingType, false)
        binding.currentLineType.setImageResource(lineTypes.first { it.first == Config.lineType }.second)
        binding.arrowTypeButton.setImageResource(arrowTypes[Config.arrowType.ordinal].second)
        binding.imageViewLock.setImageResource(if (isLocked) R.drawable.ic_baseline_lock_24 else R.drawable.ic_baseline_lock_open_24)
        binding.imageViewStylusMode.setImageResource(if (touchingMode == TouchingMode.STYLUS) R.drawable.stylus else R.drawable.ic_baseline_touch_app_24)
        binding.frameLayoutMain.layoutDirection = Config.getLayoutDirection()
        binding.guideLine.isChecked = Config.guideLined
        binding.cubeLabeled.isChecked = Config.cubeIsLabeled
        binding.cubeName.text = Config.cubeName
        binding.switchToolbarHideOnClick.isChecked = Config.hideToolbarOnClick
        binding.rbFingerEraser.isChecked = Config.fingerAsEraser
        binding.rbFingerDoNothing.isChecked = !Config.fingerAsEraser
        // Half alpha marks repeat as off, the same rule the repeat button's click handler uses.
        binding.repeatAllButton.alpha = if (Config.repeatAnimation) 1f else .5f
        animationRepeated = Config.repeatAnimation
        applyBoard()
    }

    /**
     * Applies a picked color to the canvas, stores it as the default, tints the current color
     * view, then closes the color bar.
     */
    fun setPenColor(color: Int) {
        drawingCanvasView.setPenColor(color)
        Config.setDefaultColor(color)
        binding.currentColorView.setColorFilter(color)
        binding.colorBar.hide()
    }

    /**
     * Shows only the setting groups the style uses: polygon sides for polygon, prism and pyramid;
     * roundness for round rectangle and advanced arrow; start angle for the sine graph; labels for
     * the cube. The panel opens only when showSetting is true and at least one group is visible,
     * so picking CIRCLE never opens it but PRISM does.
     */
    private fun selectDrawingStyle(type: DrawingType, showSetting: Boolean = true) {
        drawingCanvasView.drawingStyle = type
        Config.setDrawingType(type)
        // firstOrNull leaves the current image unchanged for a type with no entry in
        // drawingStyles.
        drawingStyles.firstOrNull { it.first == type }?.let { binding.currentDrawStyle.setImageResource(it.second) }
        binding.polygonSetting.visible = type in arrayOf(DrawingType.POLYGON, DrawingType.PRISM, DrawingType.PYRAMID)
        binding.roundRectSetting.visible = type in arrayOf(DrawingType.ROUND_RECTANGLE, DrawingType.ADVANCED_ARROW)
        binding.startAngleSetting.visible = type == DrawingType.SINE_GRAPH
        binding.cubeSetting.visible = type == DrawingType.CUBE
        if (showSetting && (binding.polygonSetting.visible || binding.roundRectSetting.visible ||
                    binding.startAngleSetting.visible || binding.cubeSetting.visible)) binding.settingLayout.show()
    }

    /**
     * Builds one clickable image entry for a bar; fillBars uses it for every image-only entry.
     */
    private fun imageButton(@DrawableRes image: Int, onClick: () -> Unit) = ImageView(this).apply {
        setImageResource(image)
        layoutParams = LAYOUT_PARAM_ALIGN_CENTER
        setOnClickListener { onClick() }
    }

    /**
     * Hides the bar after a pick only when the user chose hide on click; otherwise the bar stays
     * open for more picks.
     */
    private fun closeAfterPick(bar: View) {
        if (Config.hideToolbarOnClick) bar.hide()
    }

    /**
     * Fills every pick bar once, during onCreate. Style entries come first, then the text and
     * picture entries, line types, line effect previews, arrow types, and the special character
     * buttons of the text input.
     */
    private fun fillBars() {
        drawingStyles.forEach { (type, image) ->
            binding.drawStyleBar.addView(imageButton(image) {
                selectDrawingStyle(type)
                closeAfterPick(binding.drawStyleBar)
            })
        }
        // Text insertion starts from an empty string, which makes InputTextAction reset the
        // canvas's text rectangle before opening the input.
        binding.drawStyleBar.addView(imageButton(R.drawable.insert_text) {
            binding.drawStyleBar.hide()
            InputTextAction("", this).invoke()
        })
        binding.drawStyleBar.addView(imageButton(R.drawable.ic_baseline_photo_24) {
            binding.drawStyleBar.hide()
            // The chosen image returns in onActivityResult under REQUEST_CODE_CHOOSE_IMAGE and is
            // added to the canvas for arranging.
            chooseImage(REQUEST_CODE_CHOOSE_IMAGE)
        })
        lineTypes.forEach { (type, image) ->
            binding.lineTypeBar.addView(imageButton(image) {
                Config.lineType = type
                binding.currentLineType.setImageResource(image)
                closeAfterPick(binding.lineTypeBar)
            })
        }
        // Each path effect gets a 96 by 24 preview bitmap: a 6 px white line drawn across the
        // middle at y 12 with that effect.
        pathEffectData.forEach { effect ->
            val preview = Bitmap.createBitmap(96, 24, Bitmap.Config.ARGB_8888)
            Canvas(preview).drawLine(0f, 12f, 96f, 12f, Paint().apply {
                color = Color.WHITE; strokeWidth = 6f; pathEffect = effect
            })
            binding.lineTypeOptionBar.addView(ImageView(this).apply {
                setImageBitmap(preview)
                layoutParams = LAYOUT_PARAM_ALIGN_CENTER
                setOnClickListener {
                    drawingCanvasView.setLineEffect(effect)
                    closeAfterPick(binding.lineTypeBar)
                }
            })
        }
        arrowTypes.forEach { (type, image) ->
            binding.advancedArrowTypeBar.addView(imageButton(image) {
                Config.arrowType = type
                binding.arrowTypeButton.setImageResource(image)
                closeAfterPick(binding.advancedArrowTypeBar)
            })
        }
        "πθαβγΔΣ√∞±×÷≤≥≠≈°²³½".forEach { c ->
            binding.LinearLayoutSpecialChars.addView(Button(this).apply {
                text = c.toString()
                // Each character replaces the input's current selection; when nothing is selected,
                // start equals end and the character is inserted at the cursor.
                setOnClickListener {
                    binding.editTextInput.text.replace(binding.editTextInput.selectionStart,
                        binding.editTextInput.selectionEnd, c.toString())
                }
            })
        }
    }

    /**
     * Turns the three-method listener into one progress callback. fromUser is ignored, so code
     * that sets a different progress also fires the callback, and the progress assignments below
     * rely on this to sync labels and the canvas.
     */
    private fun SeekBar.onProgress(set: (Int) -> Unit) = setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = set(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    private fun joinDrawingViews() = with(binding) {
        currentDrawStyle.setOnClickListener { drawStyleBar.toggleVisibility() }
        lineTypeButton.setOnClickListener { lineTypeOptionBar.toggleVisibility() }
        currentLineType.setOnClickListener { lineTypeBar.toggleVisibility() }
        arrowTypeButton.setOnClickListener { advancedArrowTypeBar.toggleVisibility() }
        currentColorView.setOnClickListener { colorBar.toggleVisibility() }
        guideLine.setOnCheckedChangeListener { _, checked -> Config.guideLined = checked }
        generalSettingButton.setOnClickListener { settingLayout.show() }
        settingCloseButton.setOnClickListener { settingLayout.hide() }
        // The preview scales in a straight line with size: size 23 shows it at full scale and size
        // 11 at half, because (11 + 1) / 24 = 0.5.
        penSizeSeekBar.onProgress { size ->
            Config.penSize = size.toFloat()
            drawingCanvasView.setPenSize(size.toFloat())
            penSizePreview.scaleX = (size + 1) / 24f
            penSizePreview.scaleY = (size + 1) / 24f
        }
        // Setting progress after the listener runs the listener whenever the value changes, which
        // syncs the canvas and the preview. The bars below follow the same pattern.
        penSizeSeekBar.progress = Config.penSize.toInt()
        opaqueSeekBar.onProgress { alpha ->
            Config.boardOpaqueInt = alpha
            drawingCanvasView.boardAlphaMode = alpha
            // Alpha from 0 to 255 is shown as a percent by integer division: 128 shows 50 and 255
            // shows 100.
            opaqueLabel.text = getString(R.string.opaque_label, alpha * 100 / 255)
        }
        opaqueSeekBar.progress = Config.boardOpaqueInt
        // Bar position 0 means a triangle, because sides are progress plus 3: progress 5 gives 8
        // sides. Restoring subtracts 3 again.
        polygonSeekBar.onProgress { progress ->
            Config.polygonSidesCount = progress + 3
            drawingCanvasView.setPolygonSides(progress + 3)
            polygonSizeText.text = (progress + 3).toString()
        }
        polygonSeekBar.progress = Config.polygonSidesCount - 3
        polygonSizeText.text = Config.polygonSidesCount.toString()
        // Progress is a percent stored as a fraction: 25 becomes 0.25.
        roundRectSeekBar.onProgress { progress ->
            Config.roundRectVal = progress / 100f
            drawingCanvasView.setRoundRectValue(progress / 100f)
            roundRectTextInfo.text = "$progress%"
        }
        // Math.round undoes the division, so a stored 0.25 restores to 25 even if the float is
        // slightly off.
        roundRectSeekBar.progress = Math.round(Config.roundRectVal * 100)
        // The start angle goes to Config only; unlike the other bars here, nothing is passed to
        // the canvas.
        startAngleSeekBar.onProgress { angle ->
            Config.startAngle = angle.toFloat()
            startAngleText.text = "$angle°"
        }
        startAngleSeekBar.progress = Config.startAngle.toInt()
        startAngleText.text = "${Config.startAngle.toInt()}°"
        cubeLabeled.setOnCheckedChangeListener { _, checked -> Config.cubeIsLabeled = checked }
        cubeLabelInc.setOnClickListener { stepCubeName(1) }
        cubeLabelDec.setOnClickListener { stepCubeName(-1) }
        switchToolbarHideOnClick.setOnCheckedChangeListener { _, checked -> Config.hideToolbarOnClick = checked }
        rbFingerEraser.setOnCheckedChangeListener { _, checked -> Config.fingerAsEraser = checked }
        // Leaving eraser mode returns to the saved Config.touchingMode, so the eraser toggles
        // against finger or stylus. Full alpha marks eraser on.
        erraserButton.setOnClickListener {
            drawingCanvasView.touchingMode =
                if (drawingCanvasView.touchingMode == TouchingMode.ERASER) Config.touchingMode else TouchingMode.ERASER
            erraserButton.alpha = if (drawingCanvasView.touchingMode == TouchingMode.ERASER) 1f else .5f
        }
        // Switching between stylus and finger overwrites the canvas mode, so any eraser mode ends
        // and the eraser button is dimmed.
        imageViewStylusMode.setOnClickListener {
            val mode = if (Config.touchingMode == TouchingMode.STYLUS) TouchingMode.FINGER else TouchingMode.STYLUS
            Config.setTouchingMode(mode.ordinal)
            drawingCanvasView.touchingMode = mode
            erraserButton.alpha = .5f
            imageViewStylusMode.setImageResource(if (mode == TouchingMode.STYLUS) R.drawable.stylus else R.drawable.ic_baseline_touch_app_24)
        }
        imageViewLock.setOnClickListener {
            drawingCanvasView.isLocked = !drawingCanvasView.isLocked
            Config.canvasIsLocked = drawingCanvasView.isLocked
            imageViewLock.setImageResource(if (drawingCanvasView.isLocked) R.drawable.ic_baseline_lock_24 else R.drawable.ic_baseline_lock_open_24)
        }
        undoButton.setOnClickListener { drawingCanvasView.undo() }
        redoButton.setOnClickListener { drawingCanvasView.redo() }
        // A long press on undo offers to clear the board, but only when clearBoardable allows it.
        // Returning true consumes the press, so no click follows.
        undoButton.setOnLongClickListener {
            if (drawingCanvasView.clearBoardable()) showConfirmation(getString(R.string.clear_screen_confirmation), null,
                Tombol(R.string.yes) { drawingCanvasView.clearBoard() }, Tombol(R.string.no))
            true
        }
        newDocumentButton.setOnClickListener {
            // After the library starts a new document, the canvas redraws its page and the counter
            // is refreshed.
            showConfirmation(getString(R.string.new_document_confirmation), null, Tombol(R.string.yes) {
                DrawingLibrary.newDocument()
                drawingCanvasView.updatePageCanvas()
                updatePage()
            }, Tombol(R.string.no))
        }
    }

    private fun stepCubeName(step: Int) {
        // Moves the first letter of the cube label by one character code, for example 'A' + 1
        // gives 'B', and passes the result to genString(8).
        Config.cubeName = (Config.cubeName.first() + step).genString(8)
        binding.cubeName.text = Config.cubeName
    }

    // -------------------------------- Pages and animation
    fun updatePage() {
        // Shows the active page and the page count as active/count, for example 2/5. Call it after
        // anything that changes pages.
        binding.pageNumberView.text = "${DrawingLibrary.activePageNumber}/${DrawingLibrary.pageCount}"
    }

    private fun joinPageViews() = with(binding) {
        // Local helper that runs a page action and then refreshes the counter, so each navigation
        // button keeps the label current.
        fun page(view: View, action: () -> Unit) = view.setOnClickListener { action(); updatePage() }
        page(newPageButton) { drawingCanvasView.createNewPage() }
        // duplicate reports whether it succeeded; only on success is the canvas redrawn and a
        // message shown, but the counter refreshes either way.
        page(duplicatePageButton) {
            if (DrawingLibrary.duplicate()) {
                drawingCanvasView.updatePageCanvas()
                showInformation(getString(R.string.page_has_been_duplicated))
            }
        }
        // Removing asks first, so it cannot use page(): the counter refresh has to wait until the
        // confirmation's yes action runs.
        removePageButton.setOnClickListener {
            showConfirmation(getString(R.string.delete_page), null, Tombol(R.string.yes) {
                drawingCanvasView.dropActivePage()
                updatePage()
            }, Tombol(R.string.no))
        }
        page(moveBackward) { DrawingLibrary.moveBackward() }
        page(moveForward) { DrawingLibrary.moveForward() }
        page(firstPageButton) { drawingCanvasView.goToFirstPage() }
        page(previousPageButton) { drawingCanvasView.goToPreviousPage() }
        page(nextPageButton) { drawingCanvasView.goToNextPage() }
        page(lastPageButton) { drawingCanvasView.goToLastPage() }
        playButtonView.setOnClickListener { playAnimation() }
        // Plays the animation of every page; endAnimation runs when playback finishes.
        playAnimationAllPages.setOnClickListener { showAnimationControls(true); drawingCanvasView.runAllAnimate(::endAnimation) }
        pauseContinueAnimButton.setOnClickListener {
            if (drawingCanvasView.animationIsPaused()) drawingCanvasView.animationContinue() else drawingCanvasView.animationPause()
            // The icon is set after toggling, so it shows play while paused and pause while
            // running.
            pauseContinueAnimButton.setImageResource(if (drawingCanvasView.animationIsPaused())
                R.drawable.ic_baseline_play_circle_filled_24 else R.drawable.ic_baseline_pause_circle_filled_24)
        }
        stopAnimButton.setOnClickListener { drawingCanvasView.forceStopAnimation() }
        restartAnimButton.setOnClickListener { drawingCanvasView.resetAnim() }
        // Each press halves or doubles the speed, and speedInfoView shows the resulting shared
        // DrawingObject.speed.
        slowDownAnimButton.setOnClickListener { changeSpeed(.5f) }
        speedUpAnimButton.setOnClickListener { changeSpeed(2f) }
        repeatAllButton.setOnClickListener {
            drawingCanvasView.animationRepeated = !drawingCanvasView.animationRepeated
            Config.repeatAnimation = drawingCanvasView.animationRepeated
            repeatAllButton.alpha = if (Config.repeatAnimation) 1f else .5f
        }
        frameLayoutAnimation.setOnTouchListener { _, _ -> true } // while playing, the board takes no touch
    }

    private fun changeSpeed(multiple: Float) {
        drawingCanvasView.changeSpeed(multiple)
        binding.speedInfoView.text = "x${DrawingObject.speed}"
    }

    private fun showAnimationControls(show: Boolean) {
        // Swaps the toolbars for the animation controls. Hiding the controls brings back only the
        // main and page toolbars. The pause icon is reset because a newly started animation is
        // running.
        binding.frameLayoutAnimation.visible = show
        binding.animNavigationBar.visible = show
        binding.toolBar.visible = !show
        binding.pagesToolBar.visible = !show
        if (show) { binding.extendedToolbar.hide(); binding.toolBarShow.hide() }
        binding.pauseContinueAnimButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
        binding.speedInfoView.text = "x${DrawingObject.speed}"
    }

    private fun endAnimation() {
        // Callback given to runAnimate and runAllAnimate: restores the toolbars, redraws the page
        // and refreshes the counter.
        showAnimationControls(false)
        drawingCanvasView.updatePageCanvas()
        updatePage()
    }

    /**
     * Public so that HandleViewDrawingObjectAction can play a drawing right after loading it.
     */
    fun playAnimation() {
        showAnimationControls(true)
        drawingCanvasView.runAnimate(::endAnimation)
    }

    // -------------------------------- Text, pictures and the board
    fun attachKeyboardListeners() {
        // Hides the soft keyboard once the input loses focus; closeInputText causes this by
        // clearing focus. InputTextAction installs this listener each time it opens the input.
        binding.editTextInput.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showSoftKeyboard(view: View) {
        // Shows the keyboard only if the view actually took focus, and SHOW_IMPLICIT lets the
        // system decline.
        if (view.requestFocus()) (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeInputText() {
        binding.editTextInput.clearFocus()
        binding.inputTextFrame.hide()
        // Releases the portrait lock that InputTextAction set for typing.
        requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun closeInsertText() {
        // Ends the canvas's text placement before hiding its panel.
        drawingCanvasView.insertTextClose()
        binding.frameLayoutInsertText.hide()
    }

    private fun joinTextAndPictureViews() = with(binding) {
        // OK first closes the input so the keyboard hides and orientation is released. A non-blank
        // text then goes to the canvas for placing, while blank text only closes the input.
        buttonInsertTextOK.setOnClickListener {
            closeInputText()
            if (editTextInput.text.isNotBlank()) {
                drawingCanvasView.insertNewText(editTextInput.text.toString())
                frameLayoutInsertText.show()
            }
        }
        buttonInsertTextCancel.setOnClickListener { closeInputText() }
        buttonInsertTextCopyToClipboard.setOnClickListener {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), editTextInput.text))
            showInformation(getString(R.string.copy_to_clipboard))
        }
        buttonInsertTextShare.setOnClickListener { Tools.share(this@FullscreenActivity, editTextInput.text.toString()) }
        insertTextAlignLeft.setOnClickListener { drawingCanvasView.setAlignment(Layout.Alignment.ALIGN_NORMAL) }
        insertTextAlignCenter.setOnClickListener { drawingCanvasView.setAlignment(Layout.Alignment.ALIGN_CENTER) }
        insertTextAlignRight.setOnClickListener { drawingCanvasView.setAlignment(Layout.Alignment.ALIGN_OPPOSITE) }
        insertTextIncSize.setOnClickListener { drawingCanvasView.incTextSize() }
        insertTextDecSize.setOnClickListener { drawingCanvasView.decTextSize() }
        horizontalCenterText.setOnClickListener { drawingCanvasView.setObjectCentered(horizontal = true) }
        verticalCenterText.setOnClickListener { drawingCanvasView.setObjectCentered(vertical = true) }
        textPositionOK.setOnClickListener { drawingCanvasView.pushText(); closeInsertText() }
        textPositionEdit.setOnClickListener {
            // The placed text is read before closeInsertText ends placement, and it is then
            // reopened in the input for editing.
            val text = drawingCanvasView.getTextInserted()
            closeInsertText()
            InputTextAction(text, this@FullscreenActivity).invoke()
        }
        cancelInsertText.setOnClickListener { closeInsertText() }

        imageRotateLeft.setOnClickListener { drawingCanvasView.rotateBitmap(false) }
        imageRotateRight.setOnClickListener { drawingCanvasView.rotateBitmap(true) }
        horizontalCenterImage.setOnClickListener { drawingCanvasView.setObjectCentered(horizontal = true) }
        verticalCenterImage.setOnClickListener { drawingCanvasView.setObjectCentered(vertical = true) }
        // pushBitmap(false) places a copy and keeps the arrange panel open; OK calls pushBitmap
        // with its default argument and hides the panel.
        imagePositionDuplicate.setOnClickListener { drawingCanvasView.pushBitmap(false) }
        imagePositionOK.setOnClickListener { drawingCanvasView.pushBitmap(); frameLayoutArrangeImage.hide() }
        imageCancelImport.setOnClickListener { drawingCanvasView.cancelPutBitmap(); frameLayoutArrangeImage.hide() }
        setAsBoard.setOnClickListener {
            // Only a placed picture can become the board (cancelPutBitmap needs one).
            if (drawingCanvasView.processedPicture != null) showConfirmation(getString(R.string.set_board_confirmation), drawingCanvasView.processedPicture, Tombol(R.string.yes) {
                // cancelPutBitmap returns the picture being arranged, and that picture becomes the
                // board instead of being placed.
                setBoardPicture(drawingCanvasView.cancelPutBitmap())
                frameLayoutArrangeImage.hide()
            }, Tombol(R.string.no))
        }

        boardSwitchMode.setOnClickListener { blackBoardModeBar.toggleVisibility() }
        // Board mode stores a drawable resource and pure mode stores a color int, both in the same
        // Config field; boardDrawable tells them apart by isBoardMode.
        fun board(view: View, boardMode: Boolean, background: Int) = view.setOnClickListener {
            Config.isBoardMode = boardMode
            Config.boardBackground = background
            applyBoard()
            closeAfterPick(blackBoardModeBar)
        }
        board(blackboardMode, true, R.drawable.blackboard)
        board(whiteboardMode, true, R.drawable.whiteboard)
        board(blackPureMode, false, Color.BLACK)
        board(whitePureMode, false, Color.WHITE)
        pictureMode.setOnClickListener { chooseImage(REQUEST_CODE_CHOOSE_BOARD_IMAGE) }
    }

    private fun chooseImage(requestCode: Int) {
        // Asks any app for an image. The request code later decides whether the image becomes a
        // placed picture or the board.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a missing URI, an unopenable stream or an image that cannot be decoded
        // all end in return, so neither branch below runs.
        val bitmap = data?.data?.takeIf { resultCode == RESULT_OK }
            ?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } } ?: return
        when (requestCode) {
            REQUEST_CODE_CHOOSE_IMAGE -> {
                drawingCanvasView.addBitmap(bitmap)
                binding.frameLayoutArrangeImage.show()
            }
            REQUEST_CODE_CHOOSE_BOARD_IMAGE -> setBoardPicture(bitmap)
        }
    }

    // A picture as board is kept in a file; Config.boardBackground 0 points at it.
    private fun setBoardPicture(bitmap: Bitmap) {
        // Overwrites any earlier board picture; the quality value has no effect on PNG. The flags
        // are set afterwards so that boardDrawable reads this file.
        File(filesDir, BOARD_PICTURE_FILE).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Config.isBoardMode = true
        Config.boardBackground = 0
        applyBoard()
        binding.blackBoardModeBar.hide()
    }

    /**
     * Three cases. In pure mode boardBackground is a color, for example Color.BLACK. In board
     * mode, 0 means the saved picture, and the result is null if the file is missing or cannot be
     * decoded. Any other value is a drawable resource id.
     */
    private fun boardDrawable(): Drawable? = when {
        !Config.isBoardMode -> ColorDrawable(Config.boardBackground)
        Config.boardBackground == 0 -> BitmapFactory.decodeFile(File(filesDir, BOARD_PICTURE_FILE).path)
            ?.let { BitmapDrawable(resources, it) }
        else -> getDrawable(Config.boardBackground)
    }

    private fun applyBoard() {
        // A null drawable clears the frame's background.
        binding.frameLayout.background = boardDrawable()
    }

    // -------------------------------- Files and sharing
    fun showStoredDrawingObject() {
        val files = DrawingLibrary.listFile()
        // With no files, the list stays hidden and a message says so.
        if (files.isNullOrEmpty()) {
            binding.fileListView.hide()
            showInformation(getString(R.string.no_tb_files))
            return
        }
        // A new layout manager and adapter are set on every open, so the list shows the files as
        // they are now.
        binding.fileListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.fileListRecyclerView.adapter = FileDrawingItem(this, files)
        binding.fileListView.show()
    }

    private fun handleViewIntent(intent: Intent?) {
        // Only VIEW intents that carry data are handled; anything else returns at once.
        val uri: Uri = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.data ?: return
        try {
            // The content is copied into one fixed cache file so TBFile can read it as a file, and
            // each open overwrites that file.
            val file = File(cacheDir, "view.tb")
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            val tbFile = TBFile(file)
            // Three outcomes: the file is not a TB file, its version is newer than this app's
            // TBFileVersion, or a confirmation shows the file's icon and its yes action loads the
            // file.
            when {
                !tbFile.isTBFile -> showInformation(getString(R.string.file_not_supported))
                tbFile.version > TBFileVersion -> showInformation(getString(R.string.file_is_newer))
                else -> showConfirmation(getString(R.string.want_to_load), tbFile.icon,
                    Tombol(R.string.yes, HandleViewDrawingObjectAction(tbFile, this)), Tombol(R.string.no))
            }
        } catch (e: Exception) {
            // Any failure while copying or reading is logged and reported with a message instead
            // of crashing.
            Log.e("TeachingBoard", "VIEW intent", e)
            showInformation(getString(R.string.error_load_file))
        }
    }

    /**
     * Builds names in the form TeachingBoard_<current millis>.<extension>, so each save gets a new
     * name.
     */
    private fun fileName(extension: String) = "TeachingBoard_${System.currentTimeMillis()}.$extension"

    // The drawing over the board, which is drawn at the canvas size as on screen.
    private fun boardBitmap() = drawingCanvasView.getBitmap(boardDrawable()?.apply {
        // A drawable's bounds start empty, so without this the background would draw nothing
        // behind the drawing.
        setBounds(0, 0, drawingCanvasView.width, drawingCanvasView.height)
    })

    private fun joinFileViews() = with(binding) {
        saveButtonView.setOnClickListener {
            // A null result means nothing was saved, and no message is shown.
            DrawingLibrary.saveToExternal(this@FullscreenActivity, fileName("tb"))?.let {
                showInformation(getString(R.string.file_is_saved, it))
            }
        }
        openButtonView.setOnClickListener { if (fileListView.visible) fileListView.hide() else showStoredDrawingObject() }
        saveImageButtonView.setOnClickListener {
            // Saves only when the canvas returns a bitmap, then reports where the file went.
            boardBitmap()?.let { bitmap ->
                Tools.saveToExternal(this@FullscreenActivity, bitmap, fileName("png"))?.let {
                    showInformation(getString(R.string.file_is_saved, it.toString()))
                }
            }
        }
        shareButtonView.setOnClickListener {
            // Offers to share either a PNG of the board or the project file, which is written to
            // the cache under a fresh name first.
            showConfirmation(getString(R.string.which_type_you_want_to_share), null,
                Tombol(R.string.png_image) {
                    boardBitmap()?.let {
                        Tools.share(this@FullscreenActivity, it, getString(R.string.tell_friend_caption))
                    }
                },
                Tombol(R.string.project_file) {
                    Tools.saveToCache(this@FullscreenActivity, fileName("tb"))?.let {
                        Tools.share(this@FullscreenActivity, it, "application/octet-stream", getString(R.string.tell_friend_caption))
                    }
                },
                Tombol(R.string.cancel))
        }
        buttonTellingfriendNow.setOnClickListener {
            Tools.share(this@FullscreenActivity, getString(R.string.tell_friend_caption))
            linearLayoutTellingFriend.hide()
        }
        buttonRateThisApp.setOnClickListener {
            openStorePage()
            linearLayoutTellingFriend.hide()
        }
        buttonTellingFriendClose.setOnClickListener { linearLayoutTellingFriend.hide() }
    }

    private fun openStorePage() {
        // Opens this app's details page in the store through a market URI built from packageName.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    // -------------------------------- Toolbar, window, tips
    private fun joinWindowViews() = with(binding) {
        // The hide and show buttons swap with each other, so exactly one of toolBar and
        // toolBarShow is visible after either click.
        toolBarHide.setOnClickListener { toolBar.hide(); toolBarShow.show() }
        toolBarShow.setOnClickListener { toolBar.show(); toolBarShow.hide() }
        toolBarFlip.setOnClickListener {
            // Flips the toolbar layout between right-to-left and left-to-right and saves the
            // choice.
            Config.setLayoutDirection(if (Config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
            frameLayoutMain.layoutDirection = Config.getLayoutDirection()
        }
        imageViewMore.setOnClickListener { extendedToolbar.toggleVisibility() }
        rotateBoard.setOnClickListener {
            // Requests the orientation opposite to the current one.
            requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                SCREEN_ORIENTATION_LANDSCAPE else SCREEN_ORIENTATION_PORTRAIT
        }
        imageViewExitApp.setOnClickListener {
            showConfirmation(getString(R.string.exit), null, Tombol(R.string.yes) { finish() },
                Tombol(R.string.telling_friend) { linearLayoutTellingFriend.show() }, Tombol(R.string.no))
        }
        imageViewShowTips.setOnClickListener { showTips() }
        updateInfoView.setOnClickListener { openStorePage() }
        // Tips open on start unless never show again has turned them off through
        // ShowTipsDisableAction.
        if (Config.showTips) showTips()
    }

    private fun showTips() {
        val tips = resources.getStringArray(R.array.tips)
        // Each next press increments tipIndex and reopens this dialog. The modulo wraps the index,
        // so with 4 tips index 5 shows the second tip.
        showConfirmation(getString(R.string.do_you_know) nL tips[tipIndex % tips.size], null,
            Tombol(R.string.next_tips) { tipIndex++; showTips() },
            Tombol(R.string.never_show_again, ShowTipsDisableAction),
            Tombol(R.string.close))
    }

    // -------------------------------- Messages
    fun showInformation(message: String) {
        // Reports a message as a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showConfirmation(message: String, icon: Bitmap?, vararg tombols: Tombol) {
        // There is one shared dialog: old buttons are removed before new ones are added, so a
        // second call replaces the first. Each button hides the dialog before running its action,
        // which lets an action such as next tip open the dialog again.
        binding.tvConfirmationBody.text = message
        // The image view shows only when an icon is given.
        binding.confirmationImage.visible = icon != null
        icon?.let { binding.confirmationImage.setImageBitmap(it) }
        binding.linearLayoutConfirmationButtons.removeAllViews()
        tombols.forEach { tombol ->
            binding.linearLayoutConfirmationButtons.addView(Button(this).apply {
                setText(tombol.text)
                setOnClickListener {
                    binding.confirmationLayout.hide()
                    tombol.action()
                }
            }, LAYOUT_PARAM_ALIGN_CENTER)
        }
        binding.confirmationLayout.show()
    }

    // -------------------------------- Pro state and updates
    private fun joinProViews() {
        // At start, billing connects, queries purchases and checks lifetime status, in that order.
        googleBilling = GoogleBilling(this).apply { connectToGoogleBilling(); queryPurchases(); lifeTimeCheck() }
        // No manifest merge adds WorkManager's initializer here; a second start keeps the first instance.
        runCatching { WorkManager.initialize(this, androidx.work.Configuration.Builder().build()) }
        // A one-off BillingWorker request is queued on each start.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(BillingWorker::class.java))
        // Reward minutes become pro time in milliseconds, so 5 minutes adds 300000 ms; the message
        // and the icon state are then refreshed.
        TBAdMob.init(this, "/6499/example/rewarded-video").setGettingReward { minutes ->
            Config.addProTime(minutes * 60_000L, true)
            showInformation(getString(R.string.additional_time_added, Tools.genInformativeRemainingTime(this, minutes * 60_000L)))
            checkProVersion()
        }.setOnErrorLoadAd { showInformation(getString(R.string.error_load_ad_message)) }.setOnAdLoaded(OnCreateAdLoadedAction)
        binding.imageViewAdsSetting.setOnClickListener {
            // Lifetime pro is passed as -1 and expired time is clamped to 0, so only a value of 0
            // means basic mode: -5000 ms remaining shows basic mode, while lifetime falls to the
            // expiry branches.
            val time = if (Config.lifetimePro) -1L else Config.remainTimes.coerceAtLeast(0L)
            val message = when {
                time == 0L -> getString(R.string.basic_mode)
                Config.noAds -> getString(R.string.expired_in_no_ads, Tools.genInformativeRemainingTime(this, time))
                else -> getString(R.string.expired_in, Tools.genInformativeRemainingTime(this, time))
            }
            // With no ad loaded, watching asks for one again: a failed load says so.
            showConfirmation(message, null, Tombol(R.string.pay_pro, OnCreateInAppPurchaseAction(this)),
                Tombol(R.string.watch_ad) { if (TBAdMob.isLoaded()) TBAdMob.showAd(this) else TBAdMob.loadAd(this) },
                Tombol(R.string.close))
        }
        // Update checking and the pro state refresh run last, after all the listeners above are
        // set.
        Tools.checkUpdate(this)
        checkProVersion()
    }

    // The icon warns on the last day of pro time; with no pro time left the ads come back.
    fun checkProVersion() {
        // Ads are switched on only for users without lifetime pro who have no time left.
        if (!Config.lifetimePro && Config.remainTimes <= 0L) Config.activateAds()
        binding.imageViewAdsSetting.setImageResource(when {
            // Lifetime pro, or more than 86400000 ms left, shows the normal icon. For example,
            // 3600000 ms left shows the warning icon.
            Config.lifetimePro || Config.remainTimes > 86_400_000L -> R.drawable.ic_baseline_scatter_plot_24_normal
            Config.remainTimes > 0L -> R.drawable.ic_baseline_scatter_plot_24_warning
            else -> R.drawable.ic_baseline_scatter_plot_24_expired
        })
        // Both ad views follow noAds, and each visible view loads a fresh request.
        listOf(binding.adView, binding.adViewTop).forEach { ad ->
            ad.visible = !Config.noAds
            if (!Config.noAds) ad.loadAd(AdRequest.Builder().build())
        }
    }

    fun inAppPurchaseShow() {
        // Reached from the pay pro dialog button through OnCreateInAppPurchaseAction.
        binding.proPackLinearLayout.show()
    }
}


/**
 * The default Tombol action does nothing, so such a button only hides the dialog.
 */
private object TombolAction : () -> Unit {
    override fun invoke() { }
}

/**
 * Yes action for an opened file: loads the file into the library fitted to the screen, then plays
 * its animation.
 */
private class HandleViewDrawingObjectAction(
    private val tbFile: TBFile,
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        val viewSize = Config.getScreenSize()
        // Scale the drawing to fit the screen and center it
        val scale = (viewSize.width().toFloat() / tbFile.width).coerceAtMost(viewSize.height().toFloat() / tbFile.height)
        val offsetX = (viewSize.width() - (tbFile.width * scale)) / 2
        val offsetY = (viewSize.height() - (tbFile.height * scale)) / 2
        DrawingLibrary.load(activity, tbFile.bufferedInputStream, scale, offsetX, offsetY)
        activity.playAnimation()
    }
}

private class InputTextAction(
    private val text: String,
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        // Empty text means a new text, so the canvas's text rectangle is reset; editing keeps the
        // existing rectangle.
        if (text.isEmpty()) activity.drawingCanvasView.resetTextRect()
        activity.binding.editTextInput.setText(text.editable)
        // Portrait is locked while typing, and closeInputText releases the lock.
        activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        activity.binding.inputTextFrame.show()
        activity.attachKeyboardListeners()
        activity.showSoftKeyboard(activity.binding.editTextInput)
        // The cursor goes to the end of any preloaded text.
        activity.binding.editTextInput.setSelection(activity.binding.editTextInput.text.length)
    }
}

private object OnCreateEmptyAction : () -> Unit {
    override fun invoke() { }
}

/**
 * Runs the wrapped function when invoked.
 */
private class OnCreateExecuteAction(
    private val execute: () -> Unit
) : () -> Unit {
    override fun invoke() { execute() }
}

/**
 * Action of the pay pro dialog button: shows the pro pack panel.
 */
private class OnCreateInAppPurchaseAction(
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        activity.inAppPurchaseShow()
    }
}

/**
 * Runs the wrapped function when invoked.
 */
private class OnCreateExecuteAltAction (
        private val execute: () -> Unit
) : () -> Unit {
        override fun invoke() { execute() }
}

/**
 * Given to setOnAdLoaded; it only writes a debug log line.
 */
private object OnCreateAdLoadedAction : () -> Unit {
    override fun invoke() {
        Log.d("TeachingBoard","Ads is loaded")
    }
}

private object RunAfterWatchAdEmptyAction : () -> Unit {
    override fun invoke() { }
}

/**
 * Never show again turns off the tips shown on start. The dialog still closes, because each button
 * hides it before its action runs.
 */
private object ShowTipsDisableAction : () -> Unit {
    override fun invoke() {
        Config.showTips = false
    }
}
