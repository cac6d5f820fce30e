/*
 * Holds process-wide settings as mutable statics. The server address and key are joined into every
 * request URL. LogicFace.init fills in the locale flags and screen metrics. Paging uses the
 * per-page count, and the category menus come as two sets of keyword labels, one Chinese and one
 * English.
 */
package com.milelio.chuxingzhushou.fusion;

/**
 * 全局常量与配置
 */
public class FusionField {

	/**
	 * 服务器地址（地点搜索、地址查询、版本、推荐应用），只在这里配置
	 */
	public static String SERVER_URL = "http://127.0.0.1:8080";

	/**
	 * 访问服务器的key
	 */
	public static String API_KEY = "milelio";

	/**
	 * 系统语言是否为中文
	 */
	public static boolean isChinese = true;

	/**
	 * 系统语言的显示名称
	 */
	public static String lan;

	/**
	 * 版本请求是否已发送
	 */
	public static boolean hasSend = false;

	/**
	 * 屏幕宽，高（不含状态栏），密度
	 */
	public static float screenW;
	/**
	 * LogicFace.init sets this to the display height minus the status bar, e.g. 1920 − 75 = 1845.
	 */
	public static float screenH;
	public static float density;

	/**
	 * 每页条目数
	 */
	public static int ITEMS_PERPAGE = 10;

	/**
	 * Each entry is a category label. The Chinese and English arrays differ in content and length,
	 * so positions do not correspond between the two sets.
	 */
	public static final String[] YULE_MENU = { "电影院", "KTV", "酒吧", "网吧", "咖啡厅", "茶馆", "洗浴",
			"足疗", "公园", "游乐场", "剧院" };
	public static final String[] LIREN_MENU = { "美发", "美容", "美甲", "化妆品", "瑜伽", "整形", "摄影" };
	public static final String[] GOUWU_MENU = { "商场", "超市", "便利店", "服装", "数码", "书店", "家电",
			"药店", "花店" };
	public static final String[] MEISHI_MENU = { "中餐", "西餐", "火锅", "快餐", "川菜", "日本料理", "烧烤",
			"甜点" };
	public static final String[] AICHE_MENU = { "加油站", "停车场", "洗车", "汽车维修" };
	public static final String[] JIUDIAN_MENU = { "酒店", "宾馆", "招待所", "青年旅舍" };
	public static final String[] SHESHI_MENU = { "银行", "ATM", "医院", "公厕", "邮局", "公交站", "地铁站" };
	public static final String[] FUWU_MENU = { "旅行社", "售票处", "快递", "洗衣店", "营业厅" };
	public static final String[] YUNDONG_MENU = { "健身房", "游泳馆", "羽毛球馆", "网球场", "篮球场", "体育馆",
			"高尔夫" };

	public static final String[] TRANSPORTATION_MENU = { "Bus Station", "Subway Station",
			"Train Station", "Airport", "Taxi" };
	public static final String[] ACCO_MENU = { "Hotel", "Motel", "Hostel", "Inn" };
	public static final String[] RESTAURANTS_MENU = { "Chinese Restaurant", "Western Restaurant",
			"Fast Food", "Cafe", "Bar", "Pizza", "Hot Pot", "Barbecue", "Japanese Restaurant",
			"Dessert", "Seafood", "Noodles" };
	public static final String[] SHOP_MENU = { "Shopping Mall", "Supermarket", "Convenience Store",
			"Clothing", "Electronics", "Bookstore" };
	public static final String[] AUTOMOTIVE_MENU = { "Gas Station", "Parking", "Car Wash",
			"Car Repair", "Car Rental" };
	public static final String[] SERVICES_MENU = { "Bank", "ATM", "Hospital", "Pharmacy",
			"Post Office", "Laundry", "Travel Agency" };
	public static final String[] ATTRACTIONS_MENU = { "Park", "Museum", "Zoo", "Temple" };
	public static final String[] ENTERTAINMENT_MENU = { "Cinema", "KTV", "Theater", "Internet Cafe" };
}
