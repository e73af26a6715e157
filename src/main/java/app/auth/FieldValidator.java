/*
 * Checks user input against per-field format rules and offers a few small comparison and number
 * helpers. createRule maps each FieldType to a rule class built from a StringSource. validateField
 * applies the empty-input policy and then calls the rule's matches. validate is the instance form:
 * it uses the StringSource given to the constructor and rejects null input. The other static
 * helpers do null-safe string equality, positivity checks on three values, and calendar date
 * validation.
 */
package app.auth;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import validation.CompositeRule;
import validation.FullMatchRule;
import validation.FullMatchRuleAlt;
import validation.FullMatchRuleFifth;
import validation.FullMatchRuleFourth;
import validation.FullMatchRuleSecond;
import validation.FullMatchRuleSeventh;
import validation.FullMatchRuleSixth;
import validation.FullMatchRuleThird;
import validation.MatchAndNotFindRule;
import validation.MatchAndNotFindRuleB;
import validation.StringSource;
import validation.ValidationRule;

public final class FieldValidator {

    public StringSource rules;

    public FieldValidator(StringSource rules) {
        this.rules = rules;
    }


    /**
     * boolean isValidOk = FieldValidator.validateField(config, FieldType.userCode, input, true);
     * 驗證欄位變數，把格式檢查邏輯甩到各別class裡
     *
     * @param validationConfig
     * @param type
     * @param input
     *  要判斷是否合法的字串
     * @param allowEmpty
     *  是否允許空字串
     * @return
     *  true - 合法的
     *  false - 非法的
     */
    public static boolean validateField(StringSource validationConfig, FieldType type, String input, boolean allowEmpty) {

        // The rule is built before the empty check, so a type without a rule fails even when empty
        // input is allowed.
        ValidationRule rule = createRule(validationConfig, type);
        if (rule == null) {
            return false;
        }

        // Without allowEmpty, only null is rejected here and an empty string still goes to the
        // rule. With allowEmpty, null or empty input returns true without consulting the rule.
        if (!allowEmpty) {
            if (input == null){
                return false;
            }
        }
        else{

            if(input != null && input.length() > 0) {
            }
            else {
                return true;
            }
        }
        return rule.matches(input);

    }

    public static ValidationRule createRule(StringSource validationConfig, FieldType type) {
        // All eleven FieldType constants have a case here; the final null covers any type without
        // one.
        switch (type) {
            case pwd:
                return new FullMatchRuleFifth(validationConfig);

            case userCode:
                return new CompositeRule(validationConfig);

            case cellPhone:
                return new FullMatchRuleAlt(validationConfig);

            case nickname:
                return new MatchAndNotFindRule(validationConfig);

            case userName:
                return new MatchAndNotFindRuleB(validationConfig);

            case email:
                return new FullMatchRuleSecond(validationConfig);

            case identityNumber:
                return new FullMatchRuleFourth(validationConfig);

            case residentIdentityNumber:
                return new FullMatchRuleSixth(validationConfig);

            case icpMid:
                return new FullMatchRuleThird(validationConfig);

            case authCode:
                return new FullMatchRule(validationConfig);

            case securityPassword:
                return new FullMatchRuleSeventh(validationConfig);
        }
        return null;
    }

    public final boolean validate(FieldType type, String input) {
        return validateField(rules, type, input, false);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * 雙方都不為null，兩字串才可以去確認
     */
    public static boolean isEqual(String s1, String s2) {
        // Either side being null gives false, so two nulls are not equal.
        if(s1 == null) {
            return false;
        }
        else if(s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * 所有參數都不為空值，才去解析成數字
     * 之後都為正數才回傳true
     */
    public static boolean allPositive(String first, String second, String third) {
        // Any null or empty argument gives false before parsing.
        if (!(isNotEmpty(first) && isNotEmpty(second) && isNotEmpty(third))) {
            return false;
        }

        int r = 0;
        int g = 0;
        int b = 0;

        // A parse failure leaves the failing value and any later ones at 0, so ("3", "x", "5")
        // gives false.
        try {
            r = Integer.parseInt(first);
            g = Integer.parseInt(second);
            b = Integer.parseInt(third);
        } catch (NumberFormatException e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        if (r > 0 && g > 0 && b > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when the parts name a real calendar day: (2021, 2, 29) and (2021, 13, 1) give false.
     */
    public static boolean isValidDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Non-lenient mode makes getTime throw instead of rolling invalid fields over; the month
        // is shifted because Calendar months start at 0.
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month - 1, day);
        try {
            calendar.getTime();
            // Years of 0 or below are rejected even when the calendar accepts them.
            return year > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean anyNonPositive(int r, int g, int b) {
        // True when any value is 0 or negative, for example (5, 0, 3).
        if (!(r > 0 && g > 0 && b > 0)) {
            return true;
        }
        return false;
    }
}
