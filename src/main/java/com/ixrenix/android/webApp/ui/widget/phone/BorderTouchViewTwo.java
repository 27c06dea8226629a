/*
 * Draws a fixed pattern of grey node circles and connecting lines inside a 22dp margin, and lets
 * the user trace it with a finger. onSizeChanged derives all geometry from the view size. Touch
 * moves append thick rounded highlight segments to mRedLine and mark slots in nine boolean arrays
 * covering the outer frame and the inner path. onDraw paints nodes, outline and trace, in that
 * order. On finger-up, once every slot is marked, the change listener is told once, and the click
 * listener fires on the first finger-down. onSizeChanged must run before any touch, since the
 * touch code divides by sizes it computes.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.company.common.util.LogUtil;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.ui.widget.phone.entity.CustomCircleEntity;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义双子星
 */

public class BorderTouchViewTwo extends View {

    private Paint mPaint;

    /**
     * Grey outline segments built in onSizeChanged; each entity's x, y, endX and endY are the two
     * ends of a line.
     */
    private List<CustomCircleEntity> mLineList;
    /**
     * Traced segments added during touch moves and drawn 32dp wide; the list grows with every
     * qualifying move and is emptied only in onSizeChanged.
     */
    private List<CustomCircleEntity> mRedLine;
    /**
     * The 16 node circles, with positions and radius set in onSizeChanged.
     */
    private List<CustomCircleEntity> mCircleList;

    /**
     * Slot sizes for the frame flags: the width split into 12 slots, and the height less four
     * margins split into 18.
     */
    private int mRectWidth, mRectHeight;
    /**
     * Used as the horizontal slot width along the inner horizontal lines: two column spacings
     * split into seven.
     */
    private float mCenterHeight;

    /**
     * Seven of these slots run down each inner vertical line, starting one circle radius below the
     * upper row.
     */
    private float mVersHeight; //中间每小段高度

    //方框空心标志位
    private boolean[] mSouthFlags;
    /**
     * One flag per slot; a slot is set once the trace passes it, and it is cleared only when
     * onSizeChanged reallocates the array.
     */
    private boolean[] mNorthFlags;
    private boolean[] mWestFlags;
    private boolean[] mEastFlags;

    //中间区域空心标志位
    private boolean[] mTopVerFlags;
    /**
     * With the arrays above and below, these hold seven slots each along the inner horizontals at
     * rows 1, 3 and 5; the last two cover the vertical runs at column 1 (rows 1 to 3) and column 3
     * (rows 3 to 5).
     */
    private boolean[] mCenterVerFlags;
    private boolean[] mBottomVerFlags;
    private boolean[] mUpleftFlags;
    private boolean[] mDownrightFlags;

    private boolean mIsRepetition = true;//是否配重复
    /**
     * Last touch point; each move segment runs from here to the current point.
     */
    private int mStartX = 0, mStartY = 0;
    /**
     * The view's width and height in pixels, set in onSizeChanged.
     */
    private float mDensityW = 0, mDensityH = 0;

    private float commonSize = 0;
    /**
     * virtualW and virtualH are the area inside the margin; aPartW and aPartH split it into 4
     * columns and 6 rows, placing nodes at commonSize + aPartW*j and commonSize + aPartH*i.
     */
    private float virtualW = 0, virtualH = 0;
    private float aPartW = 0, aPartH = 0;
    private float commonSizeHalf = 0;
    private float mCircleRadius = 0;

    /**
     * 32dp: the width of the touch band along each outer edge, and of a highlight stroke.
     */
    private float commonWH = 0;

    public boolean isX = true;

    public BorderTouchViewTwo(Context context) {
        super(context);
        initView();
    }

    public BorderTouchViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private OnTouchChangedListener mListener;
    private OnTouchClicListener mTvListener;


    public void setOnTouchChangedListener(OnTouchChangedListener mListener) {
        this.mListener = mListener;
    }

