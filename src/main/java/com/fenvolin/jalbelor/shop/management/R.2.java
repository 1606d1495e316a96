package com.fenvolin.jalbelor.shop.management;

public final class R {

    public static final class anim {

        public static final int dialog_animation_in = 0x5d010000;

        public static final int dialog_animation_out = 0x5d010001;

        public static final int fade_in = 0x5d010002;

        public static final int fade_out = 0x5d010003;

        public static final int in_lefttoright = 0x5d010004;

        public static final int menu_animation_in = 0x5d010005;

        public static final int menu_animation_out = 0x5d010006;

        public static final int out_righttoleft = 0x5d010007;

        public static final int push_bottom_in = 0x5d010008;

        public static final int push_bottom_out = 0x5d010009;

        public static final int push_left_in = 0x5d01000a;

        public static final int push_right_out = 0x5d01000b;

        public static final int sm_chain_bottom_in = 0x5d01000c;

        public static final int sm_chain_bottom_out = 0x5d01000d;

        public static final int sm_chain_bottom_silent = 0x5d01000e;

        public static final int sm_dialog_translate_enter = 0x5d01000f;

        public static final int sm_dialog_translate_exit = 0x5d010010;

        public static final int sm_slide_in_from_left = 0x5d010011;

        public static final int sm_slide_in_from_right = 0x5d010012;

        public static final int sm_slide_out_to_left = 0x5d010013;

        public static final int sm_slide_out_to_right = 0x5d010014;
    }

    public static final class attr {

        public static final int civ_border_color = 0x5d020000;

        public static final int civ_border_overlay = 0x5d020001;

        public static final int civ_border_width = 0x5d020002;

        public static final int civ_fill_color = 0x5d020003;

        public static final int columns = 0x5d020004;

        public static final int divider_bottom = 0x5d020005;

        public static final int divider_color = 0x5d020006;

        public static final int divider_marginLift = 0x5d020007;

        public static final int divider_marginRight = 0x5d020008;

        public static final int divider_top = 0x5d020009;

        public static final int flowautoselecteffect = 0x5d02000a;

        public static final int flowgravity = 0x5d02000b;

        public static final int flowmaxselect = 0x5d02000c;

        public static final int flowsingleline = 0x5d02000d;

        public static final int horSpaceDrawable = 0x5d02000e;

        public static final int horizontalSpace = 0x5d02000f;

        public static final int ic_circle = 0x5d020010;

        public static final int ic_placeholder = 0x5d020011;

        public static final int icon = 0x5d020012;

        public static final int pickerview_dividerColor = 0x5d020013;

        public static final int pickerview_gravity = 0x5d020014;

        public static final int pickerview_lineSpacingMultiplier = 0x5d020015;

        public static final int pickerview_textColorCenter = 0x5d020016;

        public static final int pickerview_textColorOut = 0x5d020017;

        public static final int pickerview_textSize = 0x5d020018;

        public static final int spaceDrawable = 0x5d020019;

        public static final int status_text = 0x5d02001a;

        public static final int status_text_color = 0x5d02001b;

        public static final int status_text_size = 0x5d02001c;

        public static final int sub_title = 0x5d02001d;

        public static final int title = 0x5d02001e;

        public static final int title_text = 0x5d02001f;

        public static final int title_text_color = 0x5d020020;

        public static final int title_text_size = 0x5d020021;

        public static final int verSpaceDrawable = 0x5d020022;

        public static final int verticalSpace = 0x5d020023;
    }

    public static final class color {

        public static final int add_picture_bg_color = 0x5d030000;

        public static final int app_pop_line_color = 0x5d030001;

        public static final int black = 0x5d030002;

        public static final int color_188cc8 = 0x5d030003;

        public static final int color_20b2e1 = 0x5d030004;

        public static final int color_5a559f = 0x5d030005;

        public static final int color_7fc735 = 0x5d030006;

        public static final int color_95e545 = 0x5d030007;

        public static final int color_d0237d = 0x5d030008;

        public static final int color_f33749 = 0x5d030009;

        public static final int color_ff7d00 = 0x5d03000a;

        public static final int color_ffa500 = 0x5d03000b;

        public static final int color_ffc249 = 0x5d03000c;

        public static final int contents_text = 0x5d03000d;

        public static final int dark = 0x5d03000e;

        public static final int green = 0x5d03000f;

        public static final int half_transparent_bg = 0x5d030010;

        public static final int line_dddddd = 0x5d030011;

        public static final int main_page_mask = 0x5d030012;

        public static final int nocolor = 0x5d030013;

        public static final int pager_tab_text_color_selector = 0x5d030014;

        public static final int possible_result_points = 0x5d030015;

        public static final int pressed_overlay = 0x5d030016;

        public static final int red = 0x5d030017;

        public static final int result_points = 0x5d030018;

        public static final int result_view = 0x5d030019;

        public static final int sm_737373 = 0x5d03001a;

        public static final int sm_font_color_9a = 0x5d03001b;

        public static final int sm_loading_shop_status_button = 0x5d03001c;

        public static final int sm_shop_bg = 0x5d03001d;

        public static final int sm_shop_status_fail = 0x5d03001e;

        public static final int sm_statistics_green = 0x5d03001f;

        public static final int sm_statistics_red = 0x5d030020;

        public static final int sm_text_btn = 0x5d030021;

        public static final int text_accent = 0x5d030022;

        public static final int text_accent_pressed_white = 0x5d030023;

        public static final int text_black = 0x5d030024;

        public static final int text_white = 0x5d030025;

        public static final int textview = 0x5d030026;

        public static final int transparent = 0x5d030027;

        public static final int ui_comp_tv_color = 0x5d030028;

        public static final int viewfinder_frame = 0x5d030029;

        public static final int viewfinder_laser = 0x5d03002a;

        public static final int viewfinder_mask = 0x5d03002b;

        public static final int wd_background_color_gray = 0x5d03002c;

        public static final int wd_color_101 = 0x5d03002d;

        public static final int wd_color_102 = 0x5d03002e;

        public static final int wd_color_103 = 0x5d03002f;

        public static final int wd_color_201 = 0x5d030030;

        public static final int wd_color_202 = 0x5d030031;

        public static final int wd_color_203 = 0x5d030032;

        public static final int wd_color_204 = 0x5d030033;

        public static final int wd_color_205 = 0x5d030034;

        public static final int wd_color_301 = 0x5d030035;

        public static final int wd_color_302 = 0x5d030036;

        public static final int wd_color_303 = 0x5d030037;

        public static final int wd_color_304 = 0x5d030038;

        public static final int wd_color_305 = 0x5d030039;

        public static final int wd_color_306 = 0x5d03003a;

        public static final int wd_color_307 = 0x5d03003b;

        public static final int wd_color_form = 0x5d03003c;

        public static final int wd_color_tele = 0x5d03003d;

        public static final int wd_font_btn_color_red = 0x5d03003e;

        public static final int wd_font_color_black = 0x5d03003f;

        public static final int wd_font_color_black222222 = 0x5d030040;

        public static final int wd_font_color_black30 = 0x5d030041;

        public static final int wd_font_color_black54 = 0x5d030042;

        public static final int wd_font_color_black737373 = 0x5d030043;

        public static final int wd_font_color_black80 = 0x5d030044;

        public static final int wd_font_color_black87 = 0x5d030045;

        public static final int wd_font_color_black90 = 0x5d030046;

        public static final int wd_font_color_disable = 0x5d030047;

        public static final int wd_font_color_gray = 0x5d030048;

        public static final int wd_font_color_red = 0x5d030049;

        public static final int wd_font_color_white60 = 0x5d03004a;

        public static final int wd_green_color = 0x5d03004b;

        public static final int wd_main_bg_color = 0x5d03004c;

        public static final int wd_order_red = 0x5d03004d;

        public static final int wd_order_state2_black = 0x5d03004e;

        public static final int wd_pop_text_color = 0x5d03004f;

        public static final int wd_rim_color_gray = 0x5d030050;

        public static final int wd_rim_color_red = 0x5d030051;

        public static final int wd_stats_bg_color1 = 0x5d030052;

        public static final int wd_stats_font_color1 = 0x5d030053;

        public static final int wd_stats_font_color3 = 0x5d030054;

        public static final int wd_stats_font_color4 = 0x5d030055;

        public static final int wd_stats_line_color1 = 0x5d030056;

        public static final int wd_qualator_notes_color1 = 0x5d030057;

        public static final int white = 0x5d030058;
    }

    public static final class dimen {

        public static final int border_width = 0x5d040000;

        public static final int btn_round_corner = 0x5d040001;

        public static final int default_status_height = 0x5d040002;

        public static final int goods_img_frame_padding_bottom = 0x5d040003;

        public static final int goods_img_frame_padding_left = 0x5d040004;

        public static final int goods_img_frame_padding_right = 0x5d040005;

        public static final int goods_img_frame_padding_top = 0x5d040006;

        public static final int pop_item_height = 0x5d040007;

        public static final int shop_server_item_gap = 0x5d040008;

        public static final int shop_server_item_witdth = 0x5d040009;

        public static final int shop_server_row_gap = 0x5d04000a;

        public static final int title_button_height = 0x5d04000b;

        public static final int wd_font_1 = 0x5d04000c;

        public static final int wd_font_11 = 0x5d04000d;

        public static final int wd_font_12 = 0x5d04000e;

        public static final int wd_font_3 = 0x5d04000f;

        public static final int wd_font_4 = 0x5d040010;

        public static final int wd_font_5 = 0x5d040011;

        public static final int wd_font_6 = 0x5d040012;

        public static final int wd_font_7 = 0x5d040013;

        public static final int wd_font_8 = 0x5d040014;

        public static final int wd_font_9 = 0x5d040015;

        public static final int wd_font_l = 0x5d040016;

        public static final int wd_font_m = 0x5d040017;

        public static final int wd_font_s = 0x5d040018;

        public static final int wd_font_xl = 0x5d040019;

        public static final int wd_font_xl2 = 0x5d04001a;

        public static final int wd_font_xxl = 0x5d04001b;

        public static final int wd_height_long_button = 0x5d04001c;

        public static final int wd_height_nav_bar = 0x5d04001d;

        public static final int wd_height_status_bar = 0x5d04001e;

        public static final int wd_height_sub_nav_bar = 0x5d04001f;

        public static final int wd_height_tab = 0x5d040020;

        public static final int wd_height_tab_bar = 0x5d040021;

        public static final int wd_padding_around_1 = 0x5d040022;

        public static final int wd_padding_around_2 = 0x5d040023;

        public static final int wd_padding_around_3 = 0x5d040024;

        public static final int wd_padding_around_4 = 0x5d040025;

        public static final int wd_padding_edge = 0x5d040026;

        public static final int wd_padding_form_top = 0x5d040027;

        public static final int wd_padding_horizontal_1 = 0x5d040028;

        public static final int wd_padding_horizontal_2 = 0x5d040029;

        public static final int wd_padding_horizontal_3 = 0x5d04002a;

        public static final int wd_padding_horizontal_4 = 0x5d04002b;

        public static final int wd_padding_vertical_1 = 0x5d04002c;

        public static final int wd_padding_vertical_2 = 0x5d04002d;

        public static final int wd_padding_vertical_3 = 0x5d04002e;

        public static final int wd_padding_vertical_4 = 0x5d04002f;

        public static final int wd_padding_vertical_5 = 0x5d040030;

        public static final int wd_stats_font_size2 = 0x5d040031;

        public static final int wd_stats_height_tab = 0x5d040032;

        public static final int wd_stats_icon_size3 = 0x5d040033;

        public static final int wd_thin_line = 0x5d040034;
    }

    public static final class drawable {

        public static final int add_shop_logo_default = 0x5d050000;

        public static final int app_pop_bj1 = 0x5d050001;

        public static final int app_pop_bj2 = 0x5d050002;

        public static final int bg_search_tips_popup = 0x5d050003;

        public static final int bg_text_trans_selector = 0x5d050004;

        public static final int bg_title_button_tab_left_shape = 0x5d050005;

        public static final int bg_title_button_tab_left_shape_onclick = 0x5d050006;

        public static final int bg_title_button_tab_right_shape = 0x5d050007;

        public static final int bg_title_button_tab_right_shape_onclick = 0x5d050008;

        public static final int bg_topbar_shadow = 0x5d050009;

        public static final int bg_trans_selector = 0x5d05000a;

        public static final int bg_white_selector = 0x5d05000b;

        public static final int btn_accent_round_corners = 0x5d05000c;

        public static final int btn_accent_round_corners_default = 0x5d05000d;

        public static final int btn_accent_round_corners_disable = 0x5d05000e;

        public static final int btn_accent_round_corners_pressed = 0x5d05000f;

        public static final int btn_white_round_corners = 0x5d050010;

        public static final int btn_white_round_corners_accent_border = 0x5d050011;

        public static final int btn_white_round_corners_accent_border_default = 0x5d050012;

        public static final int btn_white_round_corners_accent_border_disable = 0x5d050013;

        public static final int btn_white_round_corners_accent_border_pressed = 0x5d050014;

        public static final int btn_white_round_corners_default = 0x5d050015;

        public static final int btn_white_round_corners_disable = 0x5d050016;

        public static final int btn_white_round_corners_gray_border = 0x5d050017;

        public static final int btn_white_round_corners_gray_border_default = 0x5d050018;

        public static final int btn_white_round_corners_gray_border_disable = 0x5d050019;

        public static final int btn_white_round_corners_gray_border_pressed = 0x5d05001a;

        public static final int btn_white_round_corners_pressed = 0x5d05001b;

        public static final int ic_action_close = 0x5d05001c;

        public static final int ic_dialog_close = 0x5d05001d;

        public static final int ic_kdwd_arrow_right = 0x5d05001e;

        public static final int ic_kdwd_bt_gray = 0x5d05001f;

        public static final int ic_kdwd_checkbox_bg1 = 0x5d050020;

