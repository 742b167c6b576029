/*
 * Contract for a book's phrase list: load it, add a phrase by name and delete one by id. Adding
 * answers with the single new Phrase rather than the whole list.
 */
package com.privatra.author.ui.view;

import com.privatra.author.base.BaseContract;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.PhraseListEntity;

public interface PhraseView {

    interface View extends BaseContract.BaseView {

        void getPhraseListSuccess(Response<PhraseListEntity> response);

        void addPhraseSuccess(Response<PhraseListEntity.Phrase> response);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getPhraseList(String bid);

        void addPhrase(String bid, String name);

        void delPhrase(String bid, String id);
    }
}
