/*
 * Wraps a public list of ListOrderPerson customer entries.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 免排队凭证对象：属于课程
 * 
 * 
 */
public class NormalInResp {
	public ArrayList<ListOrderPerson> listOrderPerson; // 顾客信息
	
}
