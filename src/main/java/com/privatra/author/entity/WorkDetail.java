/*
 * Holds the full description of one work as a flat set of private fields with getter and setter
 * pairs and no logic between them. Most values, counts, ids, timestamps and flags alike, are
 * Strings, so a caller parses them before arithmetic or numeric comparison, while a small group of
 * flags and counters are ints that read 0 when never set. The two tag lists and the nested
 * HetongEntity are stored and returned by reference, so changes made through a returned object are
 * shared with this instance. Being Serializable, it carries those nested values with it when
 * serialized.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

public class WorkDetail implements Serializable {

	private String author;
	private String bid; //作品bid
	private String intro;   //作品简介
	private String firstchar;
	/**
	 * Held by reference: the setter keeps the list it is given and the getter hands back that same
	 * list, so edits by a caller show up here; tagsary is a second, separate list of the same
	 * element type.
	 */
	private List<String> tags;
	private String catename;//作品分类
	private String classid; //作品分类id
	private String classid2;
	/**
	 * Kept as a String, so converting it to a time requires parsing, which fails on null or
	 * non-numeric text.
	 */
	private String posttime;//开始写作时间 时间戳
	private String lzinfo;  //作者留言
	private String authorid;//作者id
	private String shouquaninfo;//作品产权信息
	/**
	 * Compare after parsing, because as Strings "1000" orders before "999".
	 */
	private String charnum; //作品字数
	private String salenum; //作品收益数
	/**
	 * Kept as text in the points unit noted alongside; this class performs no conversion to a
	 * money amount.
	 */
	private String note;    //按月结转的收益额,注意为点数，实际收益额需要折现
	/**
	 * Because the value is text, the non-V case is the string "0"; an integer comparison needs
	 * parsing first, and a null value matches neither test.
	 */
	private String viptime; //作品签订V签时间:0为非V作品
	/**
	 * The numeric code and publishstatus_text are independent fields; setting one never updates
	 * the other.
	 */
	private String publishstatus;//0 本站首发，1 其他平台首发，2 外站摘录，3 连载中转出本站，4 完结散本作品
	private String keywords ;
	/**
	 * None of these counters is derived from another in this class: total, week and month values
	 * are stored independently as text, so a caller wanting a number parses each one, e.g. "12"
	 * becomes 12.
	 */
	private String total_flower;//	作品总鲜花数
	private String week_flower; //	作品上周鲜花数
	private String total_hit;   //	作品总推荐票数
	private String month_flower;//	作品本月鲜花数
	private String week_hit;    //	作品上周推荐票数
	private String month_hit;   //	作品本月推荐票数
	private String total_fav;   //	作品总收藏数
	private String week_fav;    //	作品上周收藏数
	private String month_fav;   //	作品本月收藏数
	private String totalvip_fav;//	作品总订阅数
	private String total_zhuan; //	作品总转章数
	private String week_zhuan;  //	作品上周转章数
	private String month_zhuan; //	作品本月转章数
	private String star;    //点评的星类别
	/**
	 * The five per-star counts are Strings while total_starnum is an int, and nothing links them
	 * here; counts "3","0","1","2","4" parse to a sum of 10, which this class never checks against
	 * total_starnum.
	 */
	private String star1;   //一星点评个数
	private String star2;   //二星点评个数
	private String star3;   //三星点评个数
	private String star4;   //四星点评个数
	private String star5;   //五星点评个数
	/**
	 * The free-update fields here and the vip ones below form two parallel groups of four (time,
	 * chapter id, title, volume id), each written by its own setter, so a group can be left out of
	 * step if only some of its fields are set.
	 */
	private String last_updatetime; //作品免费章节更新时间
	private String last_updatechpid;//最后一个免费更新点
	private String last_updatechptitle; //最后一个免费更新点标题
	private String last_updatejuanid;   //最后一个免费更新点所在的卷id
	private String last_vipupdatetime;  //最后更新vip
	private String last_vipupdatechpid;
	private String last_vipupdatejuanid;
	private String last_vipupdatechptitle;

	private String tagzhcode;
	/**
	 * Stored as text, so the default of 1 noted here is not applied by this class: an unset field
	 * is null.
	 */
	private String imgstatus;   //缩略图是否生效(0:否/1:是 默认为1)
	private String doubleimgstatus; //横版封面是否生效(0:否/1:是 默认为1)
	private String redticket;   //当前书是否有下载红票
	/**
	 * A single String holding several ids; callers split it themselves, using whatever separator
	 * the value actually carries.
	 */
	private String recbookids;  //推荐书籍的id,以 “，”隔开
	private String booktype;    //当前作品的类型
	private String wanjie_time; //本书完结时间
	/**
	 * The default 0 noted here comes from the sender, not this class: an unset sourceid is null.
	 */
	private String sourceid;    //来源ID，标示作品从哪个站迁移过来，默认为0
	/**
	 * The code is text, so "1" and 1 are not interchangeable; compare against the string forms of
	 * the listed codes.
	 */
	private String copyright;   //当前作品版权代码（0：未知 1：国版 2：台版 3：港版 4:千分一代码）
	private String bianjiid;    //当前作品编辑员id
	private String systag;      //系统标签（1：上周进步榜2:日进步榜3：点击未购4：新刊热推该字段同步，为兼容网站，不对外开放
	/**
	 * The three salenum snapshots are independent Strings; nothing here derives one from salenum
	 * or from each other.
	 */
	private String lastday_salenum; //上日之前字数
	private String lastweek_salenum;//上周结转字数
	private String lastmonth_salenum;   //	作品上月结转字数
	private String total_pro;   //	作品总进步值
	private String month_pro;   //	作品总月度进步值
	private String week_pro;    //	作品总周进步值
	private String ipcount;     //	有读者IP 总数
	private String tj_name;
	private String covercollection; //当前书所属封面子系统id，暂不用实现
	private String share_times; //作品分享数
	/**
	 * Like recbookids, this is one joined String, so turning it into ids needs a split and a parse
	 * per element.
	 */
	private String catids;  //作品的分类ID，以,号隔开，暂时保留，由后台接口处理
	/**
	 * Unlike the int flags near the end of the field list, these three flags are Strings, so their
	 * default 0 is only a convention of the payload; an unset field reads null.
	 */
	private String hassetpriorityvipcharge; //是否设置优先vip章节，默认为0（0为不优先，1为优先）
	private String automodifyclass; //vip作品，免费介绍中多次出现vip作品的关键词时 后台自动更换成免费 默认0（标准值为2-3次）
	private String onlyshowfreechpts;   //0、显示VIP章节、1 设置只显示vip章节,默认为0
	private String lastmonth_interactnum;   //上月读者互动数值
	private String editorclass;
	private String recomd;  //	推荐编辑、薪火计划
	private String classname;   //	一级栏目:系统栏目公书架栏目分类名
	private String smallclassname;  //	二级栏目：经典推荐、栏目分类下标签名 值:官方编辑推，推荐编辑或薪火计划
	private String subclassname;    //	三级栏目：展示子分类名
	private String smallsubclassname;   //	四级栏目：推荐编辑、薪火计划
	private String alllast_updatetime;  //	最后更新时间
	private String finalupdatetime; //	作品最后更新时间
	/**
	 * The int fields here and below read 0 when never set, so a missing value is indistinguishable
	 * from an explicit 0 code.
	 */
	private int is_site;  //	书籍类型，0:原创,1:独家连载
	private int isvip; //	vip作品标识
	private int isqianyue;  //	是否签约作品,默认0 1表示签约
	/**
	 * Second tag list, held by reference like tags; the two lists are never synchronised by this
	 * class.
	 */
	private List<String> tagsary;
    private String bookface;
    /**
     * Counted as an int, unlike the String star counts above, so it needs no parsing but reads 0
     * when absent.
     */
    private int total_starnum;//  点评总人数
	private String sex_flag;
	private String weburl;
	/**
	 * Both chapter counts are Strings; as text "100" orders before "99", so parse before comparing
	 * published_num with chapter_num.
	 */
	private String chapter_num; //	章节数量
	private String published_num;   //	已发布章节数量
	/**
	 * refuse_num and wait_num are ints while draft_num below is a String, so these counters mix
	 * types and need different handling.
	 */
	private int refuse_num;
	private int wait_num;
	/**
	 * Any int is stored; values other than the 0 and 1 codes noted pass through unchecked.
	 */
	private int canapplybenefit;//0不能申请福利 1可以申请福利
	private int canapply;//	能否申请，0不能，1可以
	private String draft_num;//草稿数量
	/**
	 * Resolved from this package, since nothing is imported for it; as a field of a Serializable
	 * class it must itself be serializable for Java serialization of a WorkDetail to succeed.
	 */
	private HetongEntity hetong;
	/**
	 * These display strings sit alongside the codes they describe and are not computed from them
	 * here, e.g. booktypename is not derived from booktype.
	 */
	private String booktypename;
	private String sign_text;
	private String publishstatus_text;
	/**
	 * Set and read only through its own accessors; no logic ties it to canapply.
	 */
	private String cantsign_text;
	/**
	 * The accessors below are plain reads and writes with no validation, trimming or null checks,
	 * so whatever a caller stores is returned unchanged.
	 */
	public String getBid() {
		return bid;
	}

	public String getCantsign_text() {
		return cantsign_text;
	}

	public void setCantsign_text(String cantsign_text) {
		this.cantsign_text = cantsign_text;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassid2() {
		return classid2;
	}

	public void setClassid2(String classid2) {
		this.classid2 = classid2;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	public String getLzinfo() {
		return lzinfo;
	}

	public void setLzinfo(String lzinfo) {
		this.lzinfo = lzinfo;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getShouquaninfo() {
		return shouquaninfo;
	}

	public void setShouquaninfo(String shouquaninfo) {
		this.shouquaninfo = shouquaninfo;
	}

	public String getCharnum() {
		return charnum;
	}

	public void setCharnum(String charnum) {
		this.charnum = charnum;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getViptime() {
		return viptime;
	}

	public void setViptime(String viptime) {
		this.viptime = viptime;
	}

	public String getPublishstatus() {
		return publishstatus;
	}

	public void setPublishstatus(String publishstatus) {
		this.publishstatus = publishstatus;
	}

	/**
	 * Returns the stored list itself, not a copy; null if never set.
	 */
	public List<String> getTags() {
		return tags;
	}

	/**
	 * Keeps the caller's list instance, so later changes made through that reference are visible
	 * here.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getTotal_flower() {
		return total_flower;
	}

	public void setTotal_flower(String total_flower) {
		this.total_flower = total_flower;
	}

	public String getWeek_flower() {
		return week_flower;
	}

	public void setWeek_flower(String week_flower) {
		this.week_flower = week_flower;
	}

	public String getTotal_hit() {
		return total_hit;
	}

	public void setTotal_hit(String total_hit) {
		this.total_hit = total_hit;
	}

	public String getMonth_flower() {
		return month_flower;
	}

	public void setMonth_flower(String month_flower) {
		this.month_flower = month_flower;
	}

	public String getWeek_hit() {
		return week_hit;
	}

	public void setWeek_hit(String week_hit) {
		this.week_hit = week_hit;
	}

	public String getMonth_hit() {
		return month_hit;
	}

	public void setMonth_hit(String month_hit) {
		this.month_hit = month_hit;
	}

	public String getTotal_fav() {
		return total_fav;
	}

	public void setTotal_fav(String total_fav) {
		this.total_fav = total_fav;
	}

	public String getWeek_fav() {
		return week_fav;
	}

	public void setWeek_fav(String week_fav) {
		this.week_fav = week_fav;
	}

	public String getMonth_fav() {
		return month_fav;
	}

	public void setMonth_fav(String month_fav) {
		this.month_fav = month_fav;
	}

	public String getTotalvip_fav() {
		return totalvip_fav;
	}

	public void setTotalvip_fav(String totalvip_fav) {
		this.totalvip_fav = totalvip_fav;
	}

	public String getTotal_zhuan() {
		return total_zhuan;
	}

	public void setTotal_zhuan(String total_zhuan) {
		this.total_zhuan = total_zhuan;
	}

	public String getWeek_zhuan() {
		return week_zhuan;
	}

	public void setWeek_zhuan(String week_zhuan) {
		this.week_zhuan = week_zhuan;
	}

	public String getMonth_zhuan() {
		return month_zhuan;
	}

	public void setMonth_zhuan(String month_zhuan) {
		this.month_zhuan = month_zhuan;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getStar1() {
		return star1;
	}

	public void setStar1(String star1) {
		this.star1 = star1;
	}

	public String getStar2() {
		return star2;
	}

	public void setStar2(String star2) {
		this.star2 = star2;
	}

	public String getStar3() {
		return star3;
	}

	public void setStar3(String star3) {
		this.star3 = star3;
	}

	public String getStar4() {
		return star4;
	}

	public void setStar4(String star4) {
		this.star4 = star4;
	}

	public String getStar5() {
		return star5;
	}

	public void setStar5(String star5) {
		this.star5 = star5;
	}

	public String getLast_updatetime() {
		return last_updatetime;
	}

	public void setLast_updatetime(String last_updatetime) {
		this.last_updatetime = last_updatetime;
	}

	public String getLast_updatechpid() {
		return last_updatechpid;
	}

	public void setLast_updatechpid(String last_updatechpid) {
		this.last_updatechpid = last_updatechpid;
	}

	public String getLast_updatechptitle() {
		return last_updatechptitle;
	}

	public void setLast_updatechptitle(String last_updatechptitle) {
		this.last_updatechptitle = last_updatechptitle;
	}

	public String getLast_updatejuanid() {
		return last_updatejuanid;
	}

	public void setLast_updatejuanid(String last_updatejuanid) {
		this.last_updatejuanid = last_updatejuanid;
	}

	public String getLast_vipupdatetime() {
		return last_vipupdatetime;
	}

	public void setLast_vipupdatetime(String last_vipupdatetime) {
		this.last_vipupdatetime = last_vipupdatetime;
	}

	public String getLast_vipupdatechpid() {
		return last_vipupdatechpid;
	}

	public void setLast_vipupdatechpid(String last_vipupdatechpid) {
		this.last_vipupdatechpid = last_vipupdatechpid;
	}

	public String getLast_vipupdatejuanid() {
		return last_vipupdatejuanid;
	}

	public void setLast_vipupdatejuanid(String last_vipupdatejuanid) {
		this.last_vipupdatejuanid = last_vipupdatejuanid;
	}

	public String getLast_vipupdatechptitle() {
		return last_vipupdatechptitle;
	}

	public void setLast_vipupdatechptitle(String last_vipupdatechptitle) {
		this.last_vipupdatechptitle = last_vipupdatechptitle;
	}

	public String getTagzhcode() {
		return tagzhcode;
	}

	public void setTagzhcode(String tagzhcode) {
		this.tagzhcode = tagzhcode;
	}

	public String getImgstatus() {
		return imgstatus;
	}

	public void setImgstatus(String imgstatus) {
		this.imgstatus = imgstatus;
	}

	public String getDoubleimgstatus() {
		return doubleimgstatus;
	}

	public void setDoubleimgstatus(String doubleimgstatus) {
		this.doubleimgstatus = doubleimgstatus;
	}

	public String getRedticket() {
		return redticket;
	}

	public void setRedticket(String redticket) {
		this.redticket = redticket;
	}

	public String getRecbookids() {
		return recbookids;
	}

	public void setRecbookids(String recbookids) {
		this.recbookids = recbookids;
	}

	public String getBooktype() {
		return booktype;
	}

	public void setBooktype(String booktype) {
		this.booktype = booktype;
	}

	public String getWanjie_time() {
		return wanjie_time;
	}

	public void setWanjie_time(String wanjie_time) {
		this.wanjie_time = wanjie_time;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getBianjiid() {
		return bianjiid;
	}

	public void setBianjiid(String bianjiid) {
		this.bianjiid = bianjiid;
	}

	public String getSystag() {
		return systag;
	}

	public void setSystag(String systag) {
		this.systag = systag;
	}

	public String getLastday_salenum() {
		return lastday_salenum;
	}

	public void setLastday_salenum(String lastday_salenum) {
		this.lastday_salenum = lastday_salenum;
	}

	public String getLastweek_salenum() {
		return lastweek_salenum;
	}

	public void setLastweek_salenum(String lastweek_salenum) {
		this.lastweek_salenum = lastweek_salenum;
	}

	public String getLastmonth_salenum() {
		return lastmonth_salenum;
	}

	public void setLastmonth_salenum(String lastmonth_salenum) {
		this.lastmonth_salenum = lastmonth_salenum;
	}

	public String getTotal_pro() {
		return total_pro;
	}

	public void setTotal_pro(String total_pro) {
		this.total_pro = total_pro;
	}

	public String getMonth_pro() {
		return month_pro;
	}

	public void setMonth_pro(String month_pro) {
		this.month_pro = month_pro;
	}

	public String getWeek_pro() {
		return week_pro;
	}

	public void setWeek_pro(String week_pro) {
		this.week_pro = week_pro;
	}

	public String getIpcount() {
		return ipcount;
	}

	public void setIpcount(String ipcount) {
		this.ipcount = ipcount;
	}

	public String getTj_name() {
		return tj_name;
	}

	public void setTj_name(String tj_name) {
		this.tj_name = tj_name;
	}

	public String getCovercollection() {
		return covercollection;
	}

	public void setCovercollection(String covercollection) {
		this.covercollection = covercollection;
	}

	public String getShare_times() {
		return share_times;
	}

	public void setShare_times(String share_times) {
		this.share_times = share_times;
	}

	public String getCatids() {
		return catids;
	}

	public void setCatids(String catids) {
		this.catids = catids;
	}

	public String getHassetpriorityvipcharge() {
		return hassetpriorityvipcharge;
	}

	public void setHassetpriorityvipcharge(String hassetpriorityvipcharge) {
		this.hassetpriorityvipcharge = hassetpriorityvipcharge;
	}

	public String getAutomodifyclass() {
		return automodifyclass;
	}

	public void setAutomodifyclass(String automodifyclass) {
		this.automodifyclass = automodifyclass;
	}

	public String getOnlyshowfreechpts() {
		return onlyshowfreechpts;
	}

	public void setOnlyshowfreechpts(String onlyshowfreechpts) {
		this.onlyshowfreechpts = onlyshowfreechpts;
	}

	public String getLastmonth_interactnum() {
		return lastmonth_interactnum;
	}

	public void setLastmonth_interactnum(String lastmonth_interactnum) {
		this.lastmonth_interactnum = lastmonth_interactnum;
	}

	public String getEditorclass() {
		return editorclass;
	}

	public void setEditorclass(String editorclass) {
		this.editorclass = editorclass;
	}

	public String getRecomd() {
		return recomd;
	}

	public void setRecomd(String recomd) {
		this.recomd = recomd;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getSmallclassname() {
		return smallclassname;
	}

	public void setSmallclassname(String smallclassname) {
		this.smallclassname = smallclassname;
	}

	public String getSubclassname() {
		return subclassname;
	}

	public void setSubclassname(String subclassname) {
		this.subclassname = subclassname;
	}

	public String getSmallsubclassname() {
		return smallsubclassname;
	}

	public void setSmallsubclassname(String smallsubclassname) {
		this.smallsubclassname = smallsubclassname;
	}

	public String getAlllast_updatetime() {
		return alllast_updatetime;
	}

	public void setAlllast_updatetime(String alllast_updatetime) {
		this.alllast_updatetime = alllast_updatetime;
	}

	public String getFinalupdatetime() {
		return finalupdatetime;
	}

	public void setFinalupdatetime(String finalupdatetime) {
		this.finalupdatetime = finalupdatetime;
	}

	public int getIs_site() {
		return is_site;
	}

	public void setIs_site(int is_site) {
		this.is_site = is_site;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public int getIsqianyue() {
		return isqianyue;
	}

	public void setIsqianyue(int isqianyue) {
		this.isqianyue = isqianyue;
	}

	/**
	 * Same reference behaviour as getTags, on the separate tagsary list.
	 */
	public List<String> getTagsary() {
		return tagsary;
	}

	public void setTagsary(List<String> tagsary) {
		this.tagsary = tagsary;
	}

	public String getBookface() {
		return bookface;
	}

	public void setBookface(String bookface) {
		this.bookface = bookface;
	}

	/**
	 * Plain int read; 0 when unset, with no check against the star counts.
	 */
	public int getTotal_starnum() {
		return total_starnum;
	}

	public void setTotal_starnum(int total_starnum) {
		this.total_starnum = total_starnum;
	}

	public String getSex_flag() {
		return sex_flag;
	}

	public void setSex_flag(String sex_flag) {
		this.sex_flag = sex_flag;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getChapter_num() {
		return chapter_num;
	}

	public void setChapter_num(String chapter_num) {
		this.chapter_num = chapter_num;
	}

	public String getPublished_num() {
		return published_num;
	}

	public void setPublished_num(String published_num) {
		this.published_num = published_num;
	}

	public int getRefuse_num() {
		return refuse_num;
	}

	public void setRefuse_num(int refuse_num) {
		this.refuse_num = refuse_num;
	}

	public int getWait_num() {
		return wait_num;
	}

	public void setWait_num(int wait_num) {
		this.wait_num = wait_num;
	}

	public int getCanapplybenefit() {
		return canapplybenefit;
	}

	public void setCanapplybenefit(int canapplybenefit) {
		this.canapplybenefit = canapplybenefit;
	}

	public int getCanapply() {
		return canapply;
	}

	public void setCanapply(int canapply) {
		this.canapply = canapply;
	}

	public String getDraft_num() {
		return draft_num;
	}

	public void setDraft_num(String draft_num) {
		this.draft_num = draft_num;
	}

	/**
	 * Returns the nested object as stored, so changes to it affect this WorkDetail; null if never
	 * set.
	 */
	public HetongEntity getHetong() {
		return hetong;
	}

	public void setHetong(HetongEntity hetong) {
		this.hetong = hetong;
	}

	public String getBooktypename() {
		return booktypename;
	}

	public void setBooktypename(String booktypename) {
		this.booktypename = booktypename;
	}

	public String getPublishstatus_text() {
		return publishstatus_text;
	}

	public void setPublishstatus_text(String publishstatus_text) {
		this.publishstatus_text = publishstatus_text;
	}

	/**
	 * Read as stored; a null means the value was never set on this instance.
	 */
	public String getSign_text() {
		return sign_text;
	}

	/**
	 * Last setter in the class; like the others it overwrites the field without checking for null
	 * or empty text.
	 */
	public void setSign_text(String sign_text) {
		this.sign_text = sign_text;
	}
}
