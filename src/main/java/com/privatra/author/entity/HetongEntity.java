/*
 * Holds qystatus, an int review state whose codes are listed on the field, and refuse_memo text,
 * each with a plain getter and setter. An unset qystatus is 0, the 未填写 code.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class HetongEntity implements Serializable {
    // 3-审核拒绝,0-未填写,1-审核中 2-审核通过
    private int qystatus;
    private String refuse_memo;

    public int getQystatus() {
        return qystatus;
    }

    public void setQystatus(int qystatus) {
        this.qystatus = qystatus;
    }

    public String getRefuse_memo() {
        return refuse_memo;
    }

    public void setRefuse_memo(String refuse_memo) {
        this.refuse_memo = refuse_memo;
    }
}
