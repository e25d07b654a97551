package com.telredex.app.keyboard;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int prediction_modes=0x7f0a0000;
        public static final int prediction_modes_values=0x7f0a0001;
    }
    public static final class attr {
        public static final int backgroundDimAmount=0x7f01000c;
        public static final int codes=0x7f010014;
        public static final int horizontalGap=0x7f010010;
        public static final int iconPreview=0x7f010015;
        public static final int isModifier=0x7f010019;
        public static final int isRepeatable=0x7f010018;
        public static final int isSticky=0x7f01001a;
        public static final int keyBackground=0x7f010000;
        public static final int keyEdgeFlags=0x7f01001b;
        public static final int keyHeight=0x7f01000f;
        public static final int keyIcon=0x7f01001c;
        public static final int keyLabel=0x7f01001d;
        public static final int keyOutputText=0x7f01001e;
        public static final int keyPreviewHeight=0x7f010004;
        public static final int keyPreviewLayout=0x7f010002;
        public static final int keyPreviewOffset=0x7f010003;
        public static final int keyTextColor=0x7f010006;
        public static final int keyTextSize=0x7f010005;
        public static final int keyWidth=0x7f01000e;
        public static final int keyboardMode=0x7f010013;
        public static final int labelTextSize=0x7f010008;
        public static final int popupCharacters=0x7f010016;
        public static final int popupKeyTextColor=0x7f010007;
        public static final int popupKeyboard=0x7f010017;
        public static final int popupLayout=0x7f010009;
        public static final int rowEdgeFlags=0x7f010012;
        public static final int shadowColor=0x7f01000a;
        public static final int shadowRadius=0x7f01000b;
        public static final int state_long_pressable=0x7f01000d;
        public static final int verticalCorrection=0x7f010001;
        public static final int verticalGap=0x7f010011;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class color {
        public static final int key_popup_text_color=0x7f080001;
        public static final int key_preview_text_color=0x7f080003;
        public static final int key_shadow_color=0x7f080002;
        public static final int key_text_color=0x7f080000;
    }
    public static final class dimen {
        public static final int key_height=0x7f090000;
        public static final int key_preview_height=0x7f090007;
        public static final int key_preview_offset=0x7f090006;
        public static final int key_preview_text_size=0x7f090005;
        public static final int key_text_size=0x7f090002;
        public static final int label_text_size=0x7f090003;
        public static final int vertical_correction=0x7f090004;
        public static final int vertical_gap=0x7f090001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int backspace=0x7f020001;
        public static final int backspace_feedback=0x7f020002;
        public static final int bottom_btn_nor=0x7f020003;
        public static final int bottom_btn_sel=0x7f020004;
        public static final int btn_01_nor=0x7f020005;
        public static final int btn_01_sel=0x7f020006;
        public static final int btn_02_nor=0x7f020007;
        public static final int btn_02_sel=0x7f020008;
        public static final int btn_popup_close=0x7f020009;
        public static final int btn_white=0x7f02000a;
        public static final int checkbox_nor=0x7f02000b;
        public static final int checkbox_sel=0x7f02000c;
        public static final int delete=0x7f02000d;
        public static final int e_apply=0x7f02000e;
        public static final int e_bg=0x7f02000f;
        public static final int e_btn_02=0x7f020010;
        public static final int e_btn_03=0x7f020011;
        public static final int e_btn_04=0x7f020012;
        public static final int e_button=0x7f020013;
        public static final int e_check=0x7f020014;
        public static final int e_editor=0x7f020015;
        public static final int e_editor_btn=0x7f020016;
        public static final int e_emoticon_box=0x7f020017;
        public static final int e_star=0x7f020018;
        public static final int e_star_non=0x7f020019;
        public static final int e_tab=0x7f02001a;
        public static final int e_tab_non=0x7f02001b;
        public static final int e_text=0x7f02001c;
        public static final int e_top_bg=0x7f02001d;
        public static final int e_top_title=0x7f02001e;
        public static final int e_top_title_02=0x7f02001f;
        public static final int emoticon=0x7f020020;
        public static final int emoticon_add_nor=0x7f020021;
        public static final int emoticon_add_sel=0x7f020022;
        public static final int emoticon_banner_popup_tk=0x7f020023;
        public static final int emoticon_banner_tk=0x7f020024;
        public static final int emoticon_feedback=0x7f020025;
        public static final int emoticon_list_bg=0x7f020026;
        public static final int emoticon_list_line=0x7f020027;
        public static final int emoticon_list_line01=0x7f020028;
        public static final int emoticon_sel=0x7f020029;
        public static final int feedback_background=0x7f02002a;
        public static final int feedback_more_background=0x7f02002b;
        public static final int first_excute_banner_popup_tk=0x7f02002c;
        public static final int h_btn_02=0x7f02002d;
        public static final int h_btn_03=0x7f02002e;
        public static final int h_btn_04=0x7f02002f;
        public static final int howto_bg=0x7f020030;
        public static final int ic_action_search=0x7f020031;
        public static final int ic_dialog_keyboard=0x7f020032;
        public static final int icon=0x7f020033;
        public static final int icon_close=0x7f020034;
        public static final int image_01=0x7f020035;
        public static final int inbox_btn_apply=0x7f020036;
        public static final int inbox_btn_nor=0x7f020037;
        public static final int inbox_btn_sel=0x7f020038;
        public static final int inbox_list_bg=0x7f020039;
        public static final int key_background=0x7f02003a;
        public static final int key_feedback=0x7f02003b;
        public static final int logo=0x7f02003c;
        public static final int manual_enable_im=0x7f02003d;
        public static final int manual_select_im=0x7f02003e;
        public static final int manual_theme_example=0x7f02003f;
        public static final int menu_btn=0x7f020040;
        public static final int menu_inbox_nor=0x7f020041;
        public static final int menu_inbox_sel=0x7f020042;
        public static final int menu_setting_nor=0x7f020043;
        public static final int menu_setting_sel=0x7f020044;
        public static final int menu_shop_nor=0x7f020045;
        public static final int menu_shop_sel=0x7f020046;
        public static final int normal=0x7f020047;
        public static final int notice_bg=0x7f020048;
        public static final int popup_bg=0x7f020049;
        public static final int popup_body=0x7f02004a;
        public static final int popup_title=0x7f02004b;
        public static final int pressed=0x7f02004c;
        public static final int radio_nor=0x7f02004d;
        public static final int radio_sel=0x7f02004e;
        public static final int return_feedback=0x7f02004f;
        public static final int return_normal=0x7f020050;
        public static final int screenshot=0x7f020051;
        public static final int search=0x7f020052;
        public static final int search_feedback=0x7f020053;
        public static final int selector_add_emoticon=0x7f020054;
        public static final int selector_bottom_btn=0x7f020055;
        public static final int selector_btn_blank=0x7f020056;
        public static final int selector_btn_red=0x7f020057;
        public static final int selector_emoticon=0x7f020058;
        public static final int selector_menu_inbox=0x7f020059;
        public static final int selector_menu_setting=0x7f02005a;
        public static final int selector_menu_shop=0x7f02005b;
        public static final int selector_tab_bg=0x7f02005c;
        public static final int selector_text_emoticon_back=0x7f02005d;
        public static final int selector_text_emoticon_back2=0x7f02005e;
        public static final int shift_normal=0x7f02005f;
        public static final int shift_normal_active=0x7f020060;
        public static final int shift_pressed=0x7f020061;
        public static final int shift_pressed_active=0x7f020062;
        public static final int spacebar=0x7f020063;
        public static final int spacebar_feedback=0x7f020064;
        public static final int tab_nor=0x7f020065;
        public static final int tab_sel=0x7f020066;
        public static final int title=0x7f020067;
        public static final int update_banner=0x7f020068;
    }
    public static final class id {
        public static final int IKeyboardView=0x7f0c0016;
        public static final int add_emoticon=0x7f0c0010;
        public static final int bottom=0x7f0c0002;
        public static final int btn_next=0x7f0c0018;
        public static final int btn_open_notice=0x7f0c0019;
        public static final int btn_show_setting=0x7f0c0023;
        public static final int btn_show_theme_inventory=0x7f0c0022;
        public static final int btn_show_theme_shop=0x7f0c0021;
        public static final int emo_ang=0x7f0c002a;
        public static final int emo_etc=0x7f0c002d;
        public static final int emo_fav=0x7f0c0028;
        public static final int emo_hap=0x7f0c0029;
        public static final int emo_hor=0x7f0c002c;
        public static final int emo_line_1=0x7f0c000a;
        public static final int emo_line_2=0x7f0c000b;
        public static final int emo_line_3=0x7f0c000c;
        public static final int emo_line_4=0x7f0c000d;
        public static final int emo_line_5=0x7f0c000e;
        public static final int emo_line_6=0x7f0c000f;
        public static final int emo_men=0x7f0c002b;
        public static final int emoticon_checkbox=0x7f0c0014;
        public static final int emoticon_scrollview_container=0x7f0c0020;
        public static final int emoticon_text=0x7f0c0015;
        public static final int imgChecked=0x7f0c0036;
        public static final int imgDelete=0x7f0c0035;
        public static final int imgPreview=0x7f0c0033;
        public static final int img_popup_banner=0x7f0c0024;
        public static final int left=0x7f0c0004;
        public static final int left_btn=0x7f0c0030;
        public static final int long_pressable=0x7f0c0000;
        public static final int lstThemes=0x7f0c0013;
        public static final int manual_container=0x7f0c0017;
        public static final int new_mark=0x7f0c001b;
        public static final int no_long_pressable=0x7f0c0001;
        public static final int notice_text=0x7f0c001a;
        public static final int popupTitle=0x7f0c002e;
        public static final int popup_menu_root=0x7f0c0027;
        public static final int popup_msg=0x7f0c002f;
        public static final int radioMyEmoticon=0x7f0c001f;
        public static final int radioMyEmoticon_img=0x7f0c001e;
        public static final int radioThemeshopEmoticon=0x7f0c001d;
        public static final int radioThemeshopEmoticon_img=0x7f0c001c;
        public static final int report_bug=0x7f0c0026;
        public static final int right=0x7f0c0005;
        public static final int right_btn=0x7f0c0031;
        public static final int select_and_delete=0x7f0c0011;
        public static final int suggest=0x7f0c0025;
        public static final int tab_menu=0x7f0c0006;
        public static final int tab_my1=0x7f0c0007;
        public static final int tab_my2=0x7f0c0008;
        public static final int tab_my3=0x7f0c0009;
        public static final int theme_shop=0x7f0c0032;
        public static final int top=0x7f0c0003;
        public static final int txtTitle=0x7f0c0034;
        public static final int update_popup_close=0x7f0c0038;
        public static final int update_popup_image=0x7f0c0037;
        public static final int webview=0x7f0c0012;
    }
    public static final class layout {
        public static final int activity_edit_my_emoticon=0x7f030000;
        public static final int activity_notice_view=0x7f030001;
        public static final int activity_theme_inventory=0x7f030002;
        public static final int bubble_text=0x7f030003;
        public static final int custom_input=0x7f030004;
        public static final int edit_emoticon_element=0x7f030005;
        public static final int emoticon_scroll=0x7f030006;
        public static final int ikeyboardview_popup_keyboard=0x7f030007;
        public static final int im_setting_helper=0x7f030008;
        public static final int keyboard_key_preview=0x7f030009;
        public static final int keyboard_popup_keyboard=0x7f03000a;
        public static final int popup_emoticon=0x7f03000b;
        public static final int popup_emoticon_backup=0x7f03000c;
        public static final int popup_emoticon_horizontal=0x7f03000d;
        public static final int popup_force_move=0x7f03000e;
        public static final int theme_inventory_footer_view=0x7f03000f;
        public static final int theme_inventory_row=0x7f030010;
        public static final int update_popup=0x7f030011;
    }
    public static final class raw {
        public static final int main=0x7f050000;
        public static final int type3=0x7f050001;
    }
    public static final class string {
        public static final int add=0x7f060064;
        public static final int added_word=0x7f060028;
        public static final int alternates_for_a=0x7f060029;
        public static final int alternates_for_c=0x7f060030;
        public static final int alternates_for_d=0x7f060003;
        public static final int alternates_for_e=0x7f06002a;
        public static final int alternates_for_i=0x7f06002b;
        public static final int alternates_for_n=0x7f06002f;
        public static final int alternates_for_o=0x7f06002c;
        public static final int alternates_for_r=0x7f060004;
        public static final int alternates_for_s=0x7f06002e;
        public static final int alternates_for_t=0x7f060005;
        public static final int alternates_for_u=0x7f06002d;
        public static final int alternates_for_y=0x7f060031;
        public static final int auto_cap=0x7f06001a;
        public static final int auto_cap_summary=0x7f06001d;
        public static final int auto_complete=0x7f060023;
        public static final int auto_complete_dialog_title=0x7f060017;
        public static final int auto_complete_summary=0x7f060024;
        public static final int auto_correction=0x7f060012;
        public static final int auto_correction_summary=0x7f060013;
        public static final int auto_punctuate=0x7f06001e;
        public static final int delete=0x7f060066;
        public static final int english_ime_name=0x7f060008;
        public static final int english_ime_settings=0x7f060009;
        public static final int finish=0x7f060056;
        public static final int found_new_version_summary=0x7f060069;
        public static final int ga_trackingId=0x7f060000;
        public static final int hello_world=0x7f060061;
        public static final int hit_correction=0x7f06000e;
        public static final int hit_correction_land=0x7f060010;
        public static final int hit_correction_land_summary=0x7f060011;
        public static final int hit_correction_summary=0x7f06000f;
        public static final int ime_name=0x7f060007;
        public static final int info_download_pts=0x7f060051;
        public static final int info_enable_im=0x7f06004f;
        public static final int info_im_not_enabled=0x7f060053;
        public static final int info_im_not_selected=0x7f060054;
        public static final int info_need_pts_for_theme=0x7f06004d;
        public static final int info_need_wzd_for_theme=0x7f06004e;
        public static final int info_select_im=0x7f060050;
        public static final int inputMethod=0x7f060047;
        public static final int key_height=0x7f060059;
        public static final int korean_Keyboard_type=0x7f06000d;
        public static final int korean_keypad_type=0x7f06006a;
        public static final int label_alpha_key=0x7f060044;
        public static final int label_alt_key=0x7f060046;
        public static final int label_done_key=0x7f060040;
        public static final int label_go_key=0x7f06003e;
        public static final int label_hangul_key=0x7f060045;
        public static final int label_next_key=0x7f06003f;
        public static final int label_phone_key=0x7f060043;
        public static final int label_send_key=0x7f060041;
        public static final int label_symbol_key=0x7f060042;
        public static final int lefthand_spacebar=0x7f06005b;
        public static final int menu_settings=0x7f060049;
        public static final int next=0x7f060055;
        public static final int not_found_processable_apps=0x7f060068;
        public static final int not_support_landscape_mode=0x7f060067;
        public static final int opacity=0x7f06005a;
        public static final int prediction=0x7f060014;
        public static final int prediction_basic=0x7f060026;
        public static final int prediction_category=0x7f060015;
        public static final int prediction_full=0x7f060027;
        public static final int prediction_landscape=0x7f060018;
        public static final int prediction_landscape_summary=0x7f060019;
        public static final int prediction_none=0x7f060025;
        public static final int prediction_summary=0x7f060016;
        public static final int quick_fixes=0x7f06001f;
        public static final int quick_fixes_summary=0x7f060020;
        public static final int radio_my_emoticon=0x7f06005d;
        public static final int radio_themeshop_emoticon=0x7f06005c;
        public static final int report_bug=0x7f060058;
        public static final int select_and_delete=0x7f060065;
        public static final int select_skin=0x7f06001c;
        public static final int sentence_separators=0x7f060002;
        public static final int set_skin=0x7f060048;
        public static final int setting=0x7f060060;
        public static final int setting_how_to=0x7f06004c;
        public static final int show_preview=0x7f06001b;
        public static final int show_suggestions=0x7f060021;
        public static final int show_suggestions_summary=0x7f060022;
        public static final int sound_on_keypress=0x7f06000c;
        public static final int suggest_func=0x7f060057;
        public static final int theme_inventory=0x7f06005f;
        public static final int theme_shop=0x7f06005e;
        public static final int theme_title=0x7f060006;
        public static final int tip_access_symbols=0x7f060034;
        public static final int tip_add_to_dictionary=0x7f060035;
        public static final int tip_dismiss=0x7f060033;
        public static final int tip_long_press=0x7f060032;
        public static final int tip_to_close_symbols=0x7f06003b;
        public static final int tip_to_launch_settings=0x7f06003c;
        public static final int tip_to_open_keyboard=0x7f060038;
        public static final int tip_to_open_symbols=0x7f06003a;
        public static final int tip_to_start_typing=0x7f06003d;
        public static final int tip_to_view_accents=0x7f060039;
        public static final int title_activity_edit_my_emoticon=0x7f060062;
        public static final int title_activity_notice_view=0x7f060063;
        public static final int title_activity_select_emoticon=0x7f06004a;
        public static final int title_activity_theme_inventory=0x7f06004b;
        public static final int touch_to_continue=0x7f060036;
        public static final int touch_to_finish=0x7f060037;
        public static final int use_it=0x7f060052;
        public static final int vibrate_duration=0x7f06000b;
        public static final int vibrate_on_keypress=0x7f06000a;
        public static final int word_separators=0x7f060001;
    }
    public static final class style {
        public static final int emo_menu_nor=0x7f0b0000;
        public static final int emo_menu_sel=0x7f0b0001;
    }
    public static final class styleable {
          /** Attributes that can be used with a IKeyboard.Key part.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IKeyboard_Key_codes com.telredex.app.keyboard:codes}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_iconPreview com.telredex.app.keyboard:iconPreview}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_popupCharacters com.telredex.app.keyboard:popupCharacters}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_popupKeyboard com.telredex.app.keyboard:popupKeyboard}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_isRepeatable com.telredex.app.keyboard:isRepeatable}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_isModifier com.telredex.app.keyboard:isModifier}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_isSticky com.telredex.app.keyboard:isSticky}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_keyEdgeFlags com.telredex.app.keyboard:keyEdgeFlags}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_keyIcon com.telredex.app.keyboard:keyIcon}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_keyLabel com.telredex.app.keyboard:keyLabel}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Key_keyOutputText com.telredex.app.keyboard:keyOutputText}</code></td><td></td></tr>
           </table>
           @see #IKeyboard_Key_codes
           @see #IKeyboard_Key_iconPreview
           @see #IKeyboard_Key_popupCharacters
           @see #IKeyboard_Key_popupKeyboard
           @see #IKeyboard_Key_isRepeatable
           @see #IKeyboard_Key_isModifier
           @see #IKeyboard_Key_isSticky
           @see #IKeyboard_Key_keyEdgeFlags
           @see #IKeyboard_Key_keyIcon
           @see #IKeyboard_Key_keyLabel
           @see #IKeyboard_Key_keyOutputText
         */
        public static final int[] IKeyboard_Key = {
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#codes}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:codes
        */
        public static final int IKeyboard_Key_codes = 0;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#iconPreview}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:iconPreview
        */
        public static final int IKeyboard_Key_iconPreview = 1;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#isModifier}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:isModifier
        */
        public static final int IKeyboard_Key_isModifier = 5;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#isRepeatable}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:isRepeatable
        */
        public static final int IKeyboard_Key_isRepeatable = 4;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#isSticky}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:isSticky
        */
        public static final int IKeyboard_Key_isSticky = 6;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyEdgeFlags}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:keyEdgeFlags
        */
        public static final int IKeyboard_Key_keyEdgeFlags = 7;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyIcon}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:keyIcon
        */
        public static final int IKeyboard_Key_keyIcon = 8;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyLabel}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:keyLabel
        */
        public static final int IKeyboard_Key_keyLabel = 9;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyOutputText}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:keyOutputText
        */
        public static final int IKeyboard_Key_keyOutputText = 10;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#popupCharacters}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:popupCharacters
        */
        public static final int IKeyboard_Key_popupCharacters = 2;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#popupKeyboard}
          attribute's value can be found in the {@link #IKeyboard_Key} array.

          @attr name com.telredex.app.keyboard:popupKeyboard
        */
        public static final int IKeyboard_Key_popupKeyboard = 3;
        /** Attributes that can be used with a IKeyboard.Row part.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IKeyboard_Row_rowEdgeFlags com.telredex.app.keyboard:rowEdgeFlags}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_Row_keyboardMode com.telredex.app.keyboard:keyboardMode}</code></td><td></td></tr>
           </table>
           @see #IKeyboard_Row_rowEdgeFlags
           @see #IKeyboard_Row_keyboardMode
         */
        public static final int[] IKeyboard_Row = {
            0x7f010012, 0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyboardMode}
          attribute's value can be found in the {@link #IKeyboard_Row} array.

          @attr name com.telredex.app.keyboard:keyboardMode
        */
        public static final int IKeyboard_Row_keyboardMode = 1;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#rowEdgeFlags}
          attribute's value can be found in the {@link #IKeyboard_Row} array.

          @attr name com.telredex.app.keyboard:rowEdgeFlags
        */
        public static final int IKeyboard_Row_rowEdgeFlags = 0;
        /** Attrbutes that can be used with a IKeyboard.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IKeyboard_keyWidth com.telredex.app.keyboard:keyWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_keyHeight com.telredex.app.keyboard:keyHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_horizontalGap com.telredex.app.keyboard:horizontalGap}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboard_verticalGap com.telredex.app.keyboard:verticalGap}</code></td><td></td></tr>
           </table>
           @see #IKeyboard_keyWidth
           @see #IKeyboard_keyHeight
           @see #IKeyboard_horizontalGap
           @see #IKeyboard_verticalGap
         */
        public static final int[] IKeyboard = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#horizontalGap}
          attribute's value can be found in the {@link #IKeyboard} array.

          @attr name com.telredex.app.keyboard:horizontalGap
        */
        public static final int IKeyboard_horizontalGap = 2;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyHeight}
          attribute's value can be found in the {@link #IKeyboard} array.

          @attr name com.telredex.app.keyboard:keyHeight
        */
        public static final int IKeyboard_keyHeight = 1;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyWidth}
          attribute's value can be found in the {@link #IKeyboard} array.

          @attr name com.telredex.app.keyboard:keyWidth
        */
        public static final int IKeyboard_keyWidth = 0;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#verticalGap}
          attribute's value can be found in the {@link #IKeyboard} array.

          @attr name com.telredex.app.keyboard:verticalGap
        */
        public static final int IKeyboard_verticalGap = 3;
        /** Attributes that can be used with a IKeyboardTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IKeyboardTheme_backgroundDimAmount com.telredex.app.keyboard:backgroundDimAmount}</code></td><td></td></tr>
           </table>
           @see #IKeyboardTheme_backgroundDimAmount
         */
        public static final int[] IKeyboardTheme = {
            0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#backgroundDimAmount}
          attribute's value can be found in the {@link #IKeyboardTheme} array.

          @attr name com.telredex.app.keyboard:backgroundDimAmount
        */
        public static final int IKeyboardTheme_backgroundDimAmount = 0;
        /** Attributes that can be used with a IKeyboardView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IKeyboardView_keyBackground com.telredex.app.keyboard:keyBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_verticalCorrection com.telredex.app.keyboard:verticalCorrection}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_keyPreviewLayout com.telredex.app.keyboard:keyPreviewLayout}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_keyPreviewOffset com.telredex.app.keyboard:keyPreviewOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_keyPreviewHeight com.telredex.app.keyboard:keyPreviewHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_keyTextSize com.telredex.app.keyboard:keyTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_keyTextColor com.telredex.app.keyboard:keyTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_popupKeyTextColor com.telredex.app.keyboard:popupKeyTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_labelTextSize com.telredex.app.keyboard:labelTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_popupLayout com.telredex.app.keyboard:popupLayout}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_shadowColor com.telredex.app.keyboard:shadowColor}</code></td><td></td></tr>
           <tr><td><code>{@link #IKeyboardView_shadowRadius com.telredex.app.keyboard:shadowRadius}</code></td><td></td></tr>
           </table>
           @see #IKeyboardView_keyBackground
           @see #IKeyboardView_verticalCorrection
           @see #IKeyboardView_keyPreviewLayout
           @see #IKeyboardView_keyPreviewOffset
           @see #IKeyboardView_keyPreviewHeight
           @see #IKeyboardView_keyTextSize
           @see #IKeyboardView_keyTextColor
           @see #IKeyboardView_popupKeyTextColor
           @see #IKeyboardView_labelTextSize
           @see #IKeyboardView_popupLayout
           @see #IKeyboardView_shadowColor
           @see #IKeyboardView_shadowRadius
         */
        public static final int[] IKeyboardView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyBackground}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyBackground
        */
        public static final int IKeyboardView_keyBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyPreviewHeight}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyPreviewHeight
        */
        public static final int IKeyboardView_keyPreviewHeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyPreviewLayout}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyPreviewLayout
        */
        public static final int IKeyboardView_keyPreviewLayout = 2;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyPreviewOffset}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyPreviewOffset
        */
        public static final int IKeyboardView_keyPreviewOffset = 3;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyTextColor}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyTextColor
        */
        public static final int IKeyboardView_keyTextColor = 6;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#keyTextSize}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:keyTextSize
        */
        public static final int IKeyboardView_keyTextSize = 5;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#labelTextSize}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:labelTextSize
        */
        public static final int IKeyboardView_labelTextSize = 8;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#popupKeyTextColor}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:popupKeyTextColor
        */
        public static final int IKeyboardView_popupKeyTextColor = 7;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#popupLayout}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:popupLayout
        */
        public static final int IKeyboardView_popupLayout = 9;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#shadowColor}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:shadowColor
        */
        public static final int IKeyboardView_shadowColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#shadowRadius}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:shadowRadius
        */
        public static final int IKeyboardView_shadowRadius = 11;
        /**
          <p>This symbol is the offset where the {@link com.telredex.app.keyboard.R.attr#verticalCorrection}
          attribute's value can be found in the {@link #IKeyboardView} array.

          @attr name com.telredex.app.keyboard:verticalCorrection
        */
        public static final int IKeyboardView_verticalCorrection = 1;
    };
    public static final class xml {
        public static final int kbd_eng_34=0x7f040000;
        public static final int kbd_hangul=0x7f040001;
        public static final int kbd_hangul_34=0x7f040002;
        public static final int kbd_hangul_danmoeum=0x7f040003;
        public static final int kbd_hangul_shift=0x7f040004;
        public static final int kbd_numbers_34=0x7f040005;
        public static final int kbd_popup_domains=0x7f040006;
        public static final int kbd_popup_template=0x7f040007;
        public static final int kbd_qwerty=0x7f040008;
        public static final int kbd_symbols=0x7f040009;
        public static final int kbd_symbols_34_1=0x7f04000a;
        public static final int kbd_symbols_34_2=0x7f04000b;
        public static final int kbd_symbols_34_3=0x7f04000c;
        public static final int kbd_symbols_34_4=0x7f04000d;
        public static final int kbd_symbols_34_5=0x7f04000e;
        public static final int kbd_symbols_prev_hangul=0x7f04000f;
        public static final int kbd_symbols_shift=0x7f040010;
        public static final int kbd_symbols_shift_prev_hangul=0x7f040011;
        public static final int method=0x7f040012;
        public static final int prefs=0x7f040013;
    }
}
