/*
 * Builds the HTTP endpoint strings for the app's server API from one shared host name. Each method
 * joins the host with a script path and an action query. Most end in an empty data parameter, and
 * the caller appends its encoded payload after it. The methods rebuild the string on every call,
 * so they pick up any later change to host.
 */
package com.tormeren.config;

public class ApiUrls {

	/**
	 * Public and mutable; the URL methods read it each time they are called.
	 */
	public static String host = "www.gameapp.example";

	/** 校验地址 */
	public static String checkUrl = "http://" + host + "/check.php";

	/** 上传用户信息 */
	public static String postUserInfoUrl() {
		return "http://" + host + "/apiv3_1.php?action=post_userinfo&data=";
	}

	/** 获取所有游戏信息 */
	public static String allGamesV2Url() {
		// Same action as allGamesUrl, but sent to the older apiv2 script.
		return "http://" + host + "/apiv2.php?action=get_all_games&data=";
	}

	public static String allGamesUrl() {
		return "http://" + host + "/apiv3_1.php?action=get_all_games&data=";
	}

	/** 推荐 游戏列表 */
	public static String reGamesUrl() {
		return "http://" + host + "/apiv3_2.php?action=get_re_games&data=";
	}

	/** 推荐 视频 列表 */
	public static String reVideosUrl() {
		return "http://" + host + "/apiv3_2.php?action=get_re_videos&data=";
	}

	/** 游戏排名列表 */
	public static String topListUrl() {
		return "http://" + host + "/apiv3_2.php?action=get_top_list&data=";
	}

	/** 热门关键词 */
	public static String hotSearchUrl() {
		return "http://" + host + "/apiv3_2.php?action=get_hot_search&data=";
	}

	/** 获取指定游戏分类的信息 */
	public static String categoryInfoUrl() {
		return "http://" + host
				+ "/apiv3_1.php?action=get_category_info&data=";
	}

	/** 获取指定游戏分类下的游戏列表 */
	public static String gameListUrl() {
		return "http://" + host + "/apiv3_1.php?action=get_game_list&data=";
	}

	/** 根据游戏分类获取相应的视频列表分类 */
	public static String categoryTvGamesUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_category_tvgames&data=";
	}

	/** 根据视频列表分类获取相应的视频列表 */
	public static String tvGamesListUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_tvgames_list&data=";
	}

	/** 获取游戏的详细信息 */
	public static String gameDetailUrl() {
		return "http://" + host + "/apiv3_1.php?action=get_game_detail&data=";
	}

	/** 下载游戏 */
	public static String downloadGameUrl() {
		return "http://" + host + "/api.php?action=dl_game&data=";
	}

	/** 开始游戏 */
	public static String startGameUrl() {
		return "http://" + host + "/api.php?action=start_game&data=";
	}

	/** 根据关键字搜索游戏 */
	public static String searchGameUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_search_game&data=";
	}

	/** 获取专题列表 */
	public static String collectionListUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_collection_list&data=";
	}

	/** 获取专题的详细信息 */
	public static String collectionInfoUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_collection_info&data=";
	}

	/** 获取新版启动页图片 */
	public static String newStartImageUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_new_start_image&data=";
	}

	/** 检查新版本 */
	public static String checkNewVersionUrl() {
		return "http://" + host
				+ "/apiv3_1.php?action=check_new_version&data=";
	}

	/** 获取设备提示 */
	public static String deviceTipsUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_device_tips&data=";
	}

	/** 获取热门问题列表 */
	public static String hotFaqListUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_hot_faq_list&data=";
	}

	/** 获取配置列表 */
	public static String cfgListUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_cfg_list&data=";
	}

	/** 获取游戏秘籍 */
	public static String gameSkillUrl() {
		return "http://" + host
				+ "/apiv3_2.php?action=get_game_skill&data=";
	}

	/** 获取所有包名列表 */
	public static String allPkgNamesUrl() {
		// Has no trailing data parameter, so callers use the URL as it is.
		return "http://" + host + "/apiv2_1.php?action=get_all_pkgnames";
	}

	/** 获取新版本更新信息 */
	public static String newUpdateUrl() {
		// Also complete without a data parameter, like allPkgNamesUrl.
		return "http://" + host + "/apiv2_1.php?action=get_new_update";
	}

	public static String gameCfgUrl() {
		return "http://" + host + "/apiv3_2.php?action=get_game_cfg&data=";
	}
}
