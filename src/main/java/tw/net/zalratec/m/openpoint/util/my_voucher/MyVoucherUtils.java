/*
 * Static helpers for the voucher screens: map a type code from 1 to 4 to a tab title or label, and
 * build the POS QR code payload. buildPosQrcode fills one Mix1 entry with the device, member
 * identifiers, allowed time and both barcode lists, then derives a check sum from the leading
 * digits of the barcodes.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher;

import java.util.List;

import app.preferences.AppPreferences;
import app.preferences.UserSession;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class MyVoucherUtils {

    /**
     * Reads the tab titles from string resources through the application context; codes outside 1
     * to 4 give "".
     */
    public static String getTabName(int tabType) {

        switch (tabType) {
            case 1:
                return GlobalApplication.getAppContext().getString(R.string.my_voucher_tab_presale);

            case 2:
                return GlobalApplication.getAppContext().getString(R.string.my_voucher_tab_exchange);

            case 3:
                return GlobalApplication.getAppContext().getString(R.string.my_voucher_tab_preorder);

            case 4:
                return GlobalApplication.getAppContext().getString(R.string.my_voucher_tab_other);

            default:
                return "";
        }
    }

    /**
     * Returns null instead of throwing when any step fails, after printing the stack trace; that
     * covers a null list item, an empty barcode1, or a barcode1 whose first character is not a
     * digit.
     */
    public static MyVoucherPosQrcode buildPosQrcode(List<MyVoucherPosQrcode.Imm> imm, List<MyVoucherPosQrcode.Egtc> egtc, String allowTime) {

        try {

            MyVoucherPosQrcode qrcode = new MyVoucherPosQrcode();
            MyVoucherPosQrcode.Barcode barcode = new MyVoucherPosQrcode.Barcode();
            barcode.setImms(imm);
            barcode.setEgtcs(egtc);

            MyVoucherPosQrcode.Mix1 mix1 = new MyVoucherPosQrcode.Mix1();

            mix1.setDevice("POS");
            mix1.setGid(AppPreferences.getMemberGid());
            mix1.setMid(UserSession.getMid());
            mix1.setAllowTime(allowTime);
            mix1.setBarcode(barcode);

            qrcode.getMix1().add(mix1);

            // Check sum = (sum of the first digit of each non-null barcode1 in both lists) mod
            // (count of all items in both lists). Example: imm barcodes starting with 9 and 8 and
            // an egtc barcode starting with 4 give a sum of 21 and a total of 3, so 21 % 3 = 0 and
            // the check sum is "0".
            int total = 0;
            int checkSum = 0;
            String tempCode;

            if (imm != null) {

                total = total + imm.size();

                for (MyVoucherPosQrcode.Imm item : imm) {

                    tempCode = item.getBarcode1();

                    // An item with a null barcode1 still counts toward total but adds nothing to
                    // the sum.
                    if (tempCode != null) {
                        checkSum = checkSum + Integer.parseInt(tempCode.substring(0, 1));
                    }
                }
            }

            if (egtc != null) {

                total = total + egtc.size();

                for (MyVoucherPosQrcode.Egtc item : egtc) {

                    tempCode = item.getBarcode1();

                    if (tempCode != null) {
                        checkSum = checkSum + Integer.parseInt(tempCode.substring(0, 1));
                    }
                }
            }

            // When both lists are null or empty, total is 0 and no check sum is set, which also
            // avoids dividing by zero.
            if (total > 0) {

                checkSum = checkSum % total;

                // After the modulo the value is below total, so this branch is reached only with
                // more than 100 items; it keeps the first two digits, so 123 becomes "12".
                if (checkSum >= 100) {
                    mix1.setCheckSum(String.valueOf(Integer.parseInt(String.valueOf(checkSum).substring(0, 2))));
                } else {
                    mix1.setCheckSum(String.valueOf(checkSum));
                }
            }

            return qrcode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed Chinese names for voucher codes 1 to 4 and "" for anything else; getVoucherTypeLabel
     * is a separate copy with the same strings, so editing one does not change the other.
     */
    public static String getVoucherTypeName(int voucherType) {

        switch (voucherType) {
            case 1:
                return "提貨券";

            case 2:
                return "兌換券";

            case 3:
                return "預購券";

            case 4:
                return "其他券";

            default:
                return "";
        }
    }

    public static String getVoucherTypeLabel(int voucherType) {

        switch (voucherType) {
            case 1:
                return "提貨券";

            case 2:
                return "兌換券";

            case 3:
                return "預購券";

            case 4:
                return "其他券";

            default:
                return "";
        }
    }
}
