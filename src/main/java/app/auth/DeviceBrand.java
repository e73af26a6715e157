/*
 * Classifies the device brand as Samsung or Unknown from Build.BRAND, and reads other Build fields
 * into locals.
 */
package app.auth;

import android.os.Build;
import android.text.TextUtils;

/**
 * 判斷裝置品牌，用於指紋驗證的特別處理
 */
public enum DeviceBrand {
	Unknown,
	Samsung;

	public static DeviceBrand getDeviceBrand() {
		final DeviceBrand unknown = DeviceBrand.Unknown;
		final String brand = Build.BRAND;
		// A null or empty brand gives Unknown.
		if (TextUtils.isEmpty(brand)) {
			return unknown;
		}
		// Lower-casing makes the match case-insensitive, so SAMSUNG or Samsung both give Samsung;
		// any other brand gives Unknown.
		final String brand_lower = brand.toLowerCase();
		final boolean isSamsung = "samsung".equals(brand_lower);
		if (isSamsung) {
			return DeviceBrand.Samsung;
		}
		return unknown;
	}

	public static void printDeviceInfo() {
		final String buildFingerprint = Build.FINGERPRINT;
		final String buildProduct = Build.PRODUCT;
		final String buildManufacturer = Build.MANUFACTURER;
		final String buildModel = Build.MODEL;
		final String buildBrand = Build.BRAND;
		final String buildDevice = Build.DEVICE;
		final String buildVersionRelease = Build.VERSION.RELEASE;
		final String id = Build.ID;
		final String buildDisplay = Build.DISPLAY;
		final String buildVersionIncremental = Build.VERSION.INCREMENTAL;
		final String buildType = Build.TYPE;
		final String tags = Build.TAGS;
	}
}
