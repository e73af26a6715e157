/*
 * Subclasses the banner model without adding members; its private constructor allows creation only
 * within this class.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;

class RecyclerViewHomeSmallBannerAdapter$EmptyModel extends MallGetHomeInformation.SimpleAppBannerFrontApiModel {
	
	private RecyclerViewHomeSmallBannerAdapter$EmptyModel() {
		super();
	}
}