        public static final int ic_kdwd_checkbox_ios_bg = 0x5d050021;

        public static final int ic_kdwd_ios_switch_off = 0x5d050022;

        public static final int ic_kdwd_ios_switch_on = 0x5d050023;

        public static final int ic_kdwd_red = 0x5d050024;

        public static final int ic_kdwd_small_checkbox_selected = 0x5d050025;

        public static final int ic_kdwd_small_checkbox_unselected = 0x5d050026;

        public static final int ic_kdwd_wd_button_1 = 0x5d050027;

        public static final int ic_kdwd_wd_button_2 = 0x5d050028;

        public static final int ic_kdwd_wd_button_3 = 0x5d050029;

        public static final int ic_kdwd_wd_button_4 = 0x5d05002a;

        public static final int ic_kdwd_wd_button_5 = 0x5d05002b;

        public static final int ic_kdwd_wd_button_6 = 0x5d05002c;

        public static final int selector_red_corners_button = 0x5d05002d;

        public static final int shape_red_corners_button_enable = 0x5d05002e;

        public static final int shape_red_corners_button_unenable = 0x5d05002f;

        public static final int sm_add_img_bg = 0x5d050030;

        public static final int sm_add_img_down = 0x5d050031;

        public static final int sm_add_shop_chain_tip_bg = 0x5d050032;

        public static final int sm_add_shop_chain_tip_close = 0x5d050033;

        public static final int sm_add_shop_type_dialog_bg = 0x5d050034;

        public static final int sm_add_shop_type_selected = 0x5d050035;

        public static final int sm_arrow_right = 0x5d050036;

        public static final int sm_arrow_right_shit = 0x5d050037;

        public static final int sm_brand_jump_arrow = 0x5d050038;

        public static final int sm_button_1 = 0x5d050039;

        public static final int sm_button_4 = 0x5d05003a;

        public static final int sm_card_avatar = 0x5d05003b;

        public static final int sm_card_indicator_tag_arrow = 0x5d05003c;

        public static final int sm_card_indicator_tag_down = 0x5d05003d;

        public static final int sm_card_indicator_tag_left = 0x5d05003e;

        public static final int sm_card_indicator_tag_right = 0x5d05003f;

        public static final int sm_card_indicator_tag_up = 0x5d050040;

        public static final int sm_card_qrcode = 0x5d050041;

        public static final int sm_card_tag_bg = 0x5d050042;

        public static final int sm_chain_search_clean = 0x5d050043;

        public static final int sm_chain_search_empty = 0x5d050044;

        public static final int sm_chain_search_error = 0x5d050045;

        public static final int sm_chain_shop_search = 0x5d050046;

        public static final int sm_chain_shop_search_bg = 0x5d050047;

        public static final int sm_check_msgcode_recheck_bg = 0x5d050048;

        public static final int sm_check_msgcode_time_bg = 0x5d050049;

        public static final int sm_checkbox_bg_selector = 0x5d05004a;

        public static final int sm_checkbox_off_bg = 0x5d05004b;

        public static final int sm_checkbox_on_bg = 0x5d05004c;

        public static final int sm_checkbox_selected = 0x5d05004d;

        public static final int sm_checkbox_unselected = 0x5d05004e;

        public static final int sm_circle_404040 = 0x5d05004f;

        public static final int sm_city_checkbox_selected = 0x5d050050;

        public static final int sm_city_checkbox_selector = 0x5d050051;

        public static final int sm_city_checkout_no_selected = 0x5d050052;

        public static final int sm_city_delivery = 0x5d050053;

        public static final int sm_city_delivery_add_service = 0x5d050054;

        public static final int sm_city_delivery_location = 0x5d050055;

        public static final int sm_city_delivery_service_selected = 0x5d050056;

        public static final int sm_city_select_down = 0x5d050057;

        public static final int sm_city_select_right = 0x5d050058;

        public static final int sm_citydelivery_bg = 0x5d050059;

        public static final int sm_citydelivery_close_bg = 0x5d05005a;

        public static final int sm_daixiadan_icon = 0x5d05005b;

        public static final int sm_default_img = 0x5d05005c;

        public static final int sm_dream_error = 0x5d05005d;

        public static final int sm_dream_wall = 0x5d05005e;

        public static final int sm_edit = 0x5d05005f;

        public static final int sm_edittext_bg = 0x5d050060;

        public static final int sm_edittext_limit_bg = 0x5d050061;

        public static final int sm_gif_wechat_qrcode_share_1 = 0x5d050062;

        public static final int sm_gif_wechat_qrcode_share_2 = 0x5d050063;

        public static final int sm_gif_wechat_qrcode_share_3 = 0x5d050064;

        public static final int sm_gif_wechat_qrcode_share_4 = 0x5d050065;

        public static final int sm_gif_wechat_qrcode_share_5 = 0x5d050066;

        public static final int sm_gif_wechat_qrcode_share_6 = 0x5d050067;

        public static final int sm_goods_null = 0x5d050068;

        public static final int sm_grade_bluecrown_small = 0x5d050069;

        public static final int sm_grade_diamond_small = 0x5d05006a;

        public static final int sm_grade_goldcrown_small = 0x5d05006b;

        public static final int sm_grade_heart_small = 0x5d05006c;

        public static final int sm_gradient_alpha_gray = 0x5d05006d;

        public static final int sm_handle_shop = 0x5d05006e;

        public static final int sm_ic_enterprise_shop = 0x5d05006f;

        public static final int sm_ic_frame_backgroud = 0x5d050070;

        public static final int sm_ic_frame_bg = 0x5d050071;

        public static final int sm_ic_statistics_info = 0x5d050072;

        public static final int sm_ic_verified = 0x5d050073;

        public static final int sm_icon_search = 0x5d050074;

        public static final int sm_im_personal_default_img = 0x5d050075;

        public static final int sm_kaitong_success = 0x5d050076;

        public static final int sm_kdwd_customer_service_phone = 0x5d050077;

        public static final int sm_kdwd_duigou2 = 0x5d050078;

        public static final int sm_kdwd_gps = 0x5d050079;

        public static final int sm_kdwd_grade_bluecrown_big = 0x5d05007a;

        public static final int sm_kdwd_grade_bluecrown_middle = 0x5d05007b;

        public static final int sm_kdwd_grade_diamond_big = 0x5d05007c;

        public static final int sm_kdwd_grade_diamond_middle = 0x5d05007d;

        public static final int sm_kdwd_grade_goldcrown_big = 0x5d05007e;

        public static final int sm_kdwd_grade_goldcrown_middle = 0x5d05007f;

        public static final int sm_kdwd_grade_heart_big = 0x5d050080;

        public static final int sm_kdwd_grade_heart_middle = 0x5d050081;

        public static final int sm_kdwd_lighten_head_default = 0x5d050082;

        public static final int sm_kdwd_lighten_qr_image_save = 0x5d050083;

        public static final int sm_kdwd_lighten_qr_image_weixin = 0x5d050084;

        public static final int sm_kdwd_lighten_qr_image_weixinp = 0x5d050085;

        public static final int sm_kdwd_poi_arrow_gray = 0x5d050086;

        public static final int sm_kdwd_poi_arrow_red = 0x5d050087;

        public static final int sm_kdwd_poi_arrow_right = 0x5d050088;

        public static final int sm_kdwd_poi_gps = 0x5d050089;

        public static final int sm_kdwd_share_red_bg = 0x5d05008a;

        public static final int sm_kdwd_share_white_circle = 0x5d05008b;

        public static final int sm_kdwd_shop_header_shade = 0x5d05008c;

        public static final int sm_li_icon = 0x5d05008d;

        public static final int sm_lighten_close_default = 0x5d05008e;

        public static final int sm_lighten_on_wx_info_bg = 0x5d05008f;

        public static final int sm_lighten_wd_image_default_glass = 0x5d050090;

        public static final int sm_lighten_wx_content_bg = 0x5d050091;

        public static final int sm_lighten_wx_picture_default = 0x5d050092;

        public static final int sm_lighten_wx_picture_default_small = 0x5d050093;

        public static final int sm_lighten_wx_share_close = 0x5d050094;

        public static final int sm_lighten_wx_share_word = 0x5d050095;

        public static final int sm_lighten_wx_success = 0x5d050096;

        public static final int sm_lighten_wx_titlebar_iamge_small = 0x5d050097;

        public static final int sm_lighten_wx_titlebar_image = 0x5d050098;

        public static final int sm_ligthen_wx_dialog_bg = 0x5d050099;

        public static final int sm_limit_order_selector = 0x5d05009a;

        public static final int sm_list_selector = 0x5d05009b;

        public static final int sm_loading_shop_status_image = 0x5d05009c;

        public static final int sm_long_click_qrcode_tip = 0x5d05009d;

        public static final int sm_material_center = 0x5d05009e;

        public static final int sm_menu_more = 0x5d05009f;

        public static final int sm_mini_app_advance = 0x5d0500a0;

        public static final int sm_mini_app_bg = 0x5d0500a1;

        public static final int sm_mini_app_fee_bg = 0x5d0500a2;

        public static final int sm_mini_app_fee_button = 0x5d0500a3;

        public static final int sm_mini_app_fee_icon = 0x5d0500a4;

        public static final int sm_mini_app_fee_white_bg = 0x5d0500a5;

        public static final int sm_mini_app_kefu = 0x5d0500a6;

        public static final int sm_mini_app_order_button = 0x5d0500a7;

        public static final int sm_mini_app_ordered = 0x5d0500a8;

        public static final int sm_mini_app_protocal_selected = 0x5d0500a9;

        public static final int sm_mini_app_protocol_unselected = 0x5d0500aa;

        public static final int sm_mini_app_question = 0x5d0500ab;

        public static final int sm_mini_app_recommend_icon = 0x5d0500ac;

        public static final int sm_mini_app_selected_money = 0x5d0500ad;

        public static final int sm_mini_app_sku_item_bg_select_shape = 0x5d0500ae;

        public static final int sm_mini_app_sku_item_bg_selector = 0x5d0500af;

        public static final int sm_mini_app_sku_item_bg_unselect_shape = 0x5d0500b0;

        public static final int sm_mini_app_sku_selected = 0x5d0500b1;

        public static final int sm_mini_app_text_bg = 0x5d0500b2;

        public static final int sm_mini_app_unselected_money = 0x5d0500b3;

        public static final int sm_mini_charge = 0x5d0500b4;

        public static final int sm_mini_fail = 0x5d0500b5;

        public static final int sm_mini_hot_icon = 0x5d0500b6;

        public static final int sm_mini_invist_more_arrow = 0x5d0500b7;

        public static final int sm_mini_invist_no_record = 0x5d0500b8;

        public static final int sm_mini_invite_detail = 0x5d0500b9;

        public static final int sm_mini_number_1 = 0x5d0500ba;

        public static final int sm_mini_number_2 = 0x5d0500bb;

        public static final int sm_mini_number_3 = 0x5d0500bc;

        public static final int sm_mini_number_4 = 0x5d0500bd;

        public static final int sm_mini_open_success = 0x5d0500be;

        public static final int sm_mini_protocol_selector = 0x5d0500bf;

        public static final int sm_mini_shop_icon = 0x5d0500c0;

        public static final int sm_mini_under_review = 0x5d0500c1;

        public static final int sm_no_data = 0x5d0500c2;

        public static final int sm_note = 0x5d0500c3;

        public static final int sm_red = 0x5d0500c4;

        public static final int sm_search_no_result = 0x5d0500c5;

        public static final int sm_select_shop_bg = 0x5d0500c6;

        public static final int sm_select_shop_icon_base_bg = 0x5d0500c7;

        public static final int sm_select_shop_icon_mall_bg = 0x5d0500c8;

        public static final int sm_select_shop_icon_outdate_bg = 0x5d0500c9;

        public static final int sm_select_shop_item_bg = 0x5d0500ca;

        public static final int sm_share_qr = 0x5d0500cb;

        public static final int sm_shop_busi_categrory_explain = 0x5d0500cc;

        public static final int sm_shop_category_no_data = 0x5d0500cd;

        public static final int sm_shop_copy_link = 0x5d0500ce;

        public static final int sm_shop_decorate = 0x5d0500cf;

        public static final int sm_shop_head_default_img = 0x5d0500d0;

        public static final int sm_shop_huodong = 0x5d0500d1;

        public static final int sm_shop_logo = 0x5d0500d2;

        public static final int sm_shop_mamage_tag_ic_share = 0x5d0500d3;

        public static final int sm_shop_mini_app_qrcode = 0x5d0500d4;

        public static final int sm_shop_mini_app_share = 0x5d0500d5;

        public static final int sm_shop_share_moments = 0x5d0500d6;

        public static final int sm_shop_share_other = 0x5d0500d7;

        public static final int sm_shop_share_qq = 0x5d0500d8;

        public static final int sm_shop_share_qzone = 0x5d0500d9;

        public static final int sm_shop_share_wechat = 0x5d0500da;

        public static final int sm_shop_share_weibo = 0x5d0500db;

        public static final int sm_shop_trend = 0x5d0500dc;

        public static final int sm_single_choose = 0x5d0500dd;

        public static final int sm_small_checkbox_selected = 0x5d0500de;

        public static final int sm_statistics_ic_down = 0x5d0500df;

        public static final int sm_statistics_ic_equal = 0x5d0500e0;

        public static final int sm_statistics_ic_up = 0x5d0500e1;

        public static final int sm_tag_add = 0x5d0500e2;

        public static final int sm_tag_bg_add = 0x5d0500e3;

        public static final int sm_tag_bg_def = 0x5d0500e4;

        public static final int sm_tag_bg_del = 0x5d0500e5;

        public static final int sm_tag_bg_pitch = 0x5d0500e6;

        public static final int sm_tag_del = 0x5d0500e7;

        public static final int sm_vc_warning = 0x5d0500e8;

        public static final int sm_weibo_auth_ex = 0x5d0500e9;

        public static final int sm_weibo_v = 0x5d0500ea;

