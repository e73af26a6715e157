/*
 * Wrapper holding one AppEncData object with ts, MerchantTradeNo and Timestamp strings, all behind
 * bean getters and setters. It does not extend BaseDecRes. Its Timestamp is a String, unlike the
 * Date timestamp there.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResAppData {

    private AppEncData EncData;

    public AppEncData getEncData() {

        return EncData;

    }

    public void setEncData(AppEncData encData) {

        EncData = encData;

    }

    /**
     * AppEncData is a non-static inner class. Creating one therefore needs an enclosing ResAppData
     * instance, as in outer.new AppEncData().
     */
    public class AppEncData {

        private String ts;

        private String MerchantTradeNo;

        private String Timestamp;

        public String getTs() {

            return ts;

        }

        public void setTs(String ts) {

            this.ts = ts;

        }

        public String getMerchantTradeNo() {

            return MerchantTradeNo;

        }

        public void setMerchantTradeNo(String merchantTradeNo) {

            MerchantTradeNo = merchantTradeNo;

        }

        public String getTimestamp() {

            return Timestamp;

        }

        public void setTimestamp(String timestamp) {

            Timestamp = timestamp;

        }

    }
}
