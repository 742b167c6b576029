/*
 * Bottom-sheet picker with three linked wheels for a category tree. The top wheel lists the given
 * entries, the middle wheel lists the children of the selected top entry, and the bottom wheel
 * lists the children of the selected middle entry. Selection listeners on the top two wheels
 * refill the wheels below them and record the chosen indices in mGenderSelect and mClassSelect.
 * Confirm passes the three selected ClassEntity items to the listener and dismisses.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.entity.ClassEntity;
import com.privatra.author.ui.adapter.GenderWheelAdapter;
import com.privatra.author.ui.adapter.TypeWheelAdapter;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/***
 * 筛选分类弹窗
 */
public class TypeDialog extends Dialog {

    private Context mContext;
    private TextView tv_negative,tv_confirm;
    private WheelView genderView,classView,subClassView;
    private ViewClickListener viewClickListener;
    /**
     * Indices into mClassEntityList and its children, used to look up the data for the lower
     * wheels; both start at the first entry.
     */
    private int mGenderSelect=0;
    private int mClassSelect=0;

    /**
     * Must be non-empty, and its first entry must have a first child, because the wheels are
     * filled from index 0 when the dialog is created.
     */
    private List<ClassEntity> mClassEntityList;

    public  interface ViewClickListener {
        void clickListener(ClassEntity genderEntity,ClassEntity classEntity,ClassEntity subClassEntity);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public TypeDialog(Context context, List<ClassEntity> classEntityList) {
        super(context);
        mContext = context;
        mClassEntityList=classEntityList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.buttom_dialog_show);//添加动画
        mWindow.setGravity(Gravity.BOTTOM);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Order matters: views are bound first, then the wheels are filled, then the listeners are
        // attached.
        initView(view);

        initWheelView();

        initListener();

    }

    private void initView(View view){
        tv_negative = view.findViewById(R.id.tv_negative);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        genderView = view.findViewById(R.id.genderView);
        classView = view.findViewById(R.id.classView);
        subClassView = view.findViewById(R.id.subClassView);

    }

    private void initWheelView(){
        // The top wheel uses GenderWheelAdapter and the lower two use TypeWheelAdapter; each wheel
        // shows five rows.
        genderView.setWheelAdapter(new GenderWheelAdapter(mContext)); // 文本数据源
        genderView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        genderView.setStyle(setStyle());
        genderView.setWheelSize(5);
        genderView.setWheelData(mClassEntityList);
        genderView.setSelection(0);

        classView.setWheelAdapter(new TypeWheelAdapter(mContext)); // 文本数据源
        classView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        classView.setStyle(setStyle());
        classView.setWheelSize(5);
        // The middle wheel starts with the children of entry mGenderSelect, which is 0 at this
        // point.
        classView.setWheelData(mClassEntityList.get(mGenderSelect).getChildren());
        classView.setSelection(0);

        subClassView.setWheelAdapter(new TypeWheelAdapter(mContext)); // 文本数据源
        subClassView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        subClassView.setStyle(setStyle());
        subClassView.setWheelSize(5);
        subClassView.setWheelData(mClassEntityList.get(mGenderSelect).getChildren().get(mClassSelect).getChildren());
        subClassView.setSelection(0);

    }

    /**
     * Returns a new style object on each call, so each wheel gets its own instance with the same
     * colours and text sizes of 16 normal and 18 selected.
     */
    private WheelView.WheelViewStyle setStyle() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = Color.argb(0xff, 0xe0, 0xe1, 0xe2);//分割线颜色
        style.textColor = Color.argb(0xff, 0x8e, 0x8e, 0x93);//滚轮数字颜色
        style.selectedTextColor = Color.argb(0xff, 0x21, 0x21, 0x21);//选定中间项的字体颜色
        style.textSize=16;
        style.selectedTextSize=18;
        return style;
    }

    private void initListener(){
        tv_negative.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        genderView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mGenderSelect=position;
                // Changing the top wheel refills the middle wheel from its top and fills the
                // bottom wheel with the children of the first middle entry.
                classView.resetDataFromTop(mClassEntityList.get(mGenderSelect).getChildren());
                subClassView.resetDataFromTop(mClassEntityList.get(mGenderSelect).getChildren().get(0).getChildren());

            }
        });

        classView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mClassSelect=position;
                // The bottom wheel follows the middle selection within the current top entry.
                subClassView.resetDataFromTop(mClassEntityList.get(mGenderSelect).getChildren().get(mClassSelect).getChildren());
            }
        });

        tv_confirm.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null) {
                    // Reads the current item of each wheel and casts it to ClassEntity.
                    viewClickListener.clickListener(
                            (ClassEntity) genderView.getSelectionItem(),
                            (ClassEntity) classView.getSelectionItem(),
                            (ClassEntity) subClassView.getSelectionItem()
                    );
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }
}