        public static final int sm_weixin_shoukuan = 0x5d0500eb;

        public static final int wd_scrollbar_vertical = 0x5d0500ec;
    }

    public static final class id {

        public static final int RecyclerView = 0x5d060000;

        public static final int account_bind_phone = 0x5d060001;

        public static final int account_bind_weixin = 0x5d060002;

        public static final int account_cancel_phone = 0x5d060003;

        public static final int account_device_info = 0x5d060004;

        public static final int account_modify_pwd = 0x5d060005;

        public static final int add_service = 0x5d060006;

        public static final int add_shop_arrow = 0x5d060007;

        public static final int add_shop_check_explain = 0x5d060008;

        public static final int add_shop_guarantee_explain = 0x5d060009;

        public static final int add_shop_icon = 0x5d06000a;

        public static final int add_shop_icon_view = 0x5d06000b;

        public static final int add_shop_invite_edit = 0x5d06000c;

        public static final int add_shop_invite_view = 0x5d06000d;

        public static final int add_shop_main = 0x5d06000e;

        public static final int add_shop_name_edit = 0x5d06000f;

        public static final int add_shop_next = 0x5d060010;

        public static final int add_shop_open_check_box = 0x5d060011;

        public static final int add_shop_type_arrow = 0x5d060012;

        public static final int add_shop_type_name = 0x5d060013;

        public static final int add_shop_type_view = 0x5d060014;

        public static final int add_tags = 0x5d060015;

        public static final int address_file = 0x5d060016;

        public static final int address_text = 0x5d060017;

        public static final int address_text_hint = 0x5d060018;

        public static final int amount_checkbox = 0x5d060019;

        public static final int area_listview = 0x5d06001a;

        public static final int arrow = 0x5d06001b;

        public static final int brand_jump = 0x5d06001c;

        public static final int brand_tip = 0x5d06001d;

        public static final int bs_change_comment = 0x5d06001e;

        public static final int bs_city_delivery = 0x5d06001f;

        public static final int bs_close_order_time = 0x5d060020;

        public static final int bs_confirm_goods_time = 0x5d060021;

        public static final int bs_decrease_stock = 0x5d060022;

        public static final int bs_delivery_region = 0x5d060023;

        public static final int bs_freight = 0x5d060024;

        public static final int bs_goods_address = 0x5d060025;

        public static final int bs_guarantee = 0x5d060026;

        public static final int bs_hide_center_market = 0x5d060027;

        public static final int bs_hide_comment = 0x5d060028;

        public static final int bs_hide_sales = 0x5d060029;

        public static final int bs_intercept_buyer = 0x5d06002a;

        public static final int bs_modify_address = 0x5d06002b;

        public static final int bs_open_invoice = 0x5d06002c;

        public static final int bs_order_limit = 0x5d06002d;

        public static final int bs_order_template = 0x5d06002e;

        public static final int bs_pay_direct = 0x5d06002f;

        public static final int bs_pay_fast = 0x5d060030;

        public static final int bs_pay_on_delivery = 0x5d060031;

        public static final int bs_pay_wdf = 0x5d060032;

        public static final int bs_pick_shop = 0x5d060033;

        public static final int bs_refund_rollback = 0x5d060034;

        public static final int bs_send_order_sms = 0x5d060035;

        public static final int bs_shop_open_time = 0x5d060036;

        public static final int bs_whole_free_shipping = 0x5d060037;

        public static final int business_sms_cb = 0x5d060038;

        public static final int business_tip = 0x5d060039;

        public static final int bussiness_setting = 0x5d06003a;

        public static final int cancel = 0x5d06003b;

        public static final int cancel_tv = 0x5d06003c;

        public static final int cancel_weibo_auth = 0x5d06003d;

        public static final int card_auth_layout = 0x5d06003e;

        public static final int card_avatar = 0x5d06003f;

        public static final int card_name = 0x5d060040;

        public static final int card_service_layout = 0x5d060041;

        public static final int card_shop_address = 0x5d060042;

        public static final int card_shop_name = 0x5d060043;

        public static final int card_shop_qrcode = 0x5d060044;

        public static final int card_tags_layout1 = 0x5d060045;

        public static final int category_layout = 0x5d060046;

        public static final int category_name = 0x5d060047;

        public static final int category_name_file = 0x5d060048;

        public static final int category_title = 0x5d060049;

        public static final int center = 0x5d06004a;

        public static final int center_market = 0x5d06004b;

        public static final int certified = 0x5d06004c;

        public static final int chain_name = 0x5d06004d;

        public static final int chain_shop_des_tv = 0x5d06004e;

        public static final int chain_shop_subtitle_tv = 0x5d06004f;

        public static final int chain_type_l = 0x5d060050;

        public static final int change_tel = 0x5d060051;

        public static final int check_code = 0x5d060052;

        public static final int check_file = 0x5d060053;

        public static final int check_open_detail = 0x5d060054;

        public static final int check_recheck = 0x5d060055;

        public static final int check_timer = 0x5d060056;

        public static final int check_tip1 = 0x5d060057;

        public static final int check_tip2 = 0x5d060058;

        public static final int checkbox_outer = 0x5d060059;

        public static final int child_city_checkbox = 0x5d06005a;

        public static final int child_city_name = 0x5d06005b;

        public static final int city_delivery_advance = 0x5d06005c;

        public static final int city_delivery_choose_city = 0x5d06005d;

        public static final int city_delivery_choose_countys = 0x5d06005e;

        public static final int city_delivery_city_name = 0x5d06005f;

        public static final int city_delivery_des = 0x5d060060;

        public static final int city_delivery_goto_setting = 0x5d060061;

        public static final int city_delivery_location_hint = 0x5d060062;

        public static final int city_delivery_location_name = 0x5d060063;

        public static final int city_delivery_service = 0x5d060064;

        public static final int city_delivery_service_name = 0x5d060065;

        public static final int city_delivery_what = 0x5d060066;

        public static final int close = 0x5d060067;

        public static final int close_city_delivery = 0x5d060068;

        public static final int close_iv = 0x5d060069;

        public static final int close_wx_lighten = 0x5d06006a;

        public static final int code_name = 0x5d06006b;

        public static final int confirm_bt = 0x5d06006c;

        public static final int constants_str3 = 0x5d06006d;

        public static final int contact_kefu = 0x5d06006e;

        public static final int content = 0x5d06006f;

        public static final int copy_openway_1_link = 0x5d060070;

        public static final int copy_openway_3_link = 0x5d060071;

        public static final int copy_openway_4_link = 0x5d060072;

        public static final int country_code = 0x5d060073;

        public static final int credentinalAuth_file = 0x5d060074;

        public static final int credentinalAuth_status_text = 0x5d060075;

        public static final int credentinalAuth_text = 0x5d060076;

        public static final int current_phone = 0x5d060077;

        public static final int days = 0x5d060078;

        public static final int decrease_stock_pay_layout = 0x5d060079;

        public static final int decrease_stock_pay_text = 0x5d06007a;

        public static final int decrease_stock_take_layout = 0x5d06007b;

        public static final int decrease_stock_take_text = 0x5d06007c;

        public static final int delete = 0x5d06007d;

        public static final int delivery_bv = 0x5d06007e;

        public static final int delivery_introduce_text = 0x5d06007f;

        public static final int delivery_shop_bv = 0x5d060080;

        public static final int detail = 0x5d060081;

        public static final int dream_edit = 0x5d060082;

        public static final int dream_scroll_wall = 0x5d060083;

        public static final int dream_wall_label = 0x5d060084;

        public static final int e_coupon_bv = 0x5d060085;

        public static final int edit = 0x5d060086;

        public static final int edit_layout = 0x5d060087;

        public static final int edit_tags_view = 0x5d060088;

        public static final int edit_tagslayout = 0x5d060089;

        public static final int error_img = 0x5d06008a;

        public static final int error_rl = 0x5d06008b;

        public static final int error_text = 0x5d06008c;

        public static final int get_msgcode_fail_text = 0x5d06008d;

        public static final int gif = 0x5d06008e;

        public static final int gif_parent = 0x5d06008f;

        public static final int go_auth = 0x5d060090;

        public static final int goto_qrcode_inner = 0x5d060091;

        public static final int gps_error_view = 0x5d060092;

        public static final int grade = 0x5d060093;

        public static final int grade_unit_file = 0x5d060094;

        public static final int group_city_checkbox = 0x5d060095;

        public static final int group_city_name = 0x5d060096;

        public static final int group_name_tv = 0x5d060097;

        public static final int group_top_line = 0x5d060098;

        public static final int gvc = 0x5d060099;

        public static final int gvc_msgcode = 0x5d06009a;

        public static final int gvc_msgcode_edit = 0x5d06009b;

        public static final int gvc_msgcode_edit_view = 0x5d06009c;

        public static final int gvc_msgcode_image = 0x5d06009d;

        public static final int gvc_msgcode_loading = 0x5d06009e;

        public static final int gvc_msgcode_text = 0x5d06009f;

        public static final int gvc_msgcode_view = 0x5d0600a0;

        public static final int has_open_area = 0x5d0600a1;

        public static final int has_open_sevenday_refund_tip = 0x5d0600a2;

        public static final int has_opencod_file = 0x5d0600a3;

        public static final int hidden_tag = 0x5d0600a4;

        public static final int hidden_tag_view = 0x5d0600a5;

        public static final int hide_buyer_say = 0x5d0600a6;

        public static final int hide_product_comment = 0x5d0600a7;

        public static final int hide_sales = 0x5d0600a8;

        public static final int hot_icon = 0x5d0600a9;

        public static final int hs_cancel = 0x5d0600aa;

        public static final int hs_item1 = 0x5d0600ab;

        public static final int hs_item1_recyclerview = 0x5d0600ac;

        public static final int hs_item1_tille = 0x5d0600ad;

        public static final int hs_item2 = 0x5d0600ae;

        public static final int hs_item2_recyclerview = 0x5d0600af;

        public static final int hs_item2_tille = 0x5d0600b0;

        public static final int hs_item_icon = 0x5d0600b1;

        public static final int hs_item_name = 0x5d0600b2;

        public static final int icon = 0x5d0600b3;

        public static final int image = 0x5d0600b4;

        public static final int img_dreamItem_logo = 0x5d0600b5;

        public static final int index_name = 0x5d0600b6;

        public static final int indicator = 0x5d0600b7;

        public static final int info = 0x5d0600b8;

        public static final int input_dream = 0x5d0600b9;

        public static final int introduce = 0x5d0600ba;

        public static final int introduce_title = 0x5d0600bb;

        public static final int invite = 0x5d0600bc;

        public static final int invite_des = 0x5d0600bd;

        public static final int invite_more = 0x5d0600be;

        public static final int invite_record = 0x5d0600bf;

        public static final int invite_record_layout = 0x5d0600c0;

        public static final int invite_title = 0x5d0600c1;

        public static final int jump = 0x5d0600c2;

        public static final int left = 0x5d0600c3;

        public static final int lighten_off_view = 0x5d0600c4;

        public static final int lighten_on_view = 0x5d0600c5;

        public static final int limit_amount = 0x5d0600c6;

        public static final int limit_amount_cb = 0x5d0600c7;

        public static final int limit_amount_et = 0x5d0600c8;

        public static final int limit_amount_layout = 0x5d0600c9;

        public static final int limit_count = 0x5d0600ca;

        public static final int limit_count_cb = 0x5d0600cb;

        public static final int limit_count_et = 0x5d0600cc;

        public static final int limit_des = 0x5d0600cd;

        public static final int limit_des_two = 0x5d0600ce;

        public static final int line = 0x5d0600cf;

        public static final int line1 = 0x5d0600d0;

        public static final int list_view = 0x5d0600d1;

        public static final int ll_dream_error = 0x5d0600d2;

        public static final int main_file = 0x5d0600d3;

        public static final int main_view = 0x5d0600d4;

        public static final int mini_advance = 0x5d0600d5;

        public static final int mini_advance_layout = 0x5d0600d6;

        public static final int mini_app_order = 0x5d0600d7;

        public static final int mini_app_qr = 0x5d0600d8;

        public static final int mini_app_recommend = 0x5d0600d9;

        public static final int mini_app_sku_selected = 0x5d0600da;

        public static final int mini_app_time = 0x5d0600db;

        public static final int mini_charge = 0x5d0600dc;

        public static final int mini_charge_layout = 0x5d0600dd;

        public static final int mini_info = 0x5d0600de;

        public static final int mini_invist = 0x5d0600df;

        public static final int mini_protocol_check = 0x5d0600e0;

        public static final int mini_question = 0x5d0600e1;

        public static final int modify_address = 0x5d0600e2;

        public static final int name = 0x5d0600e3;

        public static final int no_auth_layout = 0x5d0600e4;

        public static final int no_certified = 0x5d0600e5;

        public static final int no_gps_view = 0x5d0600e6;

        public static final int no_grade = 0x5d0600e7;

        public static final int no_main_category = 0x5d0600e8;

        public static final int no_poi_view = 0x5d0600e9;

        public static final int no_praise_view = 0x5d0600ea;

        public static final int no_record = 0x5d0600eb;

        public static final int no_tags_view = 0x5d0600ec;

        public static final int no_weibo_auth_info_tip = 0x5d0600ed;

        public static final int official_accounts_name = 0x5d0600ee;

        public static final int open_area = 0x5d0600ef;

        public static final int open_pay_direct = 0x5d0600f0;

        public static final int open_way_layout = 0x5d0600f1;

        public static final int openway_1 = 0x5d0600f2;

        public static final int openway_1_link = 0x5d0600f3;

        public static final int openway_2 = 0x5d0600f4;

        public static final int openway_3 = 0x5d0600f5;

        public static final int openway_3_link = 0x5d0600f6;

        public static final int openway_4 = 0x5d0600f7;

        public static final int openway_4_link = 0x5d0600f8;

        public static final int opera_btn = 0x5d0600f9;

        public static final int order_mini_app = 0x5d0600fa;

