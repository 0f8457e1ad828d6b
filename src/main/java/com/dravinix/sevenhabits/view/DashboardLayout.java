package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid where every visible child gets the size of the largest child. The column count chosen is
 * the one whose horizontal and vertical margins come out closest.
 */
public class DashboardLayout extends ViewGroup {
    public int maxChildWidth = 0;
    public int maxChildHeight = 0;

    public DashboardLayout(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public DashboardLayout(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    public DashboardLayout(Context context){
        super(context, null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Set up the grid
        final int width = r - l;
        final int height = b - t;

        final int count = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; ++i) {
            if (getChildAt(i).getVisibility() != GONE) {
                visibleCount++;
            }
        }
        if (visibleCount != 0) {
            int minDiff = Integer.MAX_VALUE; // start too high
            int numXCells = 1;
            int numYCells = 1;
            int xHMarginSpace = 0;
            int yVMarginSpace = 0;
            int tryNumXCells = 1;
            // Tries 1, 2, 3... columns and stops once the margin difference stops shrinking or
            // everything fits in one row.
            while (true) {
                // assign new number of rows and column
                numYCells = (visibleCount - 1) / tryNumXCells + 1;
                final int hSpace = width - maxChildWidth * tryNumXCells;
                final int xHSpaceSegments = tryNumXCells + 1;
                final int vSpace = height - maxChildHeight * numYCells;
                final int yVSpaceSegments = numYCells + 1;
                xHMarginSpace = hSpace / xHSpaceSegments;
                yVMarginSpace = vSpace / yVSpaceSegments;

                // dimDiff is the absolute difference between the horizontal and vertical margins.
                int dimDiff = Math.abs(xHMarginSpace - yVMarginSpace);
                int cellsDiff = numYCells * tryNumXCells - visibleCount;
                boolean enoughSpace = (maxChildHeight * numYCells <= height) && (maxChildWidth * tryNumXCells <= width);
                // Example: a 300x300 layout with four 100x100 children. One column overflows
                // vertically, giving 120*5 = 600. Two columns give margins of 33/33, so 0. Three
                // columns leave 2 cells empty, giving 33*5 = 165, so two columns win.
                if ((cellsDiff != 0 || ! enoughSpace)) {
                    // If this combination leaves empty cells OR
                    // it does not have enough space for the views ...
                    // penalize the difference to disregard
                    // this combination
                    dimDiff *= 5;
                }
                // The first pass always falls through because minDiff starts at MAX_VALUE, so the
                // step back here never drops to zero columns.
                if (dimDiff >= minDiff) {
                    // If this difference is larger than the last combination, use last one
                    numXCells = tryNumXCells - 1;
                    numYCells = (visibleCount-1) / numXCells + 1;
                    xHMarginSpace = (width - maxChildWidth * numXCells) / (numXCells + 1);
                    yVMarginSpace = (height - maxChildHeight * numYCells) / (numYCells + 1);
                    break;
                }

                minDiff = dimDiff;
                numXCells = tryNumXCells;

                if (numYCells == 1) {
                    break;
                }

                ++tryNumXCells;
            }
            // Children that do not fit make the margins negative, so the margins are clamped to 0.
            xHMarginSpace = Math.max(0, xHMarginSpace);
            yVMarginSpace = Math.max(0, yVMarginSpace);

            // Now adjust all elements in position
            final int xHElementSize = (width - (numXCells + 1) * xHMarginSpace) / numXCells;
            final int yVElementSize = (height - (numYCells + 1) * yVMarginSpace) / numYCells;
            int currentCount = 0;

            for (int i = 0; i < count; ++i) {
                final View view = getChildAt(i);
                if (view.getVisibility() != GONE) {
                    // Column is currentCount % numXCells and row is currentCount / numXCells. GONE
                    // children take no cell.
                    final int xPos = (xHMarginSpace * (currentCount % numXCells + 1)) + xHElementSize * (currentCount % numXCells);
                    final int yPos = (yVMarginSpace * (currentCount / numXCells + 1)) + (yVElementSize * (currentCount / numXCells));

                    // Without a margin, views in the last column or row
                    // extend to the layout's edge
                    final int tright = (xHMarginSpace == 0 && currentCount % numXCells == numXCells - 1)
                            ? width
                            : (xPos + xHElementSize);
                    final int tbottom = (yVMarginSpace == 0 && currentCount / numXCells == numYCells - 1)
                            ? height
                            : (yPos + yVElementSize);

                    view.layout(xPos, yPos, tright, tbottom);
                    ++currentCount;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset on every measure so children that shrank lower the maximum.
        maxChildWidth = 0;
        maxChildHeight = 0;

        // Find how big our children want to be
        final int cWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        final int cHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);

        // First pass, measure our children with at-most dimens
        // Find the max element width and height of all the child views
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View view = getChildAt(i);
            if (view.getVisibility() == GONE)
                continue;
            view.measure(cWidthSpec, cHeightSpec);

            maxChildWidth = Math.max(maxChildWidth, view.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight, view.getMeasuredHeight());
        }

        // Force children to be the same size
        final int fWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        final int fHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            final View view = getChildAt(i);
            if (view.getVisibility() == GONE)
                continue;
            view.measure(fWidthSpec, fHeightSpec);
        }

        // The layout asks only for one child's size. The real grid size comes from the parent spec
        // in onLayout.
        setMeasuredDimension(
                resolveSize(maxChildWidth, widthMeasureSpec),
                resolveSize(maxChildHeight, heightMeasureSpec)
        );
    }
}
