/*
 * Shows account-related prompts through DialogUtils and sends an AppLog event for each show and
 * each click. The account-deletion notice has a single confirm label and a link to the
 * cancellation agreement. The consent flow starts with showSecurityDialog. Declining there opens
 * showExitDialog, whose link leads back to the first dialog, so the user can move between the two
 * until agreeing (listener.onConfirm) or quitting (listener.onCancel). Each dialog body is a
 * SpannableString whose links are found by searching the text for string resources; each link gets
 * a LinkSpan plus the agreement colour.
 */
package com.bytedance.bdoligame.account.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bytedance.bdoligame.account.R
import com.bytedance.bdoligame.common.util.DialogUtils
import com.bytedance.mpaas.app.IAccount
import com.bytedance.mpaas.applog.AppLogEvents
import com.bytedance.router.SmartRouter

/**
 * With a null listener, agree and quit still send their events, but no caller is notified.
 */
class AccountDialogs(
    private val context: Context,
    private val listener: IAccount.SecurityDialogCallback?
) {

    /**
     * No cancel label is passed, and confirming only sends an event; the agreement link is built
     * into the message text.
     */
    fun showDestroyAccountDialog() {
        AppLogEvents.sendEvent("my_page_setting_click_delete_account", null)
        DialogUtils.showDialogWithMessage(
            context,
            context.getString(R.string.destroy_account_title),
            buildDestroyAccountText(context.getString(R.string.destroy_account_tips)),
            null,
            "我知道了",
            object : DialogUtils.DialogListener {
                // Nothing happens on cancel.
                override fun onCancel(v: View?) {
                }

                override fun onConfirm(v: View?) {
                    AppLogEvents.sendEvent("my_page_setting_confirm_delete_account", null)
                }
            },
            false
        )
    }

    /**
     * First step of the consent flow: agreeing calls `listener.onConfirm()`, and declining moves on to the
     * exit dialog rather than closing.
     */
    fun showSecurityDialog() {
        // Sent every time this dialog appears, including when it is reopened from the exit
        // dialog's link.
        AppLogEvents.sendEvent("privacy_policy_show", null)
        DialogUtils.showDialogWithMessage(
            context,
            context.getString(R.string.security_dialog_title),
            buildAgreementText(context.getString(R.string.security_dialog_content)),
            context.getString(R.string.disagree),
            context.getString(R.string.agree_and_login),
            object : DialogUtils.DialogListener {
                override fun onCancel(v: View?) {
                    AppLogEvents.sendEvent("privacy_policy_click_not_agree", null)
                    // Declining does not notify the listener; only the exit dialog can report a
                    // cancel.
                    showExitDialog()
                }

                override fun onConfirm(v: View?) {
                    AppLogEvents.sendEvent("privacy_policy_click_agree", null)
                    listener?.onConfirm()
                }
            },
            false
        )
    }

    /**
     * Second step: quitting calls `listener.onCancel()`, agreeing calls `listener.onConfirm()` like the first
     * dialog, and its link leads back to the first dialog.
     */
    private fun showExitDialog() {
        AppLogEvents.sendEvent("privacy_policy_confirm_show", null)
        DialogUtils.showDialogWithMessage(
            context,
            context.getString(R.string.exit_app_dialog_title),
            buildSecurityText(context.getString(R.string.exit_app_dialog_content)),
            context.getString(R.string.exit_app),
            context.getString(R.string.agree),
            object : DialogUtils.DialogListener {
                override fun onCancel(v: View?) {
                    AppLogEvents.sendEvent("privacy_policy_confirm_click_quit", null)
                    // This is the only place listener.onCancel is called.
                    listener?.onCancel()
                }

                override fun onConfirm(v: View?) {
                    AppLogEvents.sendEvent("privacy_policy_confirm_click_agree", null)
                    listener?.onConfirm()
                }
            },
            false
        )
    }

    /**
     * 点击链接跳转到账号注销协议
     */
    private fun buildDestroyAccountText(text: String): SpannableString {
        val spannableString = SpannableString(text)
        val learnMoreListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = SmartRouter.buildRoute(context, "//mine/web_view")
                    .buildIntent()
                // The web view route receives its page title and URL as intent extras; the
                // agreement links below use the same pattern.
                intent.putExtra("title", context.resources.getString(R.string.destroy_account_url_title))
                intent.putExtra("url", "http://www.agreements.example/agreement/user_account_cancel.html")
                context.startActivity(intent)
            }
        }

        // Precondition: the tips text must contain this title, because indexOf returns -1
        // otherwise and the span would start at a negative index.
        val ssCenterString = context.resources.getString(R.string.destroy_account_url_title)
        val indexCenterStart = text.indexOf(ssCenterString)
        // The span covers 14 characters from the match, whatever the title's length; for example,
        // a match at 20 gives the range [20, 34), so the text needs at least 14 characters from
        // there.
        val indexCenterEnd = indexCenterStart + 14
        spannableString.setSpan(
            AgreementFooter.LinkSpan(learnMoreListener),
            indexCenterStart,
            indexCenterEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour uses the same range as the link, so the clickable part is the part that looks
        // highlighted.
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexCenterStart,
            indexCenterEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 点击链接跳转到安全协议
     */
    private fun buildSecurityText(text: String): SpannableString {
        val ssStart = SpannableString(text)
        //跳到第一步dialog
        val learnMoreListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reopens the first dialog, which sends privacy_policy_show again.
                showSecurityDialog()
            }
        }
        val ssLoginString = context.resources.getString(R.string.jump_to_security_dialog)
        val indexLoginStart = text.indexOf(ssLoginString)
        // The link runs from the first match up to one before the end of the text, so the last
        // character stays unlinked; for example, a length of 30 and a match at 20 give [20, 29).
        ssStart.setSpan(
            AgreementFooter.LinkSpan(learnMoreListener), indexLoginStart,
            text.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexLoginStart,
            text.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return ssStart
    }

    /**
     * 点击链接跳转到安全协议
     */
    private fun buildAgreementText(text: String): SpannableString {
        val ssStart = SpannableString(text)
        //用户协议
        val userAgreementListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = SmartRouter.buildRoute(context, "//mine/web_view")
                    .buildIntent()
                intent.putExtra("title", context.resources.getString(R.string.user_agreement_title))
                intent.putExtra("url", "http://www.agreements.example/agreement/user_service_agreement.html")
                context.startActivity(intent)
            }
        }
        //隐私协议
        val privacyAgreementListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = SmartRouter.buildRoute(context, "//mine/web_view").buildIntent()
                intent.putExtra("title", context.resources.getString(R.string.privacy_agreement_title))
                intent.putExtra("url", "http://www.agreements.example/agreement/user_privacy_agreement.html")
                context.startActivity(intent)
            }
        }
        val ssLoginString = context.resources.getString(R.string.user_agreement)
        val indexLoginStart = text.indexOf(ssLoginString)
        // Both the first and the last occurrence of each label are linked; if a label appears only
        // once, both indexes are equal and that range gets two spans.
        val indexLoginStartEnd = text.lastIndexOf(ssLoginString)

        val ssPrivacyString = context.resources.getString(R.string.privacy_agreement)
        val indexPrivacyStart = text.indexOf(ssPrivacyString)
        val indexPrivacyStartEnd = text.lastIndexOf(ssPrivacyString)

        // Each link covers 6 characters from its match, not the resource's length; for example, a
        // user label at 10 and again at 40 gives [10, 16) and [40, 46).
        val userLength = 6
        val privacyLength = 6

        // Each of the four ranges gets its own LinkSpan, and the two ranges of the same label
        // share that label's listener.
        ssStart.setSpan(
            AgreementFooter.LinkSpan(userAgreementListener),
            indexLoginStart,
            indexLoginStart + userLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            AgreementFooter.LinkSpan(userAgreementListener),
            indexLoginStartEnd,
            indexLoginStartEnd + userLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            AgreementFooter.LinkSpan(privacyAgreementListener),
            indexPrivacyStart, indexPrivacyStart + privacyLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            AgreementFooter.LinkSpan(privacyAgreementListener),
            indexPrivacyStartEnd,
            indexPrivacyStartEnd + privacyLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // These colour spans match the four link ranges one to one.
        ssStart.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexLoginStart,
            indexLoginStart + userLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexLoginStartEnd,
            indexLoginStartEnd + userLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexPrivacyStart, indexPrivacyStart + privacyLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssStart.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.agreement_text_color)),
            indexPrivacyStartEnd,
            indexPrivacyStartEnd + privacyLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssStart
    }

}