        public static final int order_protocal = 0x5d0600fb;

        public static final int pay_checkbox = 0x5d0600fc;

        public static final int pay_wdf_cv = 0x5d0600fd;

        public static final int phonenum_edit = 0x5d0600fe;

        public static final int piechart = 0x5d0600ff;

        public static final int piechart_des_circle = 0x5d060100;

        public static final int piechart_des_layout = 0x5d060101;

        public static final int piechart_des_percent = 0x5d060102;

        public static final int piechart_des_text = 0x5d060103;

        public static final int piechart_layout = 0x5d060104;

        public static final int poi_address = 0x5d060105;

        public static final int poi_name = 0x5d060106;

        public static final int poi_name_pre = 0x5d060107;

        public static final int poi_not_show_file = 0x5d060108;

        public static final int poi_select_flag = 0x5d060109;

        public static final int praise = 0x5d06010a;

        public static final int praise_count = 0x5d06010b;

        public static final int praise_img = 0x5d06010c;

        public static final int praise_name = 0x5d06010d;

        public static final int praise_red_icon = 0x5d06010e;

        public static final int pre_sale_balance_bv = 0x5d06010f;

        public static final int process = 0x5d060110;

        public static final int qrcode_image = 0x5d060111;

        public static final int qrcode_save = 0x5d060112;

        public static final int qrcode_to_wx = 0x5d060113;

        public static final int qrcode_to_wx_group = 0x5d060114;

        public static final int quit_sevenday_refund = 0x5d060115;

        public static final int ratingBar = 0x5d060116;

        public static final int realtabcontent = 0x5d060117;

        public static final int recom_taglayout = 0x5d060118;

        public static final int recommend_text = 0x5d060119;

        public static final int recycler = 0x5d06011a;

        public static final int recyclerview = 0x5d06011b;

        public static final int right = 0x5d06011c;

        public static final int rootView = 0x5d06011d;

        public static final int root_view = 0x5d06011e;

        public static final int safe_trade_show = 0x5d06011f;

        public static final int save = 0x5d060120;

        public static final int save_l = 0x5d060121;

        public static final int search_clean = 0x5d060122;

        public static final int search_container = 0x5d060123;

        public static final int search_file = 0x5d060124;

        public static final int search_file2 = 0x5d060125;

        public static final int search_goods_list_view = 0x5d060126;

        public static final int search_text = 0x5d060127;

        public static final int select_edit_file = 0x5d060128;

        public static final int select_qrcode = 0x5d060129;

        public static final int select_shop_list = 0x5d06012a;

        public static final int select_zone_view = 0x5d06012b;

        public static final int selected_c_iv = 0x5d06012c;

        public static final int selected_iv = 0x5d06012d;

        public static final int send_order_sms_cb = 0x5d06012e;

        public static final int service_name = 0x5d06012f;

        public static final int service_selected = 0x5d060130;

        public static final int set_delivery = 0x5d060131;

        public static final int set_delivery_persent = 0x5d060132;

        public static final int set_pay_direct_type = 0x5d060133;

        public static final int set_sevenday_refund = 0x5d060134;

        public static final int sevenday_refund_explain_link = 0x5d060135;

        public static final int share_circle_bg = 0x5d060136;

        public static final int share_content = 0x5d060137;

        public static final int share_content_layout = 0x5d060138;

        public static final int share_red_bg = 0x5d060139;

        public static final int share_tags_view = 0x5d06013a;

        public static final int share_tip = 0x5d06013b;

        public static final int shield = 0x5d06013c;

        public static final int shopManageTagList = 0x5d06013d;

        public static final int shop_address_tip = 0x5d06013e;

        public static final int shop_bv = 0x5d06013f;

        public static final int shop_certification_tv = 0x5d060140;

        public static final int shop_grid = 0x5d060141;

        public static final int shop_grid_item_icon = 0x5d060142;

        public static final int shop_grid_item_red_dot = 0x5d060143;

        public static final int shop_grid_item_title = 0x5d060144;

        public static final int shop_info = 0x5d060145;

        public static final int shop_info_address = 0x5d060146;

        public static final int shop_info_brand = 0x5d060147;

        public static final int shop_info_brand_certify = 0x5d060148;

        public static final int shop_info_category = 0x5d060149;

        public static final int shop_info_insurance = 0x5d06014a;

        public static final int shop_info_level = 0x5d06014b;

        public static final int shop_info_logo = 0x5d06014c;

        public static final int shop_info_main = 0x5d06014d;

        public static final int shop_info_name = 0x5d06014e;

        public static final int shop_info_notify = 0x5d06014f;

        public static final int shop_info_open_certify = 0x5d060150;

        public static final int shop_info_phone = 0x5d060151;

        public static final int shop_info_sevenday_refund = 0x5d060152;

        public static final int shop_info_special_auth = 0x5d060153;

        public static final int shop_info_wd_guarantee = 0x5d060154;

        public static final int shop_keeper = 0x5d060155;

        public static final int shop_logo = 0x5d060156;

        public static final int shop_mini_app_qrcode = 0x5d060157;

        public static final int shop_mini_app_share = 0x5d060158;

        public static final int shop_mini_vip_qrcode = 0x5d060159;

        public static final int shop_miniapp_view = 0x5d06015a;

        public static final int shop_name = 0x5d06015b;

        public static final int shop_notify_count = 0x5d06015c;

        public static final int shop_oprate_file = 0x5d06015d;

        public static final int shop_preview_inner = 0x5d06015e;

        public static final int shop_private_l = 0x5d06015f;

        public static final int shop_private_tv = 0x5d060160;

        public static final int shop_qr = 0x5d060161;

        public static final int shop_return_rate = 0x5d060162;

        public static final int shop_share = 0x5d060163;

        public static final int shop_signage = 0x5d060164;

        public static final int shop_status_l = 0x5d060165;

        public static final int shop_status_time_tv = 0x5d060166;

        public static final int shop_sub_role_tv = 0x5d060167;

        public static final int shop_subaccount_manager = 0x5d060168;

        public static final int shop_title_l = 0x5d060169;

        public static final int shop_tuiguan = 0x5d06016a;

        public static final int shop_type_tv = 0x5d06016b;

        public static final int shopkeeper_authentication = 0x5d06016c;

        public static final int shopkeeper_card = 0x5d06016d;

        public static final int shopkeeper_credentinal_auth = 0x5d06016e;

        public static final int shopkeeper_douyin_auth = 0x5d06016f;

        public static final int shopkeeper_kuaishou_auth = 0x5d060170;

        public static final int shopkeeper_logo = 0x5d060171;

        public static final int shopkeeper_nickname = 0x5d060172;

        public static final int shopkeeper_tag = 0x5d060173;

        public static final int shopkeeper_wechat_num = 0x5d060174;

        public static final int shopkeeper_wechat_qrcode = 0x5d060175;

        public static final int shopkeeper_weibo_auth = 0x5d060176;

        public static final int shopkeeper_wxofficial_accounts_auth = 0x5d060177;

        public static final int show_in_shop_detail = 0x5d060178;

        public static final int show_in_shop_diary = 0x5d060179;

        public static final int single_type_l = 0x5d06017a;

        public static final int sku_item = 0x5d06017b;

        public static final int sku_list = 0x5d06017c;

        public static final int sku_origin_price = 0x5d06017d;

        public static final int sku_price = 0x5d06017e;

        public static final int sku_time = 0x5d06017f;

        public static final int sm_category_name = 0x5d060180;

        public static final int sm_catetory_select = 0x5d060181;

        public static final int sm_loading_shop_status_getfail_message = 0x5d060182;

        public static final int sm_loading_shop_status_getfail_title = 0x5d060183;

        public static final int sm_loading_shop_status_image = 0x5d060184;

        public static final int sm_loading_shop_status_next = 0x5d060185;

        public static final int sm_main_category_name = 0x5d060186;

        public static final int statistics_cname = 0x5d060187;

        public static final int statistics_diff = 0x5d060188;

        public static final int statistics_name = 0x5d060189;

        public static final int statistics_name_info = 0x5d06018a;

        public static final int statistics_name_layout = 0x5d06018b;

        public static final int statistics_trend = 0x5d06018c;

        public static final int statistics_val = 0x5d06018d;

        public static final int status_des = 0x5d06018e;

        public static final int status_icon = 0x5d06018f;

        public static final int status_layout = 0x5d060190;

        public static final int status_sub_des = 0x5d060191;

        public static final int sub_title = 0x5d060192;

        public static final int suggest_category_commit = 0x5d060193;

        public static final int suggest_category_name = 0x5d060194;

        public static final int suggest_category_tip = 0x5d060195;

        public static final int swipe_refresh = 0x5d060196;

        public static final int tab_sliding_layout = 0x5d060197;

        public static final int tagPraiseList = 0x5d060198;

        public static final int tag_name = 0x5d060199;

        public static final int tag_state_view = 0x5d06019a;

        public static final int tag_text = 0x5d06019b;

        public static final int take_checkbox = 0x5d06019c;

        public static final int tel_content = 0x5d06019d;

        public static final int tel_image_file = 0x5d06019e;

        public static final int tel_tag = 0x5d06019f;

        public static final int tele_tip = 0x5d0601a0;

        public static final int ticket_goods_bv = 0x5d0601a1;

        public static final int time = 0x5d0601a2;

        public static final int tip = 0x5d0601a3;

        public static final int tip_for_seller2 = 0x5d0601a4;

        public static final int tip_for_seller3 = 0x5d0601a5;

        public static final int tip_for_seller4 = 0x5d0601a6;

        public static final int tip_for_seller5 = 0x5d0601a7;

        public static final int tip_has_lighten_from_wx = 0x5d0601a8;

        public static final int tip_open_lighten = 0x5d0601a9;

        public static final int tip_tv = 0x5d0601aa;

        public static final int title = 0x5d0601ab;

        public static final int title_tv = 0x5d0601ac;

        public static final int to_add_tags = 0x5d0601ad;

        public static final int to_edit_address = 0x5d0601ae;

        public static final int to_edit_avatar = 0x5d0601af;

        public static final int to_verified = 0x5d0601b0;

        public static final int to_weibo_auth = 0x5d0601b1;

        public static final int top_des_lighten_success = 0x5d0601b2;

        public static final int top_des_not_lighten = 0x5d0601b3;

        public static final int top_file = 0x5d0601b4;

        public static final int tv_dreamItem_date = 0x5d0601b5;

        public static final int tv_dreamItem_dream = 0x5d0601b6;

        public static final int tv_dreamItem_name = 0x5d0601b7;

        public static final int tv_dream_cnt = 0x5d0601b8;

        public static final int un_bind_file = 0x5d0601b9;

        public static final int userauthentication_file = 0x5d0601ba;

        public static final int userauthentication_red_icon = 0x5d0601bb;

        public static final int userauthentication_status_text = 0x5d0601bc;

        public static final int userauthentication_text = 0x5d0601bd;

        public static final int usercredentinalAuth_red_icon = 0x5d0601be;

        public static final int vc_hover = 0x5d0601bf;

        public static final int viewpager = 0x5d0601c0;

        public static final int vip_mini_layout = 0x5d0601c1;

        public static final int warnning_text = 0x5d0601c2;

        public static final int weibo_auth_bt = 0x5d0601c3;

        public static final int weibo_auth_img = 0x5d0601c4;

        public static final int weibo_auth_info = 0x5d0601c5;

        public static final int weibo_has_auth = 0x5d0601c6;

        public static final int weibo_head_img = 0x5d0601c7;

        public static final int weibo_nick_name = 0x5d0601c8;

        public static final int weibo_not_auth = 0x5d0601c9;

        public static final int weibo_not_auth_tip = 0x5d0601ca;

        public static final int weixin_name = 0x5d0601cb;

        public static final int whole_free_shipping_cb = 0x5d0601cc;

        public static final int word = 0x5d0601cd;

        public static final int wx_content = 0x5d0601ce;

        public static final int wx_content_layout = 0x5d0601cf;

        public static final int wx_head_image = 0x5d0601d0;

        public static final int wx_lighten_close_default_image = 0x5d0601d1;

        public static final int wx_nickname = 0x5d0601d2;

        public static final int wx_picture_default = 0x5d0601d3;

        public static final int wx_top_bar = 0x5d0601d4;

        public static final int xieyi = 0x5d0601d5;

        public static final int xieyi1 = 0x5d0601d6;

        public static final int yellow_tip = 0x5d0601d7;

        public static final int yellow_tip_tv = 0x5d0601d8;

        public static final int zone_code_edit = 0x5d0601d9;

        public static final int zone_code_view = 0x5d0601da;

        public static final int zone_label = 0x5d0601db;

        public static final int zone_name = 0x5d0601dc;
    }

    public static final class layout {

        public static final int shop_grid_item = 0x5d070000;

        public static final int sm_activity_set_confirm_goods_time = 0x5d070001;

        public static final int sm_add_shop_chain_tip_dialog = 0x5d070002;

        public static final int sm_add_shop_type_dialog = 0x5d070003;

        public static final int sm_auth_wx_oa_certified = 0x5d070004;

        public static final int sm_auth_wx_oa_no_certified = 0x5d070005;

        public static final int sm_business_setting = 0x5d070006;

        public static final int sm_business_sms_activity = 0x5d070007;

        public static final int sm_buyer_modify_address_activity = 0x5d070008;

        public static final int sm_cancel_weibo_dialog = 0x5d070009;

        public static final int sm_chain_shop_chooset_activity = 0x5d07000a;

        public static final int sm_chain_shop_item = 0x5d07000b;

        public static final int sm_change_customer_service_activity = 0x5d07000c;

        public static final int sm_check_msgcode_activity = 0x5d07000d;

        public static final int sm_choose_service_dialog = 0x5d07000e;

        public static final int sm_city_delivery_guide_activity = 0x5d07000f;

        public static final int sm_city_delivery_service_item = 0x5d070010;

        public static final int sm_city_delivery_setting_activity = 0x5d070011;

