/*
 * Carries a user's coupon summary: a long balance plus three lists typed RVouchersDtosResp,
 * FVouchersDtosResp and SVouchersDtosResp. Values are stored as given, with no copying or checks,
 * and any list may be null.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 个人优惠
 * 
 * 
 */
public class MyCouponsResp extends BaseResp {

	private static final long serialVersionUID = -9164848999679547602L;

    private long balance;

    private ArrayList<RVouchersDtosResp> rVouchersDtos;

    private ArrayList<FVouchersDtosResp> fvouchersDtos;

    private ArrayList<SVouchersDtosResp> sVouchersDtos;

    /**
     * No explicit super() call here; Java inserts one, so construction behaves as in the other
     * beans.
     */
    public MyCouponsResp() {
    }

    public MyCouponsResp(long balance, ArrayList<RVouchersDtosResp> rVouchersDtos, ArrayList<FVouchersDtosResp> fvouchersDtos, ArrayList<SVouchersDtosResp> sVouchersDtos) {
        this.balance = balance;
        this.rVouchersDtos = rVouchersDtos;
        this.fvouchersDtos = fvouchersDtos;
        this.sVouchersDtos = sVouchersDtos;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * The accessor names keep a lower-case prefix (getrVouchersDtos, getsVouchersDtos), while the
     * F list uses getFvouchersDtos. Renaming any of them changes the property name that bean tools
     * expose.
     */
    public ArrayList<RVouchersDtosResp> getrVouchersDtos() {
        return rVouchersDtos;
    }

    public void setrVouchersDtos(ArrayList<RVouchersDtosResp> rVouchersDtos) {
        this.rVouchersDtos = rVouchersDtos;
    }

    public ArrayList<FVouchersDtosResp> getFvouchersDtos() {
        return fvouchersDtos;
    }

    public void setFvouchersDtos(ArrayList<FVouchersDtosResp> fvouchersDtos) {
        this.fvouchersDtos = fvouchersDtos;
    }

    public ArrayList<SVouchersDtosResp> getsVouchersDtos() {
        return sVouchersDtos;
    }

    public void setsVouchersDtos(ArrayList<SVouchersDtosResp> sVouchersDtos) {
        this.sVouchersDtos = sVouchersDtos;
    }

    @Override
    public String toString() {
        return "MyCouponsResp [balance=" + balance + ", rVouchersDtos=" + rVouchersDtos
                + ", fvouchersDtos=" + fvouchersDtos + ", sVouchersDtos=" + sVouchersDtos + "]";
    }
    
}
