/*
 * Turns each server call the app needs into an RxJava Single by forwarding it to a RetrofitService
 * proxy built from the Retrofit instance that HttpUtils.getRetrofitWithGsonAdapter returns.
 * getService lazily creates one shared helper, and that helper holds the proxy. Most methods pass
 * their arguments through unchanged. addNovel, saveSign and saveAuthorfile instead unpack an
 * entity's getters into separate positional parameters, and checkVersion supplies its own
 * arguments. Most results are wrapped in Response<T>, but getBookIncome, getIncomeDetail and
 * getIncome return bare beans.
 */
package com.privatra.author.api;

import com.privatra.author.BuildConfig;
import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.AuditReason;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.ChapterDetail;
import com.privatra.author.entity.CheckVersionBean;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.entity.EditBank;
import com.privatra.author.entity.FullBackBean;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.MessageEntity;
import com.privatra.author.entity.NewWorkEntity;
import com.privatra.author.entity.PhraseListEntity;
import com.privatra.author.entity.ProfitBean;
import com.privatra.author.entity.PublishBean;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.SettltmentList;
import com.privatra.author.entity.SignInfoEntity;
import com.privatra.author.entity.Token;
import com.privatra.author.entity.UpdateEntity;
import com.privatra.author.entity.WorkDetail;
import com.privatra.author.entity.Works;
import com.privatra.author.entity.WorksCategory;
import com.privatra.author.utils.HttpUtils;

import io.reactivex.Single;

import java.util.List;

public class RetrofitWithGsonHelper {

    /**
     * The proxy is created once, in the constructor, and every method below delegates to it, so a
     * helper is usable as soon as it is constructed.
     */
    private RetrofitService service = null;

    /**
     * Cached helper returned by getService; it stays null until the first call.
     */
    private static RetrofitWithGsonHelper instance;

    /**
     * The constructor is public, so code that calls it directly gets a separate helper with its
     * own proxy instead of the shared one.
     */
    public RetrofitWithGsonHelper() {
        service = HttpUtils.getRetrofitWithGsonAdapter().create(RetrofitService.class);
    }

    //需要Gson解析用它
    public static RetrofitWithGsonHelper getService() {
        // The first call creates the helper, and every later call returns that same object, so the
        // Retrofit setup runs once for callers that use getService.
        if(instance == null) {
            instance = new RetrofitWithGsonHelper();
        }
        return instance;
    }

    /*登陆*/
    public Single<Response<Token>> logInByAuthorName(String name, String password) {
        return service.logInByAuthorName(name, password);
    }

    /*书籍列表*/
    public Single<Response<Works>> getWorksList(int page,int pageSize) {
        return service.getWorksList(page,pageSize);
    }

    /*签约*/
    public Single<Response> signBook(String bid) {
        return service.signBook(bid);
    }

    /*分类*/
    public Single<Response<List<WorksCategory>>> getWorksCategory() {
        return service.getWorksCategory();
    }

    /*草稿列表*/
    public Single<Response<ArrayListBean<ChapterBean>>> getDraftlist(String bid, String order, String type,int page,int pagesize) {
        return service.getDraftlist(bid, order, type, page, pagesize);
    }

    /*已发布章节列表*/
    public Single<Response<ArrayListBean<PublishBean>>> getPublishlist(String bid, String order,int page,int pagesize) {
        return service.getPublishlist(bid, order, page, pagesize);
    }

    /*定时设置*/
    public Single<Response<Object>> timingRelease(String bid, String chapterid, String datetime) {
        return service.timingRelease(bid, chapterid, datetime);
    }

    /*实名认证 */
    public Single<Response> realnameauth(String id_card, String name) {
        return service.realnameauth(id_card, name);
    }

    /**
     * Fetches the class list with no parameters.
     */
    public Single<Response<List<ClassEntity>>> getClassList(){
        return service.getClassList();
    }

    /*作者信息*/
    public Single<Response<AuthorInfoEntity>> getAuthorInfo() {
        return service.getAuthorInfo();
    }

    /*消息数量*/
    public Single<Response<MessageEntity>> getMessageNum() {
        return service.getMessageNum();
    }

