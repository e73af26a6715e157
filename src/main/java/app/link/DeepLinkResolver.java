/*
 * Turns a raw scanned string into a navigation decision using the rules in a ScanResponse. resolve
 * decrypts the input once. It then tests every rule in list order against either the decrypted or
 * the raw text, and writes the matched rule's feature id, param1 and matched text into one
 * ResolveResult. The action comes from the text's scheme, a MemberBenefits authority or the rule's
 * serial number. The matching, decrypting and parsing helpers catch their exceptions and return
 * false, an empty string or null, so a bad rule or payload only skips that rule.
 */
package app.link;

import android.net.Uri;
import android.text.TextUtils;

import app.misc.DebugLog;
import app.misc.UrlUtils;

import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.model.MemberBenefitDTO;
import tw.net.zalratec.m.openpoint.model.ScanResponse;
import tw.net.zalratec.m.openpoint.model.ScanResponse.ScanItem;

public class DeepLinkResolver {

    public enum LinkAction {
        NONE,
        FUNCTION_ID_GO_PAGE,
        MEMBER_BENEFIT,
        DYNAMIC_LINK
    }

    /**
     * Pattern.matches needs the whole text to match, not just a part of it; an empty rule or text,
     * or a regex that fails to compile, gives false.
     */
    private boolean matchesPattern(String regex, String input) {
        try {
            return !TextUtils.isEmpty(regex) && !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty payload or a decryption error yields an empty string, which resolve reads as having
     * no decrypted form.
     */
    private String decryptPayload(String payload) {
        String decrypted = "";
        try {
            return TextUtils.isEmpty(payload) ? "" : UrlUtils.decryptString(payload, "DECRYPT_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
            return decrypted;
        }
    }

    /**
     * True only for the flag "Y" in any letter case; a null, empty or other flag means the raw
     * text is matched.
     */
    private boolean isDecryptRule(ScanItem item) {
        return !TextUtils.isEmpty(item.getDecrypt())
                && !item.getDecrypt().equalsIgnoreCase("N")
                && item.getDecrypt().equalsIgnoreCase("Y");
    }

    private Uri parseUri(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null; with no rules the action stays NONE and the url stays empty. The loop
     * does not stop at a match, so a later matching rule can overwrite fields set by an earlier
     * one.
     */
    public ResolveResult resolve(ScanResponse scanResponse, String raw) {
        ResolveResult result = new ResolveResult();
        result.setAction(LinkAction.NONE);
        result.setUrl("");

        if (scanResponse == null || scanResponse.getScans() == null || scanResponse.getScans().size() <= 0) {
            return result;
        }

        String decryptRaw = decryptPayload(raw);
        DebugLog.log("DEBUG_OP_LOG", "TTTDEBUG, rawStr = " + raw);
        DebugLog.log("DEBUG_OP_LOG", "TTTDEBUG, decryptStr = " + decryptRaw);

        for (ScanItem item : scanResponse.getScans()) {
            DebugLog.log("DEBUG_OP_LOG", "TTTDEBUG, rule = " + item.getRule() + " ,isDecrypt = " + isDecryptRule(item) + " ,featureId = " + item.getFeatureId());
            String matchTarget;
            if (isDecryptRule(item)) {
                if (TextUtils.isEmpty(decryptRaw)) {
                    continue;
                }
                matchTarget = decryptRaw;
            } else {
                matchTarget = raw;
            }
            if (!matchesPattern(item.getRule(), matchTarget)) {
                continue;
            }

            result.setFeatureId(item.getFeatureId());
            result.setRuleValue(item.getParam1());
            result.setUrl(matchTarget);

            String lowerUrl = matchTarget.toLowerCase();
            if (lowerUrl.startsWith("ibonapp://")
                    || lowerUrl.startsWith("openpoint://")
                    || lowerUrl.startsWith("openapp://")
                    || lowerUrl.startsWith("openpointapp://")) {
                Uri uri = parseUri(matchTarget);
                // A link that can't be parsed, or one without an authority, moves on to the next
                // rule, but the feature id, rule value and url from this match stay set.
                if (uri == null || TextUtils.isEmpty(uri.getAuthority())) {
                    continue;
                }

                String authority = uri.getAuthority();
                if (authority.equals("MemberBenefits")) {
                    MemberBenefitDTO benefit = new MemberBenefitDTO();
                    // result.getUrl() here is this rule's match target; the action changes only if
                    // the parsed benefit reports itself valid.
                    benefit.parseBenefitCode(result.getUrl());
                    if (benefit.isValid()) {
                        result.setAction(LinkAction.MEMBER_BENEFIT);
                        result.setMemberBenefit(benefit);
                    }
                }
            } else if (item.getSerialNumber().equals("8")) {
                result.setAction(LinkAction.DYNAMIC_LINK);
            } else {
                result.setAction(LinkAction.FUNCTION_ID_GO_PAGE);
            }
        }

        return result;
    }

    /**
     * memberBenefit is set only together with the MEMBER_BENEFIT action; it stays null otherwise.
     */
    public static class ResolveResult {
        private LinkAction action;
        private String featureId;
        private String ruleValue;
        private String url;
        private MemberBenefitDTO memberBenefit;

        public String getFeatureId() {
            return featureId;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public LinkAction getAction() {
            return action;
        }

        public void setAction(LinkAction action) {
            this.action = action;
        }

        public String getRuleValue() {
            return ruleValue;
        }

        public void setRuleValue(String ruleValue) {
            this.ruleValue = ruleValue;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public MemberBenefitDTO getMemberBenefit() {
            return memberBenefit;
        }

        public void setMemberBenefit(MemberBenefitDTO memberBenefit) {
            this.memberBenefit = memberBenefit;
        }
    }
}
