/*
 * Wraps Glide image loading behind one lazily created shared instance, with one method per kind of
 * picture. Each loader builds a request from the target view's own context, so the request follows
 * that view's lifecycle, then picks its own caching, animation, transformation and placeholder
 * settings. Most loaders first skip null views and empty sources. Any exception thrown while
 * building or starting a request is printed and swallowed, so callers never see it. The GIF loader
 * also records on the view's tag whether its image actually loaded.
 */
package com.privatra.author.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privatra.author.R;

public class GlideUtils {

    private static GlideUtils instance;
    /**
     * Double-checked creation: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public  static GlideUtils getInstance(){
        if(instance==null){
            synchronized (GlideUtils.class){
                if(instance==null){
                    instance=new GlideUtils();
                }
            }
        }
        return instance;
    }
    private GlideUtils(){}

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView imageView) {
        // A null view or an empty or null url does nothing at all, so the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(url) && imageView != null) {
            try {
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk. dontTransform stops Glide from fitting the bitmap to the view's scale
                // type, so the view does its own scaling.
                Glide.with(imageView.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .into(imageView);
            } catch (Exception e) {
                // Only failures raised while building or starting the request end up here; a
                // failed download is handled inside Glide afterwards.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundImage(String imageName, ImageView imageView, int roundPadding) {
        if (!TextUtils.isEmpty(imageName) && imageView != null) {
            try {
                // The transform replaces Glide's default fitting with RoundTransform. The same
                // cover drawable serves as placeholder and error image, so a failed load looks
                // just like one that is still loading.
                Glide.with(imageView.getContext())
                        .load(imageName)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .transform(new RoundTransform(roundPadding))
                        .placeholder(R.drawable.ic_default_cover)
                        .error(R.drawable.ic_default_cover)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 书架加载图片
     */
    public void loadImageInBookShelf(String imageName, final ImageView imageView) {
        if (!TextUtils.isEmpty(imageName) && imageView != null) {
            try {
                // Same settings as loadImage, plus a bookshelf placeholder that is also shown if
                // the load fails.
                Glide.with(imageView.getContext())
                        .load(imageName)
                        .placeholder(R.drawable.xing_cover_pl)
                        .error(R.drawable.xing_cover_pl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载广告图片
     */
    public void loadBnnaerImage(String imageName, ImageView imageView) {
        if (!TextUtils.isEmpty(imageName) && imageView != null) {
            try {
                // Unlike loadImage, no dontTransform is set, so Glide still fits the image to the
                // view's scale type.
                Glide.with(imageView.getContext())
                        .load(imageName)
                        .placeholder(R.drawable.xing_banner_pl)
                        .error(R.drawable.xing_banner_pl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载封面图片
     */
    public void loadImageWith(String img, ImageView imageView) {
        if (!TextUtils.isEmpty(img) && imageView != null) {
            try {
                // Shows a default cover while loading and on failure, with both caches on and
                // Glide's default fitting kept.
                Glide.with(imageView.getContext())
                        .load(img)
                        .dontAnimate()
                        .placeholder(R.drawable.pic_cover_default)
                        .error(R.drawable.pic_cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads a resource id rather than a url. There is no null check, so a null view throws inside
     * the try and is only printed.
     */
    public void loadImage(int image, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resume(Context context) {
        // Restarts the requests Glide paused for this context's request manager.
        Glide.with(context).resumeRequests();
    }

    public void loadImageWithGif(final String img, final ImageView flooat) {
        try {
            // Decodes the source only as an animated GIF. Neither the url nor the view is checked
            // first.
            Glide.with(flooat.getContext()).asGif().load(img).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Clears the tag on failure so callers can tell that no GIF is showing.
                    flooat.setTag(null);
                    // Returning false lets Glide still apply its normal failure handling to the
                    // view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Tags the view with the url that loaded, so callers can compare it with a
                    // later url before reloading.
                    flooat.setTag(img);
                    // Returning false lets Glide set the GIF on the view as usual.
                    return false;
                }
            }).into(flooat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形头像图片
     */
    public void loadAvaImage(String imageName, ImageView imageView) {
        try {
            // The name is not checked for null or empty first, unlike most other loaders.
            // circleCrop crops the image to a circle, and only an error drawable is set, so
            // nothing is shown while loading.
            Glide.with(imageView.getContext())
                    .load(imageName)
                    .circleCrop()
                    .error(R.drawable.xing_cover_pl)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
