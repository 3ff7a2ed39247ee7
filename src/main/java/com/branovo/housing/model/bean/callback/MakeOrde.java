/*
 * Serializable holder of public String order fields, from serviceId through scPid, such as
 * elderlyNums, childrenNums, aduitNums, the time bounds and the budget bounds; unset fields stay
 * null.
 */
package com.branovo.housing.model.bean.callback;

import java.io.Serializable;

public class MakeOrde implements Serializable {
   public String serviceId;
    public String elderlyNums;
    public String childrenNums;
    public String aduitNums;
    public String startTime;
    public String endTime;
    public String budgetStart;
    public String budgetEnd;
    public String arrange;
    public String special;
    public String contactName;
    public String telephone;
    public String scPid;
}
