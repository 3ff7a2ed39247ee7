/*
 * Holder for the password-change reply: one jresult string next to the inherited msg, with no
 * logic of its own.
 */
package com.branovo.housing.model.bean.response;

/** 修改密码：jresult 为 "ok" 表示成功 */
public class GetNewPwdResp extends BaseResp {

	private static final long serialVersionUID = 960862120695722368L;
	private String jresult;

	public GetNewPwdResp() {
		super();
	}

	public String getJresult() {
		return jresult;
	}

	public void setJresult(String jresult) {
		this.jresult = jresult;
	}
}
