package gallelin.android.common;

public final class R {
    public static final class array {
        public static final int act_todos_todo_menu=0x7f070000;
        public static final int sp_set_max_record_list=0x7f070001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int button_color=0x7f090006;
        public static final int rec_fail=0x7f090001;
        public static final int rec_success=0x7f090000;
        public static final int todo_done=0x7f090002;
        public static final int todo_future=0x7f090005;
        public static final int todo_ongoing=0x7f090004;
        public static final int todo_overdue=0x7f090003;
    }
    public static final class drawable {
        public static final int appwidget_bg=0x7f020000;
        public static final int clock=0x7f020001;
        public static final int clock_16=0x7f020002;
        public static final int clock_16_gray=0x7f020003;
        public static final int clock_24=0x7f020004;
        public static final int common_playing_audio=0x7f020005;
        public static final int common_recording_audio=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int icon_back_32=0x7f020008;
        public static final int icon_switch_32=0x7f020009;
        public static final int play=0x7f02000a;
        public static final int playing_16=0x7f02000b;
        public static final int playing_24=0x7f02000c;
        public static final int record=0x7f02000d;
        public static final int stop=0x7f02000e;
        public static final int tag_checked_bg=0x7f02000f;
        public static final int tag_unchecked_bg=0x7f020010;
        public static final int todo_checked_24=0x7f020011;
        public static final int todo_checked_30=0x7f020012;
        public static final int todo_unchecked_24=0x7f020013;
        public static final int todo_unchecked_30=0x7f020014;
    }
    public static final class id {
        public static final int act_prefs_cb_def_rec=0x7f0b0005;
        public static final int act_prefs_cb_def_rem=0x7f0b0006;
        public static final int act_todo_cb_need_audio=0x7f0b0017;
        public static final int act_todo_ll_record_audio=0x7f0b0018;
        public static final int act_todo_ll_set_reminder=0x7f0b001d;
        public static final int aw_rl=0x7f0b0036;
        public static final int aw_tv_tags1=0x7f0b0037;
        public static final int aw_tv_tags10=0x7f0b0040;
        public static final int aw_tv_tags2=0x7f0b0038;
        public static final int aw_tv_tags3=0x7f0b0039;
        public static final int aw_tv_tags4=0x7f0b003a;
        public static final int aw_tv_tags5=0x7f0b003b;
        public static final int aw_tv_tags6=0x7f0b003c;
        public static final int aw_tv_tags7=0x7f0b003d;
        public static final int aw_tv_tags8=0x7f0b003e;
        public static final int aw_tv_tags9=0x7f0b003f;
        public static final int btn_add=0x7f0b0031;
        public static final int btn_add_cancel=0x7f0b0021;
        public static final int btn_add_submit=0x7f0b0020;
        public static final int btn_done=0x7f0b002d;
        public static final int btn_organize=0x7f0b0033;
        public static final int btn_play_rec=0x7f0b001b;
        public static final int btn_search=0x7f0b0032;
        public static final int btn_set_reminder_date=0x7f0b001e;
        public static final int btn_set_reminder_time=0x7f0b001f;
        public static final int btn_snooze=0x7f0b002c;
        public static final int btn_start_rec=0x7f0b0019;
        public static final int btn_switch=0x7f0b0030;
        public static final int cb_need_reminder=0x7f0b001c;
        public static final int cb_set_confirmation=0x7f0b0004;
        public static final int cb_set_rem_play_record=0x7f0b000c;
        public static final int cb_set_store_on_sd=0x7f0b0007;
        public static final int cb_set_vibrate_on_action=0x7f0b0003;
        public static final int common_dialog_feedback_btn_cancel=0x7f0b0046;
        public static final int common_dialog_feedback_btn_submit=0x7f0b0045;
        public static final int common_dialog_feedback_content=0x7f0b0043;
        public static final int common_dialog_feedback_email=0x7f0b0044;
        public static final int common_lbl_app_name_v=0x7f0b0041;
        public static final int common_lbl_app_version_v=0x7f0b0042;
        public static final int img_clock=0x7f0b002a;
        public static final int img_todo_audio=0x7f0b0026;
        public static final int img_todo_reminder=0x7f0b0027;
        public static final int iv_todo_status=0x7f0b0023;
        public static final int lbl_donate_alipay=0x7f0b000e;
        public static final int lbl_donate_paypal=0x7f0b000d;
        public static final int lbl_header_tip=0x7f0b002f;
        public static final int lbl_no_todo_tips=0x7f0b0035;
        public static final int lbl_reminder_at=0x7f0b002b;
        public static final int lbl_todo_act_on=0x7f0b0029;
        public static final int lbl_todo_reminder_at=0x7f0b0028;
        public static final int lbl_todo_title=0x7f0b0024;
        public static final int lbl_top_splitter=0x7f0b0000;
        public static final int lg_header=0x7f0b002e;
        public static final int ll_main=0x7f0b0002;
        public static final int ll_todo_status=0x7f0b0025;
        public static final int lv_todolist=0x7f0b0034;
        public static final int m_about=0x7f0b004b;
        public static final int m_feedback=0x7f0b0049;
        public static final int m_help=0x7f0b004a;
        public static final int m_organize=0x7f0b0047;
        public static final int m_settings=0x7f0b0048;
        public static final int rl_todo_main=0x7f0b0022;
        public static final int sp_set_max_record=0x7f0b0008;
        public static final int tag_ll=0x7f0b000f;
        public static final int tags_btn_add=0x7f0b0011;
        public static final int tags_btn_back=0x7f0b0014;
        public static final int tags_et_new=0x7f0b0010;
        public static final int tags_gv_tags=0x7f0b0012;
        public static final int tags_tv_notags=0x7f0b0013;
        public static final int tb_set_rem_insistent=0x7f0b000b;
        public static final int tb_set_rem_sound=0x7f0b000a;
        public static final int tb_set_rem_vibrate=0x7f0b0009;
        public static final int todo_gv_tags=0x7f0b0016;
        public static final int tv_lbl_add_tags=0x7f0b0015;
        public static final int txt_rec_status=0x7f0b001a;
        public static final int wv_help=0x7f0b0001;
    }
    public static final class layout {
        public static final int act_help=0x7f030000;
        public static final int act_prefs=0x7f030001;
        public static final int act_tags=0x7f030002;
        public static final int act_tags_item=0x7f030003;
        public static final int act_todo=0x7f030004;
        public static final int act_todo_item=0x7f030005;
        public static final int act_todo_reminder=0x7f030006;
        public static final int act_todos=0x7f030007;
        public static final int appwidget=0x7f030008;
        public static final int common_dialog_about=0x7f030009;
        public static final int common_dialog_feedback=0x7f03000a;
        public static final int common_dialog_play_sound=0x7f03000b;
        public static final int common_dialog_record_sound=0x7f03000c;
        public static final int common_main=0x7f03000d;
    }
    public static final class menu {
        public static final int option_menu=0x7f0a0000;
    }
    public static final class plurals {
        public static final int msg_organized=0x7f060000;
    }
    public static final class string {
        public static final int act_prefs_cb_def_rec=0x7f05005b;
        public static final int act_prefs_cb_def_rem=0x7f05005c;
        public static final int act_tags_del_confirm=0x7f05004e;
        public static final int act_todos_todo_menu_delay=0x7f050027;
        public static final int act_todos_todo_menu_delete=0x7f050028;
        public static final int act_todos_todo_menu_edit=0x7f050026;
        public static final int act_todos_todo_menu_play=0x7f050025;
        public static final int act_todos_todo_menu_title=0x7f050024;
        public static final int app_widget_large=0x7f050055;
        public static final int app_widget_medium=0x7f050054;
        public static final int app_widget_small=0x7f050053;
        public static final int btn_add=0x7f05002c;
        public static final int btn_buy_license=0x7f05006a;
        public static final int btn_cancel=0x7f05001c;
        public static final int btn_done=0x7f050051;
        public static final int btn_get_license=0x7f05006b;
        public static final int btn_search=0x7f05002d;
        public static final int btn_snooze=0x7f050050;
        public static final int btn_submit=0x7f05001b;
        public static final int cb_set_confirmation=0x7f05005a;
        public static final int cb_set_rem_play_record=0x7f050066;
        public static final int cb_set_store_on_sd=0x7f05005d;
        public static final int cb_set_vibrate_on_action=0x7f050059;
        public static final int common_btn_about_ok_v=0x7f050010;
        public static final int common_btn_cancel=0x7f050001;
        public static final int common_btn_no=0x7f050003;
        public static final int common_btn_stop=0x7f050007;
        public static final int common_btn_submit=0x7f050000;
        public static final int common_btn_yes=0x7f050002;
        public static final int common_copyright=0x7f050011;
        public static final int common_dialog_alert_title=0x7f050008;
        public static final int common_dialog_confirm_title=0x7f050006;
        public static final int common_dialog_feedback_content=0x7f050013;
        public static final int common_dialog_feedback_content_isempty=0x7f050015;
        public static final int common_dialog_feedback_email=0x7f050014;
        public static final int common_dialog_feedback_email_isempty=0x7f050016;
        public static final int common_dialog_feedback_processing=0x7f050017;
        public static final int common_dialog_feedback_send_fail=0x7f050018;
        public static final int common_dialog_feedback_send_succ=0x7f050019;
        public static final int common_dialog_feedback_title=0x7f050012;
        public static final int common_lbl_about_title=0x7f050009;
        public static final int common_lbl_app_name=0x7f05000a;
        public static final int common_lbl_app_version=0x7f05000b;
        public static final int common_lbl_developers=0x7f05000c;
        public static final int common_lbl_developers_v=0x7f05000d;
        public static final int common_lbl_email=0x7f05000e;
        public static final int common_lbl_email_v=0x7f05000f;
        public static final int common_lbl_playing=0x7f050005;
        public static final int common_lbl_recording=0x7f050004;
        public static final int frm_lbl_audio=0x7f050037;
        public static final int frm_lbl_reminder=0x7f05003a;
        public static final int frm_lbl_tags=0x7f050039;
        public static final int lbl_add_title=0x7f050036;
        public static final int lbl_donate=0x7f05006c;
        public static final int lbl_donate_alipay=0x7f05006e;
        public static final int lbl_donate_paypal=0x7f05006d;
        public static final int lbl_header_tip_ogranized=0x7f05002a;
        public static final int lbl_header_tip_unorganized=0x7f050029;
        public static final int lbl_help_header=0x7f050035;
        public static final int lbl_license=0x7f050067;
        public static final int lbl_license_status_no=0x7f050068;
        public static final int lbl_license_status_yes=0x7f050069;
        public static final int lbl_no_todo_tips=0x7f05002b;
        public static final int lbl_preference=0x7f050058;
        public static final int lbl_reminder=0x7f05005f;
        public static final int lbl_settings_header=0x7f050057;
        public static final int lbl_todo_action_on_relative_ago=0x7f05002e;
        public static final int lbl_todo_action_on_relative_after=0x7f050032;
        public static final int lbl_todo_action_on_relative_today=0x7f050030;
        public static final int lbl_todo_action_on_relative_tomorrow=0x7f050031;
        public static final int lbl_todo_action_on_relative_yesterday=0x7f05002f;
        public static final int lbl_todos_status=0x7f050056;
        public static final int m_about=0x7f050021;
        public static final int m_feedback=0x7f05001f;
        public static final int m_help=0x7f050020;
        public static final int m_organize=0x7f05001d;
        public static final int m_settings=0x7f05001e;
        public static final int msg_add_fail=0x7f050044;
        public static final int msg_add_success=0x7f050042;
        public static final int msg_confirm_reorganize=0x7f050022;
        public static final int msg_del_confirm=0x7f050048;
        public static final int msg_del_succ=0x7f050049;
        public static final int msg_edit_success=0x7f050043;
        public static final int msg_no_organized=0x7f050023;
        public static final int msg_no_todo_found=0x7f050052;
        public static final int msg_quit=0x7f050033;
        public static final int msg_rec_empty=0x7f05003e;
        public static final int msg_rec_fail=0x7f050041;
        public static final int msg_rec_status_fail=0x7f05003c;
        public static final int msg_rec_status_recording=0x7f05003b;
        public static final int msg_rec_status_success=0x7f05003d;
        public static final int msg_reminder_at_invalid=0x7f050040;
        public static final int msg_rename_audio_fail=0x7f050047;
        public static final int msg_sd_unreadable=0x7f050046;
        public static final int msg_sd_unwritable=0x7f050045;
        public static final int msg_show_help_dialog=0x7f050034;
        public static final int msg_tag_empty=0x7f05003f;
        public static final int msg_ticker_title=0x7f05004f;
        public static final int search_hint=0x7f05001a;
        public static final int sp_set_max_record=0x7f05005e;
        public static final int tags_btn_add=0x7f05004a;
        public static final int tags_btn_back=0x7f05004d;
        public static final int tags_msg_limit=0x7f05004c;
        public static final int tags_tv_notags=0x7f05004b;
        public static final int tb_set_rem_insistent_off=0x7f050065;
        public static final int tb_set_rem_insistent_on=0x7f050064;
        public static final int tb_set_rem_sound_off=0x7f050063;
        public static final int tb_set_rem_sound_on=0x7f050062;
        public static final int tb_set_rem_vibrate_off=0x7f050061;
        public static final int tb_set_rem_vibrate_on=0x7f050060;
        public static final int txt_rec_status=0x7f050038;
    }
    public static final class style {
        public static final int ad=0x7f08000a;
        public static final int aw_ll=0x7f08000b;
        public static final int aw_playing=0x7f08000d;
        public static final int aw_tags=0x7f08000c;
        public static final int body=0x7f080000;
        public static final int header=0x7f080001;
        public static final int header_tip=0x7f080002;
        public static final int hsplitter=0x7f080003;
        public static final int insertionBtn=0x7f080005;
        public static final int vsplitter=0x7f080004;
        public static final int setting_title=0x7f08000e;
        public static final int setting_item=0x7f08000f;
        public static final int donate_item=0x7f080010;
        public static final int donate_item_content=0x7f080011;
        public static final int btn_flag=0x7f080006;
        public static final int frm_label=0x7f080007;
        public static final int frm_hint=0x7f080008;
        public static final int frm_btn=0x7f080009;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class xml {
        public static final int appwidget_info_2x2=0x7f040000;
        public static final int appwidget_info_3x2=0x7f040001;
        public static final int appwidget_info_4x2=0x7f040002;
        public static final int searchable=0x7f040003;
    }
}
