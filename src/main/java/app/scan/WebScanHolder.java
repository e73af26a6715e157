/*
 * Scans codes for a web page request, given a scan kind ("QRCode" or "Barcode") and a JSON list of
 * ordered regex rules. loadData parses and sorts the rules, and if checkRegexes rejects them it
 * finishes the host at once with an error flag. In QR mode one QR code matching rule 1 completes
 * the scan. In barcode mode non-QR barcodes must arrive in rule order, each matched against its
 * own rule, with the screen ticking each one off, at most three. The collected entries are then
 * serialized with Gson and returned as a RESULT_OK extra, and error hints go through a toast
 * helper that drops repeats within two seconds.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import scanner.ScanBaseView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.WebOpenScanCodeRegex;
import tw.net.zalratec.m.openpoint.model.WebOpenScanResultContent;
import tw.net.zalratec.m.openpoint.view.Title;

public class WebScanHolder extends ScanBaseView {

    /**
     * Any value other than the two known ones fails checkRegexes, so loadData ends the screen with
     * the error flag.
     */
    private final String scanType;
    private final String regexJson;
    /**
     * Gains one entry per accepted code, in scan order, until returnScanResult serializes it.
     */
    private final WebOpenScanResultContent scanResult = new WebOpenScanResultContent();

    private final View scanView;
    private final SeekBar seekBar;

    private final TextView scanHintText;
    private final TextView barcodeText1;
    private final TextView barcodeText2;
    private final TextView barcodeText3;
    private final ImageView barcodeImage1;
    private final ImageView barcodeImage2;
    private final ImageView barcodeImage3;
    private final TextView flashLightText;

    /**
     * Sorted by order string, so index 0 holds order "1". It is null when the JSON did not parse.
     */
    private List<WebOpenScanCodeRegex.CodeRegex> codeRegexes;

    /**
     * Set only when the rules are invalid. It blocks every later scan while the host finishes.
     */
    private boolean finished;
    /**
     * Progress flags. A barcode slot is tried only once every earlier slot is done.
     */
    private boolean qrcodeDone;
    private boolean barcode1Done;
    private boolean barcode2Done;
    private boolean barcode3Done;
    /**
     * Time of the last toast actually shown, read and updated by isInCooldown.
     */
    private long lastScanTime;

    public WebScanHolder(View view, String scanType, String regexJson) {
        super(view);
        View qrcodeView = view.findViewById(R.id.view_scan_qrcode);
        View barcodePicker = view.findViewById(R.id.view_scan_barcode);
        seekBar = view.findViewById(R.id.seek_bar);

        scanHintText = view.findViewById(R.id.tv_pls_scan_barcode);
        View barcodeCheckLayout = view.findViewById(R.id.layout_barcode_check);
        barcodeText1 = view.findViewById(R.id.tv_barcode_1);
        barcodeText2 = view.findViewById(R.id.tv_barcode_2);
        barcodeText3 = view.findViewById(R.id.tv_barcode_3);

        barcodeImage1 = view.findViewById(R.id.img_barcode_1);
        barcodeImage2 = view.findViewById(R.id.img_barcode_2);
        barcodeImage3 = view.findViewById(R.id.img_barcode_3);

        flashLightText = view.findViewById(R.id.tv_flash_light);

        this.scanType = scanType;
        this.regexJson = regexJson;

        // The comparison is exact and case-sensitive. Any other scanType gets the barcode layout
        // and the first-barcode hint.
        if ("QRCode".equals(scanType)) {
            qrcodeView.setVisibility(View.VISIBLE);
            barcodePicker.setVisibility(View.GONE);
            scanHintText.setVisibility(View.GONE);
            barcodeCheckLayout.setVisibility(View.GONE);
            scanView = qrcodeView;
        } else {
            qrcodeView.setVisibility(View.GONE);
            barcodePicker.setVisibility(View.VISIBLE);
            scanHintText.setVisibility(View.VISIBLE);
            barcodeCheckLayout.setVisibility(View.VISIBLE);
            scanView = barcodePicker;
            scanHintText.setText(R.string.scan_web_pls_scan_barcode_1);
        }
    }

    @Override
    protected int getScanType() {
        return 1;
    }

    @Override
    protected void loadData() {
        // A null list from parseCodeRegexes fails checkRegexes, so finished becomes true.
        codeRegexes = parseCodeRegexes(regexJson);
        finished = !checkRegexes(scanType, codeRegexes);
        if (!finished &&"Barcode".equals(scanType)) {
            int size = codeRegexes.size();
            // Hides slots beyond the rule count. For example, two rules hide only the third slot,
            // and three or more rules show all three.
            if (size == 1) {
                barcodeText2.setVisibility(View.GONE);
                barcodeText3.setVisibility(View.GONE);
                barcodeImage2.setVisibility(View.GONE);
                barcodeImage3.setVisibility(View.GONE);
            } else if (size == 2) {
                barcodeText3.setVisibility(View.GONE);
                barcodeImage3.setVisibility(View.GONE);
            }
        }

        // Invalid rules still return RESULT_OK, with "result_key_p_error" set to true and no
        // content.
        if (hostActivity != null && finished) {
            Intent result = new Intent();
            Bundle params = new Bundle();
            params.putBoolean("result_key_p_error", true);
            result.putExtras(params);
            hostActivity.setResult(Activity.RESULT_OK, result);
            hostActivity.finish();
        }
    }

    @Override
    public void onScanResult(String barcodeContent, BarcodeFormat barcodeFormat) {
        // Nothing is accepted after an error finish, without a host, or without rules.
        if (finished || hostActivity == null) return;
        if (codeRegexes == null || codeRegexes.isEmpty()) return;

        /*
         * 1. QR Code 模式下，除 QR Code 以外的條碼一律 「不支援」
         * 2. 無法比對 Regex 時出現 「不符合命名規則」
         * 3. 完成時回傳結果並關閉頁面
         */
        String code = barcodeTypeCode(barcodeFormat);
        // Formats outside the seven mapped by barcodeTypeCode are refused in both modes before any
        // rule is checked.
        if (code == null) {
            showToast(getString(R.string.scan_web_barcode_not_support));
            return;
        }

        if ("QRCode".equals(scanType)) {
            if (!qrcodeDone) {
                if (BarcodeFormat.QR_CODE.equals(barcodeFormat)) {
                    // Index 0 is the single rule with order "1" that checkRegexes required.
                    if (matchesRegexAt(barcodeContent, 0)) {
                        qrcodeDone = true;
                        // 返回結果
                        WebOpenScanResultContent.ScanContent sc =
                                new WebOpenScanResultContent.ScanContent("1", barcodeContent, code);
                        scanResult.getScanContents().add(sc);
                        returnScanResult();
                    } else {
                        // QR Code 無法比對 Regex 時出現 「不符合命名規則」
                        showToast(getString(R.string.scan_web_barcode_regex_not_match));
                    }
                } else {
                    // 除 QR Code 以外的條碼一律 「不支援」
                    showToast(getString(R.string.scan_web_barcode_not_support));
                }
            }
        } else if ("Barcode".equals(scanType)) {
            int size = codeRegexes.size();
            // The else-if chain tries a scan only against the first slot not yet done, so codes
            // must arrive in rule order.
            if (!barcode1Done) {
                // 第一個條碼尚未完成
                if (!BarcodeFormat.QR_CODE.equals(barcodeFormat)) {
                    if (matchesRegexAt(barcodeContent, 0)) {
                        barcode1Done = true;
                        // 記錄結果
                        WebOpenScanResultContent.ScanContent sc =
                                new WebOpenScanResultContent.ScanContent("1", barcodeContent, code);
                        scanResult.getScanContents().add(sc);

                        barcodeText1.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
                        barcodeImage1.setImageResource(R.drawable.ic_scan_barcode_check_n);

                        // With one rule the first barcode completes the scan. Otherwise the hint
                        // moves on to barcode 2.
                        if (size == 1) {
                            returnScanResult();
                        } else {
                            scanHintText.setText(R.string.scan_web_pls_scan_barcode_2);
                        }
                    } else if (matchesAnyRegex(barcodeContent)) {
                        // 實際打出來的條碼，並沒有符合 regex 要求的該筆條碼
                        showToast(getString(R.string.scan_web_pls_scan_barcode_order_1));
                    } else {
                        // 條碼無法比對 Regex 時出現 「不符合命名規則」
                        showToast(getString(R.string.scan_web_barcode_regex_not_match));
                    }
                } else {
                    // QR Code 一律 「不支援」
                    showToast(getString(R.string.scan_web_barcode_not_support));
                }
            } else if (!barcode2Done && size >= 2) {
                // 第二個條碼尚未完成
                if (!BarcodeFormat.QR_CODE.equals(barcodeFormat)) {
                    if (matchesRegexAt(barcodeContent, 1)) {
                        barcode2Done = true;
                        // 記錄結果
                        WebOpenScanResultContent.ScanContent sc =
                                new WebOpenScanResultContent.ScanContent("2", barcodeContent, code);
                        scanResult.getScanContents().add(sc);

                        barcodeText2.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
                        barcodeImage2.setImageResource(R.drawable.ic_scan_barcode_check_n);

                        if (size == 2) {
                            returnScanResult();
                        } else {
                            scanHintText.setText(R.string.scan_web_pls_scan_barcode_3);
                        }
                    } else if (matchesAnyRegex(barcodeContent)) {
                        // 實際打出來的條碼，並沒有符合 regex 要求的該筆條碼
                        showToast(getString(R.string.scan_web_pls_scan_barcode_order_2));
                    } else {
                        // 條碼無法比對 Regex 時出現 「不符合命名規則」
                        showToast(getString(R.string.scan_web_barcode_regex_not_match));
                    }
                } else {
                    // QR Code 一律 「不支援」
                    showToast(getString(R.string.scan_web_barcode_not_support));
                }
            } else if (!barcode3Done && size >= 3) {
                // 第三個條碼尚未完成
                if (!BarcodeFormat.QR_CODE.equals(barcodeFormat)) {
                    if (matchesRegexAt(barcodeContent, 2)) {
                        barcode3Done = true;
                        // 記錄結果
                        WebOpenScanResultContent.ScanContent sc =
                                new WebOpenScanResultContent.ScanContent("3", barcodeContent, code);
                        scanResult.getScanContents().add(sc);

                        barcodeText3.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
                        barcodeImage3.setImageResource(R.drawable.ic_scan_barcode_check_n);

                        // Finishing the third slot always returns the result, even when more than
                        // three rules were given.
                        if (size >= 3) {
                            returnScanResult();
                        }
                    } else if (matchesAnyRegex(barcodeContent)) {
                        // 實際打出來的條碼，並沒有符合 regex 要求的該筆條碼
                        showToast(getString(R.string.scan_web_pls_scan_barcode_order_3));
                    } else {
                        // 條碼無法比對 Regex 時出現 「不符合命名規則」
                        showToast(getString(R.string.scan_web_barcode_regex_not_match));
                    }
                } else {
                    // QR Code 一律 「不支援」
                    showToast(getString(R.string.scan_web_barcode_not_support));
                }
            }
        }
    }

    @Override
    public View getOptionView() {
        return null;
    }

    // 照明
    @Override
    public View getFlashButton() {
        // The flash text view serves as the flash toggle for the base scanner.
        return flashLightText;
    }

    @Override
    public View getScanView() {
        return scanView;
    }

    @Override
    public SeekBar getZoomBar() {
        return seekBar;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void setupTitle(Title title) {
    }

    // 無需紀錄
    @Override
    public void setupBottomText(TextView currentBarcodePointView) {

    }

    @Override
    public void onFlashLightChanged(boolean show) {

    }

    private void returnScanResult() {
        String content = new GsonBuilder()
                .disableHtmlEscaping().create()
                .toJson(scanResult, WebOpenScanResultContent.class);
        Intent result = new Intent();
        Bundle params = new Bundle();
        params.putString("result_key_s_content", content);
        result.putExtras(params);
        hostActivity.setResult(Activity.RESULT_OK, result);
        hostActivity.finish();
    }

    /**
     * Sort key is each rule's order string, compared through CommonUtils.compareStrings.
     */
    private static int compareByOrder(WebOpenScanCodeRegex.CodeRegex a, WebOpenScanCodeRegex.CodeRegex b) {
        return CommonUtils.compareStrings(a.getRegexOrder(), b.getRegexOrder());
    }

    /**
     * Parses the rule JSON and sorts its list in place by order. Any exception is printed and
     * swallowed and yields null, and a null root object or a missing list also yields null.
     */
    public static List<WebOpenScanCodeRegex.CodeRegex> parseCodeRegexes(String regexJson) {
        List<WebOpenScanCodeRegex.CodeRegex> codeRegexes = null;
        try {
            WebOpenScanCodeRegex regex =
                    new GsonBuilder().disableHtmlEscaping().create()
                            .fromJson(regexJson, WebOpenScanCodeRegex.class);
            if (regex != null) {
                codeRegexes = regex.getCodeRegexList();
                if (codeRegexes != null) {
                    Collections.sort(codeRegexes, (a, b) -> compareByOrder(a, b));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeRegexes;
    }

    /**
     * String.matches requires the whole code to match. For example, "\\d{4}" accepts "1234" but
     * not "12345". A null or empty rule, or one that is not valid regex, counts as no match.
     */
    private boolean matchesRegexAt(String content, int index) {
        String regexContent = codeRegexes.get(index).getRegexContent();
        try {
            return regexContent != null
                    && !TextUtils.isEmpty(regexContent)
                    && content.matches(regexContent);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * True if any rule matches the whole code, including the rule of the slot currently being
     * scanned. Empty and invalid rules are skipped.
     */
    private boolean matchesAnyRegex(String content) {
        for (WebOpenScanCodeRegex.CodeRegex item : codeRegexes) {
            String regexContent = item.getRegexContent();
            if (regexContent != null && !TextUtils.isEmpty(regexContent)) {
                try {
                    if (content.matches(regexContent)) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    // A rule that is not valid regex matches nothing.
                }
            }
        }
        return false;
    }

    // 檢查 codeRegexes 是否正確
    public static boolean checkRegexes(String scanType, List<WebOpenScanCodeRegex.CodeRegex> codeRegexList) {
        // Null or empty lists, and any scanType other than the two known ones, are invalid.
        if (codeRegexList != null && !codeRegexList.isEmpty()) {
            if ("QRCode".equals(scanType)) {
                // QR Code 須有且只有 1 條規則，不足時為不符合條件掃描
                if (codeRegexList.size() == 1) {
                    WebOpenScanCodeRegex.CodeRegex regex = codeRegexList.get(0);
                    return "1".equals(regex.getRegexOrder())
                            && !TextUtils.isEmpty(regex.getRegexContent());
                }
                return false;
            } else if ("Barcode".equals(scanType)) {
                // Orders must run "1", "2", "3" and so on without a gap, and each rule needs
                // content. The counter is pre-incremented, so the first rule is compared with "1".
                // For example, orders "1","3" fail at the second rule because "2" is expected
                // there.
                int index = 0;
                for (WebOpenScanCodeRegex.CodeRegex codeItem : codeRegexList) {
                    if (!String.valueOf(++index).equals(codeItem.getRegexOrder())
                            || TextUtils.isEmpty(codeItem.getRegexContent())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the supported ZXing formats to the type code stored with each result entry. Any other
     * format, or null, gives null and the scan is refused as unsupported.
     */
    private String barcodeTypeCode(BarcodeFormat format) {
        if (format == null) {
            return null;
        }
        switch (format) {
            case CODE_128:
                return "14"; // Code 128
            case CODE_39:
                return "13"; // Code 39
            case EAN_8:
                return "11"; // EAN 8
            case EAN_13:
                return "12"; // EAN 13
            case UPC_A:
                return "16"; // Universal Product Code 12
            case UPC_E:
                return "15"; // Universal Product Code 8
            case QR_CODE:
                return "7"; // QR Code
            default:
                return null;
        }
    }


    // 不足二秒為重複掃描，不重複顯示提示
    private boolean isInCooldown() {
        long currentTime = System.currentTimeMillis();
        // The window runs from the last toast shown. For example, a toast at 0 ms hides one at
        // 1500 ms but allows one at 2000 ms. A clock that went backwards ends the cooldown at
        // once, and suppressed calls leave lastScanTime unchanged.
        if (currentTime >= lastScanTime && currentTime - lastScanTime < 2 * 1000) {
            return true;
        }
        lastScanTime = currentTime;
        return false;
    }

    private void showToast(String text) {
        // The cooldown is shared by every message, so a different message within two seconds is
        // dropped too. The time is updated even when no host is present.
        if (isInCooldown()) return;
        BaseActivity activity = hostActivity;
        if (activity != null) {
            activity.showInfoMessage(text);
        }
    }
}
