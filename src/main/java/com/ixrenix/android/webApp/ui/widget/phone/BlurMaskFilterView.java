/*
 * Draws one circle in a fixed colour whose OUTER blur mask paints only the soft glow outside the
 * circle's edge. The circle is centred horizontally whenever the view is resized, and callers move
 * it up or down through setXy, which triggers a redraw.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.util.LogUtils;
import com.ixrenix.android.webApp.R;

public class BlurMaskFilterView extends View {
    private float centerX = 0;
    private float centerY = 0;
    private float radius = 0;
    private Paint mPaint;

    public BlurMaskFilterView(Context context) {
        super(context);
        init();
    }

    public BlurMaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurMaskFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化画笔等
     */
    private void init() {
        // BlurMaskFilter is not applied under hardware acceleration on many API levels, so this
        // view is drawn on a software layer to make the glow show up.
        setLayerType(LAYER_TYPE_SOFTWARE, null);   //关闭硬件加速
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.ff5e2c));    //画笔颜色
        // 95dp converted to pixels is used both as the circle radius and as the blur radius, so
        // the glow spreads about one radius beyond the edge.
        radius = SizeUtils.dp2px(95);   //半径大小
        BlurMaskFilter blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
        mPaint.setMaskFilter(blurFilter);   //设置滤镜效果
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division truncates odd widths; for example w=301 gives 150. centerY stays 0
        // until setXy is called, so the circle starts centred on the top edge.
        centerX = w / 2;     //这里设置x坐标在控件中心，宽度的中心
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画布上画圆
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }


    /**
     * Only the float overload logs the coordinates; both overloads then invalidate to redraw.
     */
    public void setXy(float cY) {
        this.centerY = cY;
        LogUtils.log("", "cx==" + centerX + "------cY===" + centerY);
        invalidate(); //通知重绘
    }

    public void setXy(int cY) {
        this.centerY = cY;
        invalidate(); //通知重绘
    }
}
