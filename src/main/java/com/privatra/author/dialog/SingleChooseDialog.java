/*
 * Shows a bottom sheet with a five-row wheel picker and reports the picked index along with a type
 * string set by the caller. initWheelView fills the wheel with ten placeholder entries.
 * setmDataList replaces them and sets the selection, and setmType stores the type and updates the
 * title. Both setters use views that onCreate looks up, so they must be called after the dialog is
 * created. Confirm passes mType and the wheel's current position to the listener, if one is set,
 * and then dismisses; the back button only dismisses.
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
import com.privatra.author.utils.OnDoubleClickListener2;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.wx.wheelview.widget.WheelView.WheelViewStyle;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseDialog extends Dialog {
    private Context mContext;
    private WheelView wheelView;
    private ViewClickListener viewClickListener;
    /**
     * The same list instance backs the wheel throughout; setmDataList clears and refills it
     * instead of replacing it.
     */
    private List<String> mDataList = new ArrayList<>();
    private TextView tv_title;
    /**
     * Stays null until setmType is called, and is sent back unchanged on confirm.
     */
    private String mType;

    /**
     * Only YEAR, MONTH and DAY change the title; any other non-null value is still stored and
     * returned on confirm. tv_title must already be found by onCreate.
     */
    public void setmType(String mType) {
        this.mType = mType;
        if (mType.equals("YEAR")) {
            tv_title.setText("选择年");
        } else if (mType.equals("MONTH")) {
            tv_title.setText("选择月");
        }
        if (mType.equals("DAY")) {
            tv_title.setText("选择日");
        }
    }

    public SingleChooseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void clickListener(String type, int position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_choose, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.buttom_dialog_show);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置宽度，使之铺满全屏
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initWheelView(rootView);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null) {
                    // The position is an index into the current data list, not the shown text; the
                    // caller maps it back using its own list.
                    viewClickListener.clickListener(mType, wheelView.getCurrentPosition());
                }
                dismiss();
            }
        });
        // This lookup runs after initWheelView, and setmType depends on it.
        tv_title = rootView.findViewById(R.id.tv_title);
    }

    private void initWheelView(View rootView) {
        wheelView = rootView.findViewById(R.id.wheelView);
        // 设置适配器
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源

        // 设置皮肤
        wheelView.setSkin(WheelView.Skin.Holo);
        // 设置样式
        wheelView.setStyle(setStyle());
        // 设置可见选项数
        wheelView.setWheelSize(5);

        // Placeholder entries " 0" to " 9", each with a leading space; setmDataList replaces them.
        for (int i = 0; i < 10; i++) {
            mDataList.add(" " + i);
        }
        wheelView.setWheelData(mDataList);
        // 设置初始位置索引
        wheelView.setSelection(0); // 设置默认选中第0项
    }

    private WheelViewStyle setStyle() {
        WheelViewStyle style = new WheelViewStyle();
        // 设置Holo皮肤下的边框颜色
        int backgroundColor = Color.argb(255, 224, 225, 226);
        // Grey border colour used by the Holo skin set above.
        style.holoBorderColor = backgroundColor;
        // 设置未被选中项的文本颜色
        int colorNormal = Color.argb(255, 142, 142, 147);
        style.textColor = colorNormal;
        // 设置被选中项的文本颜色
        int colorSelected = Color.argb(255, 33, 33, 33);
        style.selectedTextColor = colorSelected;
        // The selected row is drawn slightly larger, 18 against 16, as well as darker than the
        // other rows.
        style.textSize = 16;
        style.selectedTextSize = 18;
        return style;
    }

    /**
     * The list is refilled before resetDataFromTop, and the selection is set only after that, so
     * selectedPosition indexes the new data. For example, 12 month strings with position 3
     * preselect the fourth month.
     */
    public void setmDataList(List<String> dataList, int selectedPosition) {
        mDataList.clear();
        mDataList.addAll(dataList);
        wheelView.resetDataFromTop(mDataList);
        wheelView.setSelection(selectedPosition);
    }

}
