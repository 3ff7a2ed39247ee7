/*
 * Holds one special-offer city's detail: a message code, a single TeJiaCityInfo for the promotion
 * text and images, and a list of TeJiaCityRooms.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 首页的更多城市 中的某个城市的详情
 * 
 */
public class HomeLookMoreCityDetail {
	public String messageCode;
	public TeJiaCityInfo teJiaCityInfo;
	public ArrayList<TeJiaCityRooms> teJiaCityRooms;
	
	public class TeJiaCityInfo {
		public String title;//	：签到送惊喜 葡萄酒
	     public String photo;//	：图片地址
	     public String info;//	：图文详情
	     public String syn;//	：用户须知
	}
	
	public class TeJiaCityRooms {
		public String sriId;//	:id
	    public String title;//	：闵行浦航新天好房子出租
	    public String cityName;//	：上海市
	    public String areaName;//	闵行区
	    public String houseTypeRoom;//	：1
	    public String houseTypeHall;//	：0
	    public String houseTypeKitchen;//	：1
	    public String houseTypeToilet;//	：1
	    public String photoSrc;//	：房间的照片路径
	    public String bestNumber;//	：1
	    /**
	     * Both prices are strings, so a markdown such as 2000 to 1800 must be parsed to numbers
	     * before the 200 difference can be computed.
	     */
	    public String oldPrice;//	：2000
	    public String nowPrice;//	：1800
	}
	
}