    public void setOnTouchClickListener(OnTouchClicListener mTvListener) {
        this.mTvListener = mTvListener;
    }


    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        mCircleList = new ArrayList<>();
        mLineList = new ArrayList<>();
        mRedLine = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Clearing the trace and reallocating every flag array means a size change discards all
        // progress.
        mLineList.clear();
        mRedLine.clear();

        mDensityW = w;
        mDensityH = h;
        LogUtil.e("wwwwwwwwwwwwwwwwwwwwwwwwww" + w);
        // Example for a 1080x1920 view where dp2px(22) is 66 and dp2px(10) is 30: virtualW 948,
        // aPartW 237, virtualH 1788, aPartH 298, mRectWidth 90, mRectHeight 92, mCenterHeight
        // about 67.7, mVersHeight about 80.9.
        commonSize = SmartUtil.dp2px(22);
        mCircleRadius = SmartUtil.dp2px(10);

        virtualW = mDensityW - commonSize * 2;
        virtualH = mDensityH - commonSize * 2;

        aPartW = virtualW / 4;
        aPartH = virtualH / 6;

        commonWH = SmartUtil.dp2px(32);

        mRectWidth = w / 12;
        mRectHeight = (h - (int) commonSize * 4) / 18;
        mCenterHeight = aPartW * 2 / 7;

        mVersHeight = (aPartH * 2 - SmartUtil.dp2px(10)) / 7;

        //方框区域标志位
        mNorthFlags = new boolean[12];
        mSouthFlags = new boolean[12];
        mWestFlags = new boolean[18];
        mEastFlags = new boolean[18];

        //中间区域空心标志位
        mTopVerFlags = new boolean[7];
        mCenterVerFlags = new boolean[7];
        mBottomVerFlags = new boolean[7];
        mUpleftFlags = new boolean[7];
        mDownrightFlags = new boolean[7];

        // The int cast applies to the density before the multiplication, so a density of 2.75
        // gives 2 * 40 = 80.
        mMaxDistance = (int) getResources().getDisplayMetrics().density * 40;
        for (int i = 0; i < mNorthFlags.length; i++) {
            mNorthFlags[i] = false;
        }
        for (int i = 0; i < mSouthFlags.length; i++) {
            mSouthFlags[i] = false;
        }
        for (int i = 0; i < mWestFlags.length; i++) {
            mWestFlags[i] = false;
        }
        for (int i = 0; i < mEastFlags.length; i++) {
            mEastFlags[i] = false;
        }
        for (int i = 0; i < mTopVerFlags.length; i++) {
            mTopVerFlags[i] = false;
        }
        for (int i = 0; i < mUpleftFlags.length; i++) {
            mUpleftFlags[i] = false;
        }
        for (int i = 0; i < mDownrightFlags.length; i++) {
            mDownrightFlags[i] = false;
        }


        mCircleList = new ArrayList<>();
        float xLeftPos;
        float xTopPos;


