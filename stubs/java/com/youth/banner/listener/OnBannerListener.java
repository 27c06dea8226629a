package com.youth.banner.listener;

/**
 * Stand-in for the youth banner 1.x library (not served): told which page of a Banner was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
