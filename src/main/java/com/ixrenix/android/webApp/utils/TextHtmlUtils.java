/*
 * Turns two bracketed passages of the launch tips string into clickable, un-underlined links. Each
 * span's bounds come from searching the text for fixed markers. Each span carries a URL constant,
 * and a click opens the web route with that URL. Setting LinkMovementMethod on the TextView is
 * what lets clicks reach the spans.
 */
package com.ixrenix.android.webApp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.util.DimenUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;

public class TextHtmlUtils {

    public static void interceptHyperLink(Context context, TextView textView){
        // The seven leading spaces indent the text. All indexes are taken from this padded string,
        // so they match the spans' positions.
        String tipText = "       " + DimenUtils.getString(R.string.luanch_tips);
        SpannableString sp = new SpannableString(tipText);
        // The tips text must contain "《", "、《", "《隐私" and "全部条款，" in an order that gives start ≤
        // end for both ranges. A missing marker yields -1, which setSpan rejects.
        int serviceTextStartIndex = tipText.indexOf("《");
        int serviceTextEndIndex = tipText.indexOf("、《");
        int privacyTextStartIndex = tipText.indexOf("《隐私");
        int privacyTextEndIndex = tipText.indexOf("全部条款，");
        sp.setSpan(new NoUnderLineSpan(context, UserPreference.WEB_URL_JG_LOGIN_TEXT), serviceTextStartIndex, serviceTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new NoUnderLineSpan(context, UserPreference.WEB_URL_PRIVACY_POLICY), privacyTextStartIndex, privacyTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
        //最后别忘记这句代码哦
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("ParcelCreator")
    public static class NoUnderLineSpan extends URLSpan {

        private Context mContext;
        private String url;

        /**
         * The URL is also kept in a field so that onClick can forward it to the router.
         */
        public NoUnderLineSpan(Context context, String url) {
            super(url);
            mContext = context;
            this.url=url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call sets the link colour and underline first; both are then overridden
            // here.
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);
            //改变文字的颜色
            ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        @Override
        public void onClick(View v) {
            // This replaces URLSpan's default click handling. Instead of opening the URL directly,
            // it navigates to the in-app web route and passes the URL as the "url" extra.
            ARouter.getInstance().build("/app/web_js").withString("url", url).navigation();
        }
    }
}
