package com.hx.o2o;

public final class R {

  public static final class string {
    public static final int shophome_title = 0x7f09026c;
    public static final int show_from_wx_tip = 0x7f090170;
    public static final int show_from_wx_title = 0x7f090154;
    public static final int showphotowall = 0x7f0901df;
    public static final int size_text = 0x7f09022a;
    public static final int sms_mobile = 0x7f090107;
    public static final int sms_telecom = 0x7f090105;
    public static final int sms_unicom = 0x7f090106;
    public static final int sort_comment = 0x7f0902bb;
    public static final int sort_popularity = 0x7f0902bc;
    public static final int sort_price_down = 0x7f0902b9;
    public static final int sort_price_up = 0x7f0902ba;
    public static final int sort_service = 0x7f0902bd;
    public static final int sort_smart = 0x7f0902b8;
    public static final int space_price_text = 0x7f0901ef;
    public static final int space_text = 0x7f0901e9;
    public static final int space_white_text = 0x7f090119;
    public static final int state = 0x7f09023f;
    public static final int str_group_dissolution = 0x7f090065;
    public static final int str_group_id_fmt = 0x7f0900bc;
    public static final int str_group_invite = 0x7f090066;
    public static final int str_group_member_remove_tips = 0x7f090067;
    public static final int str_group_member_speak_tips = 0x7f090068;
    public static final int str_group_member_unspeak_tips = 0x7f090069;
    public static final int str_group_members_tips = 0x7f09005a;
    public static final int str_group_name_hint = 0x7f090042;
    public static final int str_group_notice_hint = 0x7f090043;
    public static final int str_group_notice_tips = 0x7f090058;
    public static final int str_group_permission_spinner = 0x7f0900b5;
    public static final int str_group_profile_tips = 0x7f090059;
    public static final int str_group_quit = 0x7f090064;
    public static final int str_group_remove = 0x7f09005b;
    public static final int str_group_speak_disenable = 0x7f09005d;
    public static final int str_group_speak_enable = 0x7f09005c;
    public static final int str_no_choice_account = 0x7f09002c;
    public static final int str_sear_group_id_hint = 0x7f0900c5;
    public static final int str_sear_group_name_hint = 0x7f0900c6;
    public static final int str_start_ex = 0x7f09002d;
    public static final int str_system_apply_reason = 0x7f0900bb;
    public static final int str_system_come_from = 0x7f0900b6;
    public static final int str_system_message_group_notice = 0x7f090082;
    public static final int str_system_message_operation_result_refuse = 0x7f0900b9;
    public static final int str_system_message_operation_result_through = 0x7f0900ba;
    public static final int str_system_message_type_apply = 0x7f0900b7;
    public static final int str_system_message_type_invite = 0x7f0900b8;
    public static final int style_text = 0x7f0901e8;
    public static final int suggestion_hint = 0x7f0901da;
    public static final int sure_text = 0x7f09010d;
    public static final int system = 0x7f090248;
    public static final int system_message = 0x7f090250;
    public static final int tab_loading = 0x7f090037;
    public static final int tab_view_name = 0x7f09000b;
    public static final int tag_explain = 0x7f0902ad;
    public static final int tag_more = 0x7f0902ac;
    public static final int tag_question = 0x7f0902ab;
    public static final int tel = 0x7f0902d6;
    public static final int texture_text = 0x7f09022b;
    public static final int time = 0x7f090240;
    public static final int time_error = 0x7f090098;
    public static final int tip_text1 = 0x7f09017d;
    public static final int tip_text2 = 0x7f09017e;
    public static final int tip_text3 = 0x7f09017f;
    public static final int tip_text4 = 0x7f090180;
    public static final int tip_text5 = 0x7f090181;
    public static final int tip_text6 = 0x7f090182;
    public static final int tip_text7 = 0x7f090183;
    public static final int tips_login_accountpwd_null = 0x7f090036;
    public static final int tips_regist_1 = 0x7f09002f;
    public static final int tips_regist_2 = 0x7f090030;
    public static final int tips_regist_3 = 0x7f090031;
    public static final int title = 0x7f090173;
    public static final int title_activity_edit_configure = 0x7f0900a9;
    public static final int title_activity_login_setting = 0x7f0900b0;
    public static final int title_activity_search_group = 0x7f0900a8;
    public static final int title_activity_setting_persion_info = 0x7f0900b1;
    public static final int title_bind_telephone = 0x7f0902e9;
    public static final int title_unit_fen = 0x7f0901d3;
    public static final int title_unit_ge = 0x7f0901d4;
    public static final int title_unit_yuan = 0x7f0901d5;
    public static final int transit_bus_text = 0x7f09023d;
    public static final int transit_text = 0x7f09023b;
    public static final int trolley_text = 0x7f090118;
    public static final int tv_shop_closed = 0x7f09020e;
    public static final int unread_count_overt_100 = 0x7f09000f;
    public static final int unregister_from_weixin = 0x7f09016f;
    public static final int update_next = 0x7f0900cf;
    public static final int updated_at = 0x7f090096;
    public static final int updated_just_now = 0x7f090097;
    public static final int upload_album = 0x7f09028b;
    public static final int upload_button = 0x7f09028c;
    public static final int upload_file_maxsize_text = 0x7f090120;
    public static final int usa_style_text = 0x7f0901e3;
    public static final int user_name = 0x7f09024b;
    public static final int user_profile = 0x7f09024c;
    public static final int usercomment = 0x7f090215;
    public static final int username = 0x7f090214;
    public static final int usr_level = 0x7f090176;
    public static final int usr_name = 0x7f090175;
    public static final int verify_password_null_tip = 0x7f09013c;
    public static final int vertify_invitation_code = 0x7f0902e7;
    public static final int vertify_invitation_code_hint = 0x7f0902e8;
    public static final int vertify_number = 0x7f0901c8;
    public static final int vertify_number_hint = 0x7f0902de;
    public static final int vertify_number_text = 0x7f0902dd;
    public static final int viewpager_indicator = 0x7f0900c4;
    public static final int voice_cancel_rcd_release = 0x7f090019;
    public static final int wait_second = 0x7f0902e3;
    public static final int wait_text = 0x7f09011f;
    public static final int wait_time = 0x7f0902e2;
    public static final int wait_title = 0x7f0902e4;
    public static final int walking_text = 0x7f09023c;
    public static final int ware_detail = 0x7f090223;
    public static final int ware_name = 0x7f090210;
    public static final int ware_shop_addr = 0x7f090226;
    public static final int ware_title = 0x7f0901ff;
    public static final int warecomment_title = 0x7f090264;
    public static final int warecommment = 0x7f09021a;
    public static final int waredetail_price = 0x7f090228;
    public static final int waredetail_shop_addr = 0x7f090225;
    public static final int xlistview_footer_hint_normal = 0x7f0902a9;
    public static final int xlistview_footer_hint_ready = 0x7f0902aa;
    public static final int xlistview_header_hint_loading = 0x7f0902a7;
    public static final int xlistview_header_hint_normal = 0x7f0902a5;
    public static final int xlistview_header_hint_ready = 0x7f0902a6;
    public static final int xlistview_header_last_time = 0x7f0902a8;
    public static final int zero_text = 0x7f09011a;
  }

