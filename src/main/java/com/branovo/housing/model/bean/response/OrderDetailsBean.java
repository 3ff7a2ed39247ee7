/*
 * Holds one order's detail as public fields: an Admis record, lists of RXProvideDictionaryDtos,
 * MyPlans and MyFlow entries, and a PrivateOrderDto. The nested types are non-static inner
 * classes, so each instance is created through an enclosing OrderDetailsBean, as in outer.new
 * Admis(), and keeps a hidden reference to it. There are no accessors, so callers read and write
 * the values directly, and any of them may be null.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailsBean implements Serializable {

	public Admis admis;
	public ArrayList<RXProvideDictionaryDtos> rXProvideDictionaryDtos;	
	/**
	 * The field names do not follow the element types: privateKeeperDtos holds MyPlans and
	 * processDtos holds MyFlow.
	 */
	public ArrayList<MyPlans> privateKeeperDtos;
	public ArrayList<MyFlow> processDtos;	
	public PrivateOrderDto privateOrderDto;
	
	/**
	 * Serializing any nested instance also writes its enclosing OrderDetailsBean through the
	 * implicit outer reference, which works because the outer class is Serializable too.
	 */
	public class Admis implements Serializable{
		public String adminAccount;
		public String createTime;
		public String department;
		public String departmentNums;
		public String email;
		public String isDelete;
		public String modifyTime;
		public String operator;
		public String password;
		public String position;
		public String serRid;
		public String staff;
		public String staffNums;
		public String status;
		public String telephone;
		public String upAccount;
	}
	
	public class RXProvideDictionaryDtos implements Serializable{
		public String createTime;
		public String description;
		public String isDelete;
		public String modifyTime;
		public String modilePhoto;
		public String modilePhoto2;
		public String noSelectedPhoto;
		public String operator;
		public String selectedPhoto;
		public String spdId;
		public String typeCode;
		public String typeName;
		public String typePhoto;
	}
	
	public class MyFlow implements Serializable{
		public String createTime;
		public String isDelete;
		public String modifyTime;
		public String operator;
		public String processDetails;
		public String spoRid;
		public String stpId;
	}
	
	public class MyPlans implements Serializable{
		public String createTime;
		public String customerService;
		public String isDelete;
		public String modifyTime;
		public String operator;
		public String spkId;
		public String spoCrid;
		public String travelPlans;
	}
	
	public class PrivateOrderDto implements Serializable{
		public String aduitNums;
		public String arrange;
		public String budgetEnd;
		public String budgetStart;
		public String childrenNums;
		public String contactName;
		public String createTime;
		public String elderlyNums;
		public String endTime;
		public String isDelete;
		public String modifyTime;
		public String operator;
		public String pPrice;
		public String scPid;
		public String serviceId;
		public String special;
		public String spoId;
		public String startTime;
		public String status;
		public String telephone;
		public String themeId;
		public String username;
	}
}
