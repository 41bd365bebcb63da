/*
 * Holds Android string-resource IDs, one public static final int per entry, which code passes to
 * lookups such as Context.getString or TextView.setText in place of literal text. The fields share
 * no state and need no call order. Each is a compile-time constant that javac copies into every
 * class that reads it. Values rise by exactly one per field in the order shown, and the fields are
 * ordered by the byte values of their names, so a field's position in the list and its numeric
 * value always agree.
 */
package com.zalroria.step;

/**
 * The class is final and declares only static constants, so nothing needs an instance. The '$' is
 * part of the simple name, so Java source refers to it as R$string. It has 426 fields, from
 * 0x7f110259 to 0x7f110402 inclusive: 0x402 minus 0x259 is 425, plus one for the first entry,
 * which matches one ID per field with no gaps or repeats.
 */
public final class R$string {
    /**
     * This is the lowest value in the class. The values are compile-time constants, so changing
     * one means recompiling every reader, because a class built earlier keeps the old number
     * inlined. All values are distinct, so they can be compared with == and used as case labels in
     * a switch. None is zero or negative, since every value lies between 0x7f110259 and
     * 0x7f110402.
     */
    public static final int modify_error=0x7f110259;
    public static final int modify_success=0x7f11025a;
    public static final int mon=0x7f11025b;
    /**
     * The five mood_ entries take 0x7f11025c to 0x7f110260 in name order: bad, good, great,
     * neutral, very_bad. So mood_very_bad lands after mood_neutral, and no other ordering of these
     * five can be reached by adding an offset to the first one.
     */
    public static final int mood_bad=0x7f11025c;
    public static final int mood_good=0x7f11025d;
    public static final int mood_great=0x7f11025e;
    public static final int mood_neutral=0x7f11025f;
    public static final int mood_very_bad=0x7f110260;
    /**
     * The mtrl_ entries sit together only because sorting by name groups them. Their values come
     * from the same 0x7f11 range as every other field here.
     */
    public static final int mtrl_badge_numberless_content_description=0x7f110261;
    public static final int mtrl_chip_close_icon_content_description=0x7f110262;
    public static final int mtrl_exceed_max_badge_number_content_description=0x7f110263;
    public static final int mtrl_exceed_max_badge_number_suffix=0x7f110264;
    /**
     * Sorting puts a11y_next_month before announce_current_selection because the digit '1' (0x31)
     * sorts below the letter 'n'.
     */
    public static final int mtrl_picker_a11y_next_month=0x7f110265;
    public static final int mtrl_picker_a11y_prev_month=0x7f110266;
    public static final int mtrl_picker_announce_current_selection=0x7f110267;
    public static final int mtrl_picker_cancel=0x7f110268;
    public static final int mtrl_picker_confirm=0x7f110269;
    public static final int mtrl_picker_date_header_selected=0x7f11026a;
    public static final int mtrl_picker_date_header_title=0x7f11026b;
    public static final int mtrl_picker_date_header_unselected=0x7f11026c;
    public static final int mtrl_picker_day_of_week_column_header=0x7f11026d;
    public static final int mtrl_picker_invalid_format=0x7f11026e;
    public static final int mtrl_picker_invalid_format_example=0x7f11026f;
    public static final int mtrl_picker_invalid_format_use=0x7f110270;
    public static final int mtrl_picker_invalid_range=0x7f110271;
    public static final int mtrl_picker_navigate_to_year_description=0x7f110272;
    public static final int mtrl_picker_out_of_range=0x7f110273;
    public static final int mtrl_picker_range_header_only_end_selected=0x7f110274;
    public static final int mtrl_picker_range_header_only_start_selected=0x7f110275;
    public static final int mtrl_picker_range_header_selected=0x7f110276;
    public static final int mtrl_picker_range_header_title=0x7f110277;
    public static final int mtrl_picker_range_header_unselected=0x7f110278;
    public static final int mtrl_picker_save=0x7f110279;
    /**
     * text_input_date_hint precedes text_input_date_range_end_hint because "date_hint" and
     * "date_range" first differ at 'h' versus 'r'.
     */
    public static final int mtrl_picker_text_input_date_hint=0x7f11027a;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11027b;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x7f11027c;
    public static final int mtrl_picker_text_input_day_abbr=0x7f11027d;
    public static final int mtrl_picker_text_input_month_abbr=0x7f11027e;
    public static final int mtrl_picker_text_input_year_abbr=0x7f11027f;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110280;
    public static final int mtrl_picker_toggle_to_day_selection=0x7f110281;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110282;
    public static final int mtrl_picker_toggle_to_year_selection=0x7f110283;
    /**
     * Names ending in _format are used as they stand. Whether the text takes arguments is decided
     * by the resource it points to, not by anything in this class.
     */
    public static final int must_login_error_login_format=0x7f110284;
    public static final int must_login_error_register_format=0x7f110285;
    public static final int my_coin=0x7f110286;
    public static final int my_info=0x7f110287;
    public static final int my_invite_code=0x7f110288;
    public static final int my_invite_code_hint=0x7f110289;
    public static final int my_money=0x7f11028a;
    public static final int nick_name=0x7f11028b;
    /**
     * no_sign sorts before no_sign_date because a name that is a prefix of another always sorts
     * first. The same rule puts sign before sign_already and step before step_number_record.
     */
    public static final int no_sign=0x7f11028c;
    public static final int no_sign_date=0x7f11028d;
    public static final int no_video_ad=0x7f11028e;
    public static final int notification_sync_service_label=0x7f11028f;
    /**
     * nov and oct are placed purely by spelling: nov at 0x7f110290, oct at 0x7f110291, and sep
     * much further down at 0x7f1102b3. No relation between their values follows from anything but
     * name order.
     */
    public static final int nov=0x7f110290;
    public static final int oct=0x7f110291;
    public static final int onboarding_desc_1=0x7f110292;
    public static final int onboarding_desc_2=0x7f110293;
    public static final int onboarding_desc_3=0x7f110294;
    public static final int onboarding_title_1=0x7f110295;
    public static final int onboarding_title_2=0x7f110296;
    public static final int onboarding_title_3=0x7f110297;
    public static final int outdoor_tracking=0x7f110298;
    /**
     * password_toggle_content_description precedes the path_ entries because "pass" sorts below
     * "path" at the fourth letter ('s' before 't').
     */
    public static final int password_toggle_content_description=0x7f110299;
    public static final int path_password_eye=0x7f11029a;
    public static final int path_password_eye_mask_strike_through=0x7f11029b;
    public static final int path_password_eye_mask_visible=0x7f11029c;
    public static final int path_password_strike_through=0x7f11029d;
    public static final int permission=0x7f11029e;
    public static final int plan_meta_format=0x7f11029f;
    public static final int plan_not_created=0x7f1102a0;
    public static final int plan_reason_prefix=0x7f1102a1;
    public static final int plan_recommendation_title=0x7f1102a2;
    public static final int plan_tap_to_create=0x7f1102a3;
    public static final int plan_task_format=0x7f1102a4;
    public static final int plan_today_completed=0x7f1102a5;
    public static final int plan_today_pending=0x7f1102a6;
    /**
     * The four prof_weight_ entries run save_failed, save_success, update_failed, update_success.
     * Each success ID is its failed ID plus one, and this holds only while no other name sorts
     * between them.
     */
    public static final int prof_weight_save_failed=0x7f1102a7;
    public static final int prof_weight_save_success=0x7f1102a8;
    public static final int prof_weight_update_failed=0x7f1102a9;
    public static final int prof_weight_update_success=0x7f1102aa;
    public static final int pulse=0x7f1102ab;
    public static final int quick_actions=0x7f1102ac;
    public static final int quick_login=0x7f1102ad;
    public static final int rate_us=0x7f1102ae;
    public static final int recovery_status=0x7f1102af;
    public static final int sat=0x7f1102b0;
    public static final int save=0x7f1102b1;
    public static final int search_menu_title=0x7f1102b2;
    public static final int sep=0x7f1102b3;
    public static final int set_sport_added_set_format=0x7f1102b4;
    public static final int set_target=0x7f1102b5;
    public static final int settings=0x7f1102b6;
    public static final int settings_hint=0x7f1102b7;
    public static final int sex=0x7f1102b8;
    /**
     * The sgin_ entries sort between sex and share1 because 'g' precedes 'h'. They are separate
     * from the sign entries that start at 0x7f1102c5, so looking up one name never returns the
     * other's text.
     */
    public static final int sgin_date=0x7f1102b9;
    public static final int sgin_failed=0x7f1102ba;
    public static final int sgin_success=0x7f1102bb;
    public static final int sgin_total_money=0x7f1102bc;
    /**
     * share1 to share3 come before share_friends because digits sort below the underscore in
     * ASCII: '3' is 0x33 and '_' is 0x5f.
     */
    public static final int share1=0x7f1102bd;
    public static final int share2=0x7f1102be;
    public static final int share3=0x7f1102bf;
    public static final int share_friends=0x7f1102c0;
    public static final int share_page_flow_title=0x7f1102c1;
    public static final int share_page_invite_subtitle=0x7f1102c2;
    public static final int share_page_invite_title=0x7f1102c3;
    public static final int share_to_app_title=0x7f1102c4;
    public static final int sign=0x7f1102c5;
    public static final int sign_already=0x7f1102c6;
    public static final int sign_hint_text=0x7f1102c7;
    public static final int sign_ok=0x7f1102c8;
    /**
     * The five sleep_quality_ entries run average, excellent, good, poor, very_poor at 0x7f1102c9
     * to 0x7f1102cd. That is spelling order, so any ranking among them has to be kept by the
     * caller.
     */
    public static final int sleep_quality_average=0x7f1102c9;
    public static final int sleep_quality_excellent=0x7f1102ca;
    public static final int sleep_quality_good=0x7f1102cb;
    public static final int sleep_quality_poor=0x7f1102cc;
    public static final int sleep_quality_very_poor=0x7f1102cd;
    public static final int sleep_record_msg=0x7f1102ce;
    public static final int sleep_record_saved=0x7f1102cf;
    public static final int sleep_stat_h_m_format=0x7f1102d0;
    /**
     * social_mock_content_n and social_mock_user_n sit exactly four apart for the same n, because
     * each group has four members numbered 1 to 4. For example, content_1 is 0x7f1102d1 and user_1
     * is 0x7f1102d5.
     */
    public static final int social_mock_content_1=0x7f1102d1;
    public static final int social_mock_content_2=0x7f1102d2;
    public static final int social_mock_content_3=0x7f1102d3;
    public static final int social_mock_content_4=0x7f1102d4;
    public static final int social_mock_user_1=0x7f1102d5;
    public static final int social_mock_user_2=0x7f1102d6;
    public static final int social_mock_user_3=0x7f1102d7;
    public static final int social_mock_user_4=0x7f1102d8;
    public static final int social_workout_action_meetup=0x7f1102d9;
    public static final int social_workout_create_team=0x7f1102da;
    /**
     * The friend entries group by their second word (avatar_, lin_, status, ya_), not by friend.
     * So social_workout_friend_lin_name at 0x7f1102dd is two IDs away from
     * social_workout_friend_avatar_lin at 0x7f1102db.
     */
    public static final int social_workout_friend_avatar_lin=0x7f1102db;
    public static final int social_workout_friend_avatar_ya=0x7f1102dc;
    public static final int social_workout_friend_lin_name=0x7f1102dd;
    public static final int social_workout_friend_lin_weekly=0x7f1102de;
    public static final int social_workout_friend_status=0x7f1102df;
    public static final int social_workout_friend_status_hint=0x7f1102e0;
    public static final int social_workout_friend_ya_name=0x7f1102e1;
    public static final int social_workout_friend_ya_weekly=0x7f1102e2;
    public static final int social_workout_invite_now=0x7f1102e3;
    public static final int social_workout_login_required=0x7f1102e4;
    public static final int social_workout_subtitle=0x7f1102e5;
    public static final int social_workout_team_coming_soon=0x7f1102e6;
    public static final int social_workout_title=0x7f1102e7;
    public static final int spend_cal_str=0x7f1102e8;
    /**
     * The twelve sport_cat_ entries run from ball at 0x7f1102e9 to winter at 0x7f1102f4 in
     * spelling order. Here other comes before outdoor because 't' precedes 'u'.
     */
    public static final int sport_cat_ball=0x7f1102e9;
    public static final int sport_cat_dance=0x7f1102ea;
    public static final int sport_cat_fight=0x7f1102eb;
    public static final int sport_cat_gym=0x7f1102ec;
    public static final int sport_cat_leisure=0x7f1102ed;
    public static final int sport_cat_other=0x7f1102ee;
    public static final int sport_cat_outdoor=0x7f1102ef;
    public static final int sport_cat_ride=0x7f1102f0;
    public static final int sport_cat_run=0x7f1102f1;
    public static final int sport_cat_walk=0x7f1102f2;
    public static final int sport_cat_water=0x7f1102f3;
    public static final int sport_cat_winter=0x7f1102f4;
    public static final int sport_completed_msg=0x7f1102f5;
    public static final int sport_completed_title=0x7f1102f6;
    /**
     * Inside sport_detail_, start_button sorts before the stat_ entries ("star" before "stat"),
     * and those sort before the summary_ entries ('t' before 'u'). The six stat_total_ entries
     * fill 0x7f1102fe to 0x7f110303.
     */
    public static final int sport_detail_header_eyebrow=0x7f1102f7;
    public static final int sport_detail_history_button=0x7f1102f8;
    public static final int sport_detail_mode_title=0x7f1102f9;
    public static final int sport_detail_recent_empty=0x7f1102fa;
    public static final int sport_detail_recent_title=0x7f1102fb;
    public static final int sport_detail_start_button=0x7f1102fc;
    public static final int sport_detail_stat_last_seven_days=0x7f1102fd;
    public static final int sport_detail_stat_total_actions=0x7f1102fe;
    public static final int sport_detail_stat_total_calories=0x7f1102ff;
    public static final int sport_detail_stat_total_distance=0x7f110300;
    public static final int sport_detail_stat_total_duration=0x7f110301;
    public static final int sport_detail_stat_total_rounds=0x7f110302;
    public static final int sport_detail_stat_total_sessions=0x7f110303;
    public static final int sport_detail_summary_empty=0x7f110304;
    public static final int sport_detail_summary_format=0x7f110305;
    public static final int sport_detail_title=0x7f110306;
    public static final int sport_ended_save=0x7f110307;
    public static final int sport_exit_confirmation=0x7f110308;
    public static final int sport_history_title_all=0x7f110309;
    public static final int sport_history_title_format=0x7f11030a;
    /**
     * The sport_mode_ entries interleave: six badge_ names, then distance, then six hint_ names,
     * then score, set, step, time and track. So a mode's label, badge and hint are not a fixed
     * distance apart. badge_distance (0x7f11030b) to sport_mode_distance (0x7f110311) is 6, but
     * badge_score (0x7f11030c) to sport_mode_score (0x7f110318) is 12.
     */
    public static final int sport_mode_badge_distance=0x7f11030b;
    public static final int sport_mode_badge_score=0x7f11030c;
    public static final int sport_mode_badge_set=0x7f11030d;
    public static final int sport_mode_badge_step=0x7f11030e;
    public static final int sport_mode_badge_time=0x7f11030f;
    public static final int sport_mode_badge_track=0x7f110310;
    public static final int sport_mode_distance=0x7f110311;
    public static final int sport_mode_hint_distance=0x7f110312;
    public static final int sport_mode_hint_score=0x7f110313;
    public static final int sport_mode_hint_set=0x7f110314;
    public static final int sport_mode_hint_step=0x7f110315;
    public static final int sport_mode_hint_time=0x7f110316;
    public static final int sport_mode_hint_track=0x7f110317;
    public static final int sport_mode_score=0x7f110318;
    public static final int sport_mode_set=0x7f110319;
    public static final int sport_mode_step=0x7f11031a;
    public static final int sport_mode_time=0x7f11031b;
    public static final int sport_mode_track=0x7f11031c;
    /**
     * The sport_name_n entries are sorted as text, not as numbers. After sport_name_0 (0x7f11031d)
     * and sport_name_1 (0x7f11031e) comes sport_name_10 at 0x7f11031f, and sport_name_2 only
     * appears at 0x7f110329. So sport_name_0 plus n gives sport_name_n only for n equal to 0 or 1;
     * for n = 2 the sum is 0x7f11031f, which is sport_name_10.
     */
    public static final int sport_name_0=0x7f11031d;
    public static final int sport_name_1=0x7f11031e;
    public static final int sport_name_10=0x7f11031f;
    public static final int sport_name_11=0x7f110320;
    public static final int sport_name_12=0x7f110321;
    public static final int sport_name_13=0x7f110322;
    public static final int sport_name_14=0x7f110323;
    public static final int sport_name_15=0x7f110324;
    public static final int sport_name_16=0x7f110325;
    public static final int sport_name_17=0x7f110326;
    public static final int sport_name_18=0x7f110327;
    public static final int sport_name_19=0x7f110328;
    /**
     * sport_name_2 follows sport_name_19 and precedes sport_name_20. The 87 entries numbered 0
     * through 86 fill 0x7f11031d to 0x7f110373 with no gaps: 0x373 minus 0x31d is 86, plus one.
     */
    public static final int sport_name_2=0x7f110329;
    public static final int sport_name_20=0x7f11032a;
    public static final int sport_name_21=0x7f11032b;
    public static final int sport_name_22=0x7f11032c;
    public static final int sport_name_23=0x7f11032d;
    public static final int sport_name_24=0x7f11032e;
    public static final int sport_name_25=0x7f11032f;
    public static final int sport_name_26=0x7f110330;
    public static final int sport_name_27=0x7f110331;
    public static final int sport_name_28=0x7f110332;
    public static final int sport_name_29=0x7f110333;
    public static final int sport_name_3=0x7f110334;
    public static final int sport_name_30=0x7f110335;
    public static final int sport_name_31=0x7f110336;
    public static final int sport_name_32=0x7f110337;
    public static final int sport_name_33=0x7f110338;
    public static final int sport_name_34=0x7f110339;
    public static final int sport_name_35=0x7f11033a;
    public static final int sport_name_36=0x7f11033b;
    public static final int sport_name_37=0x7f11033c;
    public static final int sport_name_38=0x7f11033d;
    public static final int sport_name_39=0x7f11033e;
    public static final int sport_name_4=0x7f11033f;
    public static final int sport_name_40=0x7f110340;
    public static final int sport_name_41=0x7f110341;
    public static final int sport_name_42=0x7f110342;
    public static final int sport_name_43=0x7f110343;
    public static final int sport_name_44=0x7f110344;
    public static final int sport_name_45=0x7f110345;
    public static final int sport_name_46=0x7f110346;
    public static final int sport_name_47=0x7f110347;
    public static final int sport_name_48=0x7f110348;
    public static final int sport_name_49=0x7f110349;
    public static final int sport_name_5=0x7f11034a;
    public static final int sport_name_50=0x7f11034b;
    public static final int sport_name_51=0x7f11034c;
    public static final int sport_name_52=0x7f11034d;
    public static final int sport_name_53=0x7f11034e;
    public static final int sport_name_54=0x7f11034f;
    public static final int sport_name_55=0x7f110350;
    public static final int sport_name_56=0x7f110351;
    public static final int sport_name_57=0x7f110352;
    public static final int sport_name_58=0x7f110353;
    public static final int sport_name_59=0x7f110354;
    public static final int sport_name_6=0x7f110355;
    public static final int sport_name_60=0x7f110356;
    public static final int sport_name_61=0x7f110357;
    public static final int sport_name_62=0x7f110358;
    public static final int sport_name_63=0x7f110359;
    public static final int sport_name_64=0x7f11035a;
    public static final int sport_name_65=0x7f11035b;
    public static final int sport_name_66=0x7f11035c;
    public static final int sport_name_67=0x7f11035d;
    public static final int sport_name_68=0x7f11035e;
    public static final int sport_name_69=0x7f11035f;
    public static final int sport_name_7=0x7f110360;
    public static final int sport_name_70=0x7f110361;
    public static final int sport_name_71=0x7f110362;
    public static final int sport_name_72=0x7f110363;
    public static final int sport_name_73=0x7f110364;
    public static final int sport_name_74=0x7f110365;
    public static final int sport_name_75=0x7f110366;
    public static final int sport_name_76=0x7f110367;
    public static final int sport_name_77=0x7f110368;
    public static final int sport_name_78=0x7f110369;
    public static final int sport_name_79=0x7f11036a;
    public static final int sport_name_8=0x7f11036b;
    public static final int sport_name_80=0x7f11036c;
    public static final int sport_name_81=0x7f11036d;
    public static final int sport_name_82=0x7f11036e;
    public static final int sport_name_83=0x7f11036f;
    public static final int sport_name_84=0x7f110370;
    public static final int sport_name_85=0x7f110371;
    public static final int sport_name_86=0x7f110372;
    /**
     * sport_name_9 is last in the run because '9' is the highest leading digit, one step after
     * sport_name_86 at 0x7f110372.
     */
    public static final int sport_name_9=0x7f110373;
    /**
     * action_format at 0x7f110375 sits between action_distance and action_score. So the seven
     * per-mode action_ names do not form an unbroken run, and neither do the per-mode _format
     * entries further down.
     */
    public static final int sport_record_action_distance=0x7f110374;
    public static final int sport_record_action_format=0x7f110375;
    public static final int sport_record_action_score=0x7f110376;
    public static final int sport_record_action_set=0x7f110377;
    public static final int sport_record_action_step=0x7f110378;
    public static final int sport_record_action_time=0x7f110379;
    public static final int sport_record_action_track=0x7f11037a;
    public static final int sport_record_calorie_format=0x7f11037b;
    public static final int sport_record_count_format=0x7f11037c;
    public static final int sport_record_distance_text_format=0x7f11037d;
    public static final int sport_record_duration_format=0x7f11037e;
    public static final int sport_record_mode_text_format=0x7f11037f;
    public static final int sport_record_round_format=0x7f110380;
    public static final int sport_record_score_format=0x7f110381;
    public static final int sport_record_score_text_format=0x7f110382;
    public static final int sport_record_set_format=0x7f110383;
    public static final int sport_record_speed_format=0x7f110384;
    public static final int sport_record_step_format=0x7f110385;
    public static final int sport_save_confirmation=0x7f110386;
    public static final int sport_set_save_confirmation=0x7f110387;
    public static final int sport_target_reached=0x7f110388;
    /**
     * The generic and ride variants sit next to each other: input_hint at 0x7f110389 and
     * 0x7f11038a, label at 0x7f11038b and 0x7f11038c. Within each pair the ride ID is the generic
     * ID plus one, but only while no new name sorts between them.
     */
    public static final int sport_training_distance_input_hint_generic=0x7f110389;
    public static final int sport_training_distance_input_hint_ride=0x7f11038a;
    public static final int sport_training_distance_label_generic=0x7f11038b;
    public static final int sport_training_distance_label_ride=0x7f11038c;
    public static final int sport_training_plan_hint_format=0x7f11038d;
    public static final int sport_training_plan_hint_idle=0x7f11038e;
    public static final int sport_training_plan_placeholder=0x7f11038f;
    public static final int sport_training_weight_none=0x7f110390;
    public static final int sport_training_weight_text_format=0x7f110391;
    public static final int status_bar_notification_info_overflow=0x7f110392;
    public static final int status_high=0x7f110393;
    public static final int status_low=0x7f110394;
    public static final int status_normal=0x7f110395;
    public static final int step=0x7f110396;
    public static final int step_number_record=0x7f110397;
    public static final int step_sub_doing_sport_hint=0x7f110398;
    public static final int step_sub_target_free=0x7f110399;
    public static final int step_sub_target_km_format=0x7f11039a;
    public static final int step_widget_label=0x7f11039b;
    public static final int suggest_step_num=0x7f11039c;
    public static final int sun=0x7f11039d;
    public static final int sure_get_coin=0x7f11039e;
    public static final int sync_connected_msg=0x7f11039f;
    public static final int sync_failed_msg=0x7f1103a0;
    public static final int sync_google_fit_msg=0x7f1103a1;
    public static final int sync_health_title=0x7f1103a2;
    public static final int sync_task_ad_title=0x7f1103a3;
    public static final int systolic=0x7f1103a4;
    /**
     * tab_text_base, tab_text_config and tab_text_rit sort between tab_target and tab_user purely
     * by spelling, taking 0x7f1103ab to 0x7f1103ad.
     */
    public static final int tab_achievements=0x7f1103a5;
    public static final int tab_check_in=0x7f1103a6;
    public static final int tab_daily=0x7f1103a7;
    public static final int tab_sport=0x7f1103a8;
    public static final int tab_step=0x7f1103a9;
    public static final int tab_target=0x7f1103aa;
    public static final int tab_text_base=0x7f1103ab;
    public static final int tab_text_config=0x7f1103ac;
    public static final int tab_text_rit=0x7f1103ad;
    public static final int tab_user=0x7f1103ae;
    public static final int target_steps_hint=0x7f1103af;
    public static final int task_ad=0x7f1103b0;
    public static final int task_error=0x7f1103b1;
    public static final int task_page_title=0x7f1103b2;
    public static final int text_feed_back=0x7f1103b3;
    /**
     * text_feed_back precedes text_feedback_hint because '_' (0x5f) sorts below 'b' (0x62). The
     * two are separate entries with their own IDs.
     */
    public static final int text_feedback_hint=0x7f1103b4;
    public static final int thu=0x7f1103b5;
    public static final int title_activity_tools=0x7f1103b6;
    /**
     * The today_ entries run data, mason, schedule, sgin, sgin_hint, steps_str, target_steps.
     * today_sgin comes before today_steps_str because 'g' precedes 't'.
     */
    public static final int today_data=0x7f1103b7;
    public static final int today_mason=0x7f1103b8;
    public static final int today_schedule=0x7f1103b9;
    public static final int today_sgin=0x7f1103ba;
    public static final int today_sgin_hint=0x7f1103bb;
    public static final int today_steps_str=0x7f1103bc;
    public static final int today_target_steps=0x7f1103bd;
    public static final int todo=0x7f1103be;
    public static final int total_coin=0x7f1103bf;
    public static final int total_money=0x7f1103c0;
    /**
     * The seven train_intensity_ values follow spelling order: high, high_interval, low, low_jog,
     * medium_high, moderate, moderate_pace. Any other ranking has to be kept by the caller, not
     * read from these numbers.
     */
    public static final int train_intensity_high=0x7f1103c1;
    public static final int train_intensity_high_interval=0x7f1103c2;
    public static final int train_intensity_low=0x7f1103c3;
    public static final int train_intensity_low_jog=0x7f1103c4;
    public static final int train_intensity_medium_high=0x7f1103c5;
    public static final int train_intensity_moderate=0x7f1103c6;
    public static final int train_intensity_moderate_pace=0x7f1103c7;
    /**
     * Four plan keys appear in three groups (desc, name, tip), in the same order within each
     * group: build_muscle, health, lose_weight, stamina. So matching entries are exactly four
     * apart, for example health at 0x7f1103c9, 0x7f1103cd and 0x7f1103d1. That spacing holds only
     * while no new name sorts inside these groups.
     */
    public static final int train_plan_desc_build_muscle=0x7f1103c8;
    public static final int train_plan_desc_health=0x7f1103c9;
    public static final int train_plan_desc_lose_weight=0x7f1103ca;
    public static final int train_plan_desc_stamina=0x7f1103cb;
    public static final int train_plan_name_build_muscle=0x7f1103cc;
    public static final int train_plan_name_health=0x7f1103cd;
    public static final int train_plan_name_lose_weight=0x7f1103ce;
    public static final int train_plan_name_stamina=0x7f1103cf;
    public static final int train_plan_tip_build_muscle=0x7f1103d0;
    public static final int train_plan_tip_health=0x7f1103d1;
    public static final int train_plan_tip_lose_weight=0x7f1103d2;
    public static final int train_plan_tip_stamina=0x7f1103d3;
    public static final int train_sport_back=0x7f1103d4;
    public static final int train_sport_chest=0x7f1103d5;
    public static final int train_sport_cycling=0x7f1103d6;
    public static final int train_sport_hiit_interval=0x7f1103d7;
    public static final int train_sport_interval_run=0x7f1103d8;
    public static final int train_sport_jogging=0x7f1103d9;
    public static final int train_sport_legs=0x7f1103da;
    public static final int train_sport_light_cardio=0x7f1103db;
    public static final int train_sport_long_slow_run=0x7f1103dc;
    public static final int train_sport_rest=0x7f1103dd;
    public static final int train_sport_shoulders=0x7f1103de;
    /**
     * The train_tip_ entries run in spelling order. full_rest_nutrition comes before
     * fun_social_fitness because "full" and "fun" first differ at 'l' versus 'n'.
     */
    public static final int train_tip_aerobic_cardio_health=0x7f1103df;
    public static final int train_tip_back_combo=0x7f1103e0;
    public static final int train_tip_chest_combo=0x7f1103e1;
    public static final int train_tip_easy_walk=0x7f1103e2;
    public static final int train_tip_focus_large_muscle=0x7f1103e3;
    public static final int train_tip_full_body_relax=0x7f1103e4;
    public static final int train_tip_full_rest=0x7f1103e5;
    public static final int train_tip_full_rest_nutrition=0x7f1103e6;
    public static final int train_tip_fun_social_fitness=0x7f1103e7;
    public static final int train_tip_growth_rest_sleep=0x7f1103e8;
    public static final int train_tip_hiit_afterburn=0x7f1103e9;
    public static final int train_tip_joint_friendly_full_body=0x7f1103ea;
    public static final int train_tip_keep_hr_60_70=0x7f1103eb;
    public static final int train_tip_keep_pace_stable=0x7f1103ec;
    public static final int train_tip_leg_combo=0x7f1103ed;
    public static final int train_tip_low_impact_joint=0x7f1103ee;
    public static final int train_tip_promote_recovery=0x7f1103ef;
    public static final int train_tip_recovery_day=0x7f1103f0;
    public static final int train_tip_recovery_relax_muscle=0x7f1103f1;
    public static final int train_tip_rest_recover_short=0x7f1103f2;
    public static final int train_tip_rest_stretch=0x7f1103f3;
    public static final int train_tip_shoulder_combo=0x7f1103f4;
    public static final int train_tip_stretch_relax=0x7f1103f5;
    /**
     * trend_down, trend_stable and trend_up take consecutive values 0x7f1103f6 to 0x7f1103f8 in
     * spelling order.
     */
    public static final int trend_down=0x7f1103f6;
    public static final int trend_stable=0x7f1103f7;
    public static final int trend_up=0x7f1103f8;
    /**
     * tt_00_00 is the first tt_ entry because '0' sorts below every letter.
     */
    public static final int tt_00_00=0x7f1103f9;
    public static final int tt_ad=0x7f1103fa;
    public static final int tt_ad_logo_txt=0x7f1103fb;
    public static final int tt_agg_page_close=0x7f1103fc;
    public static final int tt_app_name=0x7f1103fd;
    public static final int tt_app_privacy_dialog_title=0x7f1103fe;
    /**
     * The tt_appdownloader_ entries come after tt_app_privacy_dialog_title because "tt_app_" and
     * "tt_appd" first differ at '_' (0x5f) versus 'd' (0x64).
     */
    public static final int tt_appdownloader_button_cancel_download=0x7f1103ff;
    public static final int tt_appdownloader_button_queue_for_wifi=0x7f110400;
    public static final int tt_appdownloader_button_start_now=0x7f110401;
    /**
     * This is the highest value in the class, 0x7f110402, and it closes the run that starts at
     * modify_error.
     */
    public static final int tt_appdownloader_download_percent=0x7f110402;

}
