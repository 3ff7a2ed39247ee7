/*
 * Holds a parsed special-offer city list: a message code plus TeJiaCity entries whose fields are
 * all kept as strings.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 特价城市的首页解析
 * 
 */
public class HomeLookMoreCityBean {
	public String messageCode;
	public ArrayList<TeJiaCity> teJiaCity;
	
	public class TeJiaCity {
		public String sipId;	
		public String title;	
		public String picture;	
	    public String detailed;	
	    public String type;	
	    public String orderNum;
		public String startStatus;
		public String theme;
	}
}