        public static final int sm_close_order_time_activity = 0x5d070012;

        public static final int sm_customer_service_activity = 0x5d070013;

        public static final int sm_decrease_stock_activity = 0x5d070014;

        public static final int sm_dialog_pic_verify = 0x5d070015;

        public static final int sm_dream_activity = 0x5d070016;

        public static final int sm_dream_wall_item = 0x5d070017;

        public static final int sm_edit_content_activity = 0x5d070018;

        public static final int sm_edit_shop_address_new_activity = 0x5d070019;

        public static final int sm_edit_tag_layout = 0x5d07001a;

        public static final int sm_exclusive_mini_fragment = 0x5d07001b;

        public static final int sm_grade_activity = 0x5d07001c;

        public static final int sm_has_qrcode_fragment = 0x5d07001d;

        public static final int sm_hide_center_market_activity = 0x5d07001e;

        public static final int sm_hide_comment_activity = 0x5d07001f;

        public static final int sm_hide_sales_activity = 0x5d070020;

        public static final int sm_hs_dialog = 0x5d070021;

        public static final int sm_hs_item_view = 0x5d070022;

        public static final int sm_identity_authen_activity = 0x5d070023;

        public static final int sm_item_poi = 0x5d070024;

        public static final int sm_item_select_city_childs = 0x5d070025;

        public static final int sm_item_select_city_group = 0x5d070026;

        public static final int sm_item_shop_category = 0x5d070027;

        public static final int sm_item_shop_category_footer = 0x5d070028;

        public static final int sm_item_tag = 0x5d070029;

        public static final int sm_item_tag_operate = 0x5d07002a;

        public static final int sm_layout_popup_search_tips = 0x5d07002b;

        public static final int sm_lighten_share_qrcode_dialog = 0x5d07002c;

        public static final int sm_lighten_wd_off_layout = 0x5d07002d;

        public static final int sm_lighten_wd_on_layout = 0x5d07002e;

        public static final int sm_lighten_qualator_activity = 0x5d07002f;

        public static final int sm_loading_shop_status_activity = 0x5d070030;

        public static final int sm_mini_app_order = 0x5d070031;

        public static final int sm_mini_app_sku_item = 0x5d070032;

        public static final int sm_mini_authorize_fail = 0x5d070033;

        public static final int sm_mini_header_view = 0x5d070034;

        public static final int sm_mini_invite_activity = 0x5d070035;

        public static final int sm_mini_invite_record_item = 0x5d070036;

        public static final int sm_mini_no_open_view = 0x5d070037;

        public static final int sm_mini_open_success_view = 0x5d070038;

        public static final int sm_mini_pluse_tip = 0x5d070039;

        public static final int sm_mini_tab_item = 0x5d07003a;

        public static final int sm_mini_under_review = 0x5d07003b;

        public static final int sm_mini_under_review_fail = 0x5d07003c;

        public static final int sm_new_add_shop_activity = 0x5d07003d;

        public static final int sm_no_qrcode_fragment = 0x5d07003e;

        public static final int sm_order_limit_activity = 0x5d07003f;

        public static final int sm_page_setdelivery = 0x5d070040;

        public static final int sm_page_setguarantee = 0x5d070041;

        public static final int sm_pay_direct_activity = 0x5d070042;

        public static final int sm_pay_wdf_activity = 0x5d070043;

        public static final int sm_persion_info_activity = 0x5d070044;

        public static final int sm_piechart_des_item = 0x5d070045;

        public static final int sm_poi_select_activity = 0x5d070046;

        public static final int sm_recommend_or_my_tag = 0x5d070047;

        public static final int sm_search_poi_activity = 0x5d070048;

        public static final int sm_select_area_activity = 0x5d070049;

        public static final int sm_select_qrcode_activity = 0x5d07004a;

        public static final int sm_select_shop_activity = 0x5d07004b;

        public static final int sm_select_shop_group_view = 0x5d07004c;

        public static final int sm_select_shop_item_view = 0x5d07004d;

        public static final int sm_select_shop_title_view = 0x5d07004e;

        public static final int sm_select_shop_topbar = 0x5d07004f;

        public static final int sm_select_zone_activity = 0x5d070050;

        public static final int sm_send_bus_sms_item = 0x5d070051;

        public static final int sm_send_order_sms_activity = 0x5d070052;

        public static final int sm_setdelivery_activity = 0x5d070053;

        public static final int sm_sevendayrefund_activity = 0x5d070054;

        public static final int sm_share_mini_layout = 0x5d070055;

        public static final int sm_shop_activity_manage_tag_list = 0x5d070056;

        public static final int sm_shop_activity_tag_praise_list = 0x5d070057;

        public static final int sm_shop_cate_info_activity = 0x5d070058;

        public static final int sm_shop_category_activity = 0x5d070059;

        public static final int sm_shop_category_fragment = 0x5d07005a;

        public static final int sm_shop_list_item_manage_tag = 0x5d07005b;

        public static final int sm_shop_list_item_tag_praise = 0x5d07005c;

        public static final int sm_shop_management = 0x5d07005d;

        public static final int sm_shop_manager_mask = 0x5d07005e;

        public static final int sm_shop_mini_app_fragment = 0x5d07005f;

        public static final int sm_shop_mini_app_renewal_fee = 0x5d070060;

        public static final int sm_shop_mini_tab_activity = 0x5d070061;

        public static final int sm_shop_owner_card_help_activity = 0x5d070062;

        public static final int sm_shop_statistics_item = 0x5d070063;

        public static final int sm_shopcertification_activity = 0x5d070064;

        public static final int sm_shopinfo_activity = 0x5d070065;

        public static final int sm_shopkeeper_info = 0x5d070066;

        public static final int sm_suggest_category_activity = 0x5d070067;

        public static final int sm_unbind_weixin_activity = 0x5d070068;

        public static final int sm_view_confirm_goods_time_item = 0x5d070069;

        public static final int sm_view_poi_header = 0x5d07006a;

        public static final int sm_view_set_confirm_time_footview = 0x5d07006b;

        public static final int sm_weibo_authen_activity = 0x5d07006c;

        public static final int sm_whole_order_free_activity = 0x5d07006d;

        public static final int sm_wx_official_account_activity = 0x5d07006e;

        public static final int sm_zero_item = 0x5d07006f;

        public static final int sm_zone_item = 0x5d070070;
    }

    public static final class string {

        public static final int BASE_COPY_DATA_FAIL = 0x5d080000;

        public static final int BASE_COPY_LINK_SUCCESS = 0x5d080001;

        public static final int WDSTR_COM_CANCEL = 0x5d080002;

        public static final int WDSTR_COM_CLOSE = 0x5d080003;

        public static final int WDSTR_COM_CONFIRM = 0x5d080004;

        public static final int WDSTR_COM_CONFIRM2 = 0x5d080005;

        public static final int WDSTR_COM_COPY = 0x5d080006;

        public static final int WDSTR_COM_COPY_LINK = 0x5d080007;

        public static final int WDSTR_COM_CURRENCY_SYMBOL = 0x5d080008;

        public static final int WDSTR_COM_DEL = 0x5d080009;

        public static final int WDSTR_COM_DONE = 0x5d08000a;

        public static final int WDSTR_COM_IGNORE = 0x5d08000b;

        public static final int WDSTR_COM_IM = 0x5d08000c;

        public static final int WDSTR_COM_IMAGE = 0x5d08000d;

        public static final int WDSTR_COM_IMAGE_SAVE = 0x5d08000e;

        public static final int WDSTR_COM_LOADING = 0x5d08000f;

        public static final int WDSTR_COM_NEXT = 0x5d080010;

        public static final int WDSTR_COM_NOTIP = 0x5d080011;

        public static final int WDSTR_COM_NOTIP_NEXT = 0x5d080012;

        public static final int WDSTR_COM_OK = 0x5d080013;

        public static final int WDSTR_COM_OTHER = 0x5d080014;

        public static final int WDSTR_COM_PLEASE_WAITING = 0x5d080015;

        public static final int WDSTR_COM_PREVIEW = 0x5d080016;

        public static final int WDSTR_COM_QQ_FRIEND = 0x5d080017;

        public static final int WDSTR_COM_QUIT = 0x5d080018;

        public static final int WDSTR_COM_QZONE = 0x5d080019;

        public static final int WDSTR_COM_RELOGIN = 0x5d08001a;

        public static final int WDSTR_COM_REMEMBER = 0x5d08001b;

        public static final int WDSTR_COM_RETRY = 0x5d08001c;

        public static final int WDSTR_COM_SEND = 0x5d08001d;

        public static final int WDSTR_COM_SHARE = 0x5d08001e;

        public static final int WDSTR_COM_SHARE_TIP = 0x5d08001f;

        public static final int WDSTR_COM_SHARE_TITLE = 0x5d080020;

        public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 0x5d080021;

        public static final int WDSTR_COM_SMS = 0x5d080022;

        public static final int WDSTR_COM_SMS_SHARE = 0x5d080023;

        public static final int WDSTR_COM_TEMPNO = 0x5d080024;

        public static final int WDSTR_COM_TO_WE_CHAT = 0x5d080025;

        public static final int WDSTR_COM_UPDATE = 0x5d080026;

        public static final int WDSTR_COM_UPLOADING_IMG = 0x5d080027;

        public static final int WDSTR_COM_WEIBO = 0x5d080028;

        public static final int WDSTR_COM_QUALATOR = 0x5d080029;

        public static final int WDSTR_COM_WEIXIN = 0x5d08002a;

        public static final int WDSTR_COM_WEIXIN_L = 0x5d08002b;

        public static final int WDSTR_COM_WEIXIN_P = 0x5d08002c;

        public static final int WDSTR_COM_WEIXIN_P_L = 0x5d08002d;

        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP = 0x5d08002e;

        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1 = 0x5d08002f;

        public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE = 0x5d080030;

        public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE = 0x5d080031;

        public static final int WDSTR_CUSTOMER_MY_TAG = 0x5d080032;

        public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG = 0x5d080033;

        public static final int WDSTR_CUSTOMER_SYSTEM_TAG = 0x5d080034;

        public static final int WDSTR_CUSTOMER_TAG_TOO_LONG = 0x5d080035;

        public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH = 0x5d080036;

        public static final int WDSTR_DISTRIBUTOR_TITLE = 0x5d080037;

        public static final int WDSTR_DOWNLOAD_PIC_FAIL = 0x5d080038;

        public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION = 0x5d080039;

        public static final int WDSTR_ERROR_BAD_URL_TITLE = 0x5d08003a;

        public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL = 0x5d08003b;

        public static final int WDSTR_ERROR_NET_FAIL = 0x5d08003c;

        public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 0x5d08003d;

        public static final int WDSTR_ERROR_NET_FAIL_TITLE = 0x5d08003e;

        public static final int WDSTR_ERROR_RETRY_LOAD = 0x5d08003f;

        public static final int WDSTR_ERROR_SHARE_PARAM_ERROR = 0x5d080040;

        public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 0x5d080041;

        public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 0x5d080042;

        public static final int WDSTR_MYSHOP_DELETE_TAG_DESC = 0x5d080043;

        public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE = 0x5d080044;

        public static final int WDSTR_MYSHOP_GOODS_PIC = 0x5d080045;

        public static final int WDSTR_MYSHOP_SELECTED_NUMS = 0x5d080046;

        public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE = 0x5d080047;

        public static final int WDSTR_NOFOUND_WECHAT = 0x5d080048;

        public static final int WDSTR_SETTING_TAOBAO_MOVING = 0x5d080049;

        public static final int WDSTR_WARN_ARRANGE_MEMORY = 0x5d08004a;

        public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE = 0x5d08004b;

        public static final int WDSTR_WARN_BAR_CODE_NUM = 0x5d08004c;

        public static final int WDSTR_WARN_CAMERA_EXCEPTION = 0x5d08004d;

        public static final int WDSTR_WARN_CLIPBOARD_FAIL = 0x5d08004e;

        public static final int WDSTR_WARN_CLIPBOARD_SUCCESS = 0x5d08004f;

        public static final int WDSTR_WARN_DOWNING = 0x5d080050;

        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL = 0x5d080051;

        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS = 0x5d080052;

        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL = 0x5d080053;

        public static final int WDSTR_WARN_GPS_LICENSE = 0x5d080054;

        public static final int WDSTR_WARN_HAVE_ERROR_PIC = 0x5d080055;

        public static final int WDSTR_WARN_IMAGE_SAVE_FAILED = 0x5d080056;

        public static final int WDSTR_WARN_IM_BE_KICK = 0x5d080057;

        public static final int WDSTR_WARN_LOGOUT = 0x5d080058;

        public static final int WDSTR_WARN_NO_CAMERA = 0x5d080059;

        public static final int WDSTR_WARN_NO_FIND_GOODS = 0x5d08005a;

        public static final int WDSTR_WARN_NO_SDCARD = 0x5d08005b;

        public static final int WDSTR_WARN_SELECT_PHOTO_NUM = 0x5d08005c;

        public static final int WDSTR_WARN_SELECT_PIC_FAIL = 0x5d08005d;

        public static final int WDSTR_WARN_SHARE_FAIL = 0x5d08005e;

        public static final int WDSTR_WARN_SHARE_FAILED = 0x5d08005f;

        public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 0x5d080060;

        public static final int WDSTR_WARN_SHARE_OUT_MEMORY = 0x5d080061;

        public static final int WDSTR_WARN_SHARE_SUCCESS = 0x5d080062;

        public static final int WDSTR_WARN_TAKE_CARE = 0x5d080063;

        public static final int WDSTR_WARN_UPDATE_FAIL = 0x5d080064;

        public static final int WDSTR_WARN_UPDATE_MSG = 0x5d080065;

        public static final int WDSTR_WARN_UPDATE_TITLE = 0x5d080066;

        public static final int WDSTR_WARN_UPDATING = 0x5d080067;

        public static final int WDSTR_WARN_WEIBO_NO_INSTALLED = 0x5d080068;

