/*
 * Wraps a public list of PleasurePriceDtos entries that is null until assigned.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class PlayDetailsBean {
	public ArrayList<PleasurePriceDtos> pleasurePriceDtos;
}
