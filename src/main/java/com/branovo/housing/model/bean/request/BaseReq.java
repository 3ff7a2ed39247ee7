/*
 * Empty Serializable base extended by CollectReq, DeleteCollectReq and HouseListReq.
 */
package com.branovo.housing.model.bean.request;

import java.io.Serializable;

public class BaseReq implements Serializable {
	private static final long serialVersionUID = -5982587171628835528L;
}
