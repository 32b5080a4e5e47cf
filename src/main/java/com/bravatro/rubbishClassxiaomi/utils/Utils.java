/*
 * Static view and display helpers: slide animations that hide or reveal a view, and count
 * formatting with a "w" suffix per 10000. Also keyboard and clipboard actions, a days-remaining
 * count, and lookups mapping a category css name to drawables, colours and strings.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravatro.rubbishClassxiaomi.R;

public class Utils {

    /**
     * Slides the view along Y to distance over 300 ms. At the end it is set GONE only if still
     * shown, so a view hidden elsewhere is left alone.
     */
    public static void outReview(View view, int distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", distance);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view.isShown()) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * Sets the view VISIBLE as the animation starts, so it is seen sliding from its current offset
     * back to translationY 0; pairs with outReview.
     */
    public static void comeReview(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!view.isShown()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Same as outReview, but along X; comeReviewX reverses it.
     */
    public static void outReviewX(View view, int distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", distance);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view.isShown()) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    public static void comeReviewX(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!view.isShown()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * From 10000 up, shows whole ten-thousands plus one truncated decimal digit. For 123456: 12,
     * then 3456/1000 = 3, giving "12.3w次播放". 10000 gives "1.0w次播放", while 9999 stays "9999次播放".
     */
    public static String getSeeNumber(int kwViewCount) {
        String seeNumber;
        if (kwViewCount >= 10000)
            seeNumber = kwViewCount / 10000 + "." + (kwViewCount % 10000) / 1000 + "w次播放";
        else
            seeNumber = kwViewCount + "次播放";
        return seeNumber;
    }

    /**
     * Truncates like getSeeNumber, so 25999 gives 2 and 5999/1000 = 5, i.e. "2.5w人".
     */
    public static String getRecommendNumber(int kwRecommendCount) {
        String recommendNumber;
        if (kwRecommendCount >= 10000)
            recommendNumber = kwRecommendCount / 10000 + "." + (kwRecommendCount % 10000) / 1000 + "w人";
        else
            recommendNumber = kwRecommendCount + "人";
        return recommendNumber;
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Copies the text, then confirms through ToastUtils.showToast, sharing that method's single
     * reused toast.
     */
    public static void copyString(Context context, String kwWords) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Microsoft", kwWords));
        ToastUtils.showToast(context, "複製成功");
    }

    /**
     * effectiveTime is in epoch seconds. The seconds left are divided by 86400, truncated, then
     * clamped at 0. Example: 200000 s ahead gives "2"; a time already past gives "0".
     */
    public static String getDay(int effectiveTime) {
        return String.valueOf(Math.max((effectiveTime - (int) (System.currentTimeMillis() / 1000)) / (24 * 60 * 60), 0));
    }

    /**
     * cssName is matched case-insensitively against three names; anything else, null included,
     * falls to the last resource. getResourceIconId, getResourceColorId, getResourceBackId and
     * getThrowRuleSId test the same three keys, so a new category needs a branch in each.
     */
    public static int getResourceId(String cssName) {
        return "shi".equalsIgnoreCase(cssName) ? R.mipmap.shilanji_s_icon :
                "kehuishou".equalsIgnoreCase(cssName) ? R.mipmap.kehuishoui_s_icon :
                        "gan".equalsIgnoreCase(cssName) ? R.mipmap.ganlaji_s_icon : R.mipmap.youhai_s_icon;
    }

    public static int getResourceIconId(String cssName) {
        return "shi".equalsIgnoreCase(cssName) ? R.mipmap.water_icon :
                "kehuishou".equalsIgnoreCase(cssName) ? R.mipmap.reset_icon :
                        "gan".equalsIgnoreCase(cssName) ? R.mipmap.dry_icon : R.mipmap.bad_icon;
    }

    public static int getResourceColorId(String cssName) {
        return "shi".equalsIgnoreCase(cssName) ? R.color.color_835948 :
                "kehuishou".equalsIgnoreCase(cssName) ? R.color.color_2181F6 :
                        "gan".equalsIgnoreCase(cssName) ? R.color.color_1F1F1F : R.color.color_e1463a;
    }

    public static int getResourceBackId(String cssName) {
        return "shi".equalsIgnoreCase(cssName) ? R.drawable.solid_835948_10_t :
                "kehuishou".equalsIgnoreCase(cssName) ? R.drawable.solid_2181f6_10_t :
                        "gan".equalsIgnoreCase(cssName) ? R.drawable.solid_1f1f1f_10_t : R.drawable.solid_e1463a_10_t;
    }

    /**
     * ShareUtils resolves this string resource into the disposal-rule line of a shared message.
     */
    public static int getThrowRuleSId(String cssName) {
        return "shi".equalsIgnoreCase(cssName) ? R.string.water_lj_2 :
                "kehuishou".equalsIgnoreCase(cssName) ? R.string.reset_lj_2 :
                        "gan".equalsIgnoreCase(cssName) ? R.string.dry_lj_2 : R.string.bad_lj_2;
    }

    /**
     * A result code of 0 counts as success; every other value counts as failure.
     */
    public static boolean checkIsSuccess(int code) {
        return code == 0;
    }

}
