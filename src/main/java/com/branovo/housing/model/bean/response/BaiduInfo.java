package com.branovo.housing.model.bean.response;

import com.baidu.mapapi.model.LatLng;

/**
 * <li>Description:百度地图转换特殊字符时返回数据</li>
 */
public class BaiduInfo {
	/**
	 * The coordinate uses the Baidu map SDK's LatLng, so this bean depends on that SDK.
	 */
	public LatLng pt;// 坐标
	public String keyy;// 关键字
	public String district;// 地区
	public String city;// 城市
}
