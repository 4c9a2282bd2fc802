/*
 * A TextView showing the agreement string with two tappable, colored regions, one for the user
 * agreement and one for the privacy agreement. Every constructor runs init, which builds the
 * spanned text and installs LinkMovementMethod so the ClickableSpans receive taps. Each region
 * wraps a listener that is given this footer and reads its stored context to open a page.
 */
package com.bytedance.bdoligame.account.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.account.R;

public class AgreementFooter extends TextView {
    /**
     * Read by the agreement click listeners in this package to start activities.
     */
    Context context;

    public AgreementFooter(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        final String agreementText = context.getString(R.string.agreement);
        final SpannableString clickString = buildAgreementText(agreementText);
        setText(clickString);
        // Without LinkMovementMethod the ClickableSpans would draw but never get clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped region from flashing a selection color.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    public AgreementFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgreementFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 显示点击文案
     */
    private SpannableString buildAgreementText(final String agreementText) {
        OnClickListener userAgreementClickListener = new UserAgreementClickListener(this);
        OnClickListener privacyAgreementClickListener = new PrivacyAgreementClickListener(this);
        SpannableString clickString = new SpannableString(agreementText);
        // The user-agreement region runs from the start of the user_agreement string up to, but
        // not including, the start of the and string, so the agreement text must contain both, in
        // that order; an indexOf of -1 makes setSpan throw.
        clickString.setSpan(new LinkSpan(userAgreementClickListener), agreementText.indexOf(getResources().getString(R.string.user_agreement)), agreementText.indexOf(getResources().getString(R.string.and)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy region extends from the privacy_agreement string to the end of the text.
        clickString.setSpan(new LinkSpan(privacyAgreementClickListener), agreementText.indexOf(getResources().getString(R.string.privacy_agreement)), clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same two ranges also get the agreement_text_color foreground.
        clickString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.agreement_text_color)), agreementText.indexOf(getResources().getString(R.string.user_agreement)), agreementText.indexOf(getResources().getString(R.string.and)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.agreement_text_color)), agreementText.indexOf(getResources().getString(R.string.privacy_agreement)), clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickString;

    }

    /**
     * Click span that forwards taps to a plain View.OnClickListener and draws its text in the link
     * color without underline.
     */
    public static class LinkSpan extends ClickableSpan implements OnClickListener {
        private OnClickListener listener;

        LinkSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener leaves the span inert instead of throwing.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }


    }
}
