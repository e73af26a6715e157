/*
 * Looks up text, configuration values and URL records in an XML document kept encrypted in
 * SharedPreferences. loadDocument reads the stored string, decrypts it with IcpCrypto and parses
 * it with dom4j. getText2, getConf and getUrl each call it afresh, so every lookup re-decrypts and
 * re-parses. Each getter scans one kind of root child element (text, conf or url) and returns the
 * first whose id attribute equals the given id.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.res.model.item.XMLUrl;

public final class XmlConfigReader {

    /**
     * 從 SharedPreferences 讀取加密的 XML，解密後解析
     */
    public static Document loadDocument(Context context) throws DocumentException {
        SharedPreferences pref_sys = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
        String cryptoXML = pref_sys.getString("KEY_001_011", "");
        String decryptText = "";
        // If nothing is stored, decryptText stays empty, and that empty text is what gets parsed.
        if(!TextUtils.isEmpty(cryptoXML)) {
            decryptText = IcpCrypto.decryptStoredAes(context, cryptoXML);
        }
        return DocumentHelper.parseText(decryptText);
    }


    /**
     * 按照 id 取得 text 標籤內容
     *
     * @param id
     *  id 值，每個text標籤都有id屬性，藉此判斷是否為用識別符
     */
    public static String getText2(Context context, String id) {
        String result = "";
        try {
            Document doc = loadDocument(context);
            Element root = doc.getRootElement();
            List<Element> texts = root.elements("text");
            for(Element e : texts) {
                // The id is compared by calling equals on the argument, so a null id throws. Only
                // DocumentException is caught here, and no match returns an empty string.
                if(id.equals(e.attribute("id").getValue())) {
                    result = e.getText();
                    break;
                }
            }
        } catch (DocumentException e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
        return result;
    }


    public static String getConf(Context context, String id) {
        String result = null;
        try {
            Document doc = loadDocument(context);
            Element root = doc.getRootElement();
            List<Element> confs = root.elements("conf");
            for (int i = 0; i < confs.size(); i++) {
                // Any exception, including a parse failure, yields null, as does finding no match.
                if (id.equals(confs.get(i).attribute("id").getValue())) {
                    result = confs.get(i).getText().toString();
                    break;
                }
            }
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return result;
    }

    public static XMLUrl getUrl(Context context, String id) {
        XMLUrl xmlUrl = null;
        try {
            Document doc = loadDocument(context);
            Element root = doc.getRootElement();
            List<Element> url = root.elements("url");
            for (int i = 0; i < url.size(); i++) {
                if (id.equals(url.get(i).attribute("id").getValue())) {
                    // The element's text is read as JSON into an XMLUrl; malformed JSON is caught
                    // and gives null.
                    xmlUrl = JsonUtil.fromJson(url.get(i).getText(), XMLUrl.class);
                    break;
                }
            }
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return xmlUrl;
    }


}