        //获取每个圆的坐标x y
        for (int i = 0; i < 7; i++) {
            xTopPos = commonSize + aPartH * i;


            // Rows 0 and 1 serve only as indices here: they place the full-height left and right
            // edges at columns 0 and 4.
            if (i == 0 || i == 1) {
                //画竖线
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.x = commonSize + aPartW * 4 * i;
                entity.y = commonSize;
                entity.endY = commonSize + aPartH * 6;
                entity.endX = commonSize + aPartW * 4 * i;
                mLineList.add(entity);

            }

            if (i == 0 || i == 6) {
                //画横线
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.y = xTopPos;
                entity.endY = xTopPos;
                entity.x = commonSize + aPartW * 0;
                entity.endX = commonSize + aPartW * 4;
                mLineList.add(entity);
            }

            // Inner horizontals at rows 1, 3 and 5 run from column 1 to column 3.
            if (i == 1 || i == 3 || i == 5) {
                //画横线
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.y = xTopPos;
                entity.endY = xTopPos;
                entity.x = commonSize + aPartW * 1;
                entity.endX = commonSize + aPartW * 3;
                mLineList.add(entity);
            }

            // Inner verticals: row 2 gives column 1 from row 1 to row 3, and row 4 gives column 3
            // from row 3 to row 5, joining the horizontals into one path.
            if (i == 2 || i == 4) {
                //画竖线
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.x = (commonSize + aPartW * (i - 1));
                entity.y = (commonSize + aPartH * (i - 1));
                entity.endX = (commonSize + aPartW * (i - 1));
                entity.endY = (commonSize + aPartH * (i + 1));

                mLineList.add(entity);

            }

            for (int j = 0; j < 5; j++) {
                xLeftPos = commonSize + aPartW * j;
                CustomCircleEntity entity;

                entity = new CustomCircleEntity();
                entity.x = xLeftPos;
                entity.y = xTopPos;
                entity.radius = mCircleRadius;
                entity.color = R.color.cccccc;
                // Nodes kept: columns 0, 2 and 4 on rows 0 and 6; columns 0 and 4 on rows 2 and 4;
                // columns 1 and 3 on rows 1, 3 and 5, making 16 in all.
                if ((i == 0 || i == 6) && (j == 0 || j == 2 || j == 4)) {
                    mCircleList.add(entity);
                }
                if ((i == 2 || i == 4) && (j == 0 || j == 4)) {
                    mCircleList.add(entity);
                }
                if ((i == 1 || i == 3 || i == 5) && (j == 1 || j == 3)) {
                    mCircleList.add(entity);
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Style and colour are reset on every pass because the highlight block below leaves the
        // paint in STROKE mode at 32dp, which would turn the circles into thick rings.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.cccccc));

        for (CustomCircleEntity entity : mCircleList) {
            canvas.drawCircle(entity.x, entity.y, entity.radius, mPaint);
        }


        // Outline lines are drawn 1dp wide, in the same colour as the nodes.
        float f = SmartUtil.dp2px(1);
        mPaint.setStrokeWidth(f);

        for (CustomCircleEntity custom : mLineList) {
            canvas.drawLine(custom.x, custom.y, custom.endX, custom.endY, mPaint);
        }


        mPaint.setColor(getResources().getColor(R.color.ff5e2c));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SmartUtil.dp2px(32));
        mPaint.setAntiAlias(true);
        // Round caps make the short per-event segments overlap into one continuous trace.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (CustomCircleEntity custom : mRedLine) {
            canvas.drawLine(custom.x, custom.y, custom.endX, custom.endY, mPaint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();


        // getAction is compared unmasked, so secondary-pointer events carry other values and fall
        // to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(currentX, currentY);
                // mIsFirstOnClick is never set back to true, so the click listener fires only on
                // the first finger-down this view receives.
                if (mTvListener != null && mIsFirstOnClick) {
                    mTvListener.onClicListener();
                    mIsFirstOnClick = false;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(currentX, currentY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp(currentX, currentY);

                invalidate();
                break;
            default:
                break;

        }
        // Returning true for every event keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }


    private int mMaxDistance;//判断滑动距离的边界值
    private boolean mDistanceValid = true;//是否超过滑动距离


    private void touchDown(int x, int y) {
        // Sets the anchor for the first move segment and re-enables flag marking for each gesture.
        mDistanceValid = true;
        mStartX = x;
        mStartY = y;
    }

    private boolean mShowOne = true;

    private void touchMove(int x, int y) {
        int absMoveX = Math.abs(x - mStartX);
        int absMoveY = Math.abs(y - mStartY);


        // Half the 32dp band, i.e. 16dp: the tolerance on either side of an inner line within
        // which a touch snaps to it.
        commonSizeHalf = commonWH / 2;


        // Flag marking runs first, while mStartX and mStartY still hold the previous event's
        // point.
        if (mDistanceValid) {
            setBorderFlag(x, y); //方框
            setBorderFlag2(x, y);//中间
        }


        //外框四边
        float bottom = mDensityH - (commonWH / 2);
        float right = mDensityW - (commonWH / 2);

        // Left band: a vertical segment at half the band width, from the previous y to the current
        // y; the y limits keep it off the top band. Each matching branch moves the anchor to the
        // current point, so a later branch in the same call starts from there.
        if (x <= commonWH && y > commonWH && y < bottom) {
            CustomCircleEntity entity = new CustomCircleEntity();
            entity.x = commonWH / 2;
            entity.y = mStartY;
            entity.endX = commonWH / 2;
            entity.endY = y;
            mRedLine.add(entity);
            mStartX = x;
            mStartY = y;
        }


        if (x >= mDensityW - commonWH && x <= mDensityW && y > commonWH && y < bottom) {
            //右边
            CustomCircleEntity entity = new CustomCircleEntity();
            entity.x = right;
            entity.y = mStartY;
            entity.endX = right;
            entity.endY = y;
            mRedLine.add(entity);
            mStartX = x;
            mStartY = y;
        }

        // The top band spans the full width; x is not checked.
        if (y <= (commonWH)) {
            CustomCircleEntity entity = new CustomCircleEntity();
            entity.x = mStartX;
            entity.y = commonWH / 2;
            entity.endX = x;
            entity.endY = commonWH / 2;
            mRedLine.add(entity);
            mStartX = x;
            mStartY = y;
        }


        if (y >= mDensityH - commonWH && y <= mDensityH) {
            CustomCircleEntity entity = new CustomCircleEntity();
            entity.x = mStartX;
            entity.y = mDensityH - commonWH / 2;
            entity.endX = x;
            entity.endY = mDensityH - commonWH / 2;
            mRedLine.add(entity);
            mStartX = x;
            mStartY = y;
        }


        //中间线判断
        if (mStartX >= (commonSize + aPartW) && mStartX <= (commonSize + aPartW * 3)) {

            if (x >= (commonSize + aPartW) && x <= (commonSize + aPartW * 3)) {
                if (mStartY > (commonSize + aPartH) - commonSizeHalf && mStartY < (commonSize + aPartH) + commonSizeHalf) {
                    CustomCircleEntity entity = new CustomCircleEntity();
                    entity.x = mStartX;
                    entity.y = commonSize + aPartH;
                    entity.endX = x;
                    entity.endY = commonSize + aPartH;
                    mRedLine.add(entity); //中间横线
                    mStartX = x;
                    mStartY = y;
                }

                if (mStartY > (commonSize + aPartH * 3) - commonSizeHalf && mStartY < (commonSize + aPartH * 3) + commonSizeHalf) {
                    CustomCircleEntity entity = new CustomCircleEntity();
                    entity.x = mStartX;
                    entity.y = commonSize + aPartH * 3;
                    entity.endX = x;
                    entity.endY = commonSize + aPartH * 3;
                    mRedLine.add(entity); //中间横线
                    mStartX = x;
                    mStartY = y;
                }

                if (mStartY > (commonSize + aPartH * 5) - commonSizeHalf && mStartY < (commonSize + aPartH * 5) + commonSizeHalf) {
                    CustomCircleEntity entity = new CustomCircleEntity();
                    entity.x = mStartX;
                    entity.y = commonSize + aPartH * 5;
                    entity.endX = x;
                    entity.endY = commonSize + aPartH * 5;
                    mRedLine.add(entity); //中间横线
                    mStartX = x;
                    mStartY = y;
                }
            }
        }

        // Vertical snapping at column 1 needs both y values strictly between rows 1 and 3, and
        // both x values within 16dp of the column; the block below does the same for column 3,
        // rows 3 to 5.
        if (mStartY > (commonSize + aPartH) && mStartY < commonSize + aPartH * 3) {

            if (y > (commonSize + aPartH) && y < commonSize + aPartH * 3
                    && (mStartX > ((commonSize + aPartW) - commonSizeHalf) && mStartX < ((commonSize + aPartW) + commonSizeHalf))
                    && (x > ((commonSize + aPartW) - commonSizeHalf) && x < ((commonSize + aPartW) + commonSizeHalf))) {
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.x = aPartW * 1 + commonSize;
                entity.y = mStartY;
                entity.endX = aPartW * 1 + commonSize;
                entity.endY = y;
                mRedLine.add(entity);
                mStartX = x;
                mStartY = y;
            }
        }


        if (mStartY > (commonSize + aPartH * 3) && mStartY < commonSize + aPartH * 5) {
            if (y > (commonSize + aPartH * 3) && y < commonSize + aPartH * 5
                    && (mStartX > ((commonSize + aPartW * 3) - commonSizeHalf) && mStartX < ((commonSize + aPartW * 3) + commonSizeHalf))
                    && (x > ((commonSize + aPartW * 3) - commonSizeHalf) && x < ((commonSize + aPartW * 3) + commonSizeHalf))) {
                CustomCircleEntity entity = new CustomCircleEntity();
                entity.x = aPartW * 3 + commonSize;
                entity.y = mStartY;
                entity.endX = aPartW * 3 + commonSize;
                entity.endY = y;
                mRedLine.add(entity);
                mStartX = x;
                mStartY = y;
            }
        }


        // Always advance the anchor, so the next event draws from this point.
        mStartX = x;
        mStartY = y;
    }


    private void touchUp(int x, int y) {
        mStartX = x;
        mStartY = y;
        // Flags stay set, so every later finger-up also passes this check; mShowOne limits the
        // callback to the first.
        if (checkBorders() == true) {
            LogUtil.e("TRTRTRT");
            if (mShowOne && mListener != null) {
                mShowOne = false;
                mListener.onTouchFinish(BorderTouchViewTwo.this);
            }
        }
    }

    //方框区域设置标志点
    private void setBorderFlag(int x, int y) {
        // North band: either point within two margins of the top. With mRectWidth 90, x 500 marks
        // slot 5; Java division truncates toward zero, so x -50 still gives slot 0, and x 1100
        // gives 12, which the range check drops. The else-if order means a corner touch marks only
        // north or south.
        if (y < commonSize * 2 || mStartY < commonSize * 2) {
            //北
            int position = x / mRectWidth;
            if (position > -1 && position < mNorthFlags.length) {
                mNorthFlags[position] = true;
            }
        } else if (y > mDensityH - commonSize * 2 || mStartY > mDensityH - commonSize * 2) {
            //南
            int position = x / mRectWidth;
            if (position > -1 && position < mSouthFlags.length) {
                mSouthFlags[position] = true;
            }

        } else if (x < commonSize * 2 || mStartX < commonSize * 2) {
            //西
            int position = (y - (int) commonSize * 2) / mRectHeight;
            // Example with commonSize 66 and mRectHeight 92: y 300 gives (300 - 132) / 92 = 1.
            if (position > -1 && position < mWestFlags.length) {
                mWestFlags[position] = true;
            }
        } else if (x > this.getWidth() - commonSize * 2 || mStartX > this.getWidth() - commonSize * 2) {
            //东
            int position = (y - (int) commonSize * 2) / mRectHeight;
            if (position > -1 && position < mEastFlags.length) {
                mEastFlags[position] = true;
            }
        } else {
            // Interior: both points must lie between columns 1 and 3, widened by a circle radius;
            // the previous y then picks the inner row, within 16dp.
            int xPost;
            if (
                    (mStartX >= (commonSize + aPartW) - mCircleRadius && mStartX <= (commonSize + aPartW * 3) + mCircleRadius)
                            && (x >= (commonSize + aPartW) - mCircleRadius && x <= (commonSize + aPartW * 3) + mCircleRadius)
                    ) {

                float half = SmartUtil.dp2px(32) / 2.0F;

                if (mStartY > (commonSize + aPartH) - half && mStartY < (commonSize + aPartH) + half) {
                    // Seven slots of mCenterHeight measured from column 1. With commonSize 66,
                    // aPartW 237 and mCenterHeight 67, x 500 gives (500 - 303) / 67 = 2.
                    xPost = (x - ((int) (commonSize) + (int) aPartW)) / (int) mCenterHeight;
                    if (xPost > -1 && xPost < mTopVerFlags.length) {
                        mTopVerFlags[xPost] = true;
                    }
                }

                float centerY = commonSize + aPartH * 3;
                if (mStartY > (centerY) - half && mStartY < (centerY) + half) {
                    xPost = (x - ((int) (commonSize) + (int) aPartW)) / (int) mCenterHeight;
                    if (xPost > -1 && xPost < mCenterVerFlags.length) {
                        mCenterVerFlags[xPost] = true;
                    }
                }

                if (mStartY > (commonSize + aPartH * 5) - half && mStartY < (commonSize + aPartH * 5) + half) {
                    xPost = (x - ((int) (commonSize) + (int) aPartW)) / (int) mCenterHeight;
                    if (xPost > -1 && xPost < mBottomVerFlags.length) {
                        mBottomVerFlags[xPost] = true;
                    }
                }

            }
        }
    }

    private void setBorderFlag2(int x, int y) {
        // Vertical runs: both x values within 16dp of column 1 (or column 3), and both y values
        // inside that run's row range.
        if ((mStartX > (commonSize + aPartW) - commonSizeHalf && mStartX < (commonSize + aPartW) + commonSizeHalf)
                && (x > (commonSize + aPartW) - commonSizeHalf && x < (commonSize + aPartW) + commonSizeHalf)
                ) {
            if (mStartY > commonSize + aPartH && mStartY < commonSize + aPartH * 3
                    && (y > commonSize + aPartH && y < commonSize + aPartH * 3)
                    ) {
                // The slot comes from the previous y, measured from one radius below row 1. With
                // base 66 + 298 + 30 = 394 and mVersHeight about 80.9, y 600 gives slot 2; the
                // cast truncates toward zero, so points just above the base give slot 0.
                int xPost = (int) ((commonSize + aPartH + mCircleRadius));
                xPost = (int) ((mStartY - xPost) / mVersHeight);
                if (xPost > -1 && xPost < mUpleftFlags.length) {
                    mUpleftFlags[xPost] = true;
                }
            }
        } else if ((mStartX > (commonSize + aPartW * 3) - commonSizeHalf && mStartX < (commonSize + aPartW * 3) + commonSizeHalf)
                && (x > (commonSize + aPartW * 3) - commonSizeHalf && x < (commonSize + aPartW * 3) + commonSizeHalf)
                ) {
            if (mStartY > commonSize + aPartH * 3 && mStartY < commonSize + aPartH * 5
                    && (y > commonSize + aPartH * 3 && y < commonSize + aPartH * 5)
                    ) {
                LogUtil.e(mStartY);
                int xPost = (int) ((commonSize + aPartH * 3 + mCircleRadius));
                xPost = (int) ((mStartY - xPost) / mVersHeight);
                if (xPost > -1 && xPost < mDownrightFlags.length) {
                    mDownrightFlags[xPost] = true;
                }
            }
        }
    }


    /**
     * True only when all 95 flags are set: 12 north, 12 south, 18 west, 18 east, and 7 in each of
     * the five inner arrays; the first unset flag returns false.
     */
    private boolean checkBorders() {
        for (int i = 0; i < mNorthFlags.length; i++) {
            if (!mNorthFlags[i]) {
                return false;
            }
        }
        for (int i = 0; i < mSouthFlags.length; i++) {
            if (!mSouthFlags[i]) {
                return false;
            }
        }
        for (int i = 0; i < mWestFlags.length; i++) {
            if (!mWestFlags[i]) {
                return false;
            }
        }
        for (int i = 0; i < mEastFlags.length; i++) {
            if (!mEastFlags[i]) {
                return false;
            }
        }


        for (int i = 0; i < mTopVerFlags.length; i++) {
            if (!mTopVerFlags[i]) {
                return false;
            }
        }


        for (int i = 0; i < mCenterVerFlags.length; i++) {
            if (!mCenterVerFlags[i]) {
                return false;
            }
        }

        for (int i = 0; i < mBottomVerFlags.length; i++) {
            if (!mBottomVerFlags[i]) {
                return false;
            }
        }

        for (int i = 0; i < mUpleftFlags.length; i++) {
            if (!mUpleftFlags[i]) {
                return false;
            }
        }

        for (int i = 0; i < mDownrightFlags.length; i++) {
            if (!mDownrightFlags[i]) {
                return false;
            }
        }

        return true;
    }

    private boolean mIsFirstOnClick = true;

}
