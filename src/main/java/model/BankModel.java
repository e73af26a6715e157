package model;

import java.util.ArrayList;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

/**
 * A bank row of the bank picker: the server's bank entry, the list it came from (bankType 1 for
 * partner banks, 2 for the others) and whether a divider shows under it.
 */
public class BankModel extends BankInfo {
    public int bankType;
    public boolean isShowDivider;

    /**
     * Copies each bank entry into a row; a null list gives an empty one.
     */
    public static List<BankModel> convert(List<BankInfo> banks) {
        List<BankModel> rows = new ArrayList<>();
        if (banks != null) {
            for (BankInfo bank : banks) {
                BankModel row = new BankModel();
                row.BankCode = bank.BankCode;
                row.BankName = bank.BankName;
                row.BankShortName = bank.BankShortName;
                row.IsMaintain = bank.IsMaintain;
                row.FillBranchInfo = bank.FillBranchInfo;
                rows.add(row);
            }
        }
        return rows;
    }

    public static void setBankType(List<BankModel> rows, int bankType) {
        for (BankModel row : rows) {
            row.bankType = bankType;
        }
    }
}
