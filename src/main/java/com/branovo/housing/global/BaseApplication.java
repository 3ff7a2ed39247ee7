/*
 * Holds process-wide state as static fields that screens read and write directly. On start it
 * opens the private "housing" preferences, keeps one shared editor, and restores the login flag
 * and user name from them. The other fields start empty, null or zero and are filled by whichever
 * screen loads that data, so they last only as long as the process.
 */
package com.branovo.housing.global;

import java.util.ArrayList;

import android.app.Application;
import android.content.SharedPreferences;

import com.branovo.housing.model.bean.request.PlaceOrderReq;
import com.branovo.housing.model.bean.request.VersionData;
import com.branovo.housing.model.bean.response.BannerPicturesResp;
import com.branovo.housing.model.bean.response.HouseDetailsResp;
import com.branovo.housing.model.bean.response.RecommendRoomsResp;
import com.branovo.housing.model.bean.response.recommendResp.RecommendBeanResp;

/** Application: shared preferences and the app-wide state shared between screens. */
public class BaseApplication extends Application {

	public static SharedPreferences sp;
	/**
	 * A single editor is shared by every caller, and each writer must call commit or apply after
	 * its puts for the values to be saved.
	 */
	public static SharedPreferences.Editor editor;

	public static String username;
	public static boolean isLogin;

	/** 下单草稿与当前房屋详情 */
	public static PlaceOrderReq req;
	public static HouseDetailsResp resp;

	/** 特色服务 */
	public static ArrayList<Integer> cusNum = new ArrayList<Integer>();
	public static ArrayList<String> cusDate = new ArrayList<String>();
	public static ArrayList<String> groupList = new ArrayList<String>();
	public static ArrayList<Integer> priceList = new ArrayList<Integer>();
	public static ArrayList<String> groupImgList = new ArrayList<String>();
	public static ArrayList<String> groupImgList2 = new ArrayList<String>();
	public static ArrayList<String> descripList = new ArrayList<String>();
	public static ArrayList<Integer> spsIdList = new ArrayList<Integer>();
	public static ArrayList<String> unitList = new ArrayList<String>();
	public static boolean isOrder;
	public static double totalMoney;
	public static int car1Price, car2Price, car3Price;
	public static int manGuidePrice, womanGuidePrice;
	public static String markWomanGuide;

	/** 首页与推荐 */
	public static ArrayList<BannerPicturesResp> homeImgList;
	public static ArrayList<RecommendRoomsResp> homeShowList;
	public static String shareString;
	public static ArrayList<RecommendBeanResp> themeList = new ArrayList<RecommendBeanResp>();
	public static ArrayList<RecommendBeanResp> featureList = new ArrayList<RecommendBeanResp>();

	/** 版本：本地与服务器（serCode为0表示尚未获取）；versionData 保存服务器 version.xml 的内容 */
	public static int locCode;
	public static String locName;
	public static int serCode;
	/**
	 * Created eagerly, so readers find an empty object rather than null before the server data
	 * arrives.
	 */
	public static VersionData versionData = new VersionData();

	@Override
	public void onCreate() {
		super.onCreate();
		sp = getSharedPreferences("housing", MODE_PRIVATE);
		editor = sp.edit();
		// The defaults false and null apply when nothing was saved, so a fresh install starts
		// logged out with no user name.
		isLogin = sp.getBoolean("isLogin", false);
		username = sp.getString("username", null);
	}
}
