package mall.api;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallCreateCaptcha;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetPresalePickedBasketBarcode;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallVerifySerialCode;

import xf.o_2;

public interface MallAccountApi {

    @o_2("./api/FrontendAPP/GetHomePagePersionalInfo")
    Call<MallGetHomePagePersonalInfo> getPersonalInfo(@xf.a_2 MallApiRequest request);

    @o_2("./api/FrontendSerialCodeImport/VerifySerialCode")
    Call<MallVerifySerialCode> verifySerialCode(@xf.a_2 MallApiRequest request);

    @o_2("./api/FrontendVoucherBarcode/GetPresalePickedBasketBarcode")
    Call<MallGetPresalePickedBasketBarcode> getPresalePickedBasketBarcode(@xf.a_2 MallApiRequest request);

    @o_2("./api/FrontendSerialCodeImport/CreateCaptcha")
    Call<MallCreateCaptcha> createCaptcha(@xf.a_2 MallApiRequest request);
}
