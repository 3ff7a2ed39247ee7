/*
 * Carries the user name whose saved listings are requested, stored as given.
 */
package com.branovo.housing.model.bean.request;

/** 收藏列表 */
public class CollectionListReq extends BaseReq {

	private static final long serialVersionUID = 2473426952180985257L;
	private String username;

	public CollectionListReq() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