  public static final class style {
    public static final int AppBaseTheme = 0x7f0f0000;
    public static final int AppTheme = 0x7f0f0051;
    public static final int BaseAutoCompleteTextViewStyle = 0x7f0f0007;
    public static final int BaseButtonStyle = 0x7f0f0002;
    public static final int BaseChatAppTheme = 0x7f0f0008;
    public static final int BaseCheckBoxStyle = 0x7f0f0004;
    public static final int BaseDialog = 0x7f0f0045;
    public static final int BaseEditTextStyle = 0x7f0f0003;
    public static final int BaseListViewStyle = 0x7f0f000b;
    public static final int BaseRadioButtonStyle = 0x7f0f0005;
    public static final int BaseTextViewStyle = 0x7f0f0001;
    public static final int BaseToggleButtonStyle = 0x7f0f0006;
    public static final int CCPAnimation_Activity_Holo = 0x7f0f0016;
    public static final int CCPBigButton = 0x7f0f0042;
    public static final int CCPBigRedButton = 0x7f0f0043;
    public static final int CCPBody = 0x7f0f003e;
    public static final int CCPCheckBox = 0x7f0f0040;
    public static final int CCPEditText = 0x7f0f0031;
    public static final int CCPFontEmptyMsgLarge = 0x7f0f0019;
    public static final int CCPFontPreferenceLarge = 0x7f0f000d;
    public static final int CCPFontPreferenceSmall = 0x7f0f0010;
    public static final int CCPFontPreferenceSummary = 0x7f0f0011;
    public static final int CCPFontTimeInList = 0x7f0f001f;
    public static final int CCPFontTipInList = 0x7f0f001e;
    public static final int CCPFontTitleInList = 0x7f0f001d;
    public static final int CCPFooter = 0x7f0f002c;
    public static final int CCPFormInputEditPass = 0x7f0f0036;
    public static final int CCPFormInputEditText = 0x7f0f0032;
    public static final int CCPFormInputTitleTextView = 0x7f0f0035;
    public static final int CCPFormInputView = 0x7f0f0030;
    public static final int CCPGroupListItem = 0x7f0f003b;
    public static final int CCPGroup_profile = 0x7f0f0012;
    public static final int CCPLineEditPass = 0x7f0f0037;
    public static final int CCPLineEditText = 0x7f0f0034;
    public static final int CCPList = 0x7f0f0039;
    public static final int CCPListItem = 0x7f0f003a;
    public static final int CCPListView = 0x7f0f0013;
    public static final int CCPPreferenceTextLarge = 0x7f0f000e;
    public static final int CCPPreferenceTextSmall = 0x7f0f000f;
    public static final int CCPProgressHorizontal = 0x7f0f0014;
    public static final int CCPRadioButton = 0x7f0f0015;
    public static final int CCPScroll = 0x7f0f003d;
    public static final int CCPSmallButton = 0x7f0f0017;
    public static final int CCPSmallGreenButton = 0x7f0f0018;
    public static final int CCPTheme_Holo_Transparent = 0x7f0f004f;
    public static final int ChatAppTheme = 0x7f0f0009;
    public static final int ChattingItemSourceTextView = 0x7f0f002a;
    public static final int ChattingUIAvatarFrom = 0x7f0f0024;
    public static final int ChattingUIAvatarMaskFrom = 0x7f0f0023;
    public static final int ChattingUIAvatarMaskTo = 0x7f0f0025;
    public static final int ChattingUIAvatarTo = 0x7f0f0026;
    public static final int ChattingUIContent = 0x7f0f0020;
    public static final int ChattingUISenderText = 0x7f0f0021;
    public static final int ChattingUISplit = 0x7f0f002b;
    public static final int ChattingUIState = 0x7f0f0027;
    public static final int ChattingUIText = 0x7f0f0022;
    public static final int ChattingUIVoiceLength = 0x7f0f0029;
    public static final int ChattingUIWordCount = 0x7f0f002d;
    public static final int DialogButton = 0x7f0f004a;
    public static final int DialogButton_Center = 0x7f0f004d;
    public static final int DialogButton_Left = 0x7f0f004b;
    public static final int DialogButton_Right = 0x7f0f004c;
    public static final int DialogTitle = 0x7f0f0048;
    public static final int ECAnimation_Activity = 0x7f0f000a;
    public static final int Group_member_operation = 0x7f0f0050;
    public static final int MyDialogStyle = 0x7f0f0056;
    public static final int MyRatingBar = 0x7f0f0058;
    public static final int NavPage = 0x7f0f001a;
    public static final int ShadowedText = 0x7f0f0046;
    public static final int ShadowedText_Light = 0x7f0f0047;
    public static final int Style_Scrollable = 0x7f0f0049;
    public static final int Theme_AppStartLoad = 0x7f0f0052;
    public static final int Theme_AppStartLoadTranslucent = 0x7f0f0053;
    public static final int Theme_Light_CustomDialog_Blue = 0x7f0f004e;
    public static final int Theme_Light_FullScreenDialogAct = 0x7f0f0044;
    public static final int Title_category = 0x7f0f0041;
    public static final int UnreadCountTipsStyle = 0x7f0f001b;
    public static final int UnreadDotStyle = 0x7f0f001c;
    public static final int WaitDialog = 0x7f0f0057;
    public static final int app_grid_item_name_font = 0x7f0f002f;
    public static final int loading_dialog = 0x7f0f0055;
    public static final int mediumCustomProgressBar = 0x7f0f002e;
    public static final int notice_statusbar_appearance = 0x7f0f0038;
    public static final int popwin_anim_style = 0x7f0f0054;
    public static final int primary_text_appearance = 0x7f0f0033;
    public static final int recLargeCustomProgressBar = 0x7f0f000c;
    public static final int settings_item_layout_single = 0x7f0f003f;
    public static final int smallCustomProgressBar = 0x7f0f0028;
    public static final int style_topbar_textview_shadow = 0x7f0f003c;
    public static final int ump_translucent = 0x7f0f0059;
  }

