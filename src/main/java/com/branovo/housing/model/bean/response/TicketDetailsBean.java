/*
 * Holds a list of Goods records, each a flat set of public fields for one ticket goods entry with
 * its booker and traveller details. Goods is a non-static inner class, so each instance needs an
 * enclosing TicketDetailsBean. Unlike the nested types of ShopCarBean, neither class here
 * implements Serializable.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class TicketDetailsBean {

    /**
     * Null until assigned; check before iterating.
     */
    public ArrayList<Goods> goods;

    public class Goods {

        public String aheadHour;
        public String costInclude;
        public String limitFlag;
        public String limitTime;
        public String ways;
        public String goodsSort;
        public String maximum;
        /**
         * Only effective, isDelete, adultTicket and childTicket are boxed Integers; they stay null
         * when unset, and unboxing a null throws NullPointerException. Every other field,
         * including price and minimum, is a String.
         */
        public Integer effective;
        public String importentPoint;
        public String goodsName;
        public String createTime;
        public String modifyTime;
        public String goodsId;
        public String effectiveDesc;
        public String minimum;
        public String marketValue;
        public String price;
        public String sgId;
        public String bookerEmail;
        public String travellerEmail;
        public String paymentType;
        public String bookerMobile;
        public Integer isDelete;
        public String operator;
        public String travellerCredentialsType;
        public String bookerName;
        public String ticketType;
        public String goodsType;
        public Integer adultTicket;
        public String travellerEnName;
        public String spiId;
        public Integer childTicket;
        public String getTicketPlace;
        public String travellerMobile;
        public String travellerName;
        public String certificate;
        public String travellerCredentials;
        public String standardName;
        public String getTicketTime;

    }
}
