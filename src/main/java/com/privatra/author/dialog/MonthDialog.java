/*
 * A bottom-anchored year/month picker built on the dialog_birth layout. onCreate styles the
 * window, wires the buttons, fills a year wheel from 1960 to the current year and a month wheel
 * from 1 to 12, and then attaches listeners. Those listeners keep currentYear and currentMonth in
 * step with the wheels. Save formats the pick as year, a dash, and a two-digit month, passes it to
 * the optional ViewClickListener, and always closes the dialog. Cancel and outside taps close it
 * without a callback.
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
import android.view.Window;
import android.view.WindowManager;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.TimeUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class MonthDialog extends Dialog {

    private ViewClickListener viewClickListener;
    private Context mContext;
    private WheelView yearView;
    private WheelView monthView;
    private List<String> yearList;
    private List<String> monthList;
    private int currentYear;
    private int currentMonth;

    public MonthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public MonthDialog(Context context, ViewClickListener viewClickListener) {
        super(context);
        mContext = context;
        this.viewClickListener = viewClickListener;
    }

    public void setViewClickListener (ViewClickListener viewClickListener){
        this.viewClickListener = viewClickListener;
    }


    /**
     * Receives the picked value as text, for example a year followed by "-03" for March.
     */
    public interface ViewClickListener {
        void clickListener(String date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_birth,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initView(view);

        view.findViewById(R.id.tv_negative).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null){
                    // Zero-pads single-digit months so the month part is always two characters: 3
                    // becomes "03", while 11 stays "11".
                    String month = currentMonth + "";
                    if (currentMonth < 10){
                        month = "0" + month;
                    }
                    viewClickListener.clickListener(currentYear + "-" + month);
                }
                // Runs whether or not a listener is set, so save always closes the dialog.
                dismiss();
            }
        });

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        // These starting values match the initial wheel selections (the last year entry and month
        // 1). Saving without scrolling therefore yields the current year with "01".
        currentYear = TimeUtils.getCurrentYear();
        currentMonth = 1;
        initWheelView(view);
        setWheelViewListener();
    }

    private void initView(View view) {
        yearView = view.findViewById(R.id.yearView);
        monthView = view.findViewById(R.id.monthView);
    }

    private void initWheelView(View view) {
        yearView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        yearView.setSkin(WheelView.Skin.Holo);
        yearView.setStyle(setStyle());
        yearView.setWheelSize(5);
        // The 1960 start gives position p the year 1960 + p; the year listener uses the same
        // offset, so the two must change together.
        for (int i = 1960; i <= currentYear; i++) {
            yearList.add("" + i);
        }
        yearView.setWheelData(yearList);
        yearView.setSelection(yearList.size() - 1);

        monthView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        monthView.setSkin(WheelView.Skin.Holo);
        monthView.setStyle(setStyle());
        monthView.setWheelSize(5);
        // Months are plain numbers, so position p is month p + 1, as the month listener assumes.
        for (int i = 1; i <= 12; i++) {
            monthList.add("" + i);
        }
        monthView.setWheelData(monthList);
        monthView.setSelection(currentMonth - 1);

    }

    /**
     * The same wheel style as DateDialog's: grey text at size 16, with the selected item darker at
     * size 18.
     */
    private WheelView.WheelViewStyle setStyle() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = Color.argb(255, 224, 225, 226);
        style.textColor = Color.argb(255, 142, 142, 147);
        style.selectedTextColor = Color.argb(255, 33, 33, 33);
        style.textSize = 16;
        style.selectedTextSize = 18;
        return style;
    }

    private void setWheelViewListener(){
        yearView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Converts the wheel position back to a year using the 1960 base of yearList.
                currentYear = position + 1960;
            }
        });

        monthView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Position 0 is January, stored as 1 to match the padding logic in the save
                // handler.
                currentMonth = position + 1;
            }
        });
    }
}