  public static final class styleable {
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    public static final int[] AbsListView = {
        0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
        0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
        0x7f010076, 0x7f010077, 0x7f010078
    };

    public static final int[] AppPanel = {
        0x7f01000c, 0x7f01000d
    };

    public static final int[] JazzyViewPager = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };

    public static final int AppPanel_dot_count = 0;
    public static final int AppPanel_dot_selected = 1;
    public static final int JazzyViewPager_fadeEnabled = 1;
    public static final int JazzyViewPager_outlineColor = 3;
    public static final int JazzyViewPager_outlineEnabled = 2;
    public static final int JazzyViewPager_style = 0;
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_overScrollHeader = 3;
    public static final int MaskLayout_content_margin = 1;
    public static final int MaskLayout_content_marginBottom = 5;
    public static final int MaskLayout_content_marginLeft = 2;
    public static final int MaskLayout_content_marginRight = 3;
    public static final int MaskLayout_content_marginTop = 4;
    public static final int MaskLayout_foreground = 0;
    public static final int MultiColumnListView_plaColumnNumber = 0;
    public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
    public static final int MultiColumnListView_plaColumnPaddingRight = 3;
    public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
    public static final int PullToRefreshView_ptrArrowMarginRight = 2;
    public static final int PullToRefreshView_ptrHeight = 0;
    public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
    public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
    public static final int PullToRefreshView_ptrTextSize = 3;
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    public static final int form_input_form_layout = 0;
    public static final int form_input_form_hint = 2;
    public static final int form_input_form_title = 1;
    public static final int setting_info_item_titleText = 0;
    public static final int setting_info_item_detailText = 1;
    public static final int setting_info_item_accessoryType = 2;
    public static final int setting_info_item_showDivider = 3;
    public static final int[] ListView = {
        0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
        0x7f01007d
    };
    public static final int[] MaskLayout = {
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b
    };
    public static final int[] MultiColumnListView = {
        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
    };
    public static final int[] PullToRefresh = {
        0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
        0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
        0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
        0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
        0x7f01008e, 0x7f01008f, 0x7f010090
    };
    public static final int[] PullToRefreshView = {
        0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
        0x7f010020
    };
    public static final int[] View = {
        0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
        0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
        0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
        0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
        0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
        0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
        0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
        0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
        0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
        0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
        0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
        0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
        0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
        0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
        0x7f010061, 0x7f010062, 0x7f010063
    };
    public static final int[] ViewGroup = {
        0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
        0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
        0x7f01006c, 0x7f01006d
    };
    public static final int[] form_input = {
        0x7f01000e, 0x7f01000f, 0x7f010010
    };
    public static final int[] setting_info = {
        0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
    };
  }

  public static final class xml {
    public static final int mimetypes = 0x7f060000;
  }
}