    /*获取验证码*/
    public Single<Response<String>> getEmailCode(String email) {
        return service.getEmailCode(email);
    }

    /*修改联系方式*/
    public Single<Response> updateContact(String contacttype, String contact) {
        return service.updateContact(contacttype, contact);
    }

    /*添加作品*/
    public Single<Response<Object>> addNovel(NewWorkEntity newWorkEntity) {
        // The gender, class and sub-class types are each turned into their getValue() result
        // before sending. If any of those getters returns null, a NullPointerException is thrown
        // here, before any request is built.
        return service.addNovel(newWorkEntity.getTitle(), newWorkEntity.getBlurb(), newWorkEntity.getGenderType().getValue(),
                newWorkEntity.getClassType().getValue(), newWorkEntity.getSubClassType().getValue(),newWorkEntity.getTags());
    }

    /*修改草稿*/
    public Single<Response<ChapterBean>> modifyDraft(String id, String bid, String title, String content, String author_memo, String juanid) {
        return service.modifyDraft(id, bid, title, content, author_memo, juanid);
    }

    /*草稿详情*/
    public Single<Response<ChapterBean>> getDraftDetail(String id, String bid) {
        return service.getDraftDetail(id, bid);
    }

    /*新建章节*/
    public Single<Response> createChapter(String bid, String title, String content, String author_memo, String juanid) {
        return service.createChapter(bid, title, content, author_memo, juanid);
    }

    /*发布草稿*/
    public Single<Response> publishDraft(String id, String bid) {
        return service.publishDraft(id, bid);
    }

    /*删除章节*/
    public Single<Response> deleteChapter(String bid, String chapterid) {
        return service.deleteChapter(bid, chapterid);
    }

    /*章节详情*/
    public Single<Response<ChapterDetail>> getChapterDetail(String bid, String chapterid) {
        return service.getChapterDetail(bid, chapterid);
    }

    /*取消定时*/
    public Single<Response> cancelTime(String bid, String id) {
        return service.cancelTime(bid, id);
    }

    /*修改章节*/
    public Single<Response> modifyChapter(String bid, String chapterid, String title, String content, String author_memo) {
        return service.modifyChapter(bid, chapterid, title, content, author_memo);
    }

    /*保存签约信息*/
    public Single<Response<Object>> saveSign(String bid, String action, SignInfoEntity signInfoEntity) {
        // Sends bid and action followed by fourteen SignInfoEntity fields, sixteen arguments in
        // all. Because they are positional, this order must stay in step with the parameter order
        // of RetrofitService.saveSign, or values land in the wrong fields.
        return service.saveSign(bid, action,
                signInfoEntity.getAbove18(),
                signInfoEntity.getIs_exclusive(),
                signInfoEntity.getMain_characters(),
                signInfoEntity.getBlurb(),
                signInfoEntity.getPlot(),
                signInfoEntity.getSetting(),
                signInfoEntity.getGenre_tags(),
                signInfoEntity.getTotal_words(),
                signInfoEntity.getWords_per_chapter(),
                signInfoEntity.getStory_create_year(),
                signInfoEntity.getPublished_other_site(),
                signInfoEntity.getFirst_locked_chapter(),
                signInfoEntity.getSelling_points(),
                signInfoEntity.getPersonal_introduction());
    }

    /*书籍详情*/
    public Single<Response<WorkDetail>> getWorksDetail(String bid) {
        return service.getWorksDetail(bid);
    }

    /*月结收入*/
    public Single<Response<IncomeEntity>> getMonthlyIncome(String month) {
        return service.getMonthlyIncome(month);
    }

    /*历史账单*/
    public Single<Response<SettltmentList>> getTotalIncome(int page, int pagesize, String order) {
        // Paging here uses page, pagesize and order, in that order, which differs from the draft
        // and publish lists, where bid and order come first.
        return service.getTotalIncome(page, pagesize, order);
    }

    /*单本收入*/
    public Single<ProfitBean> getBookIncome(String bid, String date) {
        // Returns ProfitBean directly rather than Response<ProfitBean>, so callers read the bean
        // without the Response wrapper. getIncome and getIncomeDetail behave the same way.
        return service.getBookIncome(bid, date);
    }

