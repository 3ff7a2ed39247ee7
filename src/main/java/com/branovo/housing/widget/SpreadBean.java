package com.branovo.housing.widget;

/**
 * 一行说明文字是否已展开。
 */
public class SpreadBean {

	private boolean flag;

	public SpreadBean(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
