/*
 * Holds private order records in rprivateOrderDtos, each an OrderItem whose fields are all public
 * Strings, including the counts, prices and status.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalOrder {
	
	public ArrayList<OrderItem> rprivateOrderDtos;
	
	/**
	 * Inner, not static, so each OrderItem is created through an enclosing PersonalOrder instance.
	 */
	public class OrderItem implements Serializable{

		public String createTime;
		public String isDelete;
		public String modifyTime;
		public String operator;
		public String spoId;
		public String username;
		public String telephone;
		public String contactName;//联系人
		public String startTime;
		public String endTime;
		public String pPrice;
		public String themeId;
		public String budgetStart;
		public String budgetEnd;
		public String aduitNums;
		public String elderlyNums;
		public String childrenNums;
		public String arrange;
		public String special; //特殊要求
		public String status;//状态
		public String scPid;
	}
}
