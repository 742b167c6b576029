/*
 * Declares the author app's HTTP API for Retrofit. Each method maps to one relative endpoint path,
 * resolved against the client's base URL, and returns an RxJava Single that emits the decoded body
 * once or fails. Form-encoded POSTs send their arguments as named form fields. Most replies are
 * wrapped in a generic Response whose type argument names the payload, while methods returning a
 * raw Response leave the payload untyped. The endpoints cover login, profile, books, volumes,
 * drafts, chapters, income, signing and offline packs.
 */
package com.privatra.author.api;

import com.privatra.author.entity.ArrayListBean;
import com.privatra.author.entity.AuditReason;
import com.privatra.author.entity.AuthorInfoEntity;
import com.privatra.author.entity.BankInfo;
import com.privatra.author.entity.ChapterBean;
import com.privatra.author.entity.ChapterDetail;
import com.privatra.author.entity.CheckVersionBean;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.entity.FullBackBean;
import com.privatra.author.entity.IncomeDetailBean;
import com.privatra.author.entity.IncomeEntity;
import com.privatra.author.entity.JuanListEntity;
import com.privatra.author.entity.MessageEntity;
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

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitService {

    /**
     * Sends the account name and password as form fields and gets back a Token. The header states
     * the form content type with an explicit UTF-8 charset.
     */
    @FormUrlEncoded
    @POST("app/login")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Single<Response<Token>> logInByAuthorName(@Field("authorname") String authorname,
                                              @Field("password") String password);

    /**
     * Only the id_card and name fields are sent. The reply is a raw Response, so no payload type
     * is decoded.
     */
    @FormUrlEncoded
    @POST("app/saverealnameauth")
    Single<Response> realnameauth(@Field("id_card")String idCard,@Field("name")String name);

    /**
     * The reply's payload is decoded as a plain String.
     */
    @FormUrlEncoded
    @POST("app/checkemail")
    Single<Response<String>> getEmailCode(@Field("email")String email);

    @FormUrlEncoded
    @POST("app/uploadface.do")
    Single<Response> updateIcon(@Field("pic")String icon);


    /**
     * Whatever the parameter is called, curver is sent as an integer, so a dotted version string
     * cannot be passed.
     */
    @FormUrlEncoded
    @POST("app/checknewversion.do")
    Single<Response<UpdateEntity>> checkVersion(@Field("client") String client,@Field("curver") int verName);

    @POST("app/authorinfo.do")
    Single<Response<AuthorInfoEntity>> getAuthorInfo();

    /**
     * This GET appends ver and sign as URL query parameters instead of a form body, and
     * offlinefullpack below does the same.
     */
    @GET("app/getofflineversion.do")
    Single<Response<CheckVersionBean>> getofflineversion(@Query("ver") String ver,
                                                         @Query("sign") String sign);

    @GET("app/offlinefullpack.do")
    Single<Response<FullBackBean>> offlinefullpack(@Query("ver") String ver,
                                                   @Query("sign") String sign);

    @POST("app/mymessage.do")
    Single<Response<MessageEntity>> getMessageNum();

    /**
     * Exchanges a third-party identity for an app Token. The appId argument is sent under the
     * openid field name, together with unionid.
     */
    @FormUrlEncoded
    @POST("app/thirdlogin.do")
    Single<Response<Token>> thirdlogin(@Field("type") String type,
                                       @Field("openid")String appId,
                                       @Field("unionid")String unionid);

    /**
     * The path starts with appapiv2 instead of app, so it resolves to a different tree under the
     * same base URL.
     */
    @FormUrlEncoded
    @POST("appapiv2/author/updatecontact.do")
    Single<Response> updateContact(@Field("contacttype")String contactType,
                                              @Field("contact")String contact);


    /**
     * The three category levels are sent as ints next to the name, the intro and a single tags
     * string; the caller decides how the tags are joined into that string.
     */
    @FormUrlEncoded
    @POST("app/createbook.do")
    Single<Response<Object>> addNovel(@Field("catename")String novelName, @Field("intro")String novelIntro,
                                      @Field("classOneId")int categoryId, @Field("classTwoId")int subCategoryId, @Field("classThreeId")int novelClassId, @Field("tags")String novelTags);

    @POST("app/category.do")
    Single<Response<List<ClassEntity>>> getClassList();

    /**
     * Tags are requested for one specific three-level category triple and come back as a list of
     * strings.
     */
    @FormUrlEncoded
    @POST("app/noveltags")
    Single<Response<List<String>>> getTagList(@Field("classOneId")int classOneId,@Field("classTwoId")int classTwoId
            ,@Field("classThreeId")int classThreeId);

    /**
     * This and the next two income endpoints decode the body straight into ProfitBean or
     * IncomeDetailBean, with no Response wrapper around them.
     */
    @FormUrlEncoded
    @POST("app/getIncomeDetail")
    Single<ProfitBean> getIncome(@Field("bid") String bid, @Field("date") String date,@Field("type") String type);

    @FormUrlEncoded
    @POST("app/getBookDetail")
    Single<ProfitBean> getBookIncome(@Field("bid") String bid, @Field("date") String date);

    @FormUrlEncoded
    @POST("app/getMyIncomeDetails")
    Single<IncomeDetailBean> getIncomeDetail(@Field("type") String type);


    @FormUrlEncoded
    @POST("app/monthgaofei.do")
    Single<Response<IncomeEntity>> getMonthlyIncome(@Field("month") String month);

    /**
     * page and pagesize step through settlement records, and order is passed through as a string.
     */
    @FormUrlEncoded
    @POST("app/jiesuan.do")
    Single<Response<SettltmentList>> getTotalIncome(@Field("page") int currentPage,
                                                    @Field("pagesize") int pagesize,
                                                    @Field("order") String order);

    /**
     * Same paging pair as the settlement list, with no order field.
     */
    @FormUrlEncoded
    @POST("app/getbooks")
    Single<Response<Works>> getWorksList(@Field("page") int currentPage,
                                        @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("app/bookinfo.do")
    Single<Response<WorkDetail>> getWorksDetail(@Field("bid") String bid);

    /**
     * Uses app/category without the .do suffix, which is a different path from getClassList's
     * app/category.do.
     */
    @POST("app/category")
    Single<Response<List<WorksCategory>>> getWorksCategory();

    /**
     * All eleven bank and postal fields go out in one request, so every save carries the complete
     * record.
     */
    @FormUrlEncoded
    @POST("app/saveauthorfile.do")
    Single<Response> saveAuthorfile(@Field("bank_main_name") String bankMainName,
                                    @Field("bank_prov") String bankProv,
                                    @Field("bank_city") String bankCity,
                                    @Field("bank_sub_name") String bankSubName,
                                    @Field("bank_name") String bankName,
                                    @Field("bank_num") String bankNum,
                                    @Field("tel") String tel,
                                    @Field("post_code") String postCode,
                                    @Field("province") String province,
                                    @Field("city") String city,
                                    @Field("post_add") String postAdd);

    @POST("app/getauthorfile.do")
    Single<Response<BankInfo>> getBankInfo();

    /**
     * A chapter is addressed by its book bid together with its chapterid.
     */
    @FormUrlEncoded
    @POST("app/getchapter.do")
    Single<Response<ChapterDetail>> getChapterDetail(@Field("bid") String bid,
                                                @Field("chapterid") String chapter);

    @FormUrlEncoded
    @POST("app/signbook.do")
    Single<Response> signBook(@Field("bid") String bid);

    /**
     * Drafts are filtered by type, sorted by order and paged, and the payload is an ArrayListBean
     * of ChapterBean.
     */
    @FormUrlEncoded
    @POST("app/getdraftlist.do")
    Single<Response<ArrayListBean<ChapterBean>>> getDraftlist(@Field("bid") String bid,
                                                     @Field("order") String order,
                                                     @Field("type")String type,
                                                     @Field("page") int currentPage,
                                                     @Field("pagesize") int pagesize);

    /**
     * Published chapters are listed with the same paging and order fields, but with no type
     * filter.
     */
    @FormUrlEncoded
    @POST("app/chapters.do")
    Single<Response<ArrayListBean<PublishBean>>> getPublishlist(@Field("bid") String bid,
                                                               @Field("order") String order,
                                                               @Field("page") int currentPage,
                                                               @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("app/getauditreason.do")
    Single<Response<AuditReason>> getAuditReason(@Field("bid") String bid,@Field("chapterid") String cid);

    /**
     * The cid argument is sent under the field name ids.
     */
    @FormUrlEncoded
    @POST("app/deldraft.do")
    Single<Response> deleteChapter(@Field("bid") String bid,@Field("ids") String cid);

    @FormUrlEncoded
    @POST("app/getonedraft.do")
    Single<Response<ChapterBean>> getDraftDetail(@Field("id") String draftId,@Field("bid") String bookId);

    /**
     * Clears a draft's scheduled publish time, the one that timingRelease sets.
     */
    @FormUrlEncoded
    @POST("app/canceldrafttimer")
    Single<Response> cancelTime(@Field("bid") String bookId,@Field("id") String cid);

    @FormUrlEncoded
    @POST("app/createchapter.do")
    Single<Response> createChapter(@Field("bid") String bookId,@Field("title") String chapterTitle,
                                   @Field("content") String chapterContent,@Field("author_memo") String chapterTip,
                                   @Field("juanid") String volumeId);

    /**
     * Unlike createChapter, this addresses an existing draft by id plus bid and returns the
     * updated ChapterBean.
     */
    @FormUrlEncoded
    @POST("app/updatedraft.do")
    Single<Response<ChapterBean>> modifyDraft(@Field("id")String chapterId, @Field("bid")String bookId, @Field("title")String chapterTitle,
                                              @Field("content")String chapterContent, @Field("author_memo")String authorWords,
                                              @Field("juanid")String volumeId);

    @FormUrlEncoded
    @POST("app/publishdraft.do")
    Single<Response> publishDraft(@Field("id") String draftId,@Field("bid") String bookId);

    @FormUrlEncoded
    @POST("app/changebooktags.do")
    Single<Response> changeBookTags(@Field("bid") String bookId,@Field("tags") String tags);

    /**
     * above18 and is_exclusive are sent as ints and every other field as a string. The trustCopy
     * argument fills is_exclusive, and action is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("app/savesign")
    Single<Response<Object>> saveSign(@Field("bid")String bookId, @Field("action")String action,
                                      @Field("above18")int above18, @Field("is_exclusive") int trustCopy,
                                      @Field("main_characters")String role, @Field("blurb") String worksIntro,
                                      @Field("plot") String worksPlot, @Field("setting") String setting,
                                      @Field("genre_tags") String tags, @Field("total_words")String total,
                                      @Field("words_per_chapter")String everyday, @Field("story_create_year") String beginWorks,
                                      @Field("published_other_site") String diffAddress, @Field("first_locked_chapter") String VIPChapter,
                                      @Field("selling_points") String salingPoints, @Field("personal_introduction") String otherInfo);

    @FormUrlEncoded
    @POST("app/sign")
    Single<Response<SignInfoEntity>> getSignDetail(@Field("bid")String bookId);

    @FormUrlEncoded
    @POST("app/getphrase.do")
    Single<Response<PhraseListEntity>> getPhraseList(@Field("bid")String bookId);

    /**
     * Returns the stored Phrase so the caller gets its id, which delPhrase later needs.
     */
    @FormUrlEncoded
    @POST("app/savephrase.do")
    Single<Response<PhraseListEntity.Phrase>> addPhrase(@Field("bid")String bookId,@Field("phrase")String phrase);

    @FormUrlEncoded
    @POST("app/delphrase.do")
    Single<Response> delPhrase(@Field("bid")String bookId,@Field("id")String phraseId);

    /**
     * getJuanList lists a book's volumes, and createChapter and modifyDraft take a volume id in
     * the juanid field.
     */
    @FormUrlEncoded
    @POST("app/createjuan.do")
    Single<Response> addJuan(@Field("bid")String bookId,@Field("title")String title,@Field("desc")String desc);

    @FormUrlEncoded
    @POST("app/changebookintro.do")
    Single<Response> changeBookIntro(@Field("bid")String bookId,@Field("intro")String intor);

    @FormUrlEncoded
    @POST("app/listjuan.do")
    Single<Response<JuanListEntity>> getJuanList(@Field("bid")String bookId);

    /**
     * Edits a published chapter addressed by chapterid, unlike modifyDraft, which uses the draft
     * id. No volume field is sent here.
     */
    @FormUrlEncoded
    @POST("app/updatechapter.do")
    Single<Response> modifyChapter(@Field("bid")String bookId,@Field("chapterid")String chapterId,@Field("title")String chatperTitle,
                                   @Field("content")String content,@Field("author_memo")String authorMemo);

    /**
     * datetime is sent as a plain string, so the caller sets its format.
     */
    @FormUrlEncoded
    @POST("app/setdrafttimer.do")
    Single<Response<Object>> timingRelease(@Field("bid")String bookId,@Field("id")String chapterId,@Field("datetime")String time);
}
