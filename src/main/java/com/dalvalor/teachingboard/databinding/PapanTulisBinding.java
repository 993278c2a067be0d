/*
 * Binds the views of the papan_tulis layout to typed public fields, so callers reach each control
 * without calling findViewById themselves. Either inflate overload builds the view tree from
 * R.layout.papan_tulis and passes its root to bind. A caller may also hand an already inflated
 * root straight to bind. bind looks up every required id beneath the root in a set order, stops at
 * the first id that is absent and throws with that id's resource name; otherwise it passes every
 * found view to the private constructor. The result never changes after construction: each field
 * is final and set once, and getRoot returns the root FrameLayout that also backs frameLayoutMain.
 */
package com.dalvalor.teachingboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvalor.teachingboard.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds one reference for each looked-up view of a single inflated tree, and only bind can create
 * one because the constructor is private. The fields are final, so a binding never follows views
 * that are later replaced or re-inflated; a new tree needs a new bind call. Holding the object
 * keeps the whole view tree reachable, so code that outlives the tree should drop the binding
 * along with it.
 */
public final class PapanTulisBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed FrameLayout because bind casts the given root to that type.
   * getRoot hands out this same reference, and frameLayoutMain points at the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.LinearLayoutSpecialChars, whose leading capital the field name keeps.
   * Renaming only the field leaves bind searching the old id, so the id, the local in bind, the
   * constructor parameter and this field have to change together.
   */
  @NonNull
  public final LinearLayout LinearLayoutSpecialChars;

  /**
   * Typed as the Mobile Ads AdView, so the view carrying R.id.adView must be that class or a
   * subclass. Any other class makes the assignment in bind throw ClassCastException rather than
   * the missing-view NullPointerException.
   */
  @NonNull
  public final AdView adView;

  /**
   * Second AdView with the same type rule as adView; the two are separate objects found under
   * distinct ids, so each has to be set up on its own.
   */
  @NonNull
  public final AdView adViewTop;

  @NonNull
  public final LinearLayout additionalSettingBar;

  @NonNull
  public final LinearLayout advancedArrowTypeBar;

  @NonNull
  public final LinearLayout animNavigationBar;

  /**
   * Like most controls here it is bound as ImageView. ImageButton extends ImageView, so the layout
   * may use either class under this id without changing this declaration.
   */
  @NonNull
  public final ImageView arrowTypeButton;

  @NonNull
  public final LinearLayout blackBoardModeBar;

  @NonNull
  public final ImageView blackPureMode;

  @NonNull
  public final ImageView blackboardMode;

  @NonNull
  public final ImageView boardSwitchMode;

  /**
   * Bound as android.widget.Button. The four buttonInsertText fields and settingCloseButton are
   * the only Button-typed fields in this class; every other clickable control is held as an
   * ImageView or a LinearLayout.
   */
  @NonNull
  public final Button buttonInsertTextCancel;

  @NonNull
  public final Button buttonInsertTextCopyToClipboard;

  @NonNull
  public final Button buttonInsertTextOK;

  @NonNull
  public final Button buttonInsertTextShare;

  /**
   * Declared LinearLayout, not Button. bind fails with ClassCastException if the view under
   * R.id.buttonRateThisApp is of any other class, so changing that tag in the layout means
   * changing this type as well.
   */
  @NonNull
  public final LinearLayout buttonRateThisApp;

  /**
   * Same rule as buttonRateThisApp: it is held as a LinearLayout, so any click listener a caller
   * sets is attached to the layout container itself.
   */
  @NonNull
  public final LinearLayout buttonTellingFriendClose;

  /**
   * Declared LinearLayout; note that its id, R.id.buttonTellingfriendNow, uses a lower-case f,
   * unlike buttonTellingFriendClose, and the lookup in bind uses that exact spelling.
   */
  @NonNull
  public final LinearLayout buttonTellingfriendNow;

  @NonNull
  public final ImageView cancelInsertText;

  @NonNull
  public final LinearLayout colorBar;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final LinearLayout confirmationLayout;

  @NonNull
  public final LinearLayout confirmationLayoutInside;

  @NonNull
  public final LinearLayout cubeLabel;

  @NonNull
  public final ImageView cubeLabelDec;

  @NonNull
  public final ImageView cubeLabelInc;

  /**
   * Declared as the platform android.widget.Switch, so the layout must use that class or a
   * subclass for R.id.cubeLabeled. A switch widget that does not extend it fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final Switch cubeLabeled;

  /**
   * TextView-typed. An EditText or a Button in the layout would also satisfy this declaration,
   * since both extend TextView, but only TextView methods are reachable through the field.
   */
  @NonNull
  public final TextView cubeName;

  @NonNull
  public final LinearLayout cubeSetting;

  @NonNull
  public final ImageView currentColorView;

  @NonNull
  public final ImageView currentDrawStyle;

  @NonNull
  public final ImageView currentLineType;

  @NonNull
  public final LinearLayout drawStyleBar;

  @NonNull
  public final ImageView duplicatePageButton;

  /**
   * Held as EditText. Any subclass the inflater substitutes for an EditText tag still passes the
   * typed assignment in bind.
   */
  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final ImageView erraserButton;

  /**
   * Typed as the platform android.widget.GridLayout imported above, so the view under
   * R.id.extendedToolbar must be that class or extend it.
   */
  @NonNull
  public final GridLayout extendedToolbar;

  /**
   * Uses the androidx RecyclerView. This class sets neither an adapter nor a layout manager, and a
   * RecyclerView left without a layout manager lays out no items, so callers must supply both
   * after bind.
   */
  @NonNull
  public final RecyclerView fileListRecyclerView;

  @NonNull
  public final LinearLayout fileListView;

  @NonNull
  public final ImageView firstPageButton;

  /**
   * Distinct from frameLayoutMain. This one is looked up by R.id.frameLayout among the root's
   * descendants, so it is never the root itself.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutAnimation;

  /**
   * Declared LinearLayout despite the frameLayout prefix of its id; bind requires a LinearLayout
   * or a subclass under R.id.frameLayoutArrangeImage.
   */
  @NonNull
  public final LinearLayout frameLayoutArrangeImage;

  /**
   * Also declared LinearLayout; the type check in bind follows this declaration, not the id.
   */
  @NonNull
  public final LinearLayout frameLayoutInsertText;

  /**
   * Never searched for by id. bind fills it by casting the root, so it is the same object as
   * rootView and as the value getRoot returns; changes made through either reference are visible
   * through the other.
   */
  @NonNull
  public final FrameLayout frameLayoutMain;

  @NonNull
  public final ImageView generalSettingButton;

  /**
   * Another platform Switch; the same class rule as cubeLabeled applies to the view under
   * R.id.guideLine.
   */
  @NonNull
  public final Switch guideLine;

  /**
   * Found under R.id.hexagon_path, the only id in this class whose spelling differs from its
   * field. A missing-view error for it therefore names hexagon_path rather than hexagonPath.
   */
  @NonNull
  public final LinearLayout hexagonPath;

  @NonNull
  public final ImageView horizontalCenterImage;

  @NonNull
  public final ImageView horizontalCenterText;

  @NonNull
  public final ImageView imageCancelImport;

  @NonNull
  public final ImageView imagePositionDuplicate;

  @NonNull
  public final ImageView imagePositionOK;

  @NonNull
  public final ImageView imageRotateLeft;

  @NonNull
  public final ImageView imageRotateRight;

  @NonNull
  public final ImageView imageViewAdsSetting;

  @NonNull
  public final ImageView imageViewExitApp;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final ImageView imageViewShowTips;

  @NonNull
  public final ImageView imageViewStylusMode;

  @NonNull
  public final LinearLayout inputTextFrame;

  @NonNull
  public final ImageView insertTextAlignCenter;

  @NonNull
  public final ImageView insertTextAlignLeft;

  @NonNull
  public final ImageView insertTextAlignRight;

  @NonNull
  public final ImageView insertTextDecSize;

  @NonNull
  public final ImageView insertTextIncSize;

  @NonNull
  public final ImageView lastPageButton;

  @NonNull
  public final LinearLayout lineTypeBar;

  @NonNull
  public final ImageView lineTypeButton;

  @NonNull
  public final LinearLayout lineTypeOptionBar;

  @NonNull
  public final LinearLayout linearLayoutConfirmationButtons;

  /**
   * Declared as FrameLayout; bind requires the view under R.id.linearLayoutTellingFriend to be a
   * FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout linearLayoutTellingFriend;

  @NonNull
  public final ImageView moveBackward;

  @NonNull
  public final ImageView moveForward;

  @NonNull
  public final ImageView newDocumentButton;

  @NonNull
  public final ImageView newPageButton;

  @NonNull
  public final ImageView nextPageButton;

  @NonNull
  public final TextView opaqueLabel;

  /**
   * SeekBars are bound as plain references. This class sets no range, progress or change listener
   * on any of them, so callers attach those after bind.
   */
  @NonNull
  public final SeekBar opaqueSeekBar;

  @NonNull
  public final ImageView openButtonView;

  @NonNull
  public final LinearLayout packageOptions;

  @NonNull
  public final TextView pageNumberView;

  @NonNull
  public final LinearLayout pagesToolBar;

  @NonNull
  public final ImageView pauseContinueAnimButton;

  @NonNull
  public final ImageView penSizePreview;

  @NonNull
  public final SeekBar penSizeSeekBar;

  @NonNull
  public final LinearLayout penSizeSetting;

  @NonNull
  public final ImageView pictureMode;

  @NonNull
  public final ImageView playAnimationAllPages;

  @NonNull
  public final ImageView playButtonView;

  @NonNull
  public final SeekBar polygonSeekBar;

  @NonNull
  public final LinearLayout polygonSetting;

  @NonNull
  public final TextView polygonSizeText;

  @NonNull
  public final ImageView previousPageButton;

  @NonNull
  public final LinearLayout proPackLinearLayout;

  /**
   * Both RadioButton fields are bound on their own. Whether they exclude each other depends on the
   * RadioGroup they sit in within the layout; this class only holds the references.
   */
  @NonNull
  public final RadioButton rbFingerDoNothing;

  @NonNull
  public final RadioButton rbFingerEraser;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView removePageButton;

  @NonNull
  public final ImageView repeatAllButton;

  @NonNull
  public final ImageView restartAnimButton;

  @NonNull
  public final ImageView rotateBoard;

  @NonNull
  public final SeekBar roundRectSeekBar;

  @NonNull
  public final LinearLayout roundRectSetting;

  @NonNull
  public final TextView roundRectTextInfo;

  @NonNull
  public final ImageView saveButtonView;

  @NonNull
  public final ImageView saveImageButtonView;

  @NonNull
  public final ImageView setAsBoard;

  /**
   * Plain Button like the insert-text buttons; it is found under R.id.settingCloseButton and bound
   * with the same type rule.
   */
  @NonNull
  public final Button settingCloseButton;

  /**
   * A FrameLayout found beneath the root. Like every looked-up field, it is a descendant and never
   * the root.
   */
  @NonNull
  public final FrameLayout settingLayout;

  @NonNull
  public final ImageView shareButtonView;

  @NonNull
  public final ImageView slowDownAnimButton;

  @NonNull
  public final TextView speedInfoView;

  @NonNull
  public final ImageView speedUpAnimButton;

  @NonNull
  public final SeekBar startAngleSeekBar;

  @NonNull
  public final LinearLayout startAngleSetting;

  @NonNull
  public final TextView startAngleText;

  @NonNull
  public final ImageView stopAnimButton;

  /**
   * Third platform Switch, so the same Switch class rule applies to R.id.switchToolbarHideOnClick.
   */
  @NonNull
  public final Switch switchToolbarHideOnClick;

  @NonNull
  public final LinearLayout temporaryBlackboard;

  @NonNull
  public final ImageView textPositionEdit;

  @NonNull
  public final ImageView textPositionOK;

  @NonNull
  public final LinearLayout tombolInsertTextOKCancel;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final ImageView toolBarFlip;

  @NonNull
  public final ImageView toolBarHide;

  @NonNull
  public final ImageView toolBarShow;

  @NonNull
  public final TextView tvConfirmationBody;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView updateInfoView;

  @NonNull
  public final ImageView verticalCenterImage;

  @NonNull
  public final ImageView verticalCenterText;

  @NonNull
  public final ImageView whitePureMode;

  @NonNull
  public final ImageView whiteboardMode;

  /**
   * Called only from bind, with the views passed in exactly the parameter order. Dozens of
   * parameters share the type ImageView or LinearLayout, so swapping two arguments still compiles
   * and silently binds a field to the wrong view. A new field must take the same position in the
   * parameter list, in the assignments and in the call at the end of bind.
   */
  private PapanTulisBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinearLayoutSpecialChars, @NonNull AdView adView,
      @NonNull AdView adViewTop, @NonNull LinearLayout additionalSettingBar,
      @NonNull LinearLayout advancedArrowTypeBar, @NonNull LinearLayout animNavigationBar,
      @NonNull ImageView arrowTypeButton, @NonNull LinearLayout blackBoardModeBar,
      @NonNull ImageView blackPureMode, @NonNull ImageView blackboardMode,
      @NonNull ImageView boardSwitchMode, @NonNull Button buttonInsertTextCancel,
      @NonNull Button buttonInsertTextCopyToClipboard, @NonNull Button buttonInsertTextOK,
      @NonNull Button buttonInsertTextShare, @NonNull LinearLayout buttonRateThisApp,
      @NonNull LinearLayout buttonTellingFriendClose, @NonNull LinearLayout buttonTellingfriendNow,
      @NonNull ImageView cancelInsertText, @NonNull LinearLayout colorBar,
      @NonNull ImageView confirmationImage, @NonNull LinearLayout confirmationLayout,
      @NonNull LinearLayout confirmationLayoutInside, @NonNull LinearLayout cubeLabel,
      @NonNull ImageView cubeLabelDec, @NonNull ImageView cubeLabelInc, @NonNull Switch cubeLabeled,
      @NonNull TextView cubeName, @NonNull LinearLayout cubeSetting,
      @NonNull ImageView currentColorView, @NonNull ImageView currentDrawStyle,
      @NonNull ImageView currentLineType, @NonNull LinearLayout drawStyleBar,
      @NonNull ImageView duplicatePageButton, @NonNull EditText editTextInput,
      @NonNull ImageView erraserButton, @NonNull GridLayout extendedToolbar,
      @NonNull RecyclerView fileListRecyclerView, @NonNull LinearLayout fileListView,
      @NonNull ImageView firstPageButton, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayoutAnimation, @NonNull LinearLayout frameLayoutArrangeImage,
      @NonNull LinearLayout frameLayoutInsertText, @NonNull FrameLayout frameLayoutMain,
      @NonNull ImageView generalSettingButton, @NonNull Switch guideLine,
      @NonNull LinearLayout hexagonPath, @NonNull ImageView horizontalCenterImage,
      @NonNull ImageView horizontalCenterText, @NonNull ImageView imageCancelImport,
      @NonNull ImageView imagePositionDuplicate, @NonNull ImageView imagePositionOK,
      @NonNull ImageView imageRotateLeft, @NonNull ImageView imageRotateRight,
      @NonNull ImageView imageViewAdsSetting, @NonNull ImageView imageViewExitApp,
      @NonNull ImageView imageViewLock, @NonNull ImageView imageViewMore,
      @NonNull ImageView imageViewShowTips, @NonNull ImageView imageViewStylusMode,
      @NonNull LinearLayout inputTextFrame, @NonNull ImageView insertTextAlignCenter,
      @NonNull ImageView insertTextAlignLeft, @NonNull ImageView insertTextAlignRight,
      @NonNull ImageView insertTextDecSize, @NonNull ImageView insertTextIncSize,
      @NonNull ImageView lastPageButton, @NonNull LinearLayout lineTypeBar,
      @NonNull ImageView lineTypeButton, @NonNull LinearLayout lineTypeOptionBar,
      @NonNull LinearLayout linearLayoutConfirmationButtons,
      @NonNull FrameLayout linearLayoutTellingFriend, @NonNull ImageView moveBackward,
      @NonNull ImageView moveForward, @NonNull ImageView newDocumentButton,
      @NonNull ImageView newPageButton, @NonNull ImageView nextPageButton,
      @NonNull TextView opaqueLabel, @NonNull SeekBar opaqueSeekBar,
      @NonNull ImageView openButtonView, @NonNull LinearLayout packageOptions,
      @NonNull TextView pageNumberView, @NonNull LinearLayout pagesToolBar,
      @NonNull ImageView pauseContinueAnimButton, @NonNull ImageView penSizePreview,
      @NonNull SeekBar penSizeSeekBar, @NonNull LinearLayout penSizeSetting,
      @NonNull ImageView pictureMode, @NonNull ImageView playAnimationAllPages,
      @NonNull ImageView playButtonView, @NonNull SeekBar polygonSeekBar,
      @NonNull LinearLayout polygonSetting, @NonNull TextView polygonSizeText,
      @NonNull ImageView previousPageButton, @NonNull LinearLayout proPackLinearLayout,
      @NonNull RadioButton rbFingerDoNothing, @NonNull RadioButton rbFingerEraser,
      @NonNull ImageView redoButton, @NonNull ImageView removePageButton,
      @NonNull ImageView repeatAllButton, @NonNull ImageView restartAnimButton,
      @NonNull ImageView rotateBoard, @NonNull SeekBar roundRectSeekBar,
      @NonNull LinearLayout roundRectSetting, @NonNull TextView roundRectTextInfo,
      @NonNull ImageView saveButtonView, @NonNull ImageView saveImageButtonView,
      @NonNull ImageView setAsBoard, @NonNull Button settingCloseButton,
      @NonNull FrameLayout settingLayout, @NonNull ImageView shareButtonView,
      @NonNull ImageView slowDownAnimButton, @NonNull TextView speedInfoView,
      @NonNull ImageView speedUpAnimButton, @NonNull SeekBar startAngleSeekBar,
      @NonNull LinearLayout startAngleSetting, @NonNull TextView startAngleText,
      @NonNull ImageView stopAnimButton, @NonNull Switch switchToolbarHideOnClick,
      @NonNull LinearLayout temporaryBlackboard, @NonNull ImageView textPositionEdit,
      @NonNull ImageView textPositionOK, @NonNull LinearLayout tombolInsertTextOKCancel,
      @NonNull LinearLayout toolBar, @NonNull ImageView toolBarFlip, @NonNull ImageView toolBarHide,
      @NonNull ImageView toolBarShow, @NonNull TextView tvConfirmationBody,
      @NonNull ImageView undoButton, @NonNull ImageView updateInfoView,
      @NonNull ImageView verticalCenterImage, @NonNull ImageView verticalCenterText,
      @NonNull ImageView whitePureMode, @NonNull ImageView whiteboardMode) {
    // Plain assignments. No view is checked or changed here, because bind has already rejected any
    // missing one before calling.
    this.rootView = rootView;
    this.LinearLayoutSpecialChars = LinearLayoutSpecialChars;
    this.adView = adView;
    this.adViewTop = adViewTop;
    this.additionalSettingBar = additionalSettingBar;
    this.advancedArrowTypeBar = advancedArrowTypeBar;
    this.animNavigationBar = animNavigationBar;
    this.arrowTypeButton = arrowTypeButton;
    this.blackBoardModeBar = blackBoardModeBar;
    this.blackPureMode = blackPureMode;
    this.blackboardMode = blackboardMode;
    this.boardSwitchMode = boardSwitchMode;
    this.buttonInsertTextCancel = buttonInsertTextCancel;
    this.buttonInsertTextCopyToClipboard = buttonInsertTextCopyToClipboard;
    this.buttonInsertTextOK = buttonInsertTextOK;
    this.buttonInsertTextShare = buttonInsertTextShare;
    this.buttonRateThisApp = buttonRateThisApp;
    this.buttonTellingFriendClose = buttonTellingFriendClose;
    this.buttonTellingfriendNow = buttonTellingfriendNow;
    this.cancelInsertText = cancelInsertText;
    this.colorBar = colorBar;
    this.confirmationImage = confirmationImage;
    this.confirmationLayout = confirmationLayout;
    this.confirmationLayoutInside = confirmationLayoutInside;
    this.cubeLabel = cubeLabel;
    this.cubeLabelDec = cubeLabelDec;
    this.cubeLabelInc = cubeLabelInc;
    this.cubeLabeled = cubeLabeled;
    this.cubeName = cubeName;
    this.cubeSetting = cubeSetting;
    this.currentColorView = currentColorView;
    this.currentDrawStyle = currentDrawStyle;
    this.currentLineType = currentLineType;
    this.drawStyleBar = drawStyleBar;
    this.duplicatePageButton = duplicatePageButton;
    this.editTextInput = editTextInput;
    this.erraserButton = erraserButton;
    this.extendedToolbar = extendedToolbar;
    this.fileListRecyclerView = fileListRecyclerView;
    this.fileListView = fileListView;
    this.firstPageButton = firstPageButton;
    this.frameLayout = frameLayout;
    this.frameLayoutAnimation = frameLayoutAnimation;
    this.frameLayoutArrangeImage = frameLayoutArrangeImage;
    this.frameLayoutInsertText = frameLayoutInsertText;
    this.frameLayoutMain = frameLayoutMain;
    this.generalSettingButton = generalSettingButton;
    this.guideLine = guideLine;
    this.hexagonPath = hexagonPath;
    this.horizontalCenterImage = horizontalCenterImage;
    this.horizontalCenterText = horizontalCenterText;
    this.imageCancelImport = imageCancelImport;
    this.imagePositionDuplicate = imagePositionDuplicate;
    this.imagePositionOK = imagePositionOK;
    this.imageRotateLeft = imageRotateLeft;
    this.imageRotateRight = imageRotateRight;
    this.imageViewAdsSetting = imageViewAdsSetting;
    this.imageViewExitApp = imageViewExitApp;
    this.imageViewLock = imageViewLock;
    this.imageViewMore = imageViewMore;
    this.imageViewShowTips = imageViewShowTips;
    this.imageViewStylusMode = imageViewStylusMode;
    this.inputTextFrame = inputTextFrame;
    this.insertTextAlignCenter = insertTextAlignCenter;
    this.insertTextAlignLeft = insertTextAlignLeft;
    this.insertTextAlignRight = insertTextAlignRight;
    this.insertTextDecSize = insertTextDecSize;
    this.insertTextIncSize = insertTextIncSize;
    this.lastPageButton = lastPageButton;
    this.lineTypeBar = lineTypeBar;
    this.lineTypeButton = lineTypeButton;
    this.lineTypeOptionBar = lineTypeOptionBar;
    this.linearLayoutConfirmationButtons = linearLayoutConfirmationButtons;
    this.linearLayoutTellingFriend = linearLayoutTellingFriend;
    this.moveBackward = moveBackward;
    this.moveForward = moveForward;
    this.newDocumentButton = newDocumentButton;
    this.newPageButton = newPageButton;
    this.nextPageButton = nextPageButton;
    this.opaqueLabel = opaqueLabel;
    this.opaqueSeekBar = opaqueSeekBar;
    this.openButtonView = openButtonView;
    this.packageOptions = packageOptions;
    this.pageNumberView = pageNumberView;
    this.pagesToolBar = pagesToolBar;
    this.pauseContinueAnimButton = pauseContinueAnimButton;
    this.penSizePreview = penSizePreview;
    this.penSizeSeekBar = penSizeSeekBar;
    this.penSizeSetting = penSizeSetting;
    this.pictureMode = pictureMode;
    this.playAnimationAllPages = playAnimationAllPages;
    this.playButtonView = playButtonView;
    this.polygonSeekBar = polygonSeekBar;
    this.polygonSetting = polygonSetting;
    this.polygonSizeText = polygonSizeText;
    this.previousPageButton = previousPageButton;
    this.proPackLinearLayout = proPackLinearLayout;
    this.rbFingerDoNothing = rbFingerDoNothing;
    this.rbFingerEraser = rbFingerEraser;
    this.redoButton = redoButton;
    this.removePageButton = removePageButton;
    this.repeatAllButton = repeatAllButton;
    this.restartAnimButton = restartAnimButton;
    this.rotateBoard = rotateBoard;
    this.roundRectSeekBar = roundRectSeekBar;
    this.roundRectSetting = roundRectSetting;
    this.roundRectTextInfo = roundRectTextInfo;
    this.saveButtonView = saveButtonView;
    this.saveImageButtonView = saveImageButtonView;
    this.setAsBoard = setAsBoard;
    this.settingCloseButton = settingCloseButton;
    this.settingLayout = settingLayout;
    this.shareButtonView = shareButtonView;
    this.slowDownAnimButton = slowDownAnimButton;
    this.speedInfoView = speedInfoView;
    this.speedUpAnimButton = speedUpAnimButton;
    this.startAngleSeekBar = startAngleSeekBar;
    this.startAngleSetting = startAngleSetting;
    this.startAngleText = startAngleText;
    this.stopAnimButton = stopAnimButton;
    this.switchToolbarHideOnClick = switchToolbarHideOnClick;
    this.temporaryBlackboard = temporaryBlackboard;
    this.textPositionEdit = textPositionEdit;
    this.textPositionOK = textPositionOK;
    this.tombolInsertTextOKCancel = tombolInsertTextOKCancel;
    this.toolBar = toolBar;
    this.toolBarFlip = toolBarFlip;
    this.toolBarHide = toolBarHide;
    this.toolBarShow = toolBarShow;
    this.tvConfirmationBody = tvConfirmationBody;
    this.undoButton = undoButton;
    this.updateInfoView = updateInfoView;
    this.verticalCenterImage = verticalCenterImage;
    this.verticalCenterText = verticalCenterText;
    this.whitePureMode = whitePureMode;
    this.whiteboardMode = whiteboardMode;
  }

  /**
   * Implements ViewBinding. The covariant FrameLayout return type lets callers use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no LayoutParams for the root and the root's
   * own layout width and height attributes are not applied. Use the three-argument form when the
   * future container is known.
   */
  @NonNull
  public static PapanTulisBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that works
    // without a parent, since attaching needs one.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException after inflation has already run.
   */
  @NonNull
  public static PapanTulisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToRoot true it would return the parent
    // instead of the layout root, and bind needs the layout's own FrameLayout. The parent is still
    // passed so the inflater can build LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.papan_tulis, parent, false);
    // Attaching by hand afterwards produces the same tree as attaching inside inflate, while root
    // keeps pointing at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a lookup then throws, the root stays added to parent even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any root view, including one inflated elsewhere, but requires it to be a FrameLayout.
   * Each lookup searches beneath the root, and the assignment to a typed local throws
   * ClassCastException if the found view has another class. Example: if R.id.colorBar is absent,
   * id holds R.id.colorBar at the break, the later lookups never run, and the thrown message ends
   * with that id's resource name.
   */
  @NonNull
  public static PapanTulisBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block lets each failed check jump past the constructor call straight to the
    // throw below, with id already set. Control cannot fall out of the block's end without a
    // break, because the block finishes with a return.
    missingId: {
      // Lookups run in a set order, so when several views are missing only the first one in this
      // order is reported. Adding that view and running again may reveal the next one.
      id = R.id.LinearLayoutSpecialChars;
      // findChildViewById returns null rather than throwing when no descendant carries the id, and
      // each check below turns that null into a break. The generic result is cast to the local's
      // type at this assignment.
      LinearLayout LinearLayoutSpecialChars = ViewBindings.findChildViewById(rootView, id);
      // The break exits with id still equal to R.id.LinearLayoutSpecialChars, which is the value
      // the error message is built from.
      if (LinearLayoutSpecialChars == null) {
        break missingId;
      }

      // If the view under R.id.adView is not an AdView or a subclass, the failure is a
      // ClassCastException at this assignment, not the missing-view message.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adViewTop;
      AdView adViewTop = ViewBindings.findChildViewById(rootView, id);
      if (adViewTop == null) {
        break missingId;
      }

      id = R.id.additionalSettingBar;
      LinearLayout additionalSettingBar = ViewBindings.findChildViewById(rootView, id);
      if (additionalSettingBar == null) {
        break missingId;
      }

      id = R.id.advancedArrowTypeBar;
      LinearLayout advancedArrowTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (advancedArrowTypeBar == null) {
        break missingId;
      }

      id = R.id.animNavigationBar;
      LinearLayout animNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (animNavigationBar == null) {
        break missingId;
      }

      id = R.id.arrowTypeButton;
      ImageView arrowTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowTypeButton == null) {
        break missingId;
      }

      id = R.id.blackBoardModeBar;
      LinearLayout blackBoardModeBar = ViewBindings.findChildViewById(rootView, id);
      if (blackBoardModeBar == null) {
        break missingId;
      }

      id = R.id.blackPureMode;
      ImageView blackPureMode = ViewBindings.findChildViewById(rootView, id);
      if (blackPureMode == null) {
        break missingId;
      }

      id = R.id.blackboardMode;
      ImageView blackboardMode = ViewBindings.findChildViewById(rootView, id);
      if (blackboardMode == null) {
        break missingId;
      }

      id = R.id.boardSwitchMode;
      ImageView boardSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (boardSwitchMode == null) {
        break missingId;
      }

      // Any Button subclass substituted by the inflater still satisfies this typed local.
      id = R.id.buttonInsertTextCancel;
      Button buttonInsertTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsertTextCancel == null) {
        break missingId;
      }

      id = R.id.buttonInsertTextCopyToClipboard;
      Button buttonInsertTextCopyToClipboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsertTextCopyToClipboard == null) {
        break missingId;
      }

      id = R.id.buttonInsertTextOK;
      Button buttonInsertTextOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsertTextOK == null) {
        break missingId;
      }

      id = R.id.buttonInsertTextShare;
      Button buttonInsertTextShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsertTextShare == null) {
        break missingId;
      }

      id = R.id.buttonRateThisApp;
      LinearLayout buttonRateThisApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateThisApp == null) {
        break missingId;
      }

      id = R.id.buttonTellingFriendClose;
      LinearLayout buttonTellingFriendClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonTellingFriendClose == null) {
        break missingId;
      }

      id = R.id.buttonTellingfriendNow;
      LinearLayout buttonTellingfriendNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonTellingfriendNow == null) {
        break missingId;
      }

      id = R.id.cancelInsertText;
      ImageView cancelInsertText = ViewBindings.findChildViewById(rootView, id);
      if (cancelInsertText == null) {
        break missingId;
      }

      id = R.id.colorBar;
      LinearLayout colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.confirmationLayout;
      LinearLayout confirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLayout == null) {
        break missingId;
      }

      id = R.id.confirmationLayoutInside;
      LinearLayout confirmationLayoutInside = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLayoutInside == null) {
        break missingId;
      }

      id = R.id.cubeLabel;
      LinearLayout cubeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cubeLabel == null) {
        break missingId;
      }

      id = R.id.cubeLabelDec;
      ImageView cubeLabelDec = ViewBindings.findChildViewById(rootView, id);
      if (cubeLabelDec == null) {
        break missingId;
      }

      id = R.id.cubeLabelInc;
      ImageView cubeLabelInc = ViewBindings.findChildViewById(rootView, id);
      if (cubeLabelInc == null) {
        break missingId;
      }

      // A switch class that does not extend android.widget.Switch under this id throws
      // ClassCastException here, before the null check runs.
      id = R.id.cubeLabeled;
      Switch cubeLabeled = ViewBindings.findChildViewById(rootView, id);
      if (cubeLabeled == null) {
        break missingId;
      }

      id = R.id.cubeName;
      TextView cubeName = ViewBindings.findChildViewById(rootView, id);
      if (cubeName == null) {
        break missingId;
      }

      id = R.id.cubeSetting;
      LinearLayout cubeSetting = ViewBindings.findChildViewById(rootView, id);
      if (cubeSetting == null) {
        break missingId;
      }

      id = R.id.currentColorView;
      ImageView currentColorView = ViewBindings.findChildViewById(rootView, id);
      if (currentColorView == null) {
        break missingId;
      }

      id = R.id.currentDrawStyle;
      ImageView currentDrawStyle = ViewBindings.findChildViewById(rootView, id);
      if (currentDrawStyle == null) {
        break missingId;
      }

      id = R.id.currentLineType;
      ImageView currentLineType = ViewBindings.findChildViewById(rootView, id);
      if (currentLineType == null) {
        break missingId;
      }

      id = R.id.drawStyleBar;
      LinearLayout drawStyleBar = ViewBindings.findChildViewById(rootView, id);
      if (drawStyleBar == null) {
        break missingId;
      }

      id = R.id.duplicatePageButton;
      ImageView duplicatePageButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicatePageButton == null) {
        break missingId;
      }

      // Any subclass the inflater uses for an EditText tag still extends EditText and passes this
      // assignment.
      id = R.id.editTextInput;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.erraserButton;
      ImageView erraserButton = ViewBindings.findChildViewById(rootView, id);
      if (erraserButton == null) {
        break missingId;
      }

      // Only android.widget.GridLayout or a subclass of it passes this assignment; a grid class
      // from another library that does not extend it fails here.
      id = R.id.extendedToolbar;
      GridLayout extendedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (extendedToolbar == null) {
        break missingId;
      }

      // The androidx RecyclerView or a subclass is required; the assignment checks only that the
      // found view can be assigned to this type.
      id = R.id.fileListRecyclerView;
      RecyclerView fileListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fileListView;
      LinearLayout fileListView = ViewBindings.findChildViewById(rootView, id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.firstPageButton;
      ImageView firstPageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstPageButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutAnimation;
      FrameLayout frameLayoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAnimation == null) {
        break missingId;
      }

      id = R.id.frameLayoutArrangeImage;
      LinearLayout frameLayoutArrangeImage = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutArrangeImage == null) {
        break missingId;
      }

      id = R.id.frameLayoutInsertText;
      LinearLayout frameLayoutInsertText = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutInsertText == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the root's children. A root that is not a FrameLayout throws ClassCastException here, but
      // only if every earlier lookup found its view. A root that is not a ViewGroup at all makes
      // the very first lookup return null, so the error then names LinearLayoutSpecialChars
      // instead.
      FrameLayout frameLayoutMain = (FrameLayout) rootView;

      id = R.id.generalSettingButton;
      ImageView generalSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingButton == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Switch guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // The id is spelled hexagon_path while the local and the field are hexagonPath, so any
      // missing-view message uses the id's spelling.
      id = R.id.hexagon_path;
      LinearLayout hexagonPath = ViewBindings.findChildViewById(rootView, id);
      if (hexagonPath == null) {
        break missingId;
      }

      id = R.id.horizontalCenterImage;
      ImageView horizontalCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenterImage == null) {
        break missingId;
      }

      id = R.id.horizontalCenterText;
      ImageView horizontalCenterText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenterText == null) {
        break missingId;
      }

      id = R.id.imageCancelImport;
      ImageView imageCancelImport = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelImport == null) {
        break missingId;
      }

      id = R.id.imagePositionDuplicate;
      ImageView imagePositionDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (imagePositionDuplicate == null) {
        break missingId;
      }

      id = R.id.imagePositionOK;
      ImageView imagePositionOK = ViewBindings.findChildViewById(rootView, id);
      if (imagePositionOK == null) {
        break missingId;
      }

      id = R.id.imageRotateLeft;
      ImageView imageRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageRotateLeft == null) {
        break missingId;
      }

      id = R.id.imageRotateRight;
      ImageView imageRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRotateRight == null) {
        break missingId;
      }

      id = R.id.imageViewAdsSetting;
      ImageView imageViewAdsSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdsSetting == null) {
        break missingId;
      }

      id = R.id.imageViewExitApp;
      ImageView imageViewExitApp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExitApp == null) {
        break missingId;
      }

      id = R.id.imageViewLock;
      ImageView imageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLock == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.imageViewShowTips;
      ImageView imageViewShowTips = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShowTips == null) {
        break missingId;
      }

      id = R.id.imageViewStylusMode;
      ImageView imageViewStylusMode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStylusMode == null) {
        break missingId;
      }

      id = R.id.inputTextFrame;
      LinearLayout inputTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (inputTextFrame == null) {
        break missingId;
      }

      id = R.id.insertTextAlignCenter;
      ImageView insertTextAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (insertTextAlignCenter == null) {
        break missingId;
      }

      id = R.id.insertTextAlignLeft;
      ImageView insertTextAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (insertTextAlignLeft == null) {
        break missingId;
      }

      id = R.id.insertTextAlignRight;
      ImageView insertTextAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (insertTextAlignRight == null) {
        break missingId;
      }

      id = R.id.insertTextDecSize;
      ImageView insertTextDecSize = ViewBindings.findChildViewById(rootView, id);
      if (insertTextDecSize == null) {
        break missingId;
      }

      id = R.id.insertTextIncSize;
      ImageView insertTextIncSize = ViewBindings.findChildViewById(rootView, id);
      if (insertTextIncSize == null) {
        break missingId;
      }

      id = R.id.lastPageButton;
      ImageView lastPageButton = ViewBindings.findChildViewById(rootView, id);
      if (lastPageButton == null) {
        break missingId;
      }

      id = R.id.lineTypeBar;
      LinearLayout lineTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeBar == null) {
        break missingId;
      }

      id = R.id.lineTypeButton;
      ImageView lineTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeButton == null) {
        break missingId;
      }

      id = R.id.lineTypeOptionBar;
      LinearLayout lineTypeOptionBar = ViewBindings.findChildViewById(rootView, id);
      if (lineTypeOptionBar == null) {
        break missingId;
      }

      id = R.id.linearLayoutConfirmationButtons;
      LinearLayout linearLayoutConfirmationButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutConfirmationButtons == null) {
        break missingId;
      }

      // Typed FrameLayout to match the field; a view of another class under this id throws
      // ClassCastException here.
      id = R.id.linearLayoutTellingFriend;
      FrameLayout linearLayoutTellingFriend = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTellingFriend == null) {
        break missingId;
      }

      id = R.id.moveBackward;
      ImageView moveBackward = ViewBindings.findChildViewById(rootView, id);
      if (moveBackward == null) {
        break missingId;
      }

      id = R.id.moveForward;
      ImageView moveForward = ViewBindings.findChildViewById(rootView, id);
      if (moveForward == null) {
        break missingId;
      }

      id = R.id.newDocumentButton;
      ImageView newDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (newDocumentButton == null) {
        break missingId;
      }

      id = R.id.newPageButton;
      ImageView newPageButton = ViewBindings.findChildViewById(rootView, id);
      if (newPageButton == null) {
        break missingId;
      }

      id = R.id.nextPageButton;
      ImageView nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.opaqueLabel;
      TextView opaqueLabel = ViewBindings.findChildViewById(rootView, id);
      if (opaqueLabel == null) {
        break missingId;
      }

      id = R.id.opaqueSeekBar;
      SeekBar opaqueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opaqueSeekBar == null) {
        break missingId;
      }

      id = R.id.openButtonView;
      ImageView openButtonView = ViewBindings.findChildViewById(rootView, id);
      if (openButtonView == null) {
        break missingId;
      }

      id = R.id.packageOptions;
      LinearLayout packageOptions = ViewBindings.findChildViewById(rootView, id);
      if (packageOptions == null) {
        break missingId;
      }

      id = R.id.pageNumberView;
      TextView pageNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberView == null) {
        break missingId;
      }

      id = R.id.pagesToolBar;
      LinearLayout pagesToolBar = ViewBindings.findChildViewById(rootView, id);
      if (pagesToolBar == null) {
        break missingId;
      }

      id = R.id.pauseContinueAnimButton;
      ImageView pauseContinueAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseContinueAnimButton == null) {
        break missingId;
      }

      id = R.id.penSizePreview;
      ImageView penSizePreview = ViewBindings.findChildViewById(rootView, id);
      if (penSizePreview == null) {
        break missingId;
      }

      id = R.id.penSizeSeekBar;
      SeekBar penSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (penSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.penSizeSetting;
      LinearLayout penSizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (penSizeSetting == null) {
        break missingId;
      }

      id = R.id.pictureMode;
      ImageView pictureMode = ViewBindings.findChildViewById(rootView, id);
      if (pictureMode == null) {
        break missingId;
      }

      id = R.id.playAnimationAllPages;
      ImageView playAnimationAllPages = ViewBindings.findChildViewById(rootView, id);
      if (playAnimationAllPages == null) {
        break missingId;
      }

      id = R.id.playButtonView;
      ImageView playButtonView = ViewBindings.findChildViewById(rootView, id);
      if (playButtonView == null) {
        break missingId;
      }

      // The SeekBar is returned exactly as found; its max, progress and listener stay as the
      // layout left them.
      id = R.id.polygonSeekBar;
      SeekBar polygonSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (polygonSeekBar == null) {
        break missingId;
      }

      id = R.id.polygonSetting;
      LinearLayout polygonSetting = ViewBindings.findChildViewById(rootView, id);
      if (polygonSetting == null) {
        break missingId;
      }

      id = R.id.polygonSizeText;
      TextView polygonSizeText = ViewBindings.findChildViewById(rootView, id);
      if (polygonSizeText == null) {
        break missingId;
      }

      id = R.id.previousPageButton;
      ImageView previousPageButton = ViewBindings.findChildViewById(rootView, id);
      if (previousPageButton == null) {
        break missingId;
      }

      id = R.id.proPackLinearLayout;
      LinearLayout proPackLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (proPackLinearLayout == null) {
        break missingId;
      }

      // Each RadioButton is found separately; their checked states are not read or changed here.
      id = R.id.rbFingerDoNothing;
      RadioButton rbFingerDoNothing = ViewBindings.findChildViewById(rootView, id);
      if (rbFingerDoNothing == null) {
        break missingId;
      }

      id = R.id.rbFingerEraser;
      RadioButton rbFingerEraser = ViewBindings.findChildViewById(rootView, id);
      if (rbFingerEraser == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.removePageButton;
      ImageView removePageButton = ViewBindings.findChildViewById(rootView, id);
      if (removePageButton == null) {
        break missingId;
      }

      id = R.id.repeatAllButton;
      ImageView repeatAllButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatAllButton == null) {
        break missingId;
      }

      id = R.id.restartAnimButton;
      ImageView restartAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (restartAnimButton == null) {
        break missingId;
      }

      id = R.id.rotateBoard;
      ImageView rotateBoard = ViewBindings.findChildViewById(rootView, id);
      if (rotateBoard == null) {
        break missingId;
      }

      id = R.id.roundRectSeekBar;
      SeekBar roundRectSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (roundRectSeekBar == null) {
        break missingId;
      }

      id = R.id.roundRectSetting;
      LinearLayout roundRectSetting = ViewBindings.findChildViewById(rootView, id);
      if (roundRectSetting == null) {
        break missingId;
      }

      id = R.id.roundRectTextInfo;
      TextView roundRectTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (roundRectTextInfo == null) {
        break missingId;
      }

      id = R.id.saveButtonView;
      ImageView saveButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonView == null) {
        break missingId;
      }

      id = R.id.saveImageButtonView;
      ImageView saveImageButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButtonView == null) {
        break missingId;
      }

      id = R.id.setAsBoard;
      ImageView setAsBoard = ViewBindings.findChildViewById(rootView, id);
      if (setAsBoard == null) {
        break missingId;
      }

      id = R.id.settingCloseButton;
      Button settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      FrameLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.shareButtonView;
      ImageView shareButtonView = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonView == null) {
        break missingId;
      }

      id = R.id.slowDownAnimButton;
      ImageView slowDownAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (slowDownAnimButton == null) {
        break missingId;
      }

      id = R.id.speedInfoView;
      TextView speedInfoView = ViewBindings.findChildViewById(rootView, id);
      if (speedInfoView == null) {
        break missingId;
      }

      id = R.id.speedUpAnimButton;
      ImageView speedUpAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (speedUpAnimButton == null) {
        break missingId;
      }

      id = R.id.startAngleSeekBar;
      SeekBar startAngleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (startAngleSeekBar == null) {
        break missingId;
      }

      id = R.id.startAngleSetting;
      LinearLayout startAngleSetting = ViewBindings.findChildViewById(rootView, id);
      if (startAngleSetting == null) {
        break missingId;
      }

      id = R.id.startAngleText;
      TextView startAngleText = ViewBindings.findChildViewById(rootView, id);
      if (startAngleText == null) {
        break missingId;
      }

      id = R.id.stopAnimButton;
      ImageView stopAnimButton = ViewBindings.findChildViewById(rootView, id);
      if (stopAnimButton == null) {
        break missingId;
      }

      id = R.id.switchToolbarHideOnClick;
      Switch switchToolbarHideOnClick = ViewBindings.findChildViewById(rootView, id);
      if (switchToolbarHideOnClick == null) {
        break missingId;
      }

      id = R.id.temporaryBlackboard;
      LinearLayout temporaryBlackboard = ViewBindings.findChildViewById(rootView, id);
      if (temporaryBlackboard == null) {
        break missingId;
      }

      id = R.id.textPositionEdit;
      ImageView textPositionEdit = ViewBindings.findChildViewById(rootView, id);
      if (textPositionEdit == null) {
        break missingId;
      }

      id = R.id.textPositionOK;
      ImageView textPositionOK = ViewBindings.findChildViewById(rootView, id);
      if (textPositionOK == null) {
        break missingId;
      }

      id = R.id.tombolInsertTextOKCancel;
      LinearLayout tombolInsertTextOKCancel = ViewBindings.findChildViewById(rootView, id);
      if (tombolInsertTextOKCancel == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarFlip;
      ImageView toolBarFlip = ViewBindings.findChildViewById(rootView, id);
      if (toolBarFlip == null) {
        break missingId;
      }

      id = R.id.toolBarHide;
      ImageView toolBarHide = ViewBindings.findChildViewById(rootView, id);
      if (toolBarHide == null) {
        break missingId;
      }

      id = R.id.toolBarShow;
      ImageView toolBarShow = ViewBindings.findChildViewById(rootView, id);
      if (toolBarShow == null) {
        break missingId;
      }

      id = R.id.tvConfirmationBody;
      TextView tvConfirmationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationBody == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.updateInfoView;
      ImageView updateInfoView = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoView == null) {
        break missingId;
      }

      id = R.id.verticalCenterImage;
      ImageView verticalCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterImage == null) {
        break missingId;
      }

      id = R.id.verticalCenterText;
      ImageView verticalCenterText = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterText == null) {
        break missingId;
      }

      id = R.id.whitePureMode;
      ImageView whitePureMode = ViewBindings.findChildViewById(rootView, id);
      if (whitePureMode == null) {
        break missingId;
      }

      // Last lookup. Only after it succeeds is the binding built, so a layout missing only this
      // view still fails the whole bind.
      id = R.id.whiteboardMode;
      ImageView whiteboardMode = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardMode == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here, which cannot fail
      // because the same cast already succeeded for frameLayoutMain. The arguments follow the
      // constructor's parameter order one for one.
      return new PapanTulisBinding((FrameLayout) rootView, LinearLayoutSpecialChars, adView,
          adViewTop, additionalSettingBar, advancedArrowTypeBar, animNavigationBar, arrowTypeButton,
          blackBoardModeBar, blackPureMode, blackboardMode, boardSwitchMode,
          buttonInsertTextCancel, buttonInsertTextCopyToClipboard, buttonInsertTextOK,
          buttonInsertTextShare, buttonRateThisApp, buttonTellingFriendClose, buttonTellingfriendNow,
          cancelInsertText, colorBar, confirmationImage, confirmationLayout, confirmationLayoutInside,
          cubeLabel, cubeLabelDec, cubeLabelInc, cubeLabeled, cubeName, cubeSetting, currentColorView,
          currentDrawStyle, currentLineType, drawStyleBar, duplicatePageButton, editTextInput,
          erraserButton, extendedToolbar, fileListRecyclerView, fileListView, firstPageButton,
          frameLayout, frameLayoutAnimation, frameLayoutArrangeImage, frameLayoutInsertText,
          frameLayoutMain, generalSettingButton, guideLine, hexagonPath, horizontalCenterImage,
          horizontalCenterText, imageCancelImport, imagePositionDuplicate, imagePositionOK,
          imageRotateLeft, imageRotateRight, imageViewAdsSetting, imageViewExitApp, imageViewLock,
          imageViewMore, imageViewShowTips, imageViewStylusMode, inputTextFrame, insertTextAlignCenter,
          insertTextAlignLeft, insertTextAlignRight, insertTextDecSize, insertTextIncSize, lastPageButton,
          lineTypeBar, lineTypeButton, lineTypeOptionBar, linearLayoutConfirmationButtons,
          linearLayoutTellingFriend, moveBackward, moveForward, newDocumentButton, newPageButton,
          nextPageButton, opaqueLabel, opaqueSeekBar, openButtonView, packageOptions, pageNumberView,
          pagesToolBar, pauseContinueAnimButton, penSizePreview, penSizeSeekBar, penSizeSetting,
          pictureMode, playAnimationAllPages, playButtonView, polygonSeekBar, polygonSetting,
          polygonSizeText, previousPageButton, proPackLinearLayout, rbFingerDoNothing, rbFingerEraser,
          redoButton, removePageButton, repeatAllButton, restartAnimButton, rotateBoard, roundRectSeekBar,
          roundRectSetting, roundRectTextInfo, saveButtonView, saveImageButtonView, setAsBoard,
          settingCloseButton, settingLayout, shareButtonView, slowDownAnimButton, speedInfoView,
          speedUpAnimButton, startAngleSeekBar, startAngleSetting, startAngleText, stopAnimButton,
          switchToolbarHideOnClick, temporaryBlackboard, textPositionEdit, textPositionOK,
          tombolInsertTextOKCancel, toolBar, toolBarFlip, toolBarHide, toolBarShow, tvConfirmationBody,
          undoButton, updateInfoView, verticalCenterImage, verticalCenterText, whitePureMode,
          whiteboardMode);
    }
    // Reached only through a break, so id is always one of the ids tried above. getResourceName
    // returns the full package:type/entry form, which names the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers get either a fully populated
    // binding or none. For example, a missing colorBar gives a message ending in id/colorBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
