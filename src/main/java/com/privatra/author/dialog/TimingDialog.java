/*
 * Bottom-sheet dialog for choosing when to publish on a schedule, built from a year, a month, a
 * day and a time of day. The selected parts live in fields that onCreate seeds with the current
 * date and time. The year, month and day rows open one shared SingleChooseDialog tagged with a
 * type string, and its callback writes the chosen value back and keeps the day within the month.
 * The time row opens a MoreChooseDialog. Save assembles a date-time string and hands it to the
 * listener only when TimeUtils.allowedTime accepts it; otherwise it shows a toast.
 */
package com.privatra.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatra.author.R;
import com.privatra.author.utils.MyToast;
import com.privatra.author.utils.OnDoubleClickListener2;
import com.privatra.author.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时发布
 * 弹窗
 */
public class TimingDialog extends Dialog {

    private String[] monthArray = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};

    private RelativeLayout rl_year, rl_month, rl_day, rl_time;
    private TextView tv_negative, tv_save, tv_year, tv_month, tv_day, tv_time;
    private ViewClickListener viewClickListener;
    private Context mContext;
    /**
     * Option lists handed to the single chooser. yearList and monthList are filled once, while
     * dayList is rebuilt on every use.
     */
    private List<String> yearList, monthList, dayList;
    /**
     * Selected date parts, with month and day counted from 1; seeded with the current date in
     * onCreate and changed by the chooser callback.
     */
    private int mCurrentYear, mCurrentMonth, mCurrentDay;
    /**
     * Time part appended after the date on save; it holds either the current time from TimeUtils
     * or the value returned by MoreChooseDialog.
     */
    private String mCurrentTime;
    private MoreChooseDialog moreChooseDialog;
    private SingleChooseDialog singleChooseDialog;

    /**
     * Receives the assembled publish time string after save passes the allowedTime check.
     */
    public  interface ViewClickListener {
        void clickListener(String time);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public TimingDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_timing, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The dialog shows as a full-width sheet at the bottom. ColorDrawable(0) makes the window
        // background transparent, so only the layout draws.
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.buttom_dialog_show);//添加动画
        mWindow.setGravity(Gravity.BOTTOM);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Views must be bound before the listeners and the initial label texts below use them.
        initView(view);

        tv_save.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {

                // Builds year-month-day with months and days padded to two digits, then a space
                // and mCurrentTime; month 3 and day 7 give "-03-07".
                StringBuffer sb = new StringBuffer("");
                sb.append(mCurrentYear);

                sb.append("-");
                if (mCurrentMonth < 10) {
                    sb.append("0");
                }
                sb.append(mCurrentMonth);

                sb.append("-");
                if (mCurrentDay < 10) {
                    sb.append("0");
                }
                sb.append(mCurrentDay);

                sb.append(" ");
                sb.append(mCurrentTime);

               // The dialog stays open in both branches, so closing it after a valid save is up to
               // the listener.
               if (TimeUtils.allowedTime(sb.toString())){
                   if (viewClickListener != null) {
                       viewClickListener.clickListener(sb.toString());
                   }
               } else {
                   MyToast.showShortToast(mContext, "定时发布的时间必须是将来时间!");
               }

            }
        });
        tv_negative.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        rl_year.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                // The year position is the offset from the current year, which matches a list that
                // starts at the current year; a year two ahead opens at index 2.
                singleChooseDialog.show();
                singleChooseDialog.setmType("YEAR");
                singleChooseDialog.setmDataList(getYearList(), mCurrentYear - TimeUtils.getCurrentYear());
            }
        });
        rl_month.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                singleChooseDialog.show();
                singleChooseDialog.setmType("MONTH");
                // Months are counted from 1, so the index is the month minus one.
                singleChooseDialog.setmDataList(getMonthList(), mCurrentMonth - 1);
            }
        });
        rl_day.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                singleChooseDialog.show();
                singleChooseDialog.setmType("DAY");
                // The day list is regenerated for the selected year and month before opening, so
                // its length matches that month.
                singleChooseDialog.setmDataList(getDayList(), mCurrentDay - 1);
            }
        });
        rl_time.setOnClickListener(new OnDoubleClickListener2() {
            @Override
            public void onNoDoubleClick(View v) {
                moreChooseDialog.show();
            }
        });

        // Both choosers are created after the click handlers; the handlers only reach them on a
        // later click, so the fields are set by then.
        moreChooseDialog = new MoreChooseDialog(mContext);
        moreChooseDialog.setViewClickListener(new MoreChooseDialog.ViewClickListener() {
            @Override
            public void clickListener(String showTime,String time) {
                tv_time.setText(showTime);
                // showTime is only displayed, while time is the value used when the save string is
                // built.
                mCurrentTime = time;
            }
        });

        singleChooseDialog = new SingleChooseDialog(mContext);
        singleChooseDialog.setViewClickListener(new SingleChooseDialog.ViewClickListener() {
            @Override
            public void clickListener(String type,int position) {
                // type echoes the tag passed to setmType when the chooser was opened, which tells
                // which field the position belongs to.
                switch (type){
                    case "YEAR":
                        mCurrentYear=position+ TimeUtils.getCurrentYear();
                        tv_year.setText(mCurrentYear+"年");
                        break;
                    case "MONTH":
                        mCurrentMonth=position+1;
                        tv_month.setText(mCurrentMonth+"月");
                        break;
                    case "DAY":
                        mCurrentDay=position+1;
                        tv_day.setText(mCurrentDay+"日");
                        break;

                }
                // 所选的日超出该年月的天数时，取该月最后一天
                int days = TimeUtils.getDaysByYearMonth(mCurrentYear, mCurrentMonth);
                // Runs after every pick. For example, day 31 followed by choosing a 30-day month
                // resets the day to 30 and updates its label.
                if (mCurrentDay > days) {
                    mCurrentDay = days;
                    tv_day.setText(mCurrentDay+"日");
                }
            }
        });



        // The initial selection is the present moment; these lines run after the views are bound
        // so the labels can be set.
        mCurrentYear=TimeUtils.getCurrentYear();
        mCurrentMonth=TimeUtils.getCurrentMonth();
        mCurrentDay=TimeUtils.getCurrentDate();
        mCurrentTime = TimeUtils.getCurrentTime();

        tv_year.setText(mCurrentYear+"年");
        tv_month.setText(mCurrentMonth+"月");
        tv_day.setText(mCurrentDay+"日");

       // The label uses the display form from getCurrentTimeShow, while mCurrentTime keeps the
       // form that goes into the saved string.
       tv_time.setText(TimeUtils.getCurrentTimeShow());
    }

    private void initView(View view) {
        rl_year = view.findViewById(R.id.rl_year);
        rl_month = view.findViewById(R.id.rl_month);
        rl_day = view.findViewById(R.id.rl_day);
        rl_time = view.findViewById(R.id.rl_time);
        tv_negative = view.findViewById(R.id.tv_negative);
        tv_save = view.findViewById(R.id.tv_save);

        tv_year = view.findViewById(R.id.tv_year);
        tv_month = view.findViewById(R.id.tv_month);
        tv_day = view.findViewById(R.id.tv_day);
        tv_time = view.findViewById(R.id.tv_time);
    }

    /**
     * 年份
     */
    private List<String> getYearList() {
        // Built once with 50 entries counting up from the current year, which is read at the time
        // the list is first built.
        if (yearList == null) {
            yearList = new ArrayList<>();
            for (int i = 0; i < 50; i++) {
                yearList.add(TimeUtils.getCurrentYear()+i + "");
            }
        }
        return yearList;
    }

    /**
     * 月份
     */
    private List<String> getMonthList() {
        if (monthList == null) {
            monthList = new ArrayList<>();
            // Entries 1 to 12, stored as strings.
            for (int i = 1; i < 13; i++) {
                monthList.add(i + "");
            }
        }
        return monthList;
    }

    /**
     * 当前年月的日期列表
     */
    private List<String> getDayList() {
        if (dayList == null) {
            dayList = new ArrayList<>();
        }

        // The same list object is cleared and refilled on each call, so its size follows the
        // number of days in the selected year and month.
        dayList.clear();
        int day = TimeUtils.getDaysByYearMonth(mCurrentYear, mCurrentMonth);

        for (int i = 1; i <= day; i++) {
            dayList.add(i + "");
        }
        return dayList;
    }

}
