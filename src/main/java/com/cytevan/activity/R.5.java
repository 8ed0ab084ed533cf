package com.cytevan.activity;

public final class R {
    public static final class style {
        public static final int AlertDialog=0x7f070002;
        public static final int AnimBottom=0x7f070034;
        public static final int AnimTop=0x7f070035;
        public static final int AnimationActivity=0x7f070033;
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int BarBackStyle=0x7f070020;
        public static final int BarBgStyle=0x7f07001e;
        public static final int BarImageLeftStyle=0x7f070024;
        public static final int BarImageRightStyle=0x7f070023;
        public static final int BarNextStyle=0x7f070021;
        public static final int BarSubmitStyle=0x7f070022;
        public static final int BarTextStyle=0x7f07001f;
        public static final int CustomDarkTheme=0x7f07003a;
        public static final int CustomLightTheme=0x7f07003b;
        public static final int DefaultDarkTheme=0x7f070038;
        public static final int DefaultLightTheme=0x7f070039;
        public static final int DialogStyleDark=0x7f070005;
        public static final int DialogStyleDark_Custom=0x7f07003d;
        public static final int DialogStyleLight=0x7f070006;
        public static final int DialogStyleLight_Custom=0x7f07003c;
        public static final int MMTabButton=0x7f070032;
        public static final int MyWidget=0x7f07002e;
        public static final int MyWidget_TabText=0x7f07002f;
        public static final int PhotoShareActivitySortImageView=0x7f070029;
        public static final int PopupAnimation=0x7f070037;
        public static final int RefreshStyle=0x7f070031;
        public static final int SDL=0x7f070003;
        public static final int SDL_Button=0x7f070010;
        public static final int SDL_ButtonSeparator=0x7f07000e;
        public static final int SDL_DatePicker=0x7f070011;
        public static final int SDL_Dialog=0x7f070004;
        public static final int SDL_Group=0x7f070007;
        public static final int SDL_Group_ButtonPanel=0x7f070008;
        public static final int SDL_Group_Content=0x7f070009;
        public static final int SDL_Group_Horizontal=0x7f07000a;
        public static final int SDL_Group_Horizontal_ButtonPanel=0x7f07000b;
        public static final int SDL_Group_Wrap=0x7f07000c;
        public static final int SDL_HorizontalSeparator=0x7f07000d;
        public static final int SDL_ListView=0x7f070012;
        public static final int SDL_Progress=0x7f070016;
        public static final int SDL_TextView=0x7f070013;
        public static final int SDL_TextView_Message=0x7f070014;
        public static final int SDL_TextView_Title=0x7f070015;
        public static final int SDL_TitleSeparator=0x7f07000f;
        public static final int SearchAnimBottom=0x7f070036;
        public static final int ShopContentText=0x7f070027;
        public static final int ShopInformationEdit=0x7f070026;
        public static final int ShopInformationText=0x7f070025;
        public static final int ShopSettingWiddowText=0x7f070028;
        public static final int TabStyle=0x7f070030;
        public static final int TabViewImageView=0x7f07002a;
        public static final int TabViewMiddleImageView=0x7f07002b;
        public static final int TabViewMiddleTextView=0x7f07002c;
        public static final int Theme_UMDefault=0x7f070047;
        public static final int Theme_UMDialog=0x7f070046;
        public static final int line=0x7f07002d;
        public static final int ptr_arrow=0x7f070019;
        public static final int ptr_header=0x7f070018;
        public static final int ptr_headerContainer=0x7f070017;
        public static final int ptr_last_updated=0x7f07001d;
        public static final int ptr_spinner=0x7f07001a;
        public static final int ptr_text=0x7f07001c;
        public static final int ptr_textwrapper=0x7f07001b;
        public static final int umeng_socialize_action_bar_item_im=0x7f07003f;
        public static final int umeng_socialize_action_bar_item_tv=0x7f070040;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f07003e;
        public static final int umeng_socialize_dialog_anim_fade=0x7f070044;
        public static final int umeng_socialize_dialog_animations=0x7f070043;
        public static final int umeng_socialize_divider=0x7f070048;
        public static final int umeng_socialize_edit_padding=0x7f07004a;
        public static final int umeng_socialize_list_item=0x7f070049;
        public static final int umeng_socialize_popup_dialog=0x7f070042;
        public static final int umeng_socialize_popup_dialog_anim=0x7f070041;
        public static final int umeng_socialize_shareboard_animation=0x7f070045;
        public static final int umeng_xp_dialog_animations=0x7f070052;
        public static final int umeng_xp_dialog_but=0x7f07004e;
        public static final int umeng_xp_dialog_cancel=0x7f070050;
        public static final int umeng_xp_dialog_download=0x7f07004f;
        public static final int umeng_xp_dialog_download_window=0x7f070051;
        public static final int umeng_xp_download_but=0x7f07004c;
        public static final int umeng_xp_grad_but=0x7f07004b;
        public static final int umeng_xp_more_but=0x7f07004d;
    }

