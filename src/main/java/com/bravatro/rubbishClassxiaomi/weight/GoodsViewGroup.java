/*
 * Measures and places children in rows. Each child goes to the right of the previous one until its
 * width with margins would pass the available width. It then starts a new row below the tallest
 * child of the current row. onMeasure and onLayout apply the same wrapping rule, and GONE children
 * take no space. Margins are honoured because the generate and check overrides force every child's
 * params to MarginLayoutParams.
 */
package com.bravatro.rubbishClassxiaomi.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下就换行（搜索历史、热门城市）
 */
public class GoodsViewGroup extends ViewGroup {

    public GoodsViewGroup(Context context) {
        super(context);
    }

    public GoodsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width sets no limit, so every child stays on a single row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 一行可用的宽度
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child may be as wide as the whole group minus
            // padding and its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps the first child of a row on that row even when it alone is wider
            // than the limit, so no row is ever empty.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                maxWidth = Math.max(maxWidth, lineWidth);
                // Example with a 300 px limit and children 120, 120 and 100 wide: 120 and 240 fit,
                // but 340 > 300, so the third child starts row two with lineWidth 100, and
                // maxWidth becomes 240.
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the wrapped size under AT_MOST when it fits, and takes the given size
        // under EXACTLY.
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The available row width comes from the bounds the parent assigned, minus padding.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 与 onMeasure 相同的换行规则
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The x offset is the total width, margins included, of the earlier children on this
            // row, plus this child's left margin.
            int left = getPaddingLeft() + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            // The child gets its measured size; margins only shift its position.
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get their margins from their attributes, which the casts in
        // onMeasure and onLayout rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps the params of views added in code, so the MarginLayoutParams cast never fails.
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for any other type makes the ViewGroup convert those params through
        // generateLayoutParams(LayoutParams) when the child is added.
        return p instanceof MarginLayoutParams;
    }
}
