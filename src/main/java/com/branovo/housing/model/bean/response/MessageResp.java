/*
 * Holder for the SMS-code reply; the code travels as a string in jresult, beside the inherited
 * msg.
 */
package com.branovo.housing.model.bean.response;

/** 短信验证码：jresult 为验证码 */
public class MessageResp extends BaseResp {

	private static final long serialVersionUID = 3207956108873607881L;
	private String jresult;

	public MessageResp() {
		super();
	}

	public String getJresult() {
		return jresult;
	}

	public void setJresult(String jresult) {
		this.jresult = jresult;
	}
}
