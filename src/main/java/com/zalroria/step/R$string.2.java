/*
 * Holds int ids for Android string resources, one public static final constant per resource name,
 * for code in this package to look up through the platform's resource APIs, such as
 * Context.getString(int) or TextView.setText(int). The class has no methods and no instance state;
 * it is only a table of names and numbers. Each constant is a compile-time constant, so the Java
 * compiler copies its value into the bytecode of every class that reads it instead of reading this
 * field at run time. The values are consecutive: each line's id is the previous line's plus one,
 * and the names run in ascending order. The first constant is 0x7f110403 and the last is
 * 0x7f11054c, which gives 330 entries.
 */
package com.zalroria.step;

/**
 * Being final with only static constants, the class is never extended. Callers read its fields
 * statically, as in R$string.tt_cancel. Because the values are inlined, changing one here does
 * nothing for classes compiled against the old value until they are rebuilt. A mismatch between an
 * id and the compiled resource table makes a lookup return the wrong text or throw
 * Resources.NotFoundException.
 */
public final class R$string {

		/**
		 * First id in this table. Every later constant is counted from it: an entry n lines below
		 * has the value 0x7f110403 + n. For example, tt_appdownloader_label_cancel, six entries
		 * down, is 0x7f110409.
		 */
		public static final int tt_appdownloader_download_remaining = 0x7f110403;
		/**
		 * One more than the line above (0x7f110403 + 1 = 0x7f110404). The same step of one holds
		 * for every pair of neighbouring lines down to the end, so inserting a name in the middle
		 * would shift every later value by one.
		 */
		public static final int tt_appdownloader_download_unknown_title = 0x7f110404;
		public static final int tt_appdownloader_duration_hours = 0x7f110405;
		public static final int tt_appdownloader_duration_minutes = 0x7f110406;
		public static final int tt_appdownloader_duration_seconds = 0x7f110407;
		public static final int tt_appdownloader_jump_unknown_source = 0x7f110408;
		/**
		 * tt_appdownloader_label_cancel and tt_appdownloader_label_ok have their own ids, separate
		 * from tt_label_cancel/tt_label_ok (0x7f11044f/0x7f110450) and
		 * tt_mediation_label_cancel/tt_mediation_label_ok (0x7f110462/0x7f110463). Similar names
		 * never share a number here, so code must pass the exact constant it means.
		 */
		public static final int tt_appdownloader_label_cancel = 0x7f110409;
		public static final int tt_appdownloader_label_cancel_directly = 0x7f11040a;
		public static final int tt_appdownloader_label_ok = 0x7f11040b;
		public static final int tt_appdownloader_label_reserve_wifi = 0x7f11040c;
		public static final int tt_appdownloader_notification_download = 0x7f11040d;
		public static final int tt_appdownloader_notification_download_complete_open = 0x7f11040e;
		public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f11040f;
		public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f110410;
		public static final int tt_appdownloader_notification_download_continue = 0x7f110411;
		public static final int tt_appdownloader_notification_download_delete = 0x7f110412;
		public static final int tt_appdownloader_notification_download_failed = 0x7f110413;
		public static final int tt_appdownloader_notification_download_install = 0x7f110414;
		public static final int tt_appdownloader_notification_download_open = 0x7f110415;
		public static final int tt_appdownloader_notification_download_pause = 0x7f110416;
		public static final int tt_appdownloader_notification_download_restart = 0x7f110417;
		public static final int tt_appdownloader_notification_download_resume = 0x7f110418;
		public static final int tt_appdownloader_notification_download_space_failed = 0x7f110419;
		public static final int tt_appdownloader_notification_download_waiting_net = 0x7f11041a;
		public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f11041b;
		public static final int tt_appdownloader_notification_downloading = 0x7f11041c;
		public static final int tt_appdownloader_notification_install_finished_open = 0x7f11041d;
		public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f11041e;
		public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f11041f;
		public static final int tt_appdownloader_notification_no_internet_error = 0x7f110420;
		public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f110421;
		public static final int tt_appdownloader_notification_paused_in_background = 0x7f110422;
		public static final int tt_appdownloader_notification_pausing = 0x7f110423;
		public static final int tt_appdownloader_notification_prepare = 0x7f110424;
		public static final int tt_appdownloader_notification_request_btn_no = 0x7f110425;
		public static final int tt_appdownloader_notification_request_btn_yes = 0x7f110426;
		public static final int tt_appdownloader_notification_request_message = 0x7f110427;
		public static final int tt_appdownloader_notification_request_title = 0x7f110428;
		public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f110429;
		public static final int tt_appdownloader_resume_in_wifi = 0x7f11042a;
		public static final int tt_appdownloader_tip = 0x7f11042b;
		public static final int tt_appdownloader_wifi_recommended_body = 0x7f11042c;
		public static final int tt_appdownloader_wifi_recommended_title = 0x7f11042d;
		public static final int tt_appdownloader_wifi_required_body = 0x7f11042e;
		public static final int tt_appdownloader_wifi_required_title = 0x7f11042f;
		/**
		 * The tt_appdownloader_ run ends on the line above, at 0x7f11042f. It covers 45 ids, from
		 * 0x7f110403 to 0x7f11042f, and the plain tt_ names continue the count without a gap.
		 */
		public static final int tt_application_detail = 0x7f110430;
		public static final int tt_auto_play_cancel_text = 0x7f110431;
		public static final int tt_cancel = 0x7f110432;
		public static final int tt_change_other = 0x7f110433;
		public static final int tt_click_replay = 0x7f110434;
		public static final int tt_comment_num = 0x7f110435;
		public static final int tt_comment_num_backup = 0x7f110436;
		public static final int tt_comment_score = 0x7f110437;
		public static final int tt_common_download_app_detail = 0x7f110438;
		public static final int tt_common_download_app_privacy = 0x7f110439;
		public static final int tt_common_download_cancel = 0x7f11043a;
		public static final int tt_confirm_download = 0x7f11043b;
		public static final int tt_confirm_download_have_app_name = 0x7f11043c;
		public static final int tt_dislike_comment_hint = 0x7f11043d;
		public static final int tt_dislike_feedback_repeat = 0x7f11043e;
		public static final int tt_dislike_feedback_success = 0x7f11043f;
		public static final int tt_dislike_header_tv_back = 0x7f110440;
		public static final int tt_dislike_header_tv_title = 0x7f110441;
		public static final int tt_dislike_other_suggest = 0x7f110442;
		public static final int tt_dislike_other_suggest_out = 0x7f110443;
		public static final int tt_dislike_submit = 0x7f110444;
		public static final int tt_download = 0x7f110445;
		public static final int tt_download_finish = 0x7f110446;
		public static final int tt_ecomm_page_reward_acquire = 0x7f110447;
		public static final int tt_ecomm_page_reward_slide_tip = 0x7f110448;
		public static final int tt_ecomm_page_reward_tip = 0x7f110449;
		public static final int tt_ensure_exit = 0x7f11044a;
		public static final int tt_feedback = 0x7f11044b;
		public static final int tt_full_screen_skip_tx = 0x7f11044c;
		public static final int tt_image_download_apk = 0x7f11044d;
		public static final int tt_install = 0x7f11044e;
		public static final int tt_label_cancel = 0x7f11044f;
		public static final int tt_label_ok = 0x7f110450;
		public static final int tt_live_back_btn = 0x7f110451;
		public static final int tt_live_fans_text = 0x7f110452;
		public static final int tt_live_feed_btn = 0x7f110453;
		public static final int tt_live_feed_logo = 0x7f110454;
		public static final int tt_live_finish = 0x7f110455;
		public static final int tt_live_full_reward_btn = 0x7f110456;
		public static final int tt_live_loading_btn = 0x7f110457;
		public static final int tt_live_loading_text = 0x7f110458;
		public static final int tt_live_watch_text = 0x7f110459;
		public static final int tt_logo_cn = 0x7f11045a;
		public static final int tt_logo_en = 0x7f11045b;
		/**
		 * Start of the tt_mediation_ names, 0x7f11045c to 0x7f110465. Several of these name
		 * formats or messages, but this table holds only the ids. Any format arguments a caller
		 * passes to getString(int, Object...) have to match the resource text, which is not part
		 * of this class.
		 */
		public static final int tt_mediation_format_adapter_name = 0x7f11045c;
		public static final int tt_mediation_format_error_msg = 0x7f11045d;
		public static final int tt_mediation_format_no_ad_error_msg = 0x7f11045e;
		public static final int tt_mediation_format_setting_error_msg = 0x7f11045f;
		public static final int tt_mediation_format_show_success_msg = 0x7f110460;
		public static final int tt_mediation_format_success_msg = 0x7f110461;
		public static final int tt_mediation_label_cancel = 0x7f110462;
		public static final int tt_mediation_label_ok = 0x7f110463;
		public static final int tt_mediation_permission_denied = 0x7f110464;
		/**
		 * tt_mediation_request_permission_descript_* (0x7f110465 to 0x7f110467) and
		 * tt_request_permission_descript_* (0x7f110475 to 0x7f110477) use the same suffixes but
		 * are six ids apart in separate runs. Picking one group over the other selects a different
		 * resource.
		 */
		public static final int tt_mediation_request_permission_descript_external_storage = 0x7f110465;
		public static final int tt_mediation_request_permission_descript_location = 0x7f110466;
		public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f110467;
		public static final int tt_no_network = 0x7f110468;
		public static final int tt_open_app_detail_developer = 0x7f110469;
		public static final int tt_open_app_detail_privacy = 0x7f11046a;
		public static final int tt_open_app_detail_privacy_list = 0x7f11046b;
		public static final int tt_open_app_name = 0x7f11046c;
		public static final int tt_open_app_version = 0x7f11046d;
		public static final int tt_open_landing_page_app_name = 0x7f11046e;
		public static final int tt_permission_denied = 0x7f11046f;
		public static final int tt_permission_list = 0x7f110470;
		public static final int tt_privacy_back = 0x7f110471;
		public static final int tt_privacy_policy = 0x7f110472;
		public static final int tt_privacy_start_download = 0x7f110473;
		public static final int tt_quit = 0x7f110474;
		public static final int tt_request_permission_descript_external_storage = 0x7f110475;
		public static final int tt_request_permission_descript_location = 0x7f110476;
		public static final int tt_request_permission_descript_read_phone_state = 0x7f110477;
		public static final int tt_retain_tips_message = 0x7f110478;
		public static final int tt_reward_auto_jump_live = 0x7f110479;
		public static final int tt_reward_empty = 0x7f11047a;
		public static final int tt_reward_feedback = 0x7f11047b;
		public static final int tt_reward_full_skip_count_down = 0x7f11047c;
		public static final int tt_reward_live_dialog_btn_text = 0x7f11047d;
		public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f11047e;
		public static final int tt_reward_live_dialog_cancel_text = 0x7f11047f;
		public static final int tt_reward_live_grant = 0x7f110480;
		public static final int tt_reward_screen_skip_tx = 0x7f110481;
		public static final int tt_reward_slip_up_lp_tip = 0x7f110482;
		public static final int tt_reward_slip_up_tip = 0x7f110483;
		public static final int tt_reward_slip_up_tip2 = 0x7f110484;
		public static final int tt_slide_up_3d = 0x7f110485;
		public static final int tt_splash_backup_ad_btn = 0x7f110486;
		public static final int tt_splash_backup_ad_title = 0x7f110487;
		public static final int tt_splash_brush_mask_hint = 0x7f110488;
		public static final int tt_splash_brush_mask_title = 0x7f110489;
		public static final int tt_splash_click_bar_text = 0x7f11048a;
		public static final int tt_splash_default_click_shake = 0x7f11048b;
		public static final int tt_splash_rock_desc = 0x7f11048c;
		public static final int tt_splash_rock_text = 0x7f11048d;
		public static final int tt_splash_rock_top = 0x7f11048e;
		public static final int tt_splash_rock_top_text = 0x7f11048f;
		public static final int tt_splash_skip_tv_text = 0x7f110490;
		public static final int tt_splash_wriggle_text = 0x7f110491;
		public static final int tt_splash_wriggle_top_text = 0x7f110492;
		public static final int tt_splash_wriggle_top_text_style_17 = 0x7f110493;
		public static final int tt_text_privacy_app_version = 0x7f110494;
		public static final int tt_text_privacy_development = 0x7f110495;
		public static final int tt_tip = 0x7f110496;
		public static final int tt_unlike = 0x7f110497;
		/**
		 * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB differ only in suffix
		 * case and length, and get three neighbouring ids (0x7f110498, 0x7f110499, 0x7f11049a).
		 * Java names are case-sensitive, so each is a separate field.
		 */
		public static final int tt_video_bytesize = 0x7f110498;
		public static final int tt_video_bytesize_M = 0x7f110499;
		public static final int tt_video_bytesize_MB = 0x7f11049a;
		public static final int tt_video_continue_play = 0x7f11049b;
		public static final int tt_video_dial_phone = 0x7f11049c;
		public static final int tt_video_dial_replay = 0x7f11049d;
		public static final int tt_video_download_apk = 0x7f11049e;
		public static final int tt_video_mobile_go_detail = 0x7f11049f;
		public static final int tt_video_retry_des_txt = 0x7f1104a0;
		public static final int tt_video_without_wifi_tips = 0x7f1104a1;
		public static final int tt_web_title_default = 0x7f1104a2;
		/**
		 * Last tt_-prefixed id, 0x7f1104a3. The tt_ run spans 161 entries, from 0x7f110403 to
		 * 0x7f1104a3, because 0xa3 - 0x03 = 0xa0 = 160, plus the first entry.
		 */
		public static final int tt_will_play = 0x7f1104a3;
		/**
		 * Sits between the tt_ and ui_auto_ runs because the names are in ascending order: "tt_"
		 * sorts before "tue" since the underscore is below the letter e. Its value continues the
		 * count at 0x7f1104a4.
		 */
		public static final int tue = 0x7f1104a4;
		/**
		 * Start of the ui_auto_aslist_ names, whose suffixes are kept as they stand and appear
		 * here in ascending hexadecimal order. The run starts at 0x7f1104a5 and ends at
		 * 0x7f11054c, 0xa7 + 1 = 168 entries. Nothing in this class ties a suffix to a particular
		 * text, so a caller must use the exact field name.
		 */
		public static final int ui_auto_aslist_03656661a3 = 0x7f1104a5;
		public static final int ui_auto_aslist_046c6233e0 = 0x7f1104a6;
		public static final int ui_auto_aslist_06f7d2ec4b = 0x7f1104a7;
		public static final int ui_auto_aslist_08e5a9932a = 0x7f1104a8;
		public static final int ui_auto_aslist_09f1a8ca6a = 0x7f1104a9;
		public static final int ui_auto_aslist_0b0e9b986a = 0x7f1104aa;
		public static final int ui_auto_aslist_0b29e22e92 = 0x7f1104ab;
		public static final int ui_auto_aslist_0d83078816 = 0x7f1104ac;
		public static final int ui_auto_aslist_0debf521ea = 0x7f1104ad;
		public static final int ui_auto_aslist_12a96d8f50 = 0x7f1104ae;
		public static final int ui_auto_aslist_15043bfccf = 0x7f1104af;
		public static final int ui_auto_aslist_1750f4fb54 = 0x7f1104b0;
		public static final int ui_auto_aslist_17f1b7ab61 = 0x7f1104b1;
		public static final int ui_auto_aslist_183547459a = 0x7f1104b2;
		public static final int ui_auto_aslist_1bc70beae7 = 0x7f1104b3;
		public static final int ui_auto_aslist_1bd6489db4 = 0x7f1104b4;
		public static final int ui_auto_aslist_1bf28d15cc = 0x7f1104b5;
		public static final int ui_auto_aslist_1d5778948a = 0x7f1104b6;
		public static final int ui_auto_aslist_1e3ff18ab7 = 0x7f1104b7;
		public static final int ui_auto_aslist_204d65fe6b = 0x7f1104b8;
		public static final int ui_auto_aslist_207bb3aab5 = 0x7f1104b9;
		public static final int ui_auto_aslist_23a732eecc = 0x7f1104ba;
		public static final int ui_auto_aslist_242e467a6b = 0x7f1104bb;
		public static final int ui_auto_aslist_26b9c15a52 = 0x7f1104bc;
		public static final int ui_auto_aslist_294b9f5ec2 = 0x7f1104bd;
		public static final int ui_auto_aslist_29c0a66c1a = 0x7f1104be;
		public static final int ui_auto_aslist_2a58569390 = 0x7f1104bf;
		public static final int ui_auto_aslist_2bfb991872 = 0x7f1104c0;
		public static final int ui_auto_aslist_2d10c1bfaf = 0x7f1104c1;
		public static final int ui_auto_aslist_2d47912ebf = 0x7f1104c2;
		public static final int ui_auto_aslist_2e606b4e83 = 0x7f1104c3;
		public static final int ui_auto_aslist_2f225cf3c9 = 0x7f1104c4;
		public static final int ui_auto_aslist_2f3dc20e06 = 0x7f1104c5;
		public static final int ui_auto_aslist_2fadf1de77 = 0x7f1104c6;
		public static final int ui_auto_aslist_30661a7cb1 = 0x7f1104c7;
		public static final int ui_auto_aslist_30f38042ee = 0x7f1104c8;
		public static final int ui_auto_aslist_323bf89a32 = 0x7f1104c9;
		public static final int ui_auto_aslist_32459b6693 = 0x7f1104ca;
		public static final int ui_auto_aslist_340cac29e6 = 0x7f1104cb;
		public static final int ui_auto_aslist_342de573c8 = 0x7f1104cc;
		public static final int ui_auto_aslist_34e47d7e3e = 0x7f1104cd;
		public static final int ui_auto_aslist_36e7244ea0 = 0x7f1104ce;
		public static final int ui_auto_aslist_38f05712d7 = 0x7f1104cf;
		public static final int ui_auto_aslist_3da8a7b54e = 0x7f1104d0;
		public static final int ui_auto_aslist_3ddbb4a510 = 0x7f1104d1;
		public static final int ui_auto_aslist_3f9810121c = 0x7f1104d2;
		public static final int ui_auto_aslist_42465de230 = 0x7f1104d3;
		public static final int ui_auto_aslist_4639f5e9e4 = 0x7f1104d4;
		public static final int ui_auto_aslist_469507dc98 = 0x7f1104d5;
		public static final int ui_auto_aslist_4775f47e75 = 0x7f1104d6;
		public static final int ui_auto_aslist_482d63de47 = 0x7f1104d7;
		public static final int ui_auto_aslist_48f75a24bc = 0x7f1104d8;
		public static final int ui_auto_aslist_49a723099c = 0x7f1104d9;
		public static final int ui_auto_aslist_4a4871febf = 0x7f1104da;
		public static final int ui_auto_aslist_4b4c50af60 = 0x7f1104db;
		public static final int ui_auto_aslist_4bde0c73d5 = 0x7f1104dc;
		public static final int ui_auto_aslist_4ce5ce0c12 = 0x7f1104dd;
		public static final int ui_auto_aslist_4eeba18b67 = 0x7f1104de;
		/**
		 * The count crosses from the 0x7f1104xx range into 0x7f1105xx nine lines below, at
		 * ui_auto_aslist_747b542aca = 0x7f110500. This is ordinary hexadecimal carry (0x7f1104ff +
		 * 1) and not a change of resource type.
		 */
		public static final int ui_auto_aslist_54007112dc = 0x7f1104df;
		public static final int ui_auto_aslist_54511c42ba = 0x7f1104e0;
		public static final int ui_auto_aslist_54850410f1 = 0x7f1104e1;
		public static final int ui_auto_aslist_54c01d94d5 = 0x7f1104e2;
		public static final int ui_auto_aslist_55964636fb = 0x7f1104e3;
		public static final int ui_auto_aslist_563e8b64c8 = 0x7f1104e4;
		public static final int ui_auto_aslist_5766c02d4c = 0x7f1104e5;
		public static final int ui_auto_aslist_593fbc7f62 = 0x7f1104e6;
		public static final int ui_auto_aslist_59c4e26fd7 = 0x7f1104e7;
		public static final int ui_auto_aslist_59e12aef7f = 0x7f1104e8;
		public static final int ui_auto_aslist_5bfaa980d3 = 0x7f1104e9;
		public static final int ui_auto_aslist_5c49090ecc = 0x7f1104ea;
		public static final int ui_auto_aslist_5db61226f3 = 0x7f1104eb;
		public static final int ui_auto_aslist_6061203a46 = 0x7f1104ec;
		public static final int ui_auto_aslist_60e67efb4a = 0x7f1104ed;
		public static final int ui_auto_aslist_623d56f64d = 0x7f1104ee;
		public static final int ui_auto_aslist_629427cdb3 = 0x7f1104ef;
		public static final int ui_auto_aslist_63e9449ad9 = 0x7f1104f0;
		public static final int ui_auto_aslist_6564093322 = 0x7f1104f1;
		public static final int ui_auto_aslist_65d9ea821f = 0x7f1104f2;
		public static final int ui_auto_aslist_65ee856938 = 0x7f1104f3;
		public static final int ui_auto_aslist_6663b6ffa0 = 0x7f1104f4;
		public static final int ui_auto_aslist_67bb7ba813 = 0x7f1104f5;
		public static final int ui_auto_aslist_67db1c36f7 = 0x7f1104f6;
		public static final int ui_auto_aslist_69920badd1 = 0x7f1104f7;
		public static final int ui_auto_aslist_6ab1f1775c = 0x7f1104f8;
		public static final int ui_auto_aslist_6c335b604e = 0x7f1104f9;
		public static final int ui_auto_aslist_7081f3711b = 0x7f1104fa;
		public static final int ui_auto_aslist_711025b087 = 0x7f1104fb;
		public static final int ui_auto_aslist_7139a98819 = 0x7f1104fc;
		public static final int ui_auto_aslist_72c677e16f = 0x7f1104fd;
		public static final int ui_auto_aslist_73f3350bb7 = 0x7f1104fe;
		public static final int ui_auto_aslist_74203850b7 = 0x7f1104ff;
		/**
		 * First value past the carry: 0x7f1104ff on the line above plus one is 0x7f110500. Code
		 * that compares or sorts these ids as ints sees them rise steadily across the boundary.
		 */
		public static final int ui_auto_aslist_747b542aca = 0x7f110500;
		public static final int ui_auto_aslist_7491578e66 = 0x7f110501;
		public static final int ui_auto_aslist_74a81a117c = 0x7f110502;
		public static final int ui_auto_aslist_76d2d72001 = 0x7f110503;
		public static final int ui_auto_aslist_7997ee9fa4 = 0x7f110504;
		public static final int ui_auto_aslist_7b1e0657c7 = 0x7f110505;
		public static final int ui_auto_aslist_7b5df123ee = 0x7f110506;
		public static final int ui_auto_aslist_7e175663eb = 0x7f110507;
		public static final int ui_auto_aslist_7eca689f0d = 0x7f110508;
		public static final int ui_auto_aslist_8069c673ed = 0x7f110509;
		public static final int ui_auto_aslist_80904b8d1c = 0x7f11050a;
		public static final int ui_auto_aslist_80ff8146a9 = 0x7f11050b;
		public static final int ui_auto_aslist_8172e43bd7 = 0x7f11050c;
		public static final int ui_auto_aslist_82b45de06c = 0x7f11050d;
		public static final int ui_auto_aslist_83a991d77c = 0x7f11050e;
		public static final int ui_auto_aslist_84165bea77 = 0x7f11050f;
		public static final int ui_auto_aslist_85f8c03413 = 0x7f110510;
		public static final int ui_auto_aslist_88a432cd57 = 0x7f110511;
		public static final int ui_auto_aslist_8b9b30343c = 0x7f110512;
		public static final int ui_auto_aslist_8bd806398b = 0x7f110513;
		public static final int ui_auto_aslist_8bd9d0432c = 0x7f110514;
		public static final int ui_auto_aslist_8c9bdf7d38 = 0x7f110515;
		public static final int ui_auto_aslist_8e7f7c4339 = 0x7f110516;
		public static final int ui_auto_aslist_8ee806b903 = 0x7f110517;
		public static final int ui_auto_aslist_91b97bb24e = 0x7f110518;
		public static final int ui_auto_aslist_94ed6e558b = 0x7f110519;
		public static final int ui_auto_aslist_9aaf967bde = 0x7f11051a;
		public static final int ui_auto_aslist_9b2401c732 = 0x7f11051b;
		public static final int ui_auto_aslist_9e5e027ada = 0x7f11051c;
		public static final int ui_auto_aslist_a067a9057c = 0x7f11051d;
		public static final int ui_auto_aslist_a0cd3f42f3 = 0x7f11051e;
		public static final int ui_auto_aslist_a1f2c14edf = 0x7f11051f;
		public static final int ui_auto_aslist_a38e35968f = 0x7f110520;
		public static final int ui_auto_aslist_a527282e96 = 0x7f110521;
		public static final int ui_auto_aslist_aa07c3f6b6 = 0x7f110522;
		public static final int ui_auto_aslist_aaba43333f = 0x7f110523;
		public static final int ui_auto_aslist_aafc522132 = 0x7f110524;
		public static final int ui_auto_aslist_ace1a5af77 = 0x7f110525;
		public static final int ui_auto_aslist_aef5ccf3ff = 0x7f110526;
		public static final int ui_auto_aslist_b034f9da2f = 0x7f110527;
		public static final int ui_auto_aslist_b0e7abd4a4 = 0x7f110528;
		public static final int ui_auto_aslist_b169949bb6 = 0x7f110529;
		public static final int ui_auto_aslist_b5316613f7 = 0x7f11052a;
		public static final int ui_auto_aslist_b56f534cd7 = 0x7f11052b;
		public static final int ui_auto_aslist_b6b9ceb50b = 0x7f11052c;
		public static final int ui_auto_aslist_b6dc4a01fb = 0x7f11052d;
		public static final int ui_auto_aslist_b893442b37 = 0x7f11052e;
		public static final int ui_auto_aslist_b9e9328c02 = 0x7f11052f;
		public static final int ui_auto_aslist_bb17ff328b = 0x7f110530;
		public static final int ui_auto_aslist_bb725f7b61 = 0x7f110531;
		public static final int ui_auto_aslist_bc210a18f9 = 0x7f110532;
		public static final int ui_auto_aslist_bc2a6098f1 = 0x7f110533;
		public static final int ui_auto_aslist_bc378fd942 = 0x7f110534;
		public static final int ui_auto_aslist_be2c31ecb6 = 0x7f110535;
		public static final int ui_auto_aslist_bef7bf664c = 0x7f110536;
		public static final int ui_auto_aslist_bf3971dc42 = 0x7f110537;
		public static final int ui_auto_aslist_bf420e1efb = 0x7f110538;
		public static final int ui_auto_aslist_bfde964498 = 0x7f110539;
		public static final int ui_auto_aslist_c39d23e383 = 0x7f11053a;
		public static final int ui_auto_aslist_c679f933f6 = 0x7f11053b;
		public static final int ui_auto_aslist_c6be50b134 = 0x7f11053c;
		public static final int ui_auto_aslist_c6d0958e31 = 0x7f11053d;
		public static final int ui_auto_aslist_c7dcc54596 = 0x7f11053e;
		public static final int ui_auto_aslist_c8e923d5bf = 0x7f11053f;
		public static final int ui_auto_aslist_cbc6d7e093 = 0x7f110540;
		public static final int ui_auto_aslist_cc49c9b42f = 0x7f110541;
		public static final int ui_auto_aslist_cddabcbdb5 = 0x7f110542;
		public static final int ui_auto_aslist_ce9f742216 = 0x7f110543;
		public static final int ui_auto_aslist_cf2e53fbee = 0x7f110544;
		public static final int ui_auto_aslist_cf73f8670e = 0x7f110545;
		public static final int ui_auto_aslist_cf9e991128 = 0x7f110546;
		public static final int ui_auto_aslist_d0172de84c = 0x7f110547;
		public static final int ui_auto_aslist_d03e75558c = 0x7f110548;
		public static final int ui_auto_aslist_d0571ca3cd = 0x7f110549;
		public static final int ui_auto_aslist_d0e2a0089d = 0x7f11054a;
		public static final int ui_auto_aslist_d18a5bfd68 = 0x7f11054b;
		/**
		 * Last and highest id, 0x7f11054c. From the first entry at 0x7f110403, 0x54c - 0x403 =
		 * 0x149 = 329 steps, so the class holds 330 constants. Any code that builds a range over
		 * these ids must treat this as the inclusive upper end.
		 */
		public static final int ui_auto_aslist_d1d62def9d = 0x7f11054c;
}
