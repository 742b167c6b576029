/*
 * A bottom-anchored date picker with year, month and day wheels, plus two tabs that switch between
 * full-date mode and month-only mode. onCreate builds the window, looks up the views, applies the
 * current tab, wires the buttons, fills the wheels and then attaches the selection listeners.
 * Those listeners keep currentYear, currentMonth, currentDay and daySize up to date. isLegalDate
 * compares the picked day against daySize. The save button does not dismiss the dialog; it only
 * hands the clicked view to the ViewClickListener.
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
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.TimeUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DateDialog extends Dialog {

    private ViewClickListener viewClickListener;
    private Context mContext;
    private TextView tv_choose_date;
    private TextView tv_choose_month;
    private View line_choose_date;
    private View line_choose_month;

    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Labels for the month wheel; wheel position 0 to 11 maps to currentMonth 1 to 12 in the month
     * listener.
     */
    private String[] monthArray = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
    /**
     * Number of days in currentYear/currentMonth as returned by TimeUtils.getDaysByYearMonth;
     * recomputed whenever the year or month wheel changes, and read by isLegalDate.
     */
    private int daySize;
    /**
     * True shows the day wheel and highlights the date tab; false hides the day wheel for
     * month-only picking.
     */
    private boolean isShowDate = true;

    public DateDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DateDialog(Context context, ViewClickListener viewClickListener) {
        super(context);
        mContext = context;
        this.viewClickListener = viewClickListener;
    }

    public void setViewClickListener (ViewClickListener viewClickListener){
        this.viewClickListener = viewClickListener;
    }


    public interface ViewClickListener {
        void clickListener(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_date,null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.buttom_dialog_show);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Must run before showChoose, which dereferences the tab text views and underline views
        // found here.
        initView(view);

        showChoose();

        view.findViewById(R.id.tv_negative).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.rl_choose_date).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both tab handlers only flip isShowDate and re-apply it; the wheel values and
                // selections are left as they are.
                isShowDate = true;
                showChoose();
            }
        });
        view.findViewById(R.id.rl_choose_month).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                isShowDate = false;
                showChoose();
            }
        });
        // Save leaves the dialog open, so the listener decides whether to dismiss, for example
        // after checking isLegalDate.
        view.findViewById(R.id.tv_save).setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewClickListener != null){
                    viewClickListener.clickListener(v);
                }
            }
        });

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        // The starting state mirrors the initial wheel positions: the last year entry (the current
        // year) and January, with daySize computed for that month. The lists are created here,
        // before initWheelView fills them.
        currentYear = TimeUtils.getCurrentYear();
        currentMonth = 1;
        currentDay = 1;
        daySize = TimeUtils.getDaysByYearMonth(currentYear,1);
        initWheelView(view);
        setWheelViewListener();
    }

    private void initView(View view) {
        tv_choose_date = view.findViewById(R.id.tv_choose_date);
        tv_choose_month = view.findViewById(R.id.tv_choose_month);
        line_choose_date = view.findViewById(R.id.line_choose_date);
        line_choose_month = view.findViewById(R.id.line_choose_month);

        yearView = view.findViewById(R.id.yearView);
        monthView = view.findViewById(R.id.monthView);
        dayView = view.findViewById(R.id.dayView);
    }

    private void initWheelView(View view) {
        yearView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        yearView.setSkin(WheelView.Skin.Holo);
        yearView.setStyle(setStyle());
        yearView.setWheelSize(5);
        // Years run from 1970 up to and including the current year, so position p is year 1970 +
        // p; the year listener relies on this same offset.
        for (int i = 1970; i <= currentYear; i++) {
            yearList.add("" + i);
        }
        yearView.setWheelData(yearList);
        yearView.setSelection(yearList.size() - 1);

        monthView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        monthView.setSkin(WheelView.Skin.Holo);
        monthView.setStyle(setStyle());
        monthView.setWheelSize(5);
        monthList.addAll(Arrays.asList(monthArray));
        monthView.setWheelData(monthList);
        monthView.setSelection(currentMonth - 1);

        dayView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        dayView.setSkin(WheelView.Skin.Holo);
        dayView.setStyle(setStyle());
        dayView.setWheelSize(5);
        // The day wheel always lists 1 to 31 whatever the month; impossible days such as 31 in a
        // 30-day month are caught by isLegalDate, not removed here.
        for (int i = 1; i <= 31; i++) {
            dayList.add("" + i);
        }
        dayView.setWheelData(dayList);

    }

    /**
     * Builds a fresh style object on each call; all three wheels share the same colours and sizes
     * (16 normal, 18 selected).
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
                // Must stay in step with the 1970 start of the year list: position 0 is 1970.
                currentYear = position + 1970;
                // The current month is kept and its day count re-evaluated for the new year.
                daySize = TimeUtils.getDaysByYearMonth(currentYear, currentMonth);
            }
        });

        monthView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                currentMonth = position + 1;
                daySize = TimeUtils.getDaysByYearMonth(currentYear, currentMonth);
            }
        });

        dayView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // currentDay is never clamped when year or month changes, so it can exceed daySize
                // until the user moves the day wheel.
                currentDay = position + 1;
            }
        });
    }

    /**
     * Returns true when currentDay <= daySize; for example, day 31 with daySize 30 gives false.
     * The check ignores isShowDate, so it also applies in month-only mode.
     */
    public boolean isLegalDate(){
        if (currentDay <= daySize){
            return true;
        }
        return false;
    }

    /**
     * Highlights the active tab's text and shows its underline, hides the other underline, and
     * shows or hides the day wheel to match.
     */
    private void showChoose() {
        if (isShowDate){
            tv_choose_date.setTextColor(Color.parseColor("#497cee"));
            line_choose_date.setVisibility(View.VISIBLE);
            tv_choose_month.setTextColor(Color.parseColor("#212121"));
            line_choose_month.setVisibility(View.GONE);
            dayView.setVisibility(View.VISIBLE);
        }else {
            tv_choose_date.setTextColor(Color.parseColor("#212121"));
            line_choose_date.setVisibility(View.GONE);
            tv_choose_month.setTextColor(Color.parseColor("#497cee"));
            line_choose_month.setVisibility(View.VISIBLE);
            dayView.setVisibility(View.GONE);
        }
    }
}
