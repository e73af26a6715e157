/*
 * Captures the generic List of AddressDistrict type so Gson can deserialize such lists at runtime.
 */
package app.sdk.data;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import tw.com.quanodex.weldefen.framework.file.model.AddressDistrict;

public final class AddressDistrictListType extends TypeToken<List<AddressDistrict>> {
}
