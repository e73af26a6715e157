/*
 * Downloads an encrypted text file from a CDN, decrypts it into JSON and reduces its records to
 * one home bubble. run fetches the file with a certificate, reads the body as a string, decrypts
 * it only if non-empty, parses it with Gson and hands the result to pickBubble. pickBubble keeps
 * only records whose effective period contains the current time. success is set only after a
 * non-null parse; any exception along the way is printed, and the output is still delivered with
 * success false. listCall has no body, so cancelling does not interrupt the download.
 */
package app.remote;

import android.text.TextUtils;

import api.opxas.CryptoUtil2;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.HomeBubbleCDNTxt;

public class HomeBubbleTask extends CancelableTask<HomeBubbleTask.HomeBubbleOutput> {

    /**
     * success and code are set together; bubble may still be null when success is true, because no
     * record was active.
     */
    public static class HomeBubbleOutput {
        private boolean success;
        private int code;
        private HomeBubbleItem bubble;

        public HomeBubbleItem getBubble() {
            return bubble;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setBubble(HomeBubbleItem bubble) {
            this.bubble = bubble;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * pickBubble fills these from a record's category: priority takes the category id, title the
     * bubble content, message the bubble location, iconUrl the feature id, description the button
     * event name, and tag the record's effective end date.
     */
    public static class HomeBubbleItem {
        private String type;
        private int priority;
        private String title;
        private String message;
        private String description;
        private String tag;
        private String iconUrl;
        private String linkUrl;
        private String imageUrl;
        private String actionUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDescription() {
            return description;
        }

        public String getTag() {
            return tag;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getPriority() {
            return priority;
        }

        public String getType() {
            return type;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }

    /**
     * Collects every active record that has a category as an item, and bubble ends as the last of
     * them. Example: active items of types 2, 1, 3 give the type-1 item; types 2 and 3 give the
     * type-3 item; no active record gives null.
     */
    private HomeBubbleItem pickBubble(HomeBubbleCDNTxt result) throws ParseException {
        List<HomeBubbleItem> bubbleList = new ArrayList<>();
        HomeBubbleItem bubble = null;

        List<HomeBubbleCDNTxt.Record> homeBubbles = result.getRecords();
        if (null != homeBubbles) {
            for (HomeBubbleCDNTxt.Record item : result.getRecords()) {
                // A ParseException from the date check leaves pickBubble and is caught in run, so
                // one bad date drops the whole response.
                boolean isInTime = CommonUtils.isInEffectivePeriod(CommonUtils.getNowTime(), item.getEffDateS(), item.getEffDateE());
                if (isInTime && item.getCategory() != null) {
                    HomeBubbleItem tmpBubble = new HomeBubbleItem();
                    bubble = tmpBubble;
                    tmpBubble.setType(item.getCategory().getType());
                    tmpBubble.setPriority(item.getCategory().getId());
                    tmpBubble.setTitle(item.getCategory().getBubbleContent());
                    tmpBubble.setMessage(item.getCategory().getBubbleLocation());
                    tmpBubble.setLinkUrl(item.getCategory().getUrl());
                    tmpBubble.setImageUrl(item.getCategory().getFigurePath());
                    tmpBubble.setActionUrl(item.getCategory().getActivityParam());
                    tmpBubble.setIconUrl(item.getCategory().getFeatureId());
                    tmpBubble.setDescription(item.getCategory().getButtonEventName());
                    tmpBubble.setTag(item.getEffDateE());
                    bubbleList.add(tmpBubble);
                }
            }
            // With several active bubbles, the last one of type "1" wins over the last active one.
            if (bubbleList.size() > 1) {
                for (HomeBubbleItem item : bubbleList) {
                    // A single active item is returned whatever its type, since this loop runs
                    // only for two or more.
                    if (item.getType().equals("1")) {
                        bubble = item;
                    }
                }
            }
        }
        return bubble;
    }

    @Override
    public void run(TaskResult<HomeBubbleOutput> taskResult) throws Exception {
        HomeBubbleOutput output = new HomeBubbleOutput();

        try {
            Response response = HttpRequester.executeChecked(ServerSetting.url("https://cdn.example/content/SFS/APP_API/HOM001.txt"), true, ServiceRegistry.cert711Raw);
            // Any code other than 200, or a missing body, skips parsing and leaves success false;
            // the body is still closed below.
            int responseCode = response.code();
            ResponseBody responseBody = response.body();

//             Success and response is not empty.
            if (responseCode == 200 && null != responseBody) {
                try {
                    String rawToStr = CommonUtils.readStream(responseBody.byteStream());
                    DebugLog.log("DEBUG_OP_LOG", "CaseHomeBubble success, raw = " + rawToStr);
                    // Starts empty, so an empty download skips decryption and parsing alike.
                    String responseStr = "";
                    if (!TextUtils.isEmpty(rawToStr)) {
                        responseStr = CryptoUtil2.decryptFifthKey(rawToStr);
                    }
                    if (!TextUtils.isEmpty(responseStr)) {
                        // Gson returns null for input such as a JSON null, and the check below
                        // turns that into an unsuccessful output.
                        HomeBubbleCDNTxt homeBubbleCDNTxt = new Gson().fromJson(responseStr, HomeBubbleCDNTxt.class);
                        if (null != homeBubbleCDNTxt) {
                            HomeBubbleItem bubble = pickBubble(homeBubbleCDNTxt);

                            // success is true even when pickBubble found no active bubble; callers
                            // must check getBubble for null.
                            output.setSuccess(true);
                            output.setCode(responseCode);
                            output.setBubble(bubble);
                        }
                    }
                } catch (Throwable t) {
                    // On any failure the body is closed here before rethrowing, with a close error
                    // attached as suppressed; Exceptions then reach the outer catch, while Errors
                    // leave run.
                    try {
                        responseBody.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
            }

            // Closes the body on the normal path, including non-200 responses that skipped
            // parsing.
            if (null != responseBody) {
                responseBody.close();
            }

        } catch (Exception e) {
            // Network, decryption and parse failures end here; the output keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }

        taskResult.setValue(output);
    }

    /**
     * Nothing is cancelled here: the request is made synchronously inside run and no handle to it
     * is stored.
     */
    @Override
    protected void listCall() {

    }
}
