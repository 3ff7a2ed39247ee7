/*
 * Serializable holder for the username-check reply: a single jresult string beside the inherited
 * msg, with no logic of its own.
 */
package com.branovo.housing.model.bean.response;

/** 手机号是否已注册：jresult 为 "exists" 表示已注册 */
public class CheckUserNameResp extends BaseResp {

	private static final long serialVersionUID = 4081863791761627006L;
	private String jresult;

	public CheckUserNameResp() {
		super();
	}

	public String getJresult() {
		return jresult;
	}

	public void setJresult(String jresult) {
		this.jresult = jresult;
	}
}