        public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL = 0x5d080069;

        public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 0x5d08006a;

        public static final int abc_searchview_description_clear = 0x5d08006b;

        public static final int abc_searchview_description_query = 0x5d08006c;

        public static final int abc_searchview_description_search = 0x5d08006d;

        public static final int abc_searchview_description_submit = 0x5d08006e;

        public static final int abc_searchview_description_voice = 0x5d08006f;

        public static final int app_com_continue = 0x5d080070;

        public static final int app_com_continue_visit = 0x5d080071;

        public static final int app_com_cover_setting = 0x5d080072;

        public static final int app_com_load_card_failed = 0x5d080073;

        public static final int app_com_refresh = 0x5d080074;

        public static final int app_com_save_image_failed = 0x5d080075;

        public static final int app_com_save_image_succeed = 0x5d080076;

        public static final int app_name = 0x5d080077;

        public static final int app_warn_extern_url_visit = 0x5d080078;

        public static final int base_sort_dialog_letter = 0x5d080079;

        public static final int base_webview_reprint = 0x5d08007a;

        public static final int base_webview_share = 0x5d08007b;

        public static final int crm_im_anonymous_hint = 0x5d08007c;

        public static final int crm_im_faild_hint = 0x5d08007d;

        public static final int flurry_020201 = 0x5d08007e;

        public static final int flurry_020206 = 0x5d08007f;

        public static final int flurry_020208 = 0x5d080080;

        public static final int flurry_020213 = 0x5d080081;

        public static final int flurry_020217 = 0x5d080082;

        public static final int flurry_020220 = 0x5d080083;

        public static final int flurry_020240 = 0x5d080084;

        public static final int flurry_020241 = 0x5d080085;

        public static final int flurry_020247 = 0x5d080086;

        public static final int flurry_020248 = 0x5d080087;

        public static final int flurry_020264 = 0x5d080088;

        public static final int flurry_020265 = 0x5d080089;

        public static final int flurry_020266 = 0x5d08008a;

        public static final int flurry_020270 = 0x5d08008b;

        public static final int flurry_020271 = 0x5d08008c;

        public static final int flurry_020272 = 0x5d08008d;

        public static final int flurry_020273 = 0x5d08008e;

        public static final int flurry_020274 = 0x5d08008f;

        public static final int flurry_020275 = 0x5d080090;

        public static final int flurry_020276 = 0x5d080091;

        public static final int flurry_020277 = 0x5d080092;

        public static final int flurry_020279 = 0x5d080093;

        public static final int flurry_020280 = 0x5d080094;

        public static final int flurry_020281 = 0x5d080095;

        public static final int flurry_020282 = 0x5d080096;

        public static final int flurry_020283 = 0x5d080097;

        public static final int flurry_020284 = 0x5d080098;

        public static final int flurry_020285 = 0x5d080099;

        public static final int flurry_020286 = 0x5d08009a;

        public static final int flurry_020287 = 0x5d08009b;

        public static final int flurry_020288 = 0x5d08009c;

        public static final int flurry_020289 = 0x5d08009d;

        public static final int flurry_020290 = 0x5d08009e;

        public static final int flurry_020291 = 0x5d08009f;

        public static final int flurry_020317 = 0x5d0800a0;

        public static final int flurry_020329 = 0x5d0800a1;

        public static final int flurry_020330 = 0x5d0800a2;

        public static final int flurry_020401 = 0x5d0800a3;

        public static final int flurry_020402 = 0x5d0800a4;

        public static final int flurry_020403 = 0x5d0800a5;

        public static final int flurry_020404 = 0x5d0800a6;

        public static final int flurry_020405 = 0x5d0800a7;

        public static final int flurry_020406 = 0x5d0800a8;

        public static final int flurry_020407 = 0x5d0800a9;

        public static final int flurry_020408 = 0x5d0800aa;

        public static final int flurry_020409 = 0x5d0800ab;

        public static final int flurry_020417 = 0x5d0800ac;

        public static final int flurry_020427 = 0x5d0800ad;

        public static final int flurry_020428 = 0x5d0800ae;

        public static final int flurry_020838 = 0x5d0800af;

        public static final int flurry_020839 = 0x5d0800b0;

        public static final int flurry_020845 = 0x5d0800b1;

        public static final int flurry_021620 = 0x5d0800b2;

        public static final int flurry_021622 = 0x5d0800b3;

        public static final int flurry_021623 = 0x5d0800b4;

        public static final int flurry_021626 = 0x5d0800b5;

        public static final int flurry_021627 = 0x5d0800b6;

        public static final int flurry_023201 = 0x5d0800b7;

        public static final int flurry_023202 = 0x5d0800b8;

        public static final int flurry_023207 = 0x5d0800b9;

        public static final int flurry_023208 = 0x5d0800ba;

        public static final int flurry_023211 = 0x5d0800bb;

        public static final int flurry_023212 = 0x5d0800bc;

        public static final int flurry_023213 = 0x5d0800bd;

        public static final int flurry_023214 = 0x5d0800be;

        public static final int flurry_023215 = 0x5d0800bf;

        public static final int flurry_023216 = 0x5d0800c0;

        public static final int flurry_023217 = 0x5d0800c1;

        public static final int flurry_023218 = 0x5d0800c2;

        public static final int flurry_023219 = 0x5d0800c3;

        public static final int flurry_023220 = 0x5d0800c4;

        public static final int flurry_023221 = 0x5d0800c5;

        public static final int flurry_023222 = 0x5d0800c6;

        public static final int flurry_023223 = 0x5d0800c7;

        public static final int flurry_023224 = 0x5d0800c8;

        public static final int flurry_023225 = 0x5d0800c9;

        public static final int flurry_023226 = 0x5d0800ca;

        public static final int flurry_023227 = 0x5d0800cb;

        public static final int flurry_023230 = 0x5d0800cc;

        public static final int flurry_023231 = 0x5d0800cd;

        public static final int flurry_023232 = 0x5d0800ce;

        public static final int flurry_023233 = 0x5d0800cf;

        public static final int flurry_023234 = 0x5d0800d0;

        public static final int flurry_023237 = 0x5d0800d1;

        public static final int flurry_023238 = 0x5d0800d2;

        public static final int flurry_023244 = 0x5d0800d3;

        public static final int flurry_023245 = 0x5d0800d4;

        public static final int flurry_023246 = 0x5d0800d5;

        public static final int flurry_023261 = 0x5d0800d6;

        public static final int flurry_023262 = 0x5d0800d7;

        public static final int flurry_023263 = 0x5d0800d8;

        public static final int flurry_023264 = 0x5d0800d9;

        public static final int flurry_023265 = 0x5d0800da;

        public static final int flurry_023266 = 0x5d0800db;

        public static final int flurry_023267 = 0x5d0800dc;

        public static final int flurry_023268 = 0x5d0800dd;

        public static final int flurry_023269 = 0x5d0800de;

        public static final int flurry_023270 = 0x5d0800df;

        public static final int flurry_023277 = 0x5d0800e0;

        public static final int flurry_026000 = 0x5d0800e1;

        public static final int flurry_026001 = 0x5d0800e2;

        public static final int flurry_026002 = 0x5d0800e3;

        public static final int flurry_026004 = 0x5d0800e4;

        public static final int flurry_026006 = 0x5d0800e5;

        public static final int flurry_050509 = 0x5d0800e6;

        public static final int flurry_050510 = 0x5d0800e7;

        public static final int flurry_050510_MY_TAG = 0x5d0800e8;

        public static final int flurry_050510_NEW_ADD = 0x5d0800e9;

        public static final int flurry_050510_SYS_TAG = 0x5d0800ea;

        public static final int flurry_050511 = 0x5d0800eb;

        public static final int flurry_063271 = 0x5d0800ec;

        public static final int flurry_070501 = 0x5d0800ed;

        public static final int flurry_090006 = 0x5d0800ee;

        public static final int flurry_090031 = 0x5d0800ef;

        public static final int flurry_090032 = 0x5d0800f0;

        public static final int flurry_090700 = 0x5d0800f1;

        public static final int flurry_090800 = 0x5d0800f2;

        public static final int flurry_090801 = 0x5d0800f3;

        public static final int flurry_090802 = 0x5d0800f4;

        public static final int flurry_090908 = 0x5d0800f5;

        public static final int flurry_100201 = 0x5d0800f6;

        public static final int flurry_100211 = 0x5d0800f7;

        public static final int flurry_100230 = 0x5d0800f8;

        public static final int flurry_100231 = 0x5d0800f9;

        public static final int flurry_100232 = 0x5d0800fa;

        public static final int flurry_100233 = 0x5d0800fb;

        public static final int flurry_100234 = 0x5d0800fc;

        public static final int flurry_100235 = 0x5d0800fd;

        public static final int flurry_100236 = 0x5d0800fe;

        public static final int flurry_100247 = 0x5d0800ff;

        public static final int flurry_100310 = 0x5d080100;

        public static final int flurry_100371 = 0x5d080101;

        public static final int flurry_100602 = 0x5d080102;

        public static final int flurry_100643 = 0x5d080103;

        public static final int flurry_100644 = 0x5d080104;

        public static final int flurry_100645 = 0x5d080105;

        public static final int flurry_100647 = 0x5d080106;

        public static final int flurry_100718 = 0x5d080107;

        public static final int flurry_100988 = 0x5d080108;

        public static final int flurry_100989 = 0x5d080109;

        public static final int flurry_100990 = 0x5d08010a;

        public static final int flurry_101023 = 0x5d08010b;

        public static final int flurry_101024 = 0x5d08010c;

        public static final int flurry_101025 = 0x5d08010d;

        public static final int flurry_101123 = 0x5d08010e;

        public static final int flurry_101169 = 0x5d08010f;

        public static final int flurry_101170 = 0x5d080110;

        public static final int flurry_101171 = 0x5d080111;

        public static final int flurry_101172 = 0x5d080112;

        public static final int flurry_101173 = 0x5d080113;

        public static final int flurry_101174 = 0x5d080114;

        public static final int flurry_101175 = 0x5d080115;

        public static final int flurry_101176 = 0x5d080116;

        public static final int flurry_101177 = 0x5d080117;

        public static final int flurry_101178 = 0x5d080118;

        public static final int flurry_120105 = 0x5d080119;

        public static final int flurry_120107 = 0x5d08011a;

        public static final int flurry_120108 = 0x5d08011b;

        public static final int flurry_120109 = 0x5d08011c;

        public static final int flurry_120110 = 0x5d08011d;

        public static final int flurry_130400 = 0x5d08011e;

        public static final int flurry_170000 = 0x5d08011f;

        public static final int flurry_190001 = 0x5d080120;

        public static final int flurry_201000 = 0x5d080121;

        public static final int flurry_201001 = 0x5d080122;

        public static final int flurry_201002 = 0x5d080123;

        public static final int flurry_201003 = 0x5d080124;

        public static final int flurry_300006 = 0x5d080125;

        public static final int flurry_300007 = 0x5d080126;

        public static final int flurry_300008 = 0x5d080127;

        public static final int flurry_400205 = 0x5d080128;

        public static final int flurry_900005 = 0x5d080129;

        public static final int icf_add01 = 0x5d08012a;

        public static final int icf_back01 = 0x5d08012b;

        public static final int icf_bianji_fenlei01 = 0x5d08012c;

        public static final int icf_biji01 = 0x5d08012d;

        public static final int icf_delete01 = 0x5d08012e;

        public static final int icf_failed01 = 0x5d08012f;

        public static final int icf_go01 = 0x5d080130;

        public static final int icf_huodong01 = 0x5d080131;

        public static final int icf_jiandiao01 = 0x5d080132;

        public static final int icf_link01 = 0x5d080133;

        public static final int icf_load01 = 0x5d080134;

        public static final int icf_move01 = 0x5d080135;

        public static final int icf_notice01 = 0x5d080136;

        public static final int icf_piliang01 = 0x5d080137;

        public static final int icf_qr01 = 0x5d080138;

        public static final int icf_search01 = 0x5d080139;

        public static final int icf_shangjia01 = 0x5d08013a;

        public static final int icf_share01 = 0x5d08013b;

        public static final int icf_share_android = 0x5d08013c;

        public static final int icf_success01 = 0x5d08013d;

        public static final int icf_transport01 = 0x5d08013e;

        public static final int icf_tuiguang01 = 0x5d08013f;

        public static final int icf_tuiguang_01 = 0x5d080140;

        public static final int icf_view01 = 0x5d080141;

        public static final int icf_wechat01 = 0x5d080142;

        public static final int icf_write01 = 0x5d080143;

        public static final int icf_xiaochengxu = 0x5d080144;

        public static final int icf_zhuangxiu01 = 0x5d080145;

        public static final int list_footer_more_text = 0x5d080146;

        public static final int sm_add_shop_title = 0x5d080147;

        public static final int sm_back = 0x5d080148;

        public static final int sm_business_setting = 0x5d080149;

        public static final int sm_card_auth = 0x5d08014a;

        public static final int sm_card_enterprise_shop = 0x5d08014b;

        public static final int sm_card_fill_avatar = 0x5d08014c;

        public static final int sm_card_fill_shop_address = 0x5d08014d;

        public static final int sm_card_fill_tags = 0x5d08014e;

        public static final int sm_card_fill_verified = 0x5d08014f;

        public static final int sm_card_fill_weibo_auth = 0x5d080150;

        public static final int sm_card_help_title = 0x5d080151;

        public static final int sm_card_name = 0x5d080152;

        public static final int sm_card_shop_address = 0x5d080153;

        public static final int sm_card_shop_name = 0x5d080154;

        public static final int sm_card_tag1 = 0x5d080155;

        public static final int sm_card_tag2 = 0x5d080156;

        public static final int sm_card_tag3 = 0x5d080157;

        public static final int sm_card_tag4 = 0x5d080158;

        public static final int sm_card_tag5 = 0x5d080159;

        public static final int sm_card_tag6 = 0x5d08015a;

