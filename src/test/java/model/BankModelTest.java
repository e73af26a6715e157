package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

/** Bank picker: server bank entries become rows tagged with the list they came from. */
@RunWith(RobolectricTestRunner.class)
public class BankModelTest {

    @Test
    public void convertsEntriesAndTagsTheirList() {
        BankInfo bank = new BankInfo();
        bank.BankCode = "700";
        bank.BankName = "中華郵政";
        bank.BankShortName = "郵局";

        List<BankModel> rows = BankModel.convert(Collections.singletonList(bank));
        BankModel.setBankType(rows, 1);

        assertEquals(1, rows.size());
        assertEquals("700", rows.get(0).BankCode);
        assertEquals("中華郵政", rows.get(0).BankName);
        assertEquals("郵局", rows.get(0).BankShortName);
        assertEquals(1, rows.get(0).bankType);
        assertTrue(BankModel.convert(null).isEmpty());
    }
}
