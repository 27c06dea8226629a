/*
 * Holds public mutable coordinates, radius and an int color with no logic; callers set fields
 * directly.
 */
package com.ixrenix.android.webApp.ui.widget.phone.entity;

/**
 * 屏幕触摸检测中的圆点或线段：起点 (x, y)，终点 (endX, endY)，圆点半径和颜色
 */
public class CustomCircleEntity {
    public float x;
    public float y;
    public float endX;
    public float endY;
    public float radius;
    public int color;
}
