/*
 * A text view that takes its typeface from the customfont XML attribute. The two- and
 * three-argument constructors read that attribute once and map codes 1 to 8 onto fonts from the
 * shared TypeFaceUtils instance. The one-argument constructor reads no attribute and keeps the
 * default typeface.
 */
package com.privatra.author.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privatra.author.R;
import com.privatra.author.utils.TypeFaceUtils;

public class CustomTextView extends AppCompatTextView {

    /**
     * The font code read from XML; it is never set when the view is built through the context-only
     * constructor.
     */
    private Integer font;

    public CustomTextView(Context context) {
        super(context);
    }


    public CustomTextView(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        initAttr(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs);
    }

    /**
     * Reads the attribute with a default of 0 and recycles the TypedArray straight after reading,
     * then applies the typeface chosen by the switch below.
     */
    private void initAttr(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        if(ta != null){
            font = ta.getInt(R.styleable.CustomTextView_customfont, 0);
        }
        ta.recycle();

        // Codes outside 1 to 8, including the default 0, match no case and leave the typeface from
        // the style untouched; for example, customfont set to 5 selects Roboto Bold.
        switch (font){
            case 1:
                this.setTypeface(TypeFaceUtils.getInstance().getAileronRegular10());
                break;
            case 2:
                this.setTypeface(TypeFaceUtils.getInstance().getAleoRegular7());
                break;
            case 3:
                this.setTypeface(TypeFaceUtils.getInstance().getLoraRegular7());
                break;
            case 4:
                this.setTypeface(TypeFaceUtils.getInstance().getRobotoBlack());
                break;
            case 5:
                this.setTypeface(TypeFaceUtils.getInstance().getRobotoBold());
                break;
            case 6:
                this.setTypeface(TypeFaceUtils.getInstance().getRobotoBoldCondensed());
                break;
            case 7:
                this.setTypeface(TypeFaceUtils.getInstance().getRobotoMedium());
                break;
            case 8:
                this.setTypeface(TypeFaceUtils.getInstance().getRobotoRegular());
                break;

        }
    }
}