    public static final class styleable {
        public static final int AbsListView_cacheColorHint=6;
        public static final int AbsListView_choiceMode=9;
        public static final int AbsListView_drawSelectorOnTop=1;
        public static final int AbsListView_fastScrollAlwaysVisible=10;
        public static final int AbsListView_fastScrollEnabled=7;
        public static final int AbsListView_listSelector=0;
        public static final int AbsListView_scrollingCache=3;
        public static final int AbsListView_smoothScrollbar=8;
        public static final int AbsListView_stackFromBottom=2;
        public static final int AbsListView_textFilterEnabled=4;
        public static final int AbsListView_transcriptMode=5;
        public static final int[] absListViewAttrs={
                (int)0x7f01005f, (int)0x7f010060, (int)0x7f010061, (int)0x7f010062,
                (int)0x7f010063, (int)0x7f010064, (int)0x7f010065, (int)0x7f010066,
                (int)0x7f010067, (int)0x7f010068, (int)0x7f010069};
        public static final int DialogStyle_buttonBackgroundColorFocused=8;
        public static final int DialogStyle_buttonBackgroundColorNormal=6;
        public static final int DialogStyle_buttonBackgroundColorPressed=7;
        public static final int DialogStyle_buttonSeparatorColor=5;
        public static final int DialogStyle_buttonTextColor=4;
        public static final int DialogStyle_dialogBackground=0;
        public static final int DialogStyle_messageTextColor=3;
        public static final int DialogStyle_titleSeparatorColor=2;
        public static final int DialogStyle_titleTextColor=1;
        public static final int[] dialogStyleAttrs={
                (int)0x7f010003, (int)0x7f010004, (int)0x7f010005, (int)0x7f010006,
                (int)0x7f010007, (int)0x7f010008, (int)0x7f010009, (int)0x7f01000a,
                (int)0x7f01000b};
        public static final int FancyCoverFlow_actionDistance=5;
        public static final int FancyCoverFlow_maxRotation=3;
        public static final int FancyCoverFlow_scaleDownGravity=4;
        public static final int FancyCoverFlow_unselectedAlpha=0;
        public static final int FancyCoverFlow_unselectedSaturation=1;
        public static final int FancyCoverFlow_unselectedScale=2;
        public static final int[] fancyCoverFlowAttrs={
                (int)0x7f01007d, (int)0x7f01007e, (int)0x7f01007f, (int)0x7f010080,
                (int)0x7f010081, (int)0x7f010082};
        public static final int FlipImageView_flipDrawable=2;
        public static final int FlipImageView_flipDuration=3;
        public static final int FlipImageView_flipInterpolator=4;
        public static final int FlipImageView_flipRotations=5;
        public static final int FlipImageView_isAnimated=0;
        public static final int FlipImageView_isFlipped=1;
        public static final int FlipImageView_reverseRotation=6;
        public static final int[] flipImageViewAttrs={
                (int)0x7f01008b, (int)0x7f01008c, (int)0x7f01008d, (int)0x7f01008e,
                (int)0x7f01008f, (int)0x7f010090, (int)0x7f010091};
        public static final int FlowIndicator_count=0;
        public static final int FlowIndicator_point_normal_color=4;
        public static final int FlowIndicator_point_radius=5;
        public static final int FlowIndicator_point_seleted_color=3;
        public static final int FlowIndicator_point_size=2;
        public static final int FlowIndicator_space=1;
        public static final int[] flowIndicatorAttrs={
                (int)0x7f01006f, (int)0x7f010070, (int)0x7f010071, (int)0x7f010072,
                (int)0x7f010073, (int)0x7f010074};
        public static final int ListView_dividerHeight=0;
        public static final int ListView_footerDividersEnabled=2;
        public static final int ListView_headerDividersEnabled=1;
        public static final int ListView_overScrollFooter=4;
        public static final int ListView_overScrollHeader=3;
        public static final int[] listViewAttrs={
                (int)0x7f01006a, (int)0x7f01006b, (int)0x7f01006c, (int)0x7f01006d,
                (int)0x7f01006e};
        public static final int MyTextView_bottom_height=6;
        public static final int MyTextView_bottom_width=7;
        public static final int MyTextView_left_height=0;
        public static final int MyTextView_left_width=1;
        public static final int MyTextView_right_height=2;
        public static final int MyTextView_right_width=3;
        public static final int MyTextView_top_height=4;
        public static final int MyTextView_top_width=5;
        public static final int[] myTextViewAttrs={
                (int)0x7f010075, (int)0x7f010076, (int)0x7f010077, (int)0x7f010078,
                (int)0x7f010079, (int)0x7f01007a, (int)0x7f01007b, (int)0x7f01007c};
        public static final int PinterestLikeAdapterView_plaColumnNumber=0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight=3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=1;
        public static final int[] pinterestLikeAdapterViewAttrs={
                (int)0x7f01000e, (int)0x7f01000f, (int)0x7f010010, (int)0x7f010011};
        public static final int StyledDialogs_sdlDialogStyle=0;
        public static final int StyledDialogs_sdlMessageTextStyle=2;
        public static final int StyledDialogs_sdlTitleTextStyle=1;
        public static final int[] styledDialogsAttrs={
                (int)0x7f010000, (int)0x7f010001, (int)0x7f010002};
        public static final int TitleIndicator_clipPadding=1;
        public static final int TitleIndicator_footerColor=6;
        public static final int TitleIndicator_footerLineHeight=5;
        public static final int TitleIndicator_footerTriangleHeight=7;
        public static final int TitleIndicator_textColor=2;
        public static final int TitleIndicator_textSizeNormal=3;
        public static final int TitleIndicator_textSizeSelected=4;
        public static final int TitleIndicator_titlePadding=0;
        public static final int[] titleIndicatorAttrs={
                (int)0x7f010083, (int)0x7f010084, (int)0x7f010085, (int)0x7f010086,
                (int)0x7f010087, (int)0x7f010088, (int)0x7f010089, (int)0x7f01008a};
        public static final int View_accessibilityFocusable=66;
        public static final int View_alpha=50;
        public static final int View_clickable=36;
        public static final int View_contentDescription=47;
        public static final int View_drawingCacheQuality=40;
        public static final int View_duplicateParentState=42;
        public static final int View_fadeScrollbars=18;
        public static final int View_fadingEdge=28;
        public static final int View_fadingEdgeLength=30;
        public static final int View_filterTouchesWhenObscured=39;
        public static final int View_fitsSystemWindows=14;
        public static final int View_focusable=11;
        public static final int View_focusableInTouchMode=12;
        public static final int View_hapticFeedbackEnabled=46;
        public static final int View_id=0;
        public static final int View_importantForAccessibility=65;
        public static final int View_isScrollContainer=17;
        public static final int View_keepScreenOn=41;
        public static final int View_layerType=61;
        public static final int View_layoutDirection=62;
        public static final int View_longClickable=37;
        public static final int View_minHeight=43;
        public static final int View_minWidth=44;
        public static final int View_nextFocusDown=34;
        public static final int View_nextFocusForward=35;
        public static final int View_nextFocusLeft=31;
        public static final int View_nextFocusRight=32;
        public static final int View_nextFocusUp=33;
        public static final int View_onClick=48;
        public static final int View_overScrollMode=49;
        public static final int View_padding=4;
        public static final int View_paddingBottom=8;
        public static final int View_paddingEnd=10;
        public static final int View_paddingLeft=5;
        public static final int View_paddingRight=7;
        public static final int View_paddingStart=9;
        public static final int View_paddingTop=6;
        public static final int View_requiresFadingEdge=29;
        public static final int View_rotation=55;
        public static final int View_rotationX=56;
        public static final int View_rotationY=57;
        public static final int View_saveEnabled=38;
        public static final int View_scaleX=58;
        public static final int View_scaleY=59;
        public static final int View_scrollX=2;
        public static final int View_scrollY=3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack=27;
        public static final int View_scrollbarDefaultDelayBeforeFade=20;
        public static final int View_scrollbarFadeDuration=19;
        public static final int View_scrollbarSize=21;
        public static final int View_scrollbarStyle=16;
        public static final int View_scrollbarThumbHorizontal=22;
        public static final int View_scrollbarThumbVertical=23;
        public static final int View_scrollbarTrackHorizontal=24;
        public static final int View_scrollbarTrackVertical=25;
        public static final int View_scrollbars=15;
        public static final int View_soundEffectsEnabled=45;
        public static final int View_tag=1;
        public static final int View_textAlignment=64;
        public static final int View_textDirection=63;
        public static final int View_transformPivotX=53;
        public static final int View_transformPivotY=54;
        public static final int View_translationX=51;
        public static final int View_translationY=52;
        public static final int View_verticalScrollbarPosition=60;
        public static final int View_visibility=13;
        public static final int[] viewAttrs={
                (int)0x7f010012, (int)0x7f010013, (int)0x7f010014, (int)0x7f010015,
                (int)0x7f010016, (int)0x7f010017, (int)0x7f010018, (int)0x7f010019,
                (int)0x7f01001a, (int)0x7f01001b, (int)0x7f01001c, (int)0x7f01001d,
                (int)0x7f01001e, (int)0x7f01001f, (int)0x7f010020, (int)0x7f010021,
                (int)0x7f010022, (int)0x7f010023, (int)0x7f010024, (int)0x7f010025,
                (int)0x7f010026, (int)0x7f010027, (int)0x7f010028, (int)0x7f010029,
                (int)0x7f01002a, (int)0x7f01002b, (int)0x7f01002c, (int)0x7f01002d,
                (int)0x7f01002e, (int)0x7f01002f, (int)0x7f010030, (int)0x7f010031,
                (int)0x7f010032, (int)0x7f010033, (int)0x7f010034, (int)0x7f010035,
                (int)0x7f010036, (int)0x7f010037, (int)0x7f010038, (int)0x7f010039,
                (int)0x7f01003a, (int)0x7f01003b, (int)0x7f01003c, (int)0x7f01003d,
                (int)0x7f01003e, (int)0x7f01003f, (int)0x7f010040, (int)0x7f010041,
                (int)0x7f010042, (int)0x7f010043, (int)0x7f010044, (int)0x7f010045,
                (int)0x7f010046, (int)0x7f010047, (int)0x7f010048, (int)0x7f010049,
                (int)0x7f01004a, (int)0x7f01004b, (int)0x7f01004c, (int)0x7f01004d,
                (int)0x7f01004e, (int)0x7f01004f, (int)0x7f010050, (int)0x7f010051,
                (int)0x7f010052, (int)0x7f010053, (int)0x7f010054};
        public static final int ViewGroup_addStatesFromChildren=7;
        public static final int ViewGroup_alwaysDrawnWithCache=6;
        public static final int ViewGroup_animateLayoutChanges=0;
        public static final int ViewGroup_animationCache=4;
        public static final int ViewGroup_clipChildren=1;
        public static final int ViewGroup_clipToPadding=2;
        public static final int ViewGroup_descendantFocusability=8;
        public static final int ViewGroup_layoutAnimation=3;
        public static final int ViewGroup_persistentDrawingCache=5;
        public static final int ViewGroup_splitMotionEvents=9;
        public static final int[] viewGroupAttrs={
                (int)0x7f010055, (int)0x7f010056, (int)0x7f010057, (int)0x7f010058,
                (int)0x7f010059, (int)0x7f01005a, (int)0x7f01005b, (int)0x7f01005c,
                (int)0x7f01005d, (int)0x7f01005e};
    }
}
