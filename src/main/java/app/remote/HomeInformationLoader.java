/*
 * Fetches the home page data through a nested MallApiCall task and turns its payload into a
 * HomeInformation for the home screen. run drives the inner task directly with its own TaskResult,
 * copies its code, and converts the payload when there is one. convertInformation sets the return
 * code from the success flag and creates every banner and group list up front. filterBanners
 * copies banners of the wanted types into those lists and orders them by sort index. groupBrands
 * then pairs each brand group with its banners.
 */
package app.remote;

import android.text.TextUtils;

import app.task2.CancelableTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation.AppGroupBrandFrontApiModel;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation.SimpleAppBannerFrontApiModel;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation.SimpleAppHomePageFrontApiModel;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandGroup;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeInformation;

public class HomeInformationLoader extends CancelableTask<HomeInformationLoader.HomeResult> {

    /**
     * info stays null when the inner task yields no value, no converted response or a null
     * payload; code is copied whenever the inner value exists.
     */
    public static class HomeResult {
        private HomeInformation info;
        private int code;

        public HomeInformation getInfo() {
            return info;
        }

        public void setInfo(HomeInformation info) {
            this.info = info;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * The inner task built in run; listCall reaches the running request through this field.
     */
    private MallApiCall<MallGetHomeInformation> request;

    /**
     * Builds one HomeBrandGroup per brand group in list order, attaching every banner whose group
     * brand id equals the group's id; groups that match no banner are dropped. For example, groups
     * 5 and 7 with banners only for 5 give a single entry for 5. A null list gives an empty
     * result, while banners must not be null.
     */
    private List<HomeBrandGroup> groupBrands(List<AppGroupBrandFrontApiModel> list,
                                             List<SimpleAppBannerFrontApiModel> banners) {
        List<HomeBrandGroup> result = new ArrayList<>();
        if (list != null) {
            for (AppGroupBrandFrontApiModel model : list) {
                List<SimpleAppBannerFrontApiModel> child = new ArrayList<>();
                HomeBrandGroup item = new HomeBrandGroup();
                item.setGroup(model);
                // The child list is attached before it is filled, so the banners added below show
                // up in the item.
                item.setBanners(child);
                int id = model.getId();
                for (SimpleAppBannerFrontApiModel banner : banners) {
                    if (id == banner.getGroupBrandId()) {
                        child.add(banner);
                    }
                }
                // Only groups that received at least one banner are returned.
                if (!child.isEmpty()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Appends to dst each banner in src whose type is in the set chosen by the type code, then
     * sorts dst by sort index. A null src leaves dst untouched. Code 1 also requires a non-empty
     * extra-large image name.
     */
    private void filterBanners(List<SimpleAppBannerFrontApiModel> dst, List<SimpleAppBannerFrontApiModel> src, int type) {
        if (src != null) {
            boolean filterImage = false;
            List<Integer> bannerType = new ArrayList<>();
            // A code with no case leaves the type set empty, so nothing is added.
            switch (type) {
                case 0:
                    bannerType = Arrays.asList(0, 1, 2, 3, 4, 8);
                    break;
                case 1:
                    bannerType = Collections.singletonList(6);
                    filterImage = true;
                    break;
                case 2:
                    bannerType = Collections.singletonList(16);
                    break;
                case 3:
                    bannerType = Collections.singletonList(15);
                    break;
            }
            for (SimpleAppBannerFrontApiModel model : src) {
                if (bannerType.contains(model.getBannerType())) {
                    if (filterImage) {
                        if (!TextUtils.isEmpty(model.getImageNameXl())) {
                            dst.add(model);
                        }
                    } else {
                        dst.add(model);
                    }
                }
            }
            // Sorts all of dst, including any entries it already held.
            Collections.sort(dst, (left, right) -> compareSortIndex(left, right));
        }
    }

    private HomeInformation convertInformation(MallGetHomeInformation info) {
        // A null payload gives null, so the result's info stays null.
        if (info == null) {
            return null;
        }
        // The success flag becomes the return code, "S" on success and "F" otherwise.
        final String flag = info.isSuccess() ? "S" : "F";
        HomeInformation information = new HomeInformation();
        information.setReturnCode(flag);
        information.setReturnMessage(info.getMessage());
        // All five lists are created and attached before filling, so a failed or empty response
        // still yields empty lists instead of nulls.
        SimpleAppHomePageFrontApiModel result = new SimpleAppHomePageFrontApiModel();
        ArrayList<SimpleAppBannerFrontApiModel> mainBanner = new ArrayList<>();
        ArrayList<SimpleAppBannerFrontApiModel> fullScreenBanner = new ArrayList<>();
        ArrayList<SimpleAppBannerFrontApiModel> promoteBanner = new ArrayList<>();
        ArrayList<AppGroupBrandFrontApiModel> groupBrands = new ArrayList<>();
        ArrayList<SimpleAppBannerFrontApiModel> groupBrandBanners = new ArrayList<>();
        result.setAppBanners(mainBanner);
        result.setFullScreenBanners(fullScreenBanner);
        result.setPromoteBanners(promoteBanner);
        result.setGroupBrands(groupBrands);
        result.setGroupBrandBanners(groupBrandBanners);
        information.setResult(result);
        SimpleAppHomePageFrontApiModel model = info.getHomePage();
        // Lists are filled and brand groups set only when the response succeeded and carries a
        // home page.
        if (info.isSuccess() && model != null) {
            filterBanners(mainBanner, model.getAppBanners(), 0);
            // Group brand banners are filtered before groupBrands runs, because it matches brands
            // against this filtered list.
            filterBanners(groupBrandBanners, model.getGroupBrandBanners(), 3);
            filterBanners(promoteBanner, model.getPromoteBanners(), 2);
            filterBanners(fullScreenBanner, model.getFullScreenBanners(), 1);
            information.setBrandGroups(groupBrands(model.getGroupBrands(), groupBrandBanners));
        }
        return information;
    }

    @Override
    public void run(TaskResult<HomeResult> callback) throws Exception {
        HomeResult result = new HomeResult();
        // request is assigned before the inner task runs, so listCall can reach it during the
        // call.
        request = MallApiCall.getHomeInformation();
        TaskResult<MallApiCall.ConvertResult<MallGetHomeInformation>> innerCallback = new TaskResult<>();
        // The inner task runs to completion here, so its value can be read on the next line.
        request.run(innerCallback);
        MallApiCall.ConvertResult<MallGetHomeInformation> middle = innerCallback.getValue();
        if (middle != null) {
            result.setCode(middle.getCode());
            OpxasConvertResponse<MallGetHomeInformation> response = middle.getResult();
            if (response != null) {
                result.setInfo(convertInformation(response.getPayload()));
            }
        }
        // The callback always receives a result, even if every field is unset.
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        CancelableTask task = request;
        if (task != null) {
            task.execute();
        }
    }

    /**
     * Ascending by sort index; sorts 2 and 5 give -3, so 2 comes first.
     */
    private static int compareSortIndex(SimpleAppBannerFrontApiModel left, SimpleAppBannerFrontApiModel right) {
        return left.getSort() - right.getSort();
    }
}
