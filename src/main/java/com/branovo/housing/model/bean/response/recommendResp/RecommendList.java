/*
 * Groups RecommendBeanResp items into two lists, themePicList and picList, and serves as the
 * jresult payload of RecommendResp.
 */
package com.branovo.housing.model.bean.response.recommendResp;

import com.branovo.housing.model.bean.response.BaseResp;

import java.util.ArrayList;

/**
 * 楼层和主打产品
 */
public class RecommendList extends BaseResp {
	private static final long serialVersionUID = -5722358960029373778L;
	private ArrayList<RecommendBeanResp> themePicList;
	private ArrayList<RecommendBeanResp> picList;

	public RecommendList() {
		super();
	}

	/**
	 * Stores both list references as given, so a caller that later mutates its list changes this
	 * object too; either may be null.
	 */
	public RecommendList(ArrayList<RecommendBeanResp> themePicList, ArrayList<RecommendBeanResp> picList) {
		super();
		this.themePicList = themePicList;
		this.picList = picList;
	}

	public ArrayList<RecommendBeanResp> getThemePicList() {
		return themePicList;
	}

	public void setThemePicList(ArrayList<RecommendBeanResp> themePicList) {
		this.themePicList = themePicList;
	}

	public ArrayList<RecommendBeanResp> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<RecommendBeanResp> picList) {
		this.picList = picList;
	}

	@Override
	public String toString() {
		// Output is labeled ThemeSpList rather than the class name, so search logs by that label.
		return "ThemeSpList [themePicList=" + themePicList + ", picList=" + picList + "]";
	}

}
