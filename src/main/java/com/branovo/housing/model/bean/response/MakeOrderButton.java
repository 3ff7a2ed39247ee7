/*
 * Holds a room's spoId and whether ordering that room is currently allowed.
 */
package com.branovo.housing.model.bean.response;

public class MakeOrderButton {
	public String status;//1不可用下单；0可用下单。
	public String spoId;//房间id
}
