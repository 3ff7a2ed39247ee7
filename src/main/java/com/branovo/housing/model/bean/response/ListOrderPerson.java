/*
 * A serializable record of one customer listed on an order, where every field is a public String
 * read and written directly. With no explicit serialVersionUID, the runtime derives one from the
 * class shape.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;

public class ListOrderPerson implements Serializable {
	public String username;
	public String createTime;
	public String sorpeRid;
	public String error;
	public String isDelete;
	public String name;
	public String sex;
	public String cardtype;
	public String number;
	public String success;
	public String birthdate;
}
