/*
 * Bottom-anchored time picker built from three wheels: hour 1–12, minute 00–59 and an AM/PM wheel.
 * onCreate inflates the layout, styles the window, then fills the wheels through initWheelView.
 * The confirm view calls getTime, which reads the current wheel positions into mShowTime and
 * mTime, then hands both to the registered listener and dismisses. The back icon only dismisses.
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

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.wx.wheelview.widget.WheelView.Skin;
import com.wx.wheelview.widget.WheelView.WheelViewStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间弹窗
 */
public class MoreChooseDialog extends Dialog {

    private WheelView hourView;
    private WheelView minuteView;
    private WheelView wheelView;
    private ViewClickListener viewClickListener;
    private Context mContext;
    /**
     * These lists are appended to and never cleared, so initWheelView must run once per instance
     * or each wheel would show repeated entries.
     */
    private List<String> mHourList = new ArrayList<>();
    private List<String> mMinuteList = new ArrayList<>();
    private List<String> mSecondList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    /**
     * Receives the display text (12-hour clock with the 上午/下午 prefix) and the 24-hour H:mm string;
     * it is called only from the confirm view.
     */
    public interface ViewClickListener {
        public void clickListener(String showTime, String time);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }


    public MoreChooseDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_choose, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame, and MATCH_PARENT width makes the sheet span the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initWheelView(root);

        root.findViewById(R.id.iv_back).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.tv_confirm).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // getTime must run first, because mShowTime and mTime are set only there and stay
                // null until the first confirm.
                getTime();
                if (viewClickListener != null) {
                    viewClickListener.clickListener(mShowTime,mTime);
                }
                dismiss();
            }
        });
    }

    /**
     * Results of the last getTime call, read by the confirm handler right after it.
     */
    private String mShowTime ,mTime;
    private void getTime() {
        String mShow = hourView.getSelectionItem() + ":" + minuteView.getSelectionItem();
        // 12 点：上午为 0 时，下午为 12 时
        if (wheelView.getCurrentPosition() == 0) {
            // Hour position p holds label p+1, so (p+1)%12 keeps 1–11 as they are and turns 12
            // into 0. For example, position 11 in AM gives 0:mm.
            mTime = (hourView.getCurrentPosition() + 1) % 12 + ":" + minuteView.getSelectionItem();
            mShowTime = "上午 " + mShow;
        }else{
            // Adding 12 after the modulo gives 12–23. Picking 3 (position 2) and 30 in PM yields
            // mTime 15:30 and mShowTime 下午 3:30, while 12 PM gives 12:mm. Minutes keep their
            // two-digit label, but the hour is not zero-padded.
            mTime = (hourView.getCurrentPosition() + 1) % 12 + 12 + ":" + minuteView.getSelectionItem();
            mShowTime = "下午 " + mShow;
        }
    }

    private void initWheelView(View root) {
        hourView = root.findViewById(R.id.hourView);
        hourView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        hourView.setSkin(Skin.Holo);
        hourView.setStyle(setStyle());
        hourView.setWheelSize(5);
        // Labels run 1 through 12 in order, so each label is its position plus one, which getTime
        // relies on.
        for (int i = 1; i < 13; i++) {
            mHourList.add(i + "");
        }
        hourView.setWheelData(mHourList);
        hourView.setSelection(0);

        minuteView = root.findViewById(R.id.minuteView);
        minuteView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        minuteView.setSkin(Skin.Holo);
        minuteView.setStyle(setStyle());
        minuteView.setWheelSize(5);
        for (int i = 0; i < 60; i++) {
            // Single digits are padded so minutes read 00–59; for example, 5 becomes 05.
            if (i < 10) {
                mMinuteList.add("0" + i);
            } else {
                mMinuteList.add(i + "");
            }
        }
        minuteView.setWheelData(mMinuteList);
        minuteView.setSelection(0);

        wheelView = root.findViewById(R.id.wheelView);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        wheelView.setSkin(Skin.Holo);
        wheelView.setStyle(setStyle());
        wheelView.setWheelSize(5);
        // Index 0 is AM and index 1 is PM. getTime tests only for position 0, so any other
        // position counts as PM.
        mDataList.add("AM");
        mDataList.add("PM");
        wheelView.setWheelData(mDataList);
        wheelView.setSelection(0);
    }


    /**
     * Each call builds a new style object, so the three wheels do not share one instance. The
     * selected row is drawn darker and two sizes larger than the others.
     */
    private WheelViewStyle setStyle() {
        WheelViewStyle style = new WheelViewStyle();
        style.holoBorderColor = Color.argb(255, 224, 225, 226);
        style.textColor = Color.argb(255, 142, 142, 147);
        style.selectedTextColor = Color.argb(255, 33, 33, 33);
        style.textSize = 16;
        style.selectedTextSize = 18;
        return style;
    }
}
