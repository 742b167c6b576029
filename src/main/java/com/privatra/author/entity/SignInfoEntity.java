/*
 * Carries a work's signing information: mostly free-text String fields plus two int flags, each
 * behind a plain getter and setter. The two int flags start at 1 in every new instance, while the
 * String fields stay null until set. It is Serializable but, unlike the list row types, does not
 * implement MultiItemEntity.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class SignInfoEntity implements Serializable {
	//作品设定	setting
//	主要人物	main_characters
//	内容简介	blurb
//	剧情走向	plot
//	标签题材	genre_tags
//	故事开篇：字数	total_words
//	故事开篇：章节	words_per_chapter
//	故事开篇：情节	story_create_year
//	是否在其他网站首发	published_other_site
//	作家独家	is_exclusive
//	作品签约起始，此后的首发、分卷、更名均无需重复签约	first_locked_chapter
//	卖点	selling_points
//	个人简介	personal_introduction
	private String setting;
	private String main_characters;
	private String blurb;
	private String plot;
	private String genre_tags;

	/**
	 * Counts such as these are Strings, so a value like "3000" has to be parsed before it can be
	 * checked against any limit.
	 */
	private String total_words;
	private String words_per_chapter;
	private String story_create_year;


	/**
	 * Unlike the int flags below, this one is a String, so callers compare text rather than
	 * numbers.
	 */
	private String published_other_site;
	/**
	 * Initialised to 1, so a new instance reports 1 until setIs_exclusive runs, instead of the 0 a
	 * bare int field would default to.
	 */
	private int is_exclusive = 1;
	private int above18 = 1;//是否为18+，青少年模式拦截 1是，0否，默认1
	private String first_locked_chapter;
	private String selling_points;
	private String personal_introduction;

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public int getAbove18() {
		return above18;
	}

	/**
	 * Any int is accepted; nothing here limits the value to the 1 and 0 codes.
	 */
	public void setAbove18(int above18) {
		this.above18 = above18;
	}

	public int getIs_exclusive() {
		return is_exclusive;
	}

	public void setIs_exclusive(int is_exclusive) {
		this.is_exclusive = is_exclusive;
	}

	public String getMain_characters() {
		return main_characters;
	}

	public void setMain_characters(String main_characters) {
		this.main_characters = main_characters;
	}

	public String getBlurb() {
		return blurb;
	}

	public void setBlurb(String blurb) {
		this.blurb = blurb;
	}

	public String getPlot() {
		return plot;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public String getGenre_tags() {
		return genre_tags;
	}

	public void setGenre_tags(String genre_tags) {
		this.genre_tags = genre_tags;
	}

	public String getTotal_words() {
		return total_words;
	}

	public void setTotal_words(String total_words) {
		this.total_words = total_words;
	}

	public String getWords_per_chapter() {
		return words_per_chapter;
	}

	public void setWords_per_chapter(String words_per_chapter) {
		this.words_per_chapter = words_per_chapter;
	}

	public String getStory_create_year() {
		return story_create_year;
	}

	public void setStory_create_year(String story_create_year) {
		this.story_create_year = story_create_year;
	}

	public String getPublished_other_site() {
		return published_other_site;
	}

	public void setPublished_other_site(String published_other_site) {
		this.published_other_site = published_other_site;
	}

	public String getFirst_locked_chapter() {
		return first_locked_chapter;
	}

	public void setFirst_locked_chapter(String first_locked_chapter) {
		this.first_locked_chapter = first_locked_chapter;
	}

	/**
	 * Free text kept as given; no length or emptiness rule is applied here.
	 */
	public String getSelling_points() {
		return selling_points;
	}

	public void setSelling_points(String selling_points) {
		this.selling_points = selling_points;
	}

	public String getPersonal_introduction() {
		return personal_introduction;
	}

	public void setPersonal_introduction(String personal_introduction) {
		this.personal_introduction = personal_introduction;
	}
}