        public static final int sm_card_tag7 = 0x5d08015b;

        public static final int sm_card_verified = 0x5d08015c;

        public static final int sm_card_weixin_name = 0x5d08015d;

        public static final int sm_cate_info_current_cate = 0x5d08015e;

        public static final int sm_change_customer_service_success = 0x5d08015f;

        public static final int sm_com_cancel = 0x5d080160;

        public static final int sm_com_commit = 0x5d080161;

        public static final int sm_com_confirm = 0x5d080162;

        public static final int sm_com_no = 0x5d080163;

        public static final int sm_com_ok = 0x5d080164;

        public static final int sm_com_unbind = 0x5d080165;

        public static final int sm_com_uploading_img_failed = 0x5d080166;

        public static final int sm_com_uploading_img_success = 0x5d080167;

        public static final int sm_com_yes = 0x5d080168;

        public static final int sm_delete_wechat_qrcode = 0x5d080169;

        public static final int sm_dream_display_wall = 0x5d08016a;

        public static final int sm_dream_edit_continue = 0x5d08016b;

        public static final int sm_dream_edit_discard = 0x5d08016c;

        public static final int sm_dream_edit_empty_tips = 0x5d08016d;

        public static final int sm_dream_edit_hint = 0x5d08016e;

        public static final int sm_dream_edit_quit_tips = 0x5d08016f;

        public static final int sm_dream_title = 0x5d080170;

        public static final int sm_error_load_no_poi = 0x5d080171;

        public static final int sm_error_load_poi_fail = 0x5d080172;

        public static final int sm_error_net_fail = 0x5d080173;

        public static final int sm_get_msgcode_fail_text = 0x5d080174;

        public static final int sm_get_shop_info_fail = 0x5d080175;

        public static final int sm_guide_upload_qrcode_desc = 0x5d080176;

        public static final int sm_guide_upload_qrcode_title = 0x5d080177;

        public static final int sm_has_wechat_qrcode = 0x5d080178;

        public static final int sm_input_recieve_sms_time = 0x5d080179;

        public static final int sm_input_recieve_verify_code_again = 0x5d08017a;

        public static final int sm_input_verify_code = 0x5d08017b;

        public static final int sm_input_verify_code_have_sent = 0x5d08017c;

        public static final int sm_load_shop_status = 0x5d08017d;

        public static final int sm_login_america = 0x5d08017e;

        public static final int sm_login_confirm_tele = 0x5d08017f;

        public static final int sm_login_england = 0x5d080180;

        public static final int sm_login_etaly = 0x5d080181;

        public static final int sm_login_newzealand = 0x5d080182;

        public static final int sm_login_select_from_list = 0x5d080183;

        public static final int sm_login_will_send_sms_to_tele = 0x5d080184;

        public static final int sm_myorder_cod_explain2 = 0x5d080185;

        public static final int sm_myshop_add_guarantee_open = 0x5d080186;

        public static final int sm_myshop_add_guarantee_open_content = 0x5d080187;

        public static final int sm_myshop_add_manage_tags = 0x5d080188;

        public static final int sm_myshop_add_manage_tags_tip = 0x5d080189;

        public static final int sm_myshop_cancel = 0x5d08018a;

        public static final int sm_myshop_change_customer_service_current_phone = 0x5d08018b;

        public static final int sm_myshop_change_customer_service_hint = 0x5d08018c;

        public static final int sm_myshop_change_customer_service_intruduce1 = 0x5d08018d;

        public static final int sm_myshop_change_customer_service_intruduce2 = 0x5d08018e;

        public static final int sm_myshop_change_customer_service_no = 0x5d08018f;

        public static final int sm_myshop_change_customer_service_phone_same = 0x5d080190;

        public static final int sm_myshop_change_customer_service_title = 0x5d080191;

        public static final int sm_myshop_check = 0x5d080192;

        public static final int sm_myshop_check_express_fee = 0x5d080193;

        public static final int sm_myshop_close_status = 0x5d080194;

        public static final int sm_myshop_confirm = 0x5d080195;

        public static final int sm_myshop_confirm2 = 0x5d080196;

        public static final int sm_myshop_confirm_goods_time = 0x5d080197;

        public static final int sm_myshop_copy_shop_desc_link_success = 0x5d080198;

        public static final int sm_myshop_crrunt_poi = 0x5d080199;

        public static final int sm_myshop_current_weibo = 0x5d08019a;

        public static final int sm_myshop_customer_service_change = 0x5d08019b;

        public static final int sm_myshop_customer_service_introduce = 0x5d08019c;

        public static final int sm_myshop_customer_service_tel_tag = 0x5d08019d;

        public static final int sm_myshop_decoration = 0x5d08019e;

        public static final int sm_myshop_decrease_stock = 0x5d08019f;

        public static final int sm_myshop_decreasestock_notice = 0x5d0801a0;

        public static final int sm_myshop_decreasestock_pay = 0x5d0801a1;

        public static final int sm_myshop_decreasestock_pay_introduce = 0x5d0801a2;

        public static final int sm_myshop_decreasestock_take = 0x5d0801a3;

        public static final int sm_myshop_decreasestock_take_introduce = 0x5d0801a4;

        public static final int sm_myshop_done = 0x5d0801a5;

        public static final int sm_myshop_edit_address_hint = 0x5d0801a6;

        public static final int sm_myshop_edit_address_poi = 0x5d0801a7;

        public static final int sm_myshop_edit_address_poi_hint = 0x5d0801a8;

        public static final int sm_myshop_edit_address_tip = 0x5d0801a9;

        public static final int sm_myshop_edit_address_title = 0x5d0801aa;

        public static final int sm_myshop_edit_manage_tags = 0x5d0801ab;

        public static final int sm_myshop_edit_note_hint = 0x5d0801ac;

        public static final int sm_myshop_edit_shop_no_content = 0x5d0801ad;

        public static final int sm_myshop_error_net_fail = 0x5d0801ae;

        public static final int sm_myshop_goods_preview = 0x5d0801af;

        public static final int sm_myshop_goto_mini_app = 0x5d0801b0;

        public static final int sm_myshop_grade_check = 0x5d0801b1;

        public static final int sm_myshop_grade_unit = 0x5d0801b2;

        public static final int sm_myshop_guarantee = 0x5d0801b3;

        public static final int sm_myshop_guarantee_open = 0x5d0801b4;

        public static final int sm_myshop_has_sevenday_refund = 0x5d0801b5;

        public static final int sm_myshop_has_sevenday_refund_tip = 0x5d0801b6;

        public static final int sm_myshop_integrity_cert = 0x5d0801b7;

        public static final int sm_myshop_join_sevenday_refund_second_confirm = 0x5d0801b8;

        public static final int sm_myshop_loading = 0x5d0801b9;

        public static final int sm_myshop_manage_tags = 0x5d0801ba;

        public static final int sm_myshop_manage_tags_info = 0x5d0801bb;

        public static final int sm_myshop_material_center = 0x5d0801bc;

        public static final int sm_myshop_my_grade = 0x5d0801bd;

        public static final int sm_myshop_my_grade_no_text = 0x5d0801be;

        public static final int sm_myshop_next = 0x5d0801bf;

        public static final int sm_myshop_nickname_hint = 0x5d0801c0;

        public static final int sm_myshop_no_gps_text = 0x5d0801c1;

        public static final int sm_myshop_no_gps_text1 = 0x5d0801c2;

        public static final int sm_myshop_no_tag_praise_tip = 0x5d0801c3;

        public static final int sm_myshop_no_tag_praise_tip2 = 0x5d0801c4;

        public static final int sm_myshop_no_weibo_certify = 0x5d0801c5;

        public static final int sm_myshop_no_weibo_certify_tip = 0x5d0801c6;

        public static final int sm_myshop_ok = 0x5d0801c7;

        public static final int sm_myshop_open_status = 0x5d0801c8;

        public static final int sm_myshop_pay_direct = 0x5d0801c9;

        public static final int sm_myshop_pay_direct_tip1 = 0x5d0801ca;

        public static final int sm_myshop_pay_direct_tip2_1 = 0x5d0801cb;

        public static final int sm_myshop_pay_direct_tip2_2 = 0x5d0801cc;

        public static final int sm_myshop_pay_direct_tip3_1 = 0x5d0801cd;

        public static final int sm_myshop_pay_direct_tip3_2 = 0x5d0801ce;

        public static final int sm_myshop_pay_on_delivery = 0x5d0801cf;

        public static final int sm_myshop_pay_on_delivery_close_text = 0x5d0801d0;

        public static final int sm_myshop_pay_on_delivery_open_text = 0x5d0801d1;

        public static final int sm_myshop_pay_on_delivery_per = 0x5d0801d2;

        public static final int sm_myshop_pay_on_delivery_per_str = 0x5d0801d3;

        public static final int sm_myshop_pay_on_delivery_tip2 = 0x5d0801d4;

        public static final int sm_myshop_poi_search_no_data_text = 0x5d0801d5;

        public static final int sm_myshop_poi_search_text = 0x5d0801d6;

        public static final int sm_myshop_poi_search_text1 = 0x5d0801d7;

        public static final int sm_myshop_preview = 0x5d0801d8;

        public static final int sm_myshop_quit = 0x5d0801d9;

        public static final int sm_myshop_quit_sevenday_refund = 0x5d0801da;

        public static final int sm_myshop_quit_sevenday_refund_confim_tips = 0x5d0801db;

        public static final int sm_myshop_read_and_agreement = 0x5d0801dc;

        public static final int sm_myshop_refresh_weibo_info = 0x5d0801dd;

        public static final int sm_myshop_register_agreement = 0x5d0801de;

        public static final int sm_myshop_register_agreement_content1 = 0x5d0801df;

        public static final int sm_myshop_retry = 0x5d0801e0;

        public static final int sm_myshop_rightnow_weibo_info = 0x5d0801e1;

        public static final int sm_myshop_select_address_poi_title = 0x5d0801e2;

        public static final int sm_myshop_select_no_address_poi = 0x5d0801e3;

        public static final int sm_myshop_set_confirm_goods_time_tip = 0x5d0801e4;

        public static final int sm_myshop_set_pay_direct_style = 0x5d0801e5;

        public static final int sm_myshop_sevenday_refund = 0x5d0801e6;

        public static final int sm_myshop_sevenday_refund_explain = 0x5d0801e7;

        public static final int sm_myshop_sevenday_refund_explain_head = 0x5d0801e8;

        public static final int sm_myshop_sevenday_refund_explain_link = 0x5d0801e9;

        public static final int sm_myshop_sevenday_refund_title = 0x5d0801ea;

        public static final int sm_myshop_share = 0x5d0801eb;

        public static final int sm_myshop_share_manage_tags = 0x5d0801ec;

        public static final int sm_myshop_share_shop_tips2 = 0x5d0801ed;

        public static final int sm_myshop_share_tag_str1 = 0x5d0801ee;

        public static final int sm_myshop_share_tag_str2 = 0x5d0801ef;

        public static final int sm_myshop_shop_category = 0x5d0801f0;

        public static final int sm_myshop_shop_category_suggest = 0x5d0801f1;

        public static final int sm_myshop_shop_category_suggest_empty = 0x5d0801f2;

        public static final int sm_myshop_shop_category_suggest_tips = 0x5d0801f3;

        public static final int sm_myshop_shop_category_suggest_title = 0x5d0801f4;

        public static final int sm_myshop_shop_customer_tel = 0x5d0801f5;

        public static final int sm_myshop_shop_infomation = 0x5d0801f6;

        public static final int sm_myshop_shop_name = 0x5d0801f7;

        public static final int sm_myshop_shop_name_empty = 0x5d0801f8;

        public static final int sm_myshop_shop_name_hint = 0x5d0801f9;

        public static final int sm_myshop_shop_nickname = 0x5d0801fa;

        public static final int sm_myshop_shop_preview = 0x5d0801fb;

        public static final int sm_myshop_shoper_infomation = 0x5d0801fc;

        public static final int sm_myshop_status_about_to_expire = 0x5d0801fd;

        public static final int sm_myshop_status_over_due = 0x5d0801fe;

        public static final int sm_myshop_tag_hidden = 0x5d0801ff;

        public static final int sm_myshop_tag_hidden_tip = 0x5d080200;

        public static final int sm_myshop_tag_hiddened = 0x5d080201;

        public static final int sm_myshop_tag_praise_str = 0x5d080202;

        public static final int sm_myshop_to_userauthentication_tip = 0x5d080203;

        public static final int sm_myshop_to_userauthentication_yes = 0x5d080204;

        public static final int sm_myshop_toast_close_delivery_success = 0x5d080205;

        public static final int sm_myshop_toast_join_success = 0x5d080206;

        public static final int sm_myshop_toast_open_delivery_success = 0x5d080207;

        public static final int sm_myshop_toast_set_delivery_success = 0x5d080208;

        public static final int sm_myshop_upload_img_msseage = 0x5d080209;

        public static final int sm_myshop_uploading_img = 0x5d08020a;

        public static final int sm_myshop_userauthentication_failed = 0x5d08020b;

        public static final int sm_myshop_userauthentication_status_doing = 0x5d08020c;

        public static final int sm_myshop_userauthentication_status_fail = 0x5d08020d;

        public static final int sm_myshop_userauthentication_status_no = 0x5d08020e;

        public static final int sm_myshop_userauthentication_status_success = 0x5d08020f;

        public static final int sm_myshop_userauthentication_tip = 0x5d080210;

        public static final int sm_myshop_warn_clipboard_fail = 0x5d080211;

        public static final int sm_myshop_weibo_auth = 0x5d080212;

        public static final int sm_myshop_weibo_auth_cancel = 0x5d080213;

        public static final int sm_myshop_weibo_auth_cancel_title = 0x5d080214;

        public static final int sm_myshop_weibo_auth_fail_str = 0x5d080215;

        public static final int sm_myshop_weibo_has_verified = 0x5d080216;

