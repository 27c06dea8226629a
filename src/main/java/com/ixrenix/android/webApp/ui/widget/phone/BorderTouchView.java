/*
 * A touch-test board: it draws cells along the four edges, a central vertical column and three
 * rows split into left and right halves of four cells each. Every cell is white until an unbroken
 * drag passes over it, and then it turns green. The constructor derives the cell unit from the
 * screen size (width/11, height/21), and onSizeChanged allocates and lays out every cell array, so
 * it must run before onDraw or any touch handling. A touch goes down, move, up: down restarts
 * continuity and may fire the click listener for the label box, move lights the cells under the
 * finger while each step stays short, and up calls onTouchFinish once every flag is set. Flags are
 * only cleared when onSizeChanged reallocates the arrays.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixrenix.android.webApp.R;

//按住不放滑动经过各个格子，全部点亮后回调
public class BorderTouchView extends View{
    /* onTouchEvent UP时，判断所有边是否都已存在 */
    /* 循环各个边，若检测到某边为false，则返回 */

    private boolean mDistanceValid;//移动是否连续有效（两次移动间距未超出最大距离）
    /**
     * Last touch position, used to measure how far each move event travelled.
     */
    private int mX = 0;
    private int mY = 0;
    private OnTouchChangedListener mListener;
    private OnTouchClicListener mTvListener;

    /**
     * Cell unit derived from screen metrics; the layout and hit tests are built on multiples of
     * these two values.
     */
    private int mRectWidth;
    private int mRectHeight;
    /**
     * Maximum per-event jump on either axis before the drag counts as broken.
     */
    private int mMaxDistance;

    private Paint mPaint;
    private TextPaint mValueUnusual;
    private Paint mValueUnusualBg;

    //上下左右
    private Rect[] mNorth;
    /**
     * Each flags array runs parallel to its Rect array: index i is true once cell i has been
     * touched.
     */
    private boolean[] mNorthFlags;
    private int mNorthWidth;
    private Rect[] mSouth;
    private boolean[] mSouthFlags;
    private int mSouthWidth;
    private Rect[] mWest;
    private boolean[] mWestFlags;
    private int mWestHeight;
    private Rect[] mEast;
    private boolean[] mEastFlags;
    private int mEastHeight;
    //中间竖方框
    private Rect[] mVerticalCenter;
    private boolean[] mVerticalCenterFlags;
    private int mVerticalCenterHeight;
    /**
     * Column index of the central vertical strip, counted from the right edge.
     */
    private int mVerCenterC=0;

    //中间横着的 分3行 左右两块
    private int mHorHeight;
    private int mHorCenterC=0;
    //第1行
    private Rect[] mHorTopLeftRect;
    private boolean[] mHorTopLeftFlags;
    private Rect[] mHorTopRightRect;
    private boolean[] mHorTopRightFlags;
    //第2
    private Rect[] mHorCenterLeftRect;
    private boolean[] mHorCenterLeftFlags;
    private Rect[] mHorCenterRightRect;
    private boolean[] mHorCenterRightFlags;
    //第3
    private Rect[] mHorBtnLeftRect;
    private boolean[] mHorBtnLeftFlags;
    private Rect[] mHorBtnRightRect;
    private boolean[] mHorBtnRightFlags;

    /**
     * Eight white panels painted over the areas between the horizontal rows.
     */
    private Rect[] mRectBg;


    public BorderTouchView(Context context) {
        this(context, null);
    }

    public BorderTouchView(Context context,AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, a 1080px-wide screen gives 98px, and a 2340px-tall screen gives 111px on
        // the next line.
        mRectWidth = dm.widthPixels / 11; //横向均分11份
        mRectHeight = dm.heightPixels / 21;
        // The density is cast to int before multiplying, so a density of 2.75 gives 2*40=80px.
        mMaxDistance = (int) dm.density * 40;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        mValueUnusual = new TextPaint();
        // The text size is in raw pixels, not scaled by density.
        mValueUnusual.setTextSize(48);//48px
        mValueUnusual.setColor(getResources().getColor(R.color.red));
        mValueUnusual.setTextAlign(Paint.Align.CENTER);

        mValueUnusualBg = new Paint();
        mValueUnusualBg.setAntiAlias(true);
        mValueUnusualBg.setColor(getResources().getColor(R.color.red));
        mValueUnusualBg.setStyle(Paint.Style.STROKE);//空心框

    }

    public void setOnTouchChangedListener(OnTouchChangedListener l) {
        mListener = l;
    }
    public void setOnTouchClickListener(OnTouchClicListener l) {
        mTvListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Only plain down, up and move are handled; other actions, such as cancel or extra
        // pointers whose action values include an index, fall through and change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下触发一次
                touchDown(x,y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP://手指完全抬起时触发一次
                touchUp();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE: //按住移动时，触发多次
                touchMove(x,y);
                invalidate();
                break;
        }

        // Returning true for every event, including down, keeps the rest of the gesture coming to
        // this view; returning false on down would stop move and up from arriving.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The top and bottom cell counts are w / mRectHeight; for example 1080/111 = 9. A w
        // smaller than mRectHeight gives zero cells, and the per-cell width division below then
        // throws ArithmeticException.
        mNorth = new Rect[w / mRectHeight];
        mNorthFlags = new boolean[mNorth.length];
        mSouth = new Rect[mNorth.length];
        mSouthFlags = new boolean[mSouth.length];
        // For example h=2340 and mRectWidth=98 give (2340-196)/111 = 19 cells, shared by the west,
        // east and central columns.
        mWest = new Rect[(h - mRectWidth * 2) / mRectHeight];//左右的，得除去上下两块的高度
        mWestFlags = new boolean[mWest.length];
        mEast = new Rect[mWest.length];
        mEastFlags = new boolean[mEast.length];
        mVerticalCenter = new Rect[mWest.length];
        mVerticalCenterFlags = new boolean[mVerticalCenter.length];

        mHorTopLeftRect = new Rect[4];
        mHorTopLeftFlags = new boolean[mHorTopLeftRect.length];
        mHorCenterLeftRect = new Rect[4];
        mHorCenterLeftFlags = new boolean[mHorCenterLeftRect.length];
        mHorBtnLeftRect = new Rect[4];
        mHorBtnLeftFlags = new boolean[mHorBtnLeftRect.length];
        mHorTopRightRect = new Rect[4];
        mHorTopRightFlags = new boolean[mHorTopRightRect.length];
        mHorCenterRightRect = new Rect[4];
        mHorCenterRightFlags = new boolean[mHorCenterRightRect.length];
        mHorBtnRightRect = new Rect[4];
        mHorBtnRightFlags = new boolean[mHorBtnRightRect.length];

        mRectBg = new Rect[8];

        // The last cell stretches to w to absorb the division remainder; w=1000 with 9 cells gives
        // 111px cells, and the last one ends at 1000 instead of 999. Each rect is inset by 1px so
        // the grey background shows through as divider lines.
        mNorthWidth = w / mNorth.length;//均分宽度
        for (int i = 0; i < mNorth.length; i++) {
            int left = mNorthWidth * i;
            int right = i == mNorth.length - 1 ? w : left + mNorthWidth;
            mNorth[i] = new Rect(left + 1, 1, right - 1, mRectHeight-1);//mRectHeight-1 高度-1，实现分割线

        }
        mSouthWidth = w / mSouth.length;//均分宽度
        for (int i = 0; i < mSouth.length; i++) {
            int left = mSouthWidth * i;
            int right = i == mSouth.length - 1 ? w : left + mSouthWidth;
            int top = h - mRectHeight;
            mSouth[i] = new Rect(left + 1, top + 1, right - 1, h - 1);
        }
        // Side cells start below the top band at mRectHeight, and the last one stretches down to h
        // - mRectHeight.
        mWestHeight = (h - mRectWidth * 2) / mWest.length;
        for (int i = 0; i < mWest.length; i++) {
            int left = mRectWidth;
            int top = mRectHeight + mWestHeight * i;
            int bottom = i == mWest.length - 1 ? h - mRectHeight : top + mWestHeight;

            mWest[i] = new Rect(1, top + 1, left - 1, bottom - 1);//边缘-1，分割线
        }
        mEastHeight = (h - mRectWidth * 2) / mEast.length;
        for (int i = 0; i < mEast.length; i++) {
            // The east column's left edge is 10px further left than w - mRectWidth, so east cells
            // are wider than west cells.
            int left = w - mRectWidth - 10;//多个10像素
            int top = mRectHeight + mEastHeight * i;
            int bottom = i == mEast.length - 1 ? h - mRectHeight : top + mEastHeight;
            mEast[i] = new Rect(left + 1, top + 1, w - 1, bottom - 1);
        }

        //中间竖的
        mVerticalCenterHeight = (h - mRectWidth * 2) / mVerticalCenter.length;
        // For example 1080/98 = 11, and 11/2 = 5; the column then spans from w-6*98-10 to
        // w-5*98-10, i.e. 482 to 580.
        mVerCenterC=w/mRectWidth/2;//取中间格子的下标
        for (int i = 0; i < mVerticalCenter.length; i++) {
            int left = w - mRectWidth*(mVerCenterC+1) - 10;//多个10像素
            int right = w - mRectWidth*mVerCenterC - 10;//多个10像素

            int top = mRectHeight + mVerticalCenterHeight * i;
            int bottom = i == mVerticalCenter.length - 1 ? h - mRectHeight : top + mVerticalCenterHeight;
            mVerticalCenter[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }

        //中间横着的 第1行
        for (int i = 0; i < mHorTopLeftRect.length; i++) {
            // Left half-rows cover columns 1 to 4, and the right half-rows below cover columns 6
            // to 9; the three rows sit at mRectHeight multiples 5-6, 10-11 and 15-16.
            int left = mRectWidth*(i+1);
            int right = left + mRectWidth;
            int top = mRectHeight * 5;
            int bottom = mRectHeight * 6;
            mHorTopLeftRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }
        for (int i = 0; i < mHorCenterLeftRect.length; i++) {
            int left = mRectWidth*(i+1);
            int right = left + mRectWidth;
            int top = mRectHeight * 10;
            int bottom = mRectHeight * 11;
            mHorCenterLeftRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }
        for (int i = 0; i < mHorBtnLeftRect.length; i++) {
            int left = mRectWidth*(i+1);
            int right = left + mRectWidth;
            int top = mRectHeight * 15;
            int bottom = mRectHeight * 16;
            mHorBtnLeftRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }

        for (int i = 0; i < mHorTopRightRect.length; i++) {
            int left = mRectWidth*(i+6);
            int right = left + mRectWidth;
            int top = mRectHeight * 5;
            int bottom = mRectHeight * 6;
            mHorTopRightRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }
        for (int i = 0; i < mHorCenterRightRect.length; i++) {
            int left = mRectWidth*(i+6);
            int right = left + mRectWidth;
            int top = mRectHeight * 10;
            int bottom = mRectHeight * 11;
            mHorCenterRightRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }
        for (int i = 0; i < mHorBtnRightRect.length; i++) {
            int left = mRectWidth*(i+6);
            int right = left + mRectWidth;
            int top = mRectHeight * 15;
            int bottom = mRectHeight * 16;
            mHorBtnRightRect[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
        }

        // Panels 0-3 cover columns 1-5 and panels 4-7 cover columns 6-10, each spanning five units
        // starting at 1, 6, 11 and 16. This fills the gaps between the horizontal rows; for
        // example i=1 runs from 6*mRectHeight to 10*mRectHeight. The last panel on each side
        // extends 19px further down.
        for (int i = 0; i < mRectBg.length; i++) {
            if (i<4){
                int left = mRectWidth;
                int right = mRectWidth*5;
                int top = mRectHeight * (i*5+1);
                int bottom = i == 3 ? (mRectHeight * (5*(i+1))+19) : mRectHeight * (5*(i+1));
                mRectBg[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
            }else{
                int left = mRectWidth*6;
                int right = mRectWidth*10;
                int top = mRectHeight * ((i-4)*5+1);
                int bottom = i == 7 ? (mRectHeight * (5*(i-4+1))+19) : mRectHeight * (5*(i-4+1));
                mRectBg[i] = new Rect(left + 1, top + 1, right - 1, bottom - 1);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The grey fill shows through the 1px insets between cells as grid lines.
        canvas.drawColor(getResources().getColor(R.color.font_999999));

        for (int i = 0; i < mNorth.length; i++) {
            mPaint.setColor(mNorthFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mNorth[i], mPaint);
        }
        for (int i = 0; i < mSouth.length; i++) {
            mPaint.setColor(mSouthFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mSouth[i], mPaint);
        }
        for (int i = 0; i < mWest.length; i++) {
            mPaint.setColor(mWestFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mWest[i], mPaint);
        }
        for (int i = 0; i < mEast.length; i++) {
            mPaint.setColor(mEastFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mEast[i], mPaint);
        }
        for (int i = 0; i < mVerticalCenter.length; i++) {
            mPaint.setColor(mVerticalCenterFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mVerticalCenter[i], mPaint);
        }

        for (int i = 0; i < mHorTopLeftRect.length; i++) {
            mPaint.setColor(mHorTopLeftFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorTopLeftRect[i], mPaint);
        }
        for (int i = 0; i < mHorCenterLeftRect.length; i++) {
            mPaint.setColor(mHorCenterLeftFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorCenterLeftRect[i], mPaint);
        }
        for (int i = 0; i < mHorBtnLeftRect.length; i++) {
            mPaint.setColor(mHorBtnLeftFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorBtnLeftRect[i], mPaint);
        }

        for (int i = 0; i < mHorTopRightRect.length; i++) {
            mPaint.setColor(mHorTopRightFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorTopRightRect[i], mPaint);
        }
        for (int i = 0; i < mHorCenterRightRect.length; i++) {
            mPaint.setColor(mHorCenterRightFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorCenterRightRect[i], mPaint);
        }
        for (int i = 0; i < mHorBtnRightRect.length; i++) {
            mPaint.setColor(mHorBtnRightFlags[i] ? Color.GREEN : Color.WHITE);
            canvas.drawRect(mHorBtnRightRect[i], mPaint);
        }


        // The panels are drawn after the cells, so they paint over any cell they overlap, and the
        // label comes after them so it stays visible.
        for (int i = 0; i < mRectBg.length; i++) {
            mPaint.setColor(getResources().getColor(R.color.background_ffffff) );
            canvas.drawRect(mRectBg[i], mPaint);
        }
        // 画文字和边框
        drawText(canvas);

    }

    private void drawText(Canvas canvas) {
        // With center alignment the text is centred on x = 3 units, inside the stroke box drawn
        // from 2 to 4 units on the next line.
        canvas.drawText("异常", mRectWidth * 3, mRectHeight * 8.2f, mValueUnusual);//往下调整位置
        canvas.drawRect(mRectWidth * 2f, mRectHeight * 7.5f + 8, mRectWidth * 4, mRectHeight * 8.5f + 9, mValueUnusualBg);//根据数值微调
    }

    private void touchDown(int x, int y) {
        mDistanceValid = true;
        mX = x;
        mY = y;
        // The hit box spans x from 2 to 4 units and y from 7.5 to 9 units, a little taller than
        // the drawn frame. The click fires on the down event, and that same touch still starts a
        // drag.
        if (mTvListener != null && mX > mRectWidth * 2 && mX < mRectWidth * 4 && mY > mRectHeight * 7.5f && mY < mRectHeight * 9f) {//异常 点击
            mTvListener.onClicListener();
        }
    }

    private void touchMove(int x, int y) {
        // Each move is compared with the previous event, not with the down point. With
        // mMaxDistance=80, a 100px jump on either axis breaks the drag.
        int distanceX = Math.abs(x - mX);
        int distanceY = Math.abs(y - mY);
        mX = x;
        mY = y;
        // Once broken, continuity stays false for the rest of the gesture; only the next touchDown
        // restores it, so no cells light until the finger is lifted and put down again.
        if (mDistanceValid) {
            mDistanceValid = distanceX < mMaxDistance && distanceY < mMaxDistance;
        }
        if (mDistanceValid) {
            setBorderFlag(x, y);
        }

    }

    /**
     * 判断所有格子是否都已点亮
     */
    private void touchUp() {

        // With no listener set, completion is never checked.
        if (mListener == null) return;
        boolean isFinish = checkBorders();
        if (isFinish) {
            //全部完成，回调
            mListener.onTouchFinish(this);
        }
    }

    /**
     * 根据触摸点坐标点亮对应的格子
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     */
    private void setBorderFlag(int x, int y) {
        // The bands are tested in order (top, bottom, west, east, centre column, left rows, right
        // rows), so a corner point is credited to the top or bottom row. For example, x=500 with
        // 111px cells lights top index 4.
        if (y < mRectWidth) {//触摸点y坐标小于格子宽度，属于顶部
            int idx = x / mNorthWidth;//点击点/单个ractangle width  =刚好是第几个
            if (idx > -1 && idx < mNorthFlags.length) mNorthFlags[idx] = true;
        } else if (y > getHeight() - mRectWidth) {
            int idx = x / mSouthWidth;
            if (idx > -1 && idx < mSouthFlags.length) mSouthFlags[idx] = true;
        } else if (x < mRectWidth) {
            // The row is counted from mRectWidth; for example y=400, mRectWidth=98 and a 112px row
            // height give (302)/112 = 2.
            int idx = (y - mRectWidth) / mWestHeight;
            if (idx > -1 && idx < mWestFlags.length) mWestFlags[idx] = true;
        } else if (x > getWidth() - mRectWidth) {
            int idx = (y - mRectWidth) / mEastHeight;
            if (idx > -1 && idx < mEastFlags.length) mEastFlags[idx] = true;
        }else if (getWidth()-mRectWidth*(mVerCenterC+1)- 10< x && x < getWidth()-mRectWidth* mVerCenterC - 10) {//中间竖列
            int idx = (y - mRectWidth) / mVerticalCenterHeight;
            if (idx > -1 && idx < mVerticalCenterFlags.length) mVerticalCenterFlags[idx] = true;
        }  else if (0 < x && x < mRectWidth * 5) {//左边
            if (mRectHeight * 5 < y && y < mRectHeight * 6) {
                // A point left of column 1 gives -1 and is ignored by the range check; x=250 with
                // 98px columns gives 2-1 = 1.
                int idx = x / mRectWidth - 1;//格子从第2列开始
                if (idx > -1 && idx < mHorTopLeftFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorTopLeftFlags[idx] = true;
                }
            } else if (mRectHeight * 10 < y && y < mRectHeight * 11) {
                int idx = x / mRectWidth - 1;
                if (idx > -1 && idx < mHorCenterLeftFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorCenterLeftFlags[idx] = true;
                }
            } else if (mRectHeight * 15 < y && y < mRectHeight * 16) {
                int idx = x / mRectWidth - 1;

                if (idx > -1 && idx < mHorBtnLeftFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorBtnLeftFlags[idx] = true;
                }
            }
        }else if( mRectWidth * 6 < x && x <getWidth()-mRectWidth){//右边
            if (mRectHeight * 5 < y && y < mRectHeight * 6) {
                // The index is counted from column 6; for example x = 7.2 units gives 1.
                int idx = (x-mRectWidth*6) / mRectWidth;
                if (idx > -1 && idx < mHorTopRightFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorTopRightFlags[idx] = true;
                }
            } else if (mRectHeight * 10 < y && y < mRectHeight * 11) {
                int idx = (x-mRectWidth*6) / mRectWidth;
                if (idx > -1 && idx < mHorCenterRightFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorCenterRightFlags[idx] = true;
                }
            } else if (mRectHeight * 15 < y && y < mRectHeight * 16) {
                int idx = (x-mRectWidth*6) / mRectWidth;
                if (idx > -1 && idx < mHorBtnRightFlags.length) {
                    idx = (x < mRectWidth * (1.5) ? 0 : idx);
                    mHorBtnRightFlags[idx] = true;
                }
            }
        }
        Log.e("==============","xxx====="
                +"sss==="+ mRectWidth * 5);
    }

    /**
     * 判断所有边框是否都被触发了
     *
     * @return 全部触发时返回true
     */
    private boolean checkBorders() {

        // Returns false at the first unlit cell in any group; an empty array passes trivially, and
        // the order of the groups does not change the result.
        for (int i = 0; i < mNorthFlags.length; i++) {
            if (!mNorthFlags[i]) return false;
        }
        for (int i = 0; i < mSouthFlags.length; i++) {
            if (!mSouthFlags[i]) return false;
        }
        for (int i = 0; i < mWestFlags.length; i++) {
            if (!mWestFlags[i]) return false;
        }
        for (int i = 0; i < mEastFlags.length; i++) {
            if (!mEastFlags[i]) return false;
        }
        for (int i = 0; i < mVerticalCenterFlags.length; i++) {
            if (!mVerticalCenterFlags[i]) return false;
        }

        for (int i = 0; i < mHorTopLeftFlags.length; i++) {
            if (!mHorTopLeftFlags[i]) return false;
        }
        for (int i = 0; i < mHorTopRightFlags.length; i++) {
            if (!mHorTopRightFlags[i]) return false;
        }
        for (int i = 0; i < mHorCenterLeftFlags.length; i++) {
            if (!mHorCenterLeftFlags[i]) return false;
        }
        for (int i = 0; i < mHorCenterRightFlags.length; i++) {
            if (!mHorCenterRightFlags[i]) return false;
        }
        for (int i = 0; i < mHorBtnLeftFlags.length; i++) {
            if (!mHorBtnLeftFlags[i]) return false;
        }
        for (int i = 0; i < mHorBtnRightFlags.length; i++) {
            if (!mHorBtnRightFlags[i]) return false;
        }
        return true;
    }

}
