package com.dalvalor.teachingboard;

public final class R {
    private R() {
    }

    public static final class array {
        public static int tips = 0x7f030000;

        private array() {
        }
    }

    public static final class attr {
        public static int metaButtonBarButtonStyle = 0x7f040111;
        public static int metaButtonBarStyle = 0x7f040112;

        private attr() {
        }
    }

    public static final class color {
        public static int black_overlay = 0x7f060021;
        public static int colorAccent = 0x7f060034;
        public static int colorBackground = 0x7f060035;
        public static int colorPaint = 0x7f060036;
        public static int colorPrimary = 0x7f060037;
        public static int colorPrimaryDark = 0x7f060038;

        private color() {
        }
    }

    public static final class dimen {
        public static int grid_expected_size = 0x7f070066;
        public static int item_margin_horizontal = 0x7f07006e;
        public static int item_margin_vertical = 0x7f07006f;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arc_hv = 0x7f080052;
        public static int arc_vh = 0x7f080053;
        public static int arrow_line = 0x7f080054;
        public static int axis = 0x7f080055;
        public static int blackboard = 0x7f080056;
        public static int board = 0x7f080057;
        public static int circleshape = 0x7f080061;
        public static int cone = 0x7f080076;
        public static int cubeshape = 0x7f080077;
        public static int cylinder = 0x7f080078;
        public static int drop_round_rect = 0x7f080079;
        public static int eraser = 0x7f08007a;
        public static int five_star = 0x7f08007b;
        public static int freeshape = 0x7f08007c;
        public static int gentho = 0x7f08007d;
        public static int hexagon_path = 0x7f080080;
        public static int horizontal_line = 0x7f080081;
        public static int ic_baseline_add_circle_outline_24 = 0x7f080082;
        public static int ic_baseline_arrow_back_24 = 0x7f080083;
        public static int ic_baseline_cancel_24 = 0x7f080084;
        public static int ic_baseline_check_24 = 0x7f080085;
        public static int ic_baseline_check_board_24 = 0x7f080086;
        public static int ic_baseline_delete_24 = 0x7f080087;
        public static int ic_baseline_edit_24 = 0x7f080088;
        public static int ic_baseline_exit_to_app_24 = 0x7f080089;
        public static int ic_baseline_fast_forward_24 = 0x7f08008a;
        public static int ic_baseline_fast_rewind_24 = 0x7f08008b;
        public static int ic_baseline_file_copy_24 = 0x7f08008c;
        public static int ic_baseline_format_align_center_24 = 0x7f08008d;
        public static int ic_baseline_format_align_left_24 = 0x7f08008e;
        public static int ic_baseline_format_align_right_24 = 0x7f08008f;
        public static int ic_baseline_height_resize_24 = 0x7f080090;
        public static int ic_baseline_library_add_check_24 = 0x7f080091;
        public static int ic_baseline_list_alt_24 = 0x7f080092;
        public static int ic_baseline_lock_24 = 0x7f080093;
        public static int ic_baseline_lock_open_24 = 0x7f080094;
        public static int ic_baseline_more_vert_24 = 0x7f080095;
        public static int ic_baseline_next_24 = 0x7f080096;
        public static int ic_baseline_note_add_24 = 0x7f080097;
        public static int ic_baseline_pause_circle_filled_24 = 0x7f080098;
        public static int ic_baseline_photo_24 = 0x7f080099;
        public static int ic_baseline_photo_camera_24 = 0x7f08009a;
        public static int ic_baseline_play_circle_filled_24 = 0x7f08009b;
        public static int ic_baseline_play_circle_outline_24 = 0x7f08009c;
        public static int ic_baseline_previous_24 = 0x7f08009d;
        public static int ic_baseline_redo_24 = 0x7f08009e;
        public static int ic_baseline_refresh_24 = 0x7f08009f;
        public static int ic_baseline_remove_circle_outline_24 = 0x7f0800a0;
        public static int ic_baseline_repeat_24 = 0x7f0800a1;
        public static int ic_baseline_rotate_left_24 = 0x7f0800a2;
        public static int ic_baseline_rotate_right_24 = 0x7f0800a3;
        public static int ic_baseline_save_24 = 0x7f0800a4;
        public static int ic_baseline_save_alt_24 = 0x7f0800a5;
        public static int ic_baseline_scatter_plot_24_expired = 0x7f0800a6;
        public static int ic_baseline_scatter_plot_24_normal = 0x7f0800a7;
        public static int ic_baseline_scatter_plot_24_warning = 0x7f0800a8;
        public static int ic_baseline_settings_24 = 0x7f0800a9;
        public static int ic_baseline_share_24 = 0x7f0800aa;
        public static int ic_baseline_skip_next_24 = 0x7f0800ab;
        public static int ic_baseline_skip_previous_24 = 0x7f0800ac;
        public static int ic_baseline_stop_circle_24 = 0x7f0800ad;
        public static int ic_baseline_sync_24 = 0x7f0800ae;
        public static int ic_baseline_text_fields_24 = 0x7f0800af;
        public static int ic_baseline_touch_app_24 = 0x7f0800b0;
        public static int ic_baseline_undo_24 = 0x7f0800b1;
        public static int ic_baseline_wallpaper_24 = 0x7f0800b2;
        public static int ic_baseline_warning_24 = 0x7f0800b3;
        public static int ic_baseline_width_resize_24 = 0x7f0800b4;
        public static int ic_round_chevron_left_24 = 0x7f0800bb;
        public static int ic_round_chevron_right_24 = 0x7f0800bc;
        public static int ic_round_horizontal_align_center_24 = 0x7f0800bd;
        public static int ic_round_vertical_align_center_24 = 0x7f0800be;
        public static int insert_text = 0x7f0800c0;
        public static int isoscelestriangle = 0x7f0800c1;
        public static int key_button = 0x7f0800c2;
        public static int lineshape = 0x7f0800c3;
        public static int normal_hv = 0x7f0800c4;
        public static int normal_vh = 0x7f0800c5;
        public static int ovalshape = 0x7f0800d5;
        public static int polygon = 0x7f0800d6;
        public static int price_list = 0x7f0800d7;
        public static int prism = 0x7f0800d8;
        public static int pyramid = 0x7f0800d9;
        public static int rate = 0x7f0800da;
        public static int rectangleshape = 0x7f0800db;
        public static int righttriangle = 0x7f0800dc;
        public static int round_hv = 0x7f0800dd;
        public static int round_rec = 0x7f0800de;
        public static int round_rectangle = 0x7f0800df;
        public static int round_vh = 0x7f0800e0;
        public static int shutdown = 0x7f0800e2;
        public static int sine_graph = 0x7f0800e3;
        public static int sphere = 0x7f0800e4;
        public static int stroke = 0x7f0800e5;
        public static int stylus = 0x7f0800e6;
        public static int tarawih = 0x7f0800e7;
        public static int tell_friends = 0x7f0800e8;
        public static int tips = 0x7f0800ea;
        public static int vertical_line = 0x7f0800ed;
        public static int walikan = 0x7f0800ee;
        public static int whiteboard = 0x7f0800ef;

