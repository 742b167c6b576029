/*
 * Shows a flow of selectable tags for a chosen gender, class and subclass, then returns or saves
 * the picked ones. initData reads the three ClassEntity extras and asks TagPresenter for the tag
 * names. getTagSuccess turns those names into TagEntity items, marks the ones named in the
 * previous comma-joined selection, and refreshes TagAdapter. On save, getSelectTags rebuilds
 * newSelectTags from the items. Outside edit mode that string goes straight back as the result. In
 * edit mode a changed selection is sent with changBookTag and is returned only after changSuccess
 * reports status 1.
 */
package com.privatra.author.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.base.BaseActivity;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.entity.Response;
import com.privatra.author.entity.TagEntity;
import com.privatra.author.ui.adapter.TagAdapter;
import com.privatra.author.ui.presenter.TagPresenter;
import com.privatra.author.ui.view.TagView;
import com.privatra.author.ui.widget.flowlayout.FlowLayoutManager;
import com.privatra.author.ui.widget.flowlayout.NestedRecyclerView;
import com.privatra.author.ui.widget.flowlayout.SpaceItemDecoration;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页
 */

public class TagActivity extends BaseActivity<TagPresenter> implements TagView.View {
    private NestedRecyclerView recyclerView;
    private TagAdapter tagAdapter;
    private List<TagEntity> mTagList;
    private ClassEntity mGenderEntity;
    private ClassEntity mClassEntity;
    private ClassEntity mSubClassEntity;
    /**
     * The comma-separated selection passed in. It is compared verbatim with the rebuilt string, so
     * if its format differs (for example, it lacks the trailing comma), an unchanged selection is
     * still sent to changBookTag.
     */
    private String mSelectTags;
    /**
     * True when the "editWork" extra asks to edit an existing work's tags. In that case saving
     * goes through the presenter with bid instead of just returning the selection.
     */
    private boolean mEditwork;
    private TextView btn_save;
    /**
     * Rebuilt on every save click by getSelectTags and read again in changSuccess, so it holds the
     * selection that was sent.
     */
    StringBuffer newSelectTags;
    private String bid;

    @Override
    protected TagPresenter initPresenter() {
        return new TagPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void configViews() {
        showLoadView(0);
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("标签页");
        btn_save = getView(R.id.tv_right_op);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("保存");
        btn_save.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                getSelectTags();
                if (mEditwork) {
                    // An empty selection is refused only in edit mode. Outside edit mode an empty
                    // string is returned as the result.
                    if (newSelectTags.toString().isEmpty()) {
                        MyToast.showShortToast(mContext, "请至少选择一个标签");
                    } else {
                        // An unchanged selection closes the screen without a request and without
                        // setting a result.
                        if(!newSelectTags.toString().equals(mSelectTags)){
                            mPresenter.changBookTag(bid, newSelectTags.toString());
                        }else{
                            finish();
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectTags", newSelectTags.toString());
                    setResult(1, intent);
                    finish();
                }

            }
        });

        // FlowLayoutManager wraps tags onto new rows. SpaceItemDecoration adds 10dp, converted to
        // pixels, around the items.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView = getView(R.id.nestRecyclerView);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dipTopx(10)));

    }

    @Override
    protected void initData() {
        mEditwork = getIntent().getBooleanExtra("editWork", false);
        mGenderEntity = (ClassEntity) getIntent().getSerializableExtra("genderEntity");
        mClassEntity = (ClassEntity) getIntent().getSerializableExtra("classEntity");
        mSubClassEntity = (ClassEntity) getIntent().getSerializableExtra("subClassEntity");
        mSelectTags = getIntent().getStringExtra("mSelectTags");
        bid = getIntent().getStringExtra("bid");
        // Requires all three ClassEntity extras, because the request uses their getValue()
        // results. The list and adapter are created right after this call and are later filled
        // through getTagSuccess.
        mPresenter.getTagList(mGenderEntity.getValue(), mClassEntity.getValue(), mSubClassEntity.getValue());
        mTagList = new ArrayList<>();
        tagAdapter = new TagAdapter(this, mTagList);
        recyclerView.setAdapter(tagAdapter);

    }

    @Override
    public void getTagSuccess(Response<List<String>> response) {
        showContextView();
        // Only status 1 fills the list. A null response or any other status leaves the list empty,
        // though the loading view is hidden either way.
        if (response != null && response.getStatus() == 1) {
            for (int i = 0; i < response.getResult().size(); i++) {
                TagEntity tagEntity = new TagEntity(response.getResult().get(i));
                mTagList.add(tagEntity);
            }
            if (mSelectTags != null) {
                // Each old tag name is matched against every loaded tag. Names absent from the
                // loaded list are simply not marked. For example, old "A,B," splits to ["A","B"],
                // and against loaded [A, C] only A is marked.
                String[] oldTags = mSelectTags.split(",");
                for (int i = 0; i < oldTags.length; i++) {
                    for (int j = 0; j < mTagList.size(); j++) {
                        if (oldTags[i].equals(mTagList.get(j).getName())) {
                            mTagList.get(j).reversal();
                        }
                    }
                }
            }
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changSuccess(Response response) {
        // On any status other than 1, nothing is shown and the screen stays open.
        if (response != null && response.getStatus() == 1) {
            MyToast.showShortToast(mContext, "保存成功");
            Intent intent=new Intent();
            intent.putExtra("selectTags", newSelectTags.toString());
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Joins the selected names in list order, each followed by a comma. Selecting Romance and
     * Fantasy in a list ordered [Fantasy, Romance] gives "Fantasy,Romance,".
     */
    private void getSelectTags() {
        newSelectTags = new StringBuffer("");
        for (TagEntity tagEntity : mTagList) {
            if (tagEntity.isSelect()) {
                newSelectTags.append(tagEntity.getName()).append(",");
            }
        }
    }


}
