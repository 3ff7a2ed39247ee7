package com.branovo.housing.activity;

/** 休闲娱乐搜索的城市选择，与 CityActivity 相同：返回 resultCode 89，CITY 与 CITYCODE。 */
public class City2Activity extends CityActivity {
}
