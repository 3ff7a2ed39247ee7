/*
 * Plain registration request with three string fields. When passed to WebApiProvider.toQuery, each
 * non-null field becomes a name=value pair named after the field, so renaming a field renames the
 * query parameter.
 */
package com.branovo.housing.model.bean.request;

/** 注册 */
public class RegisterReq extends BaseReq {

	private static final long serialVersionUID = 4150161129768295757L;
	private String username;
	private String pwd;
	private String sendCode;// 短信验证码

	public RegisterReq() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}
}
