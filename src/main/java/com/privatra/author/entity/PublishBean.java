/*
 * Describes one chapter entry with its review outcome, for use as a row in a
 * BaseRecyclerViewAdapterHelper multi-type list. Only getters are exposed, so values reach the
 * fields without calling any method of this class.
 */
package com.privatra.author.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PublishBean implements Serializable, MultiItemEntity {
	private String chapterid;
	private String charnum;
	private String create_time;
	private String ispublisher;
	private String juantitle;
	private String last_update_date;
	private String publishtime;
	private String title;

	/**
	 * An unset int stays 0, so a payload that omits this value reads the same as status 0.
	 */
	private int audit_status;//0 审核中 1发布 2未通过
	private String audit_text;
	private String author_memo;//未通过原因

	private String bid;
	private String catename;

	public String getCreate_time() {
		return create_time;
	}

	public String getCharnum() {
		return charnum;
	}

	public String getChapterid() {
		return chapterid;
	}

	public int getAudit_status() {
		return audit_status;
	}

	public String getAudit_text() {
		return audit_text;
	}

	public String getAuthor_memo() {
		return author_memo;
	}

	public String getCatename() {
		return catename;
	}

	public String getBid() {
		return bid;
	}

	public String getIspublisher() {
		return ispublisher;
	}

	public String getJuantitle() {
		return juantitle;
	}

	public String getLast_update_date() {
		return last_update_date;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Always returns 0, so every instance maps to the same view type in a multi-type adapter.
	 */
	@Override
	public int getItemType() {
		return 0;
	}
}