        private drawable() {
        }
    }

    public static final class font {
        public static int kgchasingpavements = 0x7f090000;

        private font() {
        }
    }

    public static final class id {
        public static int LinearLayoutSpecialChars = 0x7f0a0003;
        public static int adView = 0x7f0a003c;
        public static int adViewTop = 0x7f0a003d;
        public static int additionalSettingBar = 0x7f0a003f;
        public static int advancedArrowTypeBar = 0x7f0a0042;
        public static int animNavigationBar = 0x7f0a0046;
        public static int arrowTypeButton = 0x7f0a0047;
        public static int blackBoardModeBar = 0x7f0a0051;
        public static int blackPureMode = 0x7f0a0052;
        public static int blackboardMode = 0x7f0a0053;
        public static int boardSwitchMode = 0x7f0a0055;
        public static int buttonInsertTextCancel = 0x7f0a005e;
        public static int buttonInsertTextCopyToClipboard = 0x7f0a005f;
        public static int buttonInsertTextOK = 0x7f0a0060;
        public static int buttonInsertTextShare = 0x7f0a0061;
        public static int buttonRateThisApp = 0x7f0a0063;
        public static int buttonTellingFriendClose = 0x7f0a0064;
        public static int buttonTellingfriendNow = 0x7f0a0065;
        public static int cancelInsertText = 0x7f0a0066;
        public static int colorBar = 0x7f0a0075;
        public static int confirmationImage = 0x7f0a0076;
        public static int confirmationLayout = 0x7f0a0077;
        public static int confirmationLayoutInside = 0x7f0a0078;
        public static int cubeLabel = 0x7f0a007b;
        public static int cubeLabelDec = 0x7f0a007c;
        public static int cubeLabelInc = 0x7f0a007d;
        public static int cubeLabeled = 0x7f0a007e;
        public static int cubeName = 0x7f0a007f;
        public static int cubeSetting = 0x7f0a0080;
        public static int currentColorView = 0x7f0a0081;
        public static int currentDrawStyle = 0x7f0a0082;
        public static int currentLineType = 0x7f0a0083;
        public static int deleteItemButton = 0x7f0a0089;
        public static int drawStyleBar = 0x7f0a008e;
        public static int duplicatePageButton = 0x7f0a008f;
        public static int editTextInput = 0x7f0a0090;
        public static int erraserButton = 0x7f0a0095;
        public static int extendedToolbar = 0x7f0a0098;
        public static int fileListRecyclerView = 0x7f0a0099;
        public static int fileListView = 0x7f0a009a;
        public static int fileNameView = 0x7f0a009b;
        public static int fileSizeView = 0x7f0a009c;
        public static int firstPageButton = 0x7f0a00a0;
        public static int frameLayout = 0x7f0a00a3;
        public static int frameLayoutAnimation = 0x7f0a00a4;
        public static int frameLayoutArrangeImage = 0x7f0a00a5;
        public static int frameLayoutInsertText = 0x7f0a00a6;
        public static int frameLayoutMain = 0x7f0a00a7;
        public static int generalSettingButton = 0x7f0a00a8;
        public static int guideLine = 0x7f0a00ad;
        public static int hexagon_path = 0x7f0a00ae;
        public static int horizontalCenterImage = 0x7f0a00b2;
        public static int horizontalCenterText = 0x7f0a00b3;
        public static int imageCancelImport = 0x7f0a00b9;
        public static int imagePositionDuplicate = 0x7f0a00ba;
        public static int imagePositionOK = 0x7f0a00bb;
        public static int imageRotateLeft = 0x7f0a00bc;
        public static int imageRotateRight = 0x7f0a00bd;
        public static int imageViewAdsSetting = 0x7f0a00be;
        public static int imageViewExitApp = 0x7f0a00bf;
        public static int imageViewLock = 0x7f0a00c0;
        public static int imageViewMore = 0x7f0a00c1;
        public static int imageViewShowTips = 0x7f0a00c2;
        public static int imageViewStylusMode = 0x7f0a00c3;
        public static int inputTextFrame = 0x7f0a00c8;
        public static int insertTextAlignCenter = 0x7f0a00c9;
        public static int insertTextAlignLeft = 0x7f0a00ca;
        public static int insertTextAlignRight = 0x7f0a00cb;
        public static int insertTextDecSize = 0x7f0a00cc;
        public static int insertTextIncSize = 0x7f0a00cd;
        public static int itemIcon = 0x7f0a00d1;
        public static int lastPageButton = 0x7f0a00d3;
        public static int lineTypeBar = 0x7f0a00d9;
        public static int lineTypeButton = 0x7f0a00da;
        public static int lineTypeOptionBar = 0x7f0a00db;
        public static int linearLayoutConfirmationButtons = 0x7f0a00dc;
        public static int linearLayoutTellingFriend = 0x7f0a00dd;
        public static int moveBackward = 0x7f0a00e7;
        public static int moveForward = 0x7f0a00e8;
        public static int newDocumentButton = 0x7f0a00eb;
        public static int newPageButton = 0x7f0a00ec;
        public static int nextPageButton = 0x7f0a00ed;
        public static int opaqueLabel = 0x7f0a00f8;
        public static int opaqueSeekBar = 0x7f0a00f9;
        public static int openButtonView = 0x7f0a00fa;
        public static int packageOptions = 0x7f0a00fb;
        public static int pageNumberView = 0x7f0a00fd;
        public static int pagesToolBar = 0x7f0a00fe;
        public static int pauseContinueAnimButton = 0x7f0a0101;
        public static int penSizePreview = 0x7f0a0102;
        public static int penSizeSeekBar = 0x7f0a0103;
        public static int penSizeSetting = 0x7f0a0104;
        public static int pictureMode = 0x7f0a0106;
        public static int playAnimationAllPages = 0x7f0a0107;
        public static int playButtonView = 0x7f0a0108;
        public static int polygonSeekBar = 0x7f0a0109;
        public static int polygonSetting = 0x7f0a010a;
        public static int polygonSizeText = 0x7f0a010b;
        public static int previousPageButton = 0x7f0a010d;
        public static int proPackLinearLayout = 0x7f0a010f;
        public static int rbFingerDoNothing = 0x7f0a0113;
        public static int rbFingerEraser = 0x7f0a0114;
        public static int redoButton = 0x7f0a0115;
        public static int removePageButton = 0x7f0a0116;
        public static int repeatAllButton = 0x7f0a0117;
        public static int restartAnimButton = 0x7f0a0119;
        public static int rotateBoard = 0x7f0a011d;
        public static int roundRectSeekBar = 0x7f0a011e;
        public static int roundRectSetting = 0x7f0a011f;
        public static int roundRectTextInfo = 0x7f0a0120;
        public static int saveButtonView = 0x7f0a0121;
        public static int saveImageButtonView = 0x7f0a0122;
        public static int setAsBoard = 0x7f0a0133;
        public static int settingCloseButton = 0x7f0a0134;
        public static int settingLayout = 0x7f0a0135;
        public static int shareButtonView = 0x7f0a0136;
        public static int shareItemButton = 0x7f0a0137;
        public static int slowDownAnimButton = 0x7f0a013c;
        public static int speedInfoView = 0x7f0a013f;
        public static int speedUpAnimButton = 0x7f0a0140;
        public static int startAngleSeekBar = 0x7f0a0149;
        public static int startAngleSetting = 0x7f0a014a;
        public static int startAngleText = 0x7f0a014b;
        public static int stopAnimButton = 0x7f0a014d;
        public static int switchToolbarHideOnClick = 0x7f0a0150;
        public static int temporaryBlackboard = 0x7f0a015f;
        public static int textPositionEdit = 0x7f0a0162;
        public static int textPositionOK = 0x7f0a0163;
        public static int tombolInsertTextOKCancel = 0x7f0a016a;
        public static int toolBar = 0x7f0a016b;
        public static int toolBarFlip = 0x7f0a016c;
        public static int toolBarHide = 0x7f0a016d;
        public static int toolBarShow = 0x7f0a016e;
        public static int tvConfirmationBody = 0x7f0a0171;
        public static int undoButton = 0x7f0a0173;
        public static int updateInfoView = 0x7f0a0176;
        public static int verticalCenterImage = 0x7f0a0178;
        public static int verticalCenterText = 0x7f0a0179;
        public static int whitePureMode = 0x7f0a017f;
        public static int whiteboardMode = 0x7f0a0180;

