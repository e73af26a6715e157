/*
 * Parses the recommendation reply. Gson fills result from the "result" array, turning each element
 * into a Product whose four strings come from pic_url, label, title and value. Nothing here
 * converts or checks them, so value stays the price text exactly as sent. A reply without a
 * "result" key leaves getResult returning null rather than an empty list.
 */
package tw.net.zalratec.m.openpoint.api.api_bks.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_bks.model.BksBaseResponse;

/**
 * Recommended books: a list of products, each with its picture, label, title and price text.
 */
public class BksRecommendProduct extends BksBaseResponse {
    @Expose
    @SerializedName("result")
    private List<Product> result;

    public List<Product> getResult() {
        return result;
    }

    public static class Product {
        @Expose
        @SerializedName("pic_url")
        private String picUrl;

        @Expose
        @SerializedName("label")
        private String label;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("value")
        private String value;

        public String getPicUrl() {
            return picUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