    /*查看签约信息*/
    public Single<Response<SignInfoEntity>> getSignDetail(String bid) {
        return service.getSignDetail(bid);
    }

    /*收益详情*/
    public Single<IncomeDetailBean> getIncomeDetail(String type) {
        return service.getIncomeDetail(type);
    }

    /*收益一级接口*/
    public Single<ProfitBean> getIncome(String bid, String date, String type) {
        return service.getIncome(bid, date, type);
    }

    /*获取标签数据*/
    public Single<Response<List<String>>> getTagList(int classOneId, int classTwoId, int classThreeId) {
        // The three class ids are sent as separate integers, one per level.
        return service.getTagList(classOneId, classTwoId, classThreeId);
    }

    /*修改作品简介*/
    public Single<Response> changeBookIntro(String bid,String intro) {
        return service.changeBookIntro(bid, intro);
    }

    /*修改作品标签*/
    public Single<Response> changeBookTags(String bid, String tags) {
        return service.changeBookTags(bid, tags);
    }

    /*卷列表*/
    public Single<Response<JuanListEntity>> getJuanList(String bid) {
        return service.getJuanList(bid);
    }

    /*新增卷*/
    public Single<Response> addJuan(String bid, String title, String desc) {
        return service.addJuan(bid, title, desc);
    }

    /*短语列表*/
    public Single<Response<PhraseListEntity>> getPhraseList(String bid) {
        return service.getPhraseList(bid);
    }

    /*新增短语*/
    public Single<Response<PhraseListEntity.Phrase>> addPhrase(String bid, String phrase) {
        // Returns the single phrase that was added, typed as the nested PhraseListEntity.Phrase,
        // rather than the whole list.
        return service.addPhrase(bid, phrase);
    }

    /*删除短语*/
    public Single<Response> delPhrase(String bid, String id) {
        return service.delPhrase(bid, id);
    }

    /*审核原因*/
    public Single<Response<AuditReason>> getAuditReason(String bid, String chapterid) {
        return service.getAuditReason(bid, chapterid);
    }

    /*第三方登录*/
    public Single<Response<Token>> thirdlogin(String type, String openid, String unionid) {
        // type, openid and unionid are passed through unchanged; the Token result has the same
        // shape as in logInByAuthorName.
        return service.thirdlogin(type, openid, unionid);
    }

    /*获取银行信息*/
    public Single<Response<BankInfo>> getBankInfo() {
        return service.getBankInfo();
    }

    /*编辑银行资料*/
    public Single<Response> saveAuthorfile(EditBank editBank) {
        // Unpacks eleven EditBank getters in a fixed order, from bank_main_name through post_add.
        // That order must match the parameters of RetrofitService.saveAuthorfile, because the
        // arguments are positional.
        return service.saveAuthorfile(editBank.getBank_main_name(),
                editBank.getBank_prov(),
                editBank.getBank_city(),
                editBank.getBank_sub_name(),
                editBank.getBank_name(),
                editBank.getBank_num(),
                editBank.getTel(),
                editBank.getPost_code(),
                editBank.getProvince(),
                editBank.getCity(),
                editBank.getPost_add());
    }

    public Single<Response<UpdateEntity>> checkVersion() {
        // The caller passes nothing. The platform is fixed as "android", and the version is
        // BuildConfig.VERSION_CODE, which is set at build time, so each build reports its own
        // code.
        return service.checkVersion("android", BuildConfig.VERSION_CODE);
    }

    /*修改头像*/
    public Single<Response> updateIcon(String icon) {
        return service.updateIcon(icon);
    }

    /**
     * ver and sign are forwarded exactly as given; no signature is computed or checked here.
     */
    public Single<Response<CheckVersionBean>> getofflineversion(String ver, String sign) {
        return service.getofflineversion(ver, sign);
    }

    /**
     * Takes the same ver and sign pair as getofflineversion, passed through unchanged.
     */
    public Single<Response<FullBackBean>> offlinefullpack(String ver, String sign) {
        return service.offlinefullpack(ver, sign);
    }

}
