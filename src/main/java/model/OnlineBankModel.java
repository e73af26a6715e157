package model;

import java.util.ArrayList;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.OnlineBankInfo;

/**
 * A bank that links accounts online, with the list it came from (bankType 1 for partner banks, 2
 * for the others).
 */
public class OnlineBankModel extends OnlineBankInfo {
    public int bankType;

    /**
     * Copies each bank entry into a row; a null list gives an empty one.
     */
    public static List<OnlineBankModel> convert(List<OnlineBankInfo> banks) {
        List<OnlineBankModel> rows = new ArrayList<>();
        if (banks != null) {
            for (OnlineBankInfo bank : banks) {
                OnlineBankModel row = new OnlineBankModel();
                row.BankCode = bank.BankCode;
                row.BankName = bank.BankName;
                row.BankShortName = bank.BankShortName;
                row.IsMaintain = bank.IsMaintain;
                row.FillBranchInfo = bank.FillBranchInfo;
                row.BankURL = bank.BankURL;
                rows.add(row);
            }
        }
        return rows;
    }

    public static void setBankType(List<OnlineBankModel> rows, int bankType) {
        for (OnlineBankModel row : rows) {
            row.bankType = bankType;
        }
    }
}
