/*
 * Captures the generic List of IssueLoc type for Gson deserialization at runtime.
 */
package app.sdk.data;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;

public final class IssueLocListType extends TypeToken<List<IssueLoc>> {
}
