/*
 * Income summary reply with status, message, an overall total and two groups, Divide and
 * Totalbenefits, each with its own float total and a list of ProfiDetailBean. Nothing here derives
 * the totals from the lists; each value is returned as it was filled.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

public class ProfitBean implements Serializable {

    private int status;
    private String message;
    private float total;
    private float Dividetotal;
    private float Totalbenefitstotal;
    private List<ProfiDetailBean> Divide;
    private List<ProfiDetailBean> Totalbenefits;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public float getTotal() {
        return total;
    }

    public float getDividetotal() {
        return Dividetotal;
    }

    public float getTotalbenefitstotal() {
        return Totalbenefitstotal;
    }

    public List<ProfiDetailBean> getDivide() {
        return Divide;
    }

    public List<ProfiDetailBean> getTotalbenefits() {
        return Totalbenefits;
    }
}
