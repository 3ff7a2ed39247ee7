/*
 * Holds two lists: jresult, whose Jresult entries each carry their own dailyInfoDtos, and a
 * top-level result list of the same DailyInfoDtos type.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class TujiaPackageBean {

    public ArrayList<Jresult> jresult;
    public class Jresult{
        public String unitTypeId;
        public String productName;
        /**
         * Primitive, so an unset value reads as false.
         */
        public boolean res;
        public String productId;
        public String hotelId;
        public String price;
        public String ranplanId;
        public ArrayList<DailyInfoDtos> dailyInfoDtos;
    }

    public class DailyInfoDtos implements Serializable {

        public String date;
        public String price;
        public String cancelable;
        /**
         * Primitive int, so an unset inventory reads as 0 and cannot be told apart from a real
         * zero.
         */
        public int inventory;
    }

    public ArrayList<DailyInfoDtos> result;
}
