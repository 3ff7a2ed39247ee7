package com.branovo.housing.global;

/** Label tables indexed by the server's integer codes. */
public class AppConstants {

	/** 户型（houseTypeRoom 代码），0 为“不限” */
	public static final String[] ROOMDOOR = { "不限", "一居", "二居", "三居", "四居", "五居及以上" };

	/** 房屋类型（roomType 代码），0 为“不限” */
	public static final String[] ROOMTYPE = { "不限", "公寓", "别墅", "民宿", "客栈", "四合院",
			"度假木屋", "海景房", "农家院", "酒店式公寓" };

	/** 附加服务（serviceType 代码） */
	public static final String[] SERVICES = { "免费WiFi", "接机服务", "送机服务", "早餐", "洗衣服务",
			"行李寄存", "叫醒服务", "旅游咨询", "租车服务", "导游服务", "每日保洁", "24小时热水" };
}