        private id() {
        }
    }

    public static final class layout {
        public static int drawing_item = 0x7f0d0024;
        public static int papan_tulis = 0x7f0d003a;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_background = 0x7f0e0001;
        public static int ic_launcher_foreground = 0x7f0e0002;
        public static int ic_launcher_round = 0x7f0e0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int additional_time_added = 0x7f10001b;
        public static int ads_1 = 0x7f10001c;
        public static int ads_2 = 0x7f10001d;
        public static int ads_3 = 0x7f10001e;
        public static int ads_4 = 0x7f10001f;
        public static int app_name = 0x7f100021;
        public static int around = 0x7f100022;
        public static int basic_mode = 0x7f100023;
        public static int boardTypeBtnDesc = 0x7f100024;
        public static int cancel = 0x7f10002c;
        public static int cancel_payment = 0x7f10002d;
        public static int clear_screen_confirmation = 0x7f10002f;
        public static int close = 0x7f100030;
        public static int continues = 0x7f100043;
        public static int copy = 0x7f100044;
        public static int copy_to_clipboard = 0x7f100045;
        public static int cubeName = 0x7f100047;
        public static int current_page = 0x7f100048;
        public static int days = 0x7f100049;
        public static int default_web_client_id = 0x7f10004a;
        public static int delete_file = 0x7f10004b;
        public static int delete_page = 0x7f10004c;
        public static int do_nothing = 0x7f10004d;
        public static int do_you_know = 0x7f10004e;
        public static int embeded_caption = 0x7f10004f;
        public static int eraser = 0x7f100050;
        public static int error_cant_draw_screen_locked = 0x7f100051;
        public static int error_load_ad_message = 0x7f100052;
        public static int error_load_file = 0x7f100053;
        public static int exit = 0x7f100054;
        public static int exitBtnDesc = 0x7f100055;
        public static int expired_in = 0x7f100056;
        public static int expired_in_no_ads = 0x7f100057;
        public static int facebook_app_id = 0x7f100058;
        public static int facebook_client_token = 0x7f100059;
        public static int file_is_newer = 0x7f10005e;
        public static int file_is_saved = 0x7f10005f;
        public static int file_list_title = 0x7f100060;
        public static int file_not_found = 0x7f100061;
        public static int file_not_supported = 0x7f100062;
        public static int finger_on_stylus_mode = 0x7f100063;
        public static int firebase_database_url = 0x7f100064;
        public static int gcm_defaultSenderId = 0x7f100065;
        public static int google_api_key = 0x7f100066;
        public static int google_app_id = 0x7f100067;
        public static int google_crash_reporting_api_key = 0x7f100068;
        public static int google_storage_bucket = 0x7f100069;
        public static int guideLine = 0x7f10006a;
        public static int hide_adds = 0x7f10006b;
        public static int hide_onclick_tool_bar = 0x7f10006c;
        public static int hours = 0x7f10006d;
        public static int label = 0x7f10006e;
        public static int last_page = 0x7f10006f;
        public static int lifetime = 0x7f100070;
        public static int loading = 0x7f100071;
        public static int lt_aminute = 0x7f100072;
        public static int message_content = 0x7f100073;
        public static int minutes = 0x7f100074;
        public static int need_professional_mode = 0x7f10007a;
        public static int never_show_again = 0x7f10007b;
        public static int new_document_confirmation = 0x7f10007c;
        public static int new_page_not_available = 0x7f10007d;
        public static int new_page_on = 0x7f10007e;
        public static int next_tips = 0x7f10007f;
        public static int no = 0x7f100080;
        public static int no_tb_files = 0x7f100081;
        public static int ok = 0x7f10008d;
        public static int on_cancel_show_ad = 0x7f10008e;
        public static int opaque_label = 0x7f10008f;
        public static int order_no = 0x7f100090;
        public static int package_order_title = 0x7f100091;
        public static int package_rule = 0x7f100092;
        public static int page = 0x7f100093;
        public static int page_has_been_duplicated = 0x7f100094;
        public static int pay_pro = 0x7f100095;
        public static int payment_confirmed = 0x7f100096;
        public static int pending_purchase = 0x7f100097;
        public static int permission_rejected = 0x7f100098;
        public static int png_image = 0x7f100099;
        public static int project_file = 0x7f10009a;
        public static int project_id = 0x7f10009b;
        public static int promocode_confirmed = 0x7f10009c;
        public static int purchase_failure = 0x7f10009d;
        public static int rate_this_app = 0x7f10009e;
        public static int saving = 0x7f1000a6;
        public static int set_board_confirmation = 0x7f1000a8;
        public static int setting = 0x7f1000a9;
        public static int share = 0x7f1000aa;
        public static int shareBtnDesc = 0x7f1000ab;
        public static int share_via = 0x7f1000ac;
        public static int still_processing = 0x7f1000ae;
        public static int tell_friend_caption = 0x7f1000af;
        public static int telling_friend = 0x7f1000b0;
        public static int update_available = 0x7f1000b1;
        public static int waiting_verification = 0x7f1000b2;
        public static int want_to_load = 0x7f1000b3;
        public static int watch_ad = 0x7f1000b4;
        public static int welcome_back_pro_user = 0x7f1000b6;
        public static int which_type_you_want_to_share = 0x7f1000b7;
        public static int yes = 0x7f1000b8;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f110005;
        public static int FullscreenActionBarStyle = 0x7f1100b5;
        public static int FullscreenTheme = 0x7f1100b6;

        private style() {
        }
    }

    public static final class styleable {
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static int[] ButtonBarContainerTheme = {0x7f040111, 0x7f040112};

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths_private = 0x7f130001;
        public static int file_paths_public = 0x7f130002;
        public static int fileprovider = 0x7f130003;

        private xml() {
        }
    }
}
