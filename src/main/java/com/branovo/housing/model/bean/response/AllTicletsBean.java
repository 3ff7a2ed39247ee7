/*
 * Wraps a single public list of PleasureInfoDtos entries, with no methods.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class AllTicletsBean {
	public ArrayList<PleasureInfoDtos> pleasureInfoDtos;
}
