package com.cytevan.activity;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f07000e;// 获取resource id为int类型
		public static final int network_error = 0x7f070023;
		public static final int user_login_success = 0x7f070020;
		public static final int user_login_error = 0x7f070021;
		public static final int user_login_error_unknown = 0x7f070022;
		public static final int remote_call_failed = 0x7f070024;

		public static final int LoginClickFragment_qq = 0x7f070025;
		public static final int LoginClickFragment_weibo = 0x7f070026;
		public static final int LoginClickFragment_content = 0x7f070027;

		public static final int CommentActivity_send_success = 0x7f070028;
		public static final int CommentActivity_send_fail = 0x7f070029;
		public static final int CommentActivity_reply = 0x7f07002a;
		public static final int CommentActivity_default = 0x7f07002b;

		// Share
		public static final int PhotoShareActivity_edittext = 0x7f07002c;
		public static final int PhotoShareActivity_colormax = 0x7f07002d;
		public static final int PhotoShareActivity_stylemax = 0x7f07002e;
		public static final int PhotoShareActivity_shapemax = 0x7f07002f;

		// 美家发现
		public static final int FindActivity_addrError = 0x7f070030;
		public static final int FindActivity_nodata = 0x7f070031;
		public static final int FindActivity_loadingError = 0x7f070032;
		public static final int FindActivity_addrt = 0x7f070033;

		public static final int FindContentActivity_addrt = 0x7f070034;
		public static final int FindContentActivity_number = 0x7f070035;

		// 首页
		public static final int HomenActivity_NEW_CHOSEN = 0x7f070036;
		public static final int HomenActivity_NEW_GOODPHOTO = 0x7f070037;
		public static final int HomenActivity_NEW_SHARD = 0x7f070038;
		public static final int HomeSearchActivity = 0x7f070039;

		// Me
		public static final int Me_Setting_noupdata = 0x7f07003a;
		public static final int Me_Setting_nowifi = 0x7f07003b;
		public static final int Me_Setting_timeout = 0x7f07003c;
		public static final int Me_Setting_deletefile = 0x7f07003d;
		public static final int Me_User_headUpdata = 0x7f07003e;
		public static final int Me_User_no_username = 0x7f07003f;
		public static final int Me_User_more_username = 0x7f070040;
		public static final int Me_User_no_introduce = 0x7f070041;
		public static final int Me_User_success = 0x7f070042;
		public static final int Me_User_cut_error = 0x7f070043;
		public static final int Me_User_head_dialog_title = 0x7f070044;
		public static final int Me_User_head_dialog_cameraUpload = 0x7f070045;
		public static final int Me_User_head_dialog_photoUpload = 0x7f070046;
		public static final int Me_Notice_Tutorial = 0x7f070047;
		public static final int Me_Notice_best = 0x7f070048;
		public static final int Me_Notice_good = 0x7f070049;
		public static final int Me_Notice_collect = 0x7f07004a;
		public static final int Me_Notice_medal_spread = 0x7f07004b;
		public static final int Me_ContentPerfect_title = 0x7f07004c;
		public static final int Me_ContentPerfect_dianzhang_submit = 0x7f07004d;
		public static final int Me_ContentPerfect_meijiaaihaozhe_submit = 0x7f070050;
		public static final int Me_ContentPerfect_meijiashi_submit = 0x7f07004e;
		public static final int Me_ContentPerfect_meijiaxuetu_submit = 0x7f07004f;

		public static final int Me_ContentPerfect_dianzhang_foot = 0x7f070051;
		public static final int Me_ContentPerfect_meijiashi_foot = 0x7f070052;
		public static final int Me_ContentPerfect_meijiaxuetu_foot = 0x7f070053;
		public static final int Me_ContentPerfect_meijiaaihaozhe_foot = 0x7f070054;

		public static final int Me_ContentPerfect_dianzhang_no = 0x7f070055;
		public static final int Me_ContentPerfect_meijiashi_no = 0x7f070056;
		public static final int Me_ContentPerfect_meijiaxuetu_no = 0x7f070057;
		public static final int Me_ContentPerfect_meijiaaihaozhe_no = 0x7f070058;
		
		public static final int Me_User_Claim_claimmore = 0x7f070059;
		
		// New 抢单+认领店铺
		
		public static final int ShopContent_bangding = 0x7f07005a;
		public static final int ShopContent_renling = 0x7f07005b;
		public static final int ShopContent_doingthere = 0x7f07005c;
		public static final int ShopContent_havingthere = 0x7f07005d;
		public static final int ShopContent_nodoingthere = 0x7f07005e;
		public static final int ShopContent_nohavingthere = 0x7f07005f;
		public static final int ShopContent_notelphone = 0x7f070060;
		
		public static final int ShopPopup_renling_complete = 0x7f070061;
		public static final int ShopPopup_renling_err = 0x7f070062;
		public static final int ShopPopup_renling_claimother = 0x7f070063;
		public static final int ShopPopup_bingding_havingthis = 0x7f070064;
		public static final int ShopPopup_bingding_having = 0x7f070065;
		public static final int ShopPopup_bingding_claimother = 0x7f070066;
		
		public static final int ShopError_content = 0x7f070067;
		public static final int ShopError_success = 0x7f070068;
		public static final int ShopError_submit = 0x7f070069;
		
		public static final int ShopClaimAuther_agreement = 0x7f07006a;
		public static final int ShopClaimAuther_ic = 0x7f07006b;
		public static final int ShopClaimAuther_business = 0x7f07006c;
		public static final int ShopClaimAuther_leasemain = 0x7f07006d;
		public static final int ShopClaimAuther_leasedoingtime = 0x7f07006e;
		public static final int ShopClaimAuther_leaseindex = 0x7f07006f;
		public static final int ShopClaimAuther_lease = 0x7f070070;
		public static final int ShopClaimAuther_shop = 0x7f070071;
		public static final int ShopClaimAuther_doingtime = 0x7f070072;
		
		public static final int ShopClaimAuther_business_error = 0x7f070074;
		public static final int ShopClaimAuther_ic_error = 0x7f070073;
		public static final int ShopClaimAuther_shop_error = 0x7f070077;
		public static final int ShopClaimAuther_lease_error = 0x7f070076;
		public static final int ShopClaimAuther_leaseindex_error = 0x7f070075;
		public static final int ShopClaimAuther_agreement_error = 0x7f070078;
		
		public static final int ShopClaimAuther_upload_success = 0x7f070079;
		public static final int ShopClaimAuther_upload_fail = 0x7f07007a;
		
		public static final int ShopClaimAuther_success = 0x7f07007b;
		public static final int ShopClaimAuther_fail = 0x7f07007c;
		
		public static final int ShopClaimAuther_noshop = 0x7f07007d;
		public static final int ShopClaimAuther_nonearbywhere = 0x7f07007e;
		public static final int ShopClaimAuther_searchhint = 0x7f07007f;
		public static final int ShopClaimAuther_searchtitle = 0x7f070080;
		public static final int ShopClaimAuther_searchclear = 0x7f070081;
		public static final int ShopClaimAuther_searchclearnodata = 0x7f070082;
		public static final int ShopClaimAuther_searchnoshop = 0x7f070083;
		
		public static final int ShopClaimAuther_information_name = 0x7f070084;
		public static final int ShopClaimAuther_information_namehint = 0x7f070085;
		public static final int ShopClaimAuther_information_addr = 0x7f070086;
		public static final int ShopClaimAuther_information_addrhint = 0x7f070087;
		public static final int ShopClaimAuther_information_phone = 0x7f070088;
		public static final int ShopClaimAuther_information_phonehint = 0x7f070089;
		public static final int ShopClaimAuther_information_submit = 0x7f07008a;
		public static final int ShopClaimAuther_information_addsuccess = 0x7f07008b;
		public static final int ShopClaimAuther_information_24 = 0x7f07008c;
		public static final int ShopClaimAuther_information_3d = 0x7f07008d;
		public static final int ShopClaimAuther_information_10d = 0x7f07008e;
		
		public static final int ShopNearby_bind_success = 0x7f07008f;
		public static final int ShopNearby_cencelbind_success = 0x7f070090;
		public static final int ShopNearby_cencelclaim_success = 0x7f070091;
		
		public static final int Shop_no_photo = 0x7f070092;
		public static final int Shop_no_make = 0x7f070093;
		
		public static final int app_tip = 0x7f070094;

		public static final int pay_by_wx = 0x7f070095;
		public static final int check_pay = 0x7f070096;
		public static final int input_reqkey = 0x7f070097;
		public static final int input_package_value = 0x7f070098;
		public static final int input_sign = 0x7f070099;

		public static final int getting_access_token = 0x7f07009a;
		public static final int get_access_token_succ = 0x7f07009b;
		public static final int get_access_token_fail = 0x7f07009c;
		public static final int paying = 0x7f07009e;
		public static final int getting_prepayid = 0x7f07009d;
		public static final int get_prepayid_succ = 0x7f07009f;
		public static final int get_prepayid_fail = 0x7f0700a0;
		public static final int PhototActivit_like_error = 0x7f0700a1;
		public static final int PhototActivit_like_success = 0x7f0700a2;
		public static final int PhototActivit_cancellike_error = 0x7f0700a3;
		public static final int PhototActivit_cancellike_success = 0x7f0700a4;
		public static final int PhototActivit_deleteSuccess = 0x7f0700a5;
		public static final int PhototActivit_shardText = 0x7f0700a6;
		

		public static final int PhotoShareActivity_uploadPhoto_success = 0x7f0700a7;
		public static final int PhotoShareActivity_uploadPhoto_wait = 0x7f0700a8;
		
		public static final int dialog_title = 0x7f0700a9;
		public static final int dialog_pushsuccess = 0x7f0700aa;
		public static final int dialog_pushfail = 0x7f0700ab;
		public static final int dialog_pushsubmit = 0x7f0700ac;
		public static final int dialog_pushcencal = 0x7f0700ae;
		public static final int dialog_pushsubmitcolse = 0x7f0700ad;
		
		public static final int dialog_cleanfile = 0x7f0700af;
		public static final int dialog_cancel_deletephoto = 0x7f0700b0;
		public static final int dialog_cancel_shardphoto = 0x7f0700b1;
		public static final int dialog_cancel_cutphoto = 0x7f0700b2;
		public static final int dialog_exit = 0x7f0700b3;
		public static final int dialog_submit = 0x7f0700b4;
		public static final int dialog_cencal = 0x7f0700b5;
		
		public static final int dialog_hobbychange = 0x7f0700b6;
		
		public static final int dialog_tutortitle = 0x7f0700b7;
		public static final int dialog_tutornegative = 0x7f0700b8;
		public static final int dialog_tutorpositive = 0x7f0700b9;
		
		public static final int updata_success = 0x7f0700ba;
		
		public static final int twice_back = 0x7f0700bb;
		public static final int no_login = 0x7f0700bc;
		public static final int no_SD = 0x7f0700bd;
		public static final int no_photo = 0x7f0700be;
		public static final int no_select_photo = 0x7f0700bf;
		
		public static final int cenal_upload = 0x7f0700c0;

		public static final int network_Title = 0x7f0700c1;
		public static final int network_Message = 0x7f0700c2;
		public static final int network_Setting = 0x7f0700c3;
		public static final int network_Cancel = 0x7f0700c4;
		public static final int network_2G = 0x7f0700c5;
		public static final int head_Refresh_stata = 0x7f0700c6;
		public static final int head_Refresh_before = 0x7f0700c7;
		public static final int footer_Refresh_stata = 0x7f0700c8;
		public static final int footer_Refresh_before = 0x7f0700c9;
		public static final int xlistview_header_last_time = 0x7f0700cb;
		public static final int xlistview_nodata = 0x7f0700cc;
		
		public static final int Refresh_ing = 0x7f0700ca;
		
		public static final int confirm_title = 0x7f070000;
		public static final int ensure = 0x7f070001;
		public static final int cancel = 0x7f070002;
		public static final int content_description_icon = 0x7f070003;
		public static final int refresh = 0x7f070004;
		public static final int processing = 0x7f070005;
		public static final int download = 0x7f070006;
		public static final int download_fail = 0x7f070007;
		public static final int cancel_install_msp = 0x7f070008;
		public static final int cancel_install_alipay = 0x7f070009;
		public static final int redo = 0x7f07000a;
		public static final int install_msp = 0x7f07000b;
		public static final int install_alipay = 0x7f07000c;
		public static final int dialog_close = 0x7f07000d;
		public static final int ptr_pull_to_refresh = 0x7f07000f;
		public static final int ptr_release_to_refresh = 0x7f070010;
		public static final int ptr_refreshing = 0x7f070011;
		public static final int ptr_last_updated = 0x7f070012;
		public static final int hello = 0x7f070013;
		public static final int fragment_one = 0x7f070014;
		public static final int fragment_two = 0x7f070015;
		public static final int fragment_three = 0x7f070016;
		public static final int fragment_four = 0x7f070017;
		public static final int border_top = 0x7f070018;
		public static final int border_bottom = 0x7f070019;
		public static final int image_url = 0x7f07001a;
		public static final int result = 0x7f07001b;
		public static final int type = 0x7f07001c;
		public static final int shareid = 0x7f07001d;
		public static final int topicid = 0x7f07001e;
		public static final int num = 0x7f07001f;
		
		public static final int umeng_common_action_info_exist = 0x7f0700cd;
		public static final int umeng_common_info_interrupt = 0x7f0700ce;
		public static final int umeng_common_action_pause = 0x7f0700cf;
		public static final int umeng_common_action_continue = 0x7f0700d0;
		public static final int umeng_common_action_cancel = 0x7f0700d1;
		public static final int umeng_common_download_notification_prefix = 0x7f0700d2;
		public static final int umeng_common_start_download_notification = 0x7f0700d3;
		public static final int umeng_common_start_patch_notification = 0x7f0700d4;
		public static final int umeng_common_network_break_alert = 0x7f0700d5;
		public static final int umeng_common_download_failed = 0x7f0700d6;
		public static final int umeng_common_download_finish = 0x7f0700d7;
		public static final int umeng_common_patch_finish = 0x7f0700d8;
		public static final int umeng_fb_contact_info_hint = 0x7f0700d9;
		public static final int umeng_fb_contact_update_at = 0x7f0700da;
		public static final int umeng_fb_back = 0x7f0700db;
		public static final int umeng_fb_contact_info = 0x7f0700de;
		public static final int umeng_fb_contact_title = 0x7f0700dd;
		public static final int umeng_fb_title = 0x7f0700dc;
		public static final int umeng_fb_reply_content_hint = 0x7f0700df;
		public static final int umeng_fb_send = 0x7f0700e0;
		public static final int umeng_fb_reply_content_default = 0x7f0700e1;
		public static final int umeng_fb_reply_date_default = 0x7f0700e2;
		public static final int umeng_fb_powered_by = 0x7f0700e3;
		public static final int umeng_fb_notification_ticker_text = 0x7f0700e4;
		public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0700e5;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0700e6;
		public static final int pull_to_refresh_pull_label = 0x7f0700e7;
		public static final int pull_to_refresh_release_label = 0x7f0700e8;
		public static final int pull_to_refresh_refreshing_label = 0x7f0700e9;
		public static final int pull_to_refresh_tap_label = 0x7f0700ea;
		public static final int umeng_socialize_network_break_alert = 0x7f0700eb;
		public static final int umeng_socialize_comment = 0x7f0700ec;
		public static final int umeng_socialize_comment_detail = 0x7f0700ed;
		public static final int umeng_socialize_back = 0x7f0700ee;
		public static final int umeng_socialize_near_At = 0x7f0700ef;
		public static final int umeng_socialize_friends = 0x7f0700f0;
		public static final int umeng_socialize_send = 0x7f0700f1;
		public static final int umeng_socialize_tip_blacklist = 0x7f0700f2;
		public static final int umeng_socialize_tip_loginfailed = 0x7f0700f3;
		public static final int umeng_socialize_msg_sec = 0x7f0700f4;
		public static final int umeng_socialize_msg_min = 0x7f0700f5;
		public static final int umeng_socialize_msg_hor = 0x7f0700f6;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0700f7;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0700f8;
		public static final int umeng_socialize_share_content = 0x7f0700f9;
		public static final int umeng_socialize_login_qq = 0x7f0700fa;
		public static final int umeng_socialize_login = 0x7f0700fb;
		public static final int umeng_socialize_text_choose_account = 0x7f0700fc;
		public static final int umeng_socialize_text_authorize = 0x7f0700fd;
		public static final int umeng_socialize_text_unauthorize = 0x7f0700fe;
		public static final int umeng_socialize_text_ucenter = 0x7f0700ff;
		public static final int umeng_socialize_text_login_fail = 0x7f070100;
		public static final int umeng_socialize_text_comment_hint = 0x7f070101;
		public static final int umeng_socialize_text_friend_list = 0x7f070102;
		public static final int umeng_socialize_text_visitor = 0x7f070103;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f070104;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f070105;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f070106;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f070107;
		public static final int umeng_socialize_text_waitting = 0x7f070108;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f070109;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f07010a;
		public static final int umeng_socialize_text_waitting_qq = 0x7f07010b;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f07010c;
		public static final int umeng_socialize_text_waitting_message = 0x7f07010d;
		public static final int umeng_socialize_text_tencent_key = 0x7f07010e;
		public static final int umeng_socialize_text_sina_key = 0x7f07010f;
		public static final int umeng_socialize_text_qq_key = 0x7f070110;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f070111;
		public static final int umeng_socialize_text_renren_key = 0x7f070112;
		public static final int umeng_socialize_text_douban_key = 0x7f070113;
		public static final int umeng_socialize_text_weixin_key = 0x7f070114;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f070115;
		public static final int umeng_example_home_btn_plus = 0x7f070117;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f070116;
		public static final int umeng_socialize_text_waitting_share = 0x7f070118;
		public static final int UMBreak_Network = 0x7f070119;
		public static final int UMUpdateTitle = 0x7f07011a;
		public static final int UMNewVersion = 0x7f07011b;
		public static final int UMUpdateContent = 0x7f07011c;
		public static final int UMUpdateSize = 0x7f07011d;
		public static final int UMTargetSize = 0x7f07011e;
		public static final int UMGprsCondition = 0x7f07011f;
		public static final int UMUpdateNow = 0x7f070120;
		public static final int UMAppUpdate = 0x7f070121;
		public static final int UMNotNow = 0x7f070122;
		public static final int UMIgnore = 0x7f070123;
		public static final int UMToast_IsUpdating = 0x7f070124;
		public static final int UMDialog_InstallAPK = 0x7f070125;
		public static final int umeng_xp_action_open = 0x7f070127;
		public static final int umeng_xp_size = 0x7f070126;
		public static final int umeng_xp_action_browse = 0x7f070128;
		public static final int umeng_xp_action_download = 0x7f070129;
		public static final int umeng_xp_action_callphone = 0x7f07012a;
		public static final int umeng_xp_more = 0x7f07012b;
		public static final int umeng_xp_back_to_top = 0x7f07012c;
		public static final int umeng_xp_back = 0x7f07012d;
		public static final int umeng_xp_dowloadOrNot = 0x7f07012e;
		public static final int umeng_xp_title_info = 0x7f07012f;
		public static final int umeng_xp_dowload_dialog_dinfo = 0x7f070130;
		public static final int umeng_xp_dowload_dialog_cinfo = 0x7f070131;
		public static final int umeng_xp_failed_loading = 0x7f070132;
		public static final int umeng_xp_no_browser_tips = 0x7f070133;
		public static final int umeng_xp_tip_download_pre = 0x7f070134;
		public static final int umeng_xp_network_break_alert = 0x7f070135;
		public static final int umeng_xp_info_banner_deprecated = 0x7f070136;
	}
}
