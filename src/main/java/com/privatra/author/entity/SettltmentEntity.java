/*
 * Holds one settlement record, made up of dates, amounts and a status, all kept as Strings behind
 * plain getters and setters, and serves as a row item in a BaseRecyclerViewAdapterHelper
 * multi-type list.
 */
package com.privatra.author.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SettltmentEntity implements Serializable, MultiItemEntity {
	private String jiezhuan_date;//结算时间
	private String huizong_date;//汇总时间
	/**
	 * Amounts are Strings, so any sum or comparison needs parsing first; as text, "100" sorts
	 * before "99".
	 */
	private String jiezhuan_money;


	private String fafang_date;//发放时间
	private String fafang_money;
	private String status;//结算状态

	public String getJiezhuan_date() {
		return jiezhuan_date;
	}

	public void setJiezhuan_date(String jiezhuan_date) {
		this.jiezhuan_date = jiezhuan_date;
	}

	public String getHuizong_date() {
		return huizong_date;
	}

	public void setHuizong_date(String huizong_date) {
		this.huizong_date = huizong_date;
	}

	public String getJiezhuan_money() {
		return jiezhuan_money;
	}

	public void setJiezhuan_money(String jiezhuan_money) {
		this.jiezhuan_money = jiezhuan_money;
	}

	public String getFafang_date() {
		return fafang_date;
	}

	public void setFafang_date(String fafang_date) {
		this.fafang_date = fafang_date;
	}

	public String getFafang_money() {
		return fafang_money;
	}

	public void setFafang_money(String fafang_money) {
		this.fafang_money = fafang_money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Constant 0, so all settlement rows share a single view type.
	 */
	@Override
	public int getItemType() {
		return 0;
	}
}