        public static final int sm_myshop_weibo_no_verified = 0x5d080217;

        public static final int sm_myshop_weixin_hint = 0x5d080218;

        public static final int sm_myshop_weixin_lighten_fail = 0x5d080219;

        public static final int sm_myshop_weixin_lighten_success = 0x5d08021a;

        public static final int sm_myshop_weixin_lighten_title = 0x5d08021b;

        public static final int sm_myshop_weixin_name = 0x5d08021c;

        public static final int sm_myshop_weixin_unlighten_fail = 0x5d08021d;

        public static final int sm_myshop_weixin_unlighten_success = 0x5d08021e;

        public static final int sm_no_wechat_qrcode = 0x5d08021f;

        public static final int sm_qrcode_delete = 0x5d080220;

        public static final int sm_qrcode_edit = 0x5d080221;

        public static final int sm_recieve_sms_tips = 0x5d080222;

        public static final int sm_select_country_zone = 0x5d080223;

        public static final int sm_select_qrcode = 0x5d080224;

        public static final int sm_setting_bind_weixin_str = 0x5d080225;

        public static final int sm_setting_bind_weixin_toast = 0x5d080226;

        public static final int sm_sevenday_refund_rule_web = 0x5d080227;

        public static final int sm_share_copy = 0x5d080228;

        public static final int sm_share_down_desc = 0x5d080229;

        public static final int sm_share_error_tips = 0x5d08022a;

        public static final int sm_share_moments = 0x5d08022b;

        public static final int sm_share_other = 0x5d08022c;

        public static final int sm_share_qq = 0x5d08022d;

        public static final int sm_share_qrcode_poster = 0x5d08022e;

        public static final int sm_share_qzone = 0x5d08022f;

        public static final int sm_share_weibo = 0x5d080230;

        public static final int sm_share_wx = 0x5d080231;

        public static final int sm_shop_return_rate = 0x5d080232;

        public static final int sm_shop_share_fail = 0x5d080233;

        public static final int sm_show_in_shop_detail = 0x5d080234;

        public static final int sm_show_in_shop_diary = 0x5d080235;

        public static final int sm_special_industry_cert = 0x5d080236;

        public static final int sm_speech_dialog_content = 0x5d080237;

        public static final int sm_speech_dialog_guide = 0x5d080238;

        public static final int sm_speech_dialog_title = 0x5d080239;

        public static final int sm_unbing_wx_tip_has_lighten = 0x5d08023a;

        public static final int sm_unbing_wx_tip_no_lighten = 0x5d08023b;

        public static final int sm_upload_wechat_qrcode_success = 0x5d08023c;

        public static final int sm_verify_code_title = 0x5d08023d;

        public static final int sm_wait = 0x5d08023e;

        public static final int sm_warn_cancel_and_back = 0x5d08023f;

        public static final int sm_warn_cancel_edit = 0x5d080240;

        public static final int sm_warn_country_code_error = 0x5d080241;

        public static final int sm_warn_have_resend_check_code = 0x5d080242;

        public static final int sm_warn_i_known = 0x5d080243;

        public static final int sm_warn_image_bad = 0x5d080244;

        public static final int sm_warn_lighten_qrcode_save_head = 0x5d080245;

        public static final int sm_warn_no_check_code = 0x5d080246;

        public static final int sm_warn_no_found_weixin = 0x5d080247;

        public static final int sm_warn_no_found_weixin_ext = 0x5d080248;

        public static final int sm_warn_no_tele = 0x5d080249;

        public static final int sm_warn_qrcode_save_tail = 0x5d08024a;

        public static final int sm_warn_repress_back = 0x5d08024b;

        public static final int sm_warn_speech_success = 0x5d08024c;

        public static final int sm_warn_weixin_version_cannot_login_too_low = 0x5d08024d;

        public static final int sm_wechat_qrcode = 0x5d08024e;

        public static final int sm_weibo_authen_now = 0x5d08024f;

        public static final int sm_weibo_authen_tip = 0x5d080250;

        public static final int sm_weibosdk_toast_auth_canceled = 0x5d080251;

        public static final int sm_weibosdk_toast_auth_failed = 0x5d080252;

        public static final int sm_weibosdk_toast_auth_success = 0x5d080253;

        public static final int unit_account_090001 = 0x5d080254;

        public static final int unit_account_090005 = 0x5d080255;

        public static final int unit_account_090024 = 0x5d080256;

        public static final int unit_account_090025 = 0x5d080257;

        public static final int unit_account_090030 = 0x5d080258;

        public static final int warn_cancel_edit = 0x5d080259;

        public static final int warn_pay_status_unknown = 0x5d08025a;
    }

    public static final class style {

        public static final int BottomDialog = 0x5d090000;

        public static final int BottomShowAnim = 0x5d090001;

        public static final int ExpandedTitleStyle = 0x5d090002;

        public static final int NoTitleBarStyle = 0x5d090003;

        public static final int ToolbarMenuTheme = 0x5d090004;

        public static final int WDTheme_Widget_Button_Accent = 0x5d090005;

        public static final int WDTheme_Widget_Button_White = 0x5d090006;

        public static final int WDTheme_Widget_Button_White_Border_Accent = 0x5d090007;

        public static final int WDTheme_Widget_Button_White_Border_Gray = 0x5d090008;

        public static final int common_button_style = 0x5d090009;

        public static final int divider_h_DDDDDD = 0x5d09000a;

        public static final int red_button_white_word = 0x5d09000b;
    }

    public static final class styleable {

        /**
         * Attributes that can be used with a CircleImageView.
         *
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleImageView_civ_border_color com.fenvolin.jalbelor.shop.management:civ_border_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_civ_border_overlay com.fenvolin.jalbelor.shop.management:civ_border_overlay}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_civ_border_width com.fenvolin.jalbelor.shop.management:civ_border_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_civ_fill_color com.fenvolin.jalbelor.shop.management:civ_fill_color}</code></td><td></td></tr>
         * </table>
         * @see #CircleImageView_civ_border_color
         * @see #CircleImageView_civ_border_overlay
         * @see #CircleImageView_civ_border_width
         * @see #CircleImageView_civ_fill_color
         */
        public static final int[] CircleImageView = {
                0x5d020000, 0x5d020001, 0x5d020002, 0x5d020003
        };

        public static final int CircleImageView_civ_border_color = 0;

        public static final int CircleImageView_civ_border_overlay = 1;

        public static final int CircleImageView_civ_border_width = 2;

        public static final int CircleImageView_civ_fill_color = 3;

        public static final int[] ImageCell = {
                0x5d020010, 0x5d020011
        };

        public static final int ImageCell_ic_circle = 0;

        public static final int ImageCell_ic_placeholder = 1;

        public static final int[] MiniHeaderView = {
                0x5d020012, 0x5d02001d, 0x5d02001e
        };

        public static final int MiniHeaderView_icon = 0;

        public static final int MiniHeaderView_sub_title = 1;

        public static final int MiniHeaderView_title = 2;

        public static final int[] ShopRowCell = {
                0x5d020005, 0x5d020006, 0x5d020007, 0x5d020008, 0x5d020009, 0x5d02001a,
                0x5d02001b, 0x5d02001c, 0x5d02001f, 0x5d020020, 0x5d020021
        };

        public static final int ShopRowCell_divider_bottom = 0;

        public static final int ShopRowCell_divider_color = 1;

        public static final int ShopRowCell_divider_marginLift = 2;

        public static final int ShopRowCell_divider_marginRight = 3;

        public static final int ShopRowCell_divider_top = 4;

        public static final int ShopRowCell_status_text = 5;

        public static final int ShopRowCell_status_text_color = 6;

        public static final int ShopRowCell_status_text_size = 7;

        public static final int ShopRowCell_title_text = 8;

        public static final int ShopRowCell_title_text_color = 9;

        public static final int ShopRowCell_title_text_size = 10;

        /**
         * Attributes that can be used with a flowlayout.
         *
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #flowlayout_flowautoselecteffect com.fenvolin.jalbelor.shop.management:flowautoselecteffect}</code></td><td></td></tr>
         * <tr><td><code>{@link #flowlayout_flowgravity com.fenvolin.jalbelor.shop.management:flowgravity}</code></td><td></td></tr>
         * <tr><td><code>{@link #flowlayout_flowmaxselect com.fenvolin.jalbelor.shop.management:flowmaxselect}</code></td><td></td></tr>
         * <tr><td><code>{@link #flowlayout_flowsingleline com.fenvolin.jalbelor.shop.management:flowsingleline}</code></td><td></td></tr>
         * </table>
         * @see #flowlayout_flowautoselecteffect
         * @see #flowlayout_flowgravity
         * @see #flowlayout_flowmaxselect
         * @see #flowlayout_flowsingleline
         */
        public static final int[] flowlayout = {
                0x5d02000a, 0x5d02000b, 0x5d02000c, 0x5d02000d
        };

        /**
         * <p>This symbol is the offset where the {@link com.fenvolin.jalbelor.shop.management.R.attr#flowautoselecteffect}
         * attribute's value can be found in the {@link #flowlayout} array.
         *
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#flowlayout_flowautoselecteffect
         */
        public static final int flowlayout_flowautoselecteffect = 0;

        /**
         * <p>This symbol is the offset where the {@link com.fenvolin.jalbelor.shop.management.R.attr#flowgravity}
         * attribute's value can be found in the {@link #flowlayout} array.
         *
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#flowlayout_flowgravity
         */
        public static final int flowlayout_flowgravity = 1;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#flowlayout_flowmaxselect
         */
        public static final int flowlayout_flowmaxselect = 2;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#flowlayout_flowsingleline
         */
        public static final int flowlayout_flowsingleline = 3;

        /**
         * Attributes that can be used with a fx_GridLayout.
         *
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #fx_GridLayout_columns com.fenvolin.jalbelor.shop.management:columns}</code></td><td></td></tr>
         * <tr><td><code>{@link #fx_GridLayout_horSpaceDrawable com.fenvolin.jalbelor.shop.management:horSpaceDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #fx_GridLayout_horizontalSpace com.fenvolin.jalbelor.shop.management:horizontalSpace}</code></td><td></td></tr>
         * <tr><td><code>{@link #fx_GridLayout_spaceDrawable com.fenvolin.jalbelor.shop.management:spaceDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #fx_GridLayout_verSpaceDrawable com.fenvolin.jalbelor.shop.management:verSpaceDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #fx_GridLayout_verticalSpace com.fenvolin.jalbelor.shop.management:verticalSpace}</code></td><td></td></tr>
         * </table>
         * @see #fx_GridLayout_columns
         * @see #fx_GridLayout_horSpaceDrawable
         * @see #fx_GridLayout_horizontalSpace
         * @see #fx_GridLayout_spaceDrawable
         * @see #fx_GridLayout_verSpaceDrawable
         * @see #fx_GridLayout_verticalSpace
         */
        public static final int[] fx_GridLayout = {
                0x5d020004, 0x5d02000e, 0x5d02000f, 0x5d020019, 0x5d020022, 0x5d020023
        };

        /**
         * <p>This symbol is the offset where the {@link com.fenvolin.jalbelor.shop.management.R.attr#columns}
         * attribute's value can be found in the {@link #fx_GridLayout} array.
         *
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_columns
         */
        public static final int fx_GridLayout_columns = 0;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_horSpaceDrawable
         */
        public static final int fx_GridLayout_horSpaceDrawable = 1;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_horizontalSpace
         */
        public static final int fx_GridLayout_horizontalSpace = 2;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_spaceDrawable
         */
        public static final int fx_GridLayout_spaceDrawable = 3;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_verSpaceDrawable
         */
        public static final int fx_GridLayout_verSpaceDrawable = 4;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#fx_GridLayout_verticalSpace
         */
        public static final int fx_GridLayout_verticalSpace = 5;

        /**
         * Attributes that can be used with a pickerview.
         *
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #pickerview_pickerview_dividerColor com.fenvolin.jalbelor.shop.management:pickerview_dividerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #pickerview_pickerview_gravity com.fenvolin.jalbelor.shop.management:pickerview_gravity}</code></td><td></td></tr>
         * <tr><td><code>{@link #pickerview_pickerview_lineSpacingMultiplier com.fenvolin.jalbelor.shop.management:pickerview_lineSpacingMultiplier}</code></td><td></td></tr>
         * <tr><td><code>{@link #pickerview_pickerview_textColorCenter com.fenvolin.jalbelor.shop.management:pickerview_textColorCenter}</code></td><td></td></tr>
         * <tr><td><code>{@link #pickerview_pickerview_textColorOut com.fenvolin.jalbelor.shop.management:pickerview_textColorOut}</code></td><td></td></tr>
         * <tr><td><code>{@link #pickerview_pickerview_textSize com.fenvolin.jalbelor.shop.management:pickerview_textSize}</code></td><td></td></tr>
         * </table>
         * @see #pickerview_pickerview_dividerColor
         * @see #pickerview_pickerview_gravity
         * @see #pickerview_pickerview_lineSpacingMultiplier
         * @see #pickerview_pickerview_textColorCenter
         * @see #pickerview_pickerview_textColorOut
         * @see #pickerview_pickerview_textSize
         */
        public static final int[] pickerview = {
                0x5d020013, 0x5d020014, 0x5d020015, 0x5d020016, 0x5d020017, 0x5d020018
        };

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_dividerColor
         */
        public static final int pickerview_pickerview_dividerColor = 0;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_gravity
         */
        public static final int pickerview_pickerview_gravity = 1;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_lineSpacingMultiplier
         */
        public static final int pickerview_pickerview_lineSpacingMultiplier = 2;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_textColorCenter
         */
        public static final int pickerview_pickerview_textColorCenter = 3;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_textColorOut
         */
        public static final int pickerview_pickerview_textColorOut = 4;

        /**
         * @attr ref com.fenvolin.jalbelor.shop.management.R.styleable#pickerview_pickerview_textSize
         */
        public static final int pickerview_pickerview_textSize = 5;
    }
}
