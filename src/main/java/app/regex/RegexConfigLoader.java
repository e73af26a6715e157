/*
 * Fills two maps from an XML document read through XmlConfigReader. hints gets the <text> entries
 * whose id has the RegexHint prefix, and regexes gets every <regex> entry; both are keyed by id,
 * with the element text as the value. Until load runs both maps are empty. load merges into them,
 * so a repeated load overwrites matching ids and keeps the rest.
 */
package app.regex;

import android.content.Context;
import android.util.Log;

import app.auth.AppUtils;
import app.auth.XmlConfigReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public final class RegexConfigLoader {
    public final HashMap hints = new HashMap();
    public Context context;
    public final HashMap regexes = new HashMap();

    public RegexConfigLoader(Context context) {
        this.context = context;
    }

    public final void load() {
        Document doc;
        try {
            doc = XmlConfigReader.loadDocument(this.context);
        } catch (DocumentException e) {
            int level = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
            doc = null;
        }
        // A document that fails to load leaves both maps as they were, and no error reaches the
        // caller.
        if (doc != null) {
            HashMap hashMap = this.hints;
            HashMap map = new HashMap();
            ArrayList<Element> elems = new ArrayList<>();
            // hint texts are the <text> entries whose id starts with "RegexHint"
            for (Element element : doc.getRootElement().elements("text")) {
                if (element.attribute("id").getValue().startsWith("RegexHint")) {
                    elems.add(element);
                }
            }
            for (Element element : elems) {
                map.put(element.attribute("id").getValue(), element.getText());
            }
            hashMap.putAll(map);
            HashMap hashMap2 = this.regexes;
            HashMap map2 = new HashMap();
            for (Element element : doc.getRootElement().elements("regex")) {
                map2.put(element.attribute("id").getValue(), element.getText());
            }
            hashMap2.putAll(map2);
        }
    }
}
