/*
 * Hands out Typeface objects loaded from the app's asset fonts through one shared instance.
 * getInstance reaches the holder class, whose initialization creates the instance once. Each
 * getter loads its font from Utils.getAssets() on its first call and returns the cached object
 * after that. Getter names do not always match files: getAileronRegular10 loads
 * fonts/Muli-Regular.ttf.
 */
package com.privatra.author.utils;

import android.graphics.Typeface;

public class TypeFaceUtils {

    /**
     * 单例模式
     */
    private TypeFaceUtils() {

    }

    public static TypeFaceUtils getInstance() {
        return TypeFaceUtilHolder.typeFaceUtils;
    }

    /**
     * The JVM initializes this nested class only when getInstance first touches it, and class
     * initialization runs once, so one instance is created without explicit locking.
     */
    private static class TypeFaceUtilHolder {
        static final TypeFaceUtils typeFaceUtils = new TypeFaceUtils();
    }

    /**
     * Each font field stays null until its getter first runs, then holds the loaded Typeface for
     * the life of the singleton.
     */
    private Typeface AileronRegular10;

    private Typeface AleoRegular7;

    private Typeface LoraRegular7;

    private Typeface RobotoBlack;

    private Typeface RobotoBold;

    private Typeface RobotoBoldCondensed;

    private Typeface RobotoMedium;

    private Typeface RobotoRegular;




    public Typeface getAileronRegular10() {
        if(AileronRegular10 == null) {
            AileronRegular10 = Typeface.createFromAsset(Utils.getAssets(), "fonts/Muli-Regular.ttf");
        }
        return AileronRegular10;
    }

    public Typeface getAleoRegular7() {
        if(AleoRegular7 == null) {
            AleoRegular7 = Typeface.createFromAsset(Utils.getAssets(), "fonts/Aleo-Regular-7.otf");
        }
        return AleoRegular7;
    }


    public Typeface getLoraRegular7() {
        if(LoraRegular7 == null) {
            LoraRegular7 = Typeface.createFromAsset(Utils.getAssets(),"fonts/Lora-Regular-7.ttf");
        }
        return LoraRegular7;
    }


    public Typeface getRobotoBlack() {
        if(RobotoBlack == null) {
            RobotoBlack = Typeface.createFromAsset(Utils.getAssets(),"fonts/Roboto-Black.ttf");
        }
        return RobotoBlack;
    }


    public Typeface getRobotoBold() {
        if(RobotoBold == null) {
            RobotoBold = Typeface.createFromAsset(Utils.getAssets(),"fonts/Roboto-Bold.ttf");
        }
        return RobotoBold;
    }


    public Typeface getRobotoBoldCondensed() {
        if(RobotoBoldCondensed == null) {
            RobotoBoldCondensed = Typeface.createFromAsset(Utils.getAssets(),"fonts/Roboto-BoldCondensed.ttf");
        }
        return RobotoBoldCondensed;
    }


    public Typeface getRobotoMedium() {
        if(RobotoMedium == null) {
            RobotoMedium = Typeface.createFromAsset(Utils.getAssets(),"fonts/Roboto-Medium.ttf");
        }
        return RobotoMedium;
    }


    public Typeface getRobotoRegular() {
        if(RobotoRegular == null) {
            RobotoRegular = Typeface.createFromAsset(Utils.getAssets(),"fonts/Roboto-Regular.ttf");
        }
        return RobotoRegular;
    }
}
