/*
 * Carries a list of shared file paths inside the intent's go-page model. When the page asks, it
 * reads each file, encodes it, and passes the whole list to the page in one script call. A file
 * that fails to read is logged and left out, so the page may get fewer entries than there were
 * paths, or an empty array.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.print.PrintFileUtils;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

/**
 * The ibon print page (IBOAAOUTPRIN) opened with files shared in from another app: when the page
 * asks for them (OpGetUploadPrintFile), each file is handed to the page as a base64 data URL with
 * its name, through OpUploadPrintFile.
 */
public class IbonServiceWebOuterPrintActivity extends IbonServiceWebActivity {

    public static Intent createIntent(Context context, List<String> paths) {
        GoPageModel model = new GoPageModel("IBOAAOUTPRIN", null);
        // A null list becomes an empty one, so onUploadPrintFile later sends an empty array
        // instead of returning early.
        model.setItems(paths != null ? new ArrayList<>(paths) : new ArrayList<>());
        return IbonServiceWebActivity.createIntent(context, model)
                .setClass(context, IbonServiceWebOuterPrintActivity.class);
    }

    @Override
    public void onUploadPrintFile() {
        GoPageModel model = getIntent().getParcelableExtra("intent_key_go_page");
        MyWebView webView = findViewById(R.id.web_view);
        if (model == null || model.getItems() == null || webView == null) {
            return;
        }
        JSONArray files = new JSONArray();
        for (String path : model.getItems()) {
            try {
                JSONObject file = new JSONObject();
                file.put("fileName", new File(path).getName());
                file.put("fileData", "data:" + mimeType(path) + ";base64," + readBase64(path));
                files.put(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The array text is quoted into a single string literal, so OpUploadPrintFile receives a
        // JSON string rather than an object.
        StringBuilder script = new StringBuilder("OpUploadPrintFile(")
                .append(JSONObject.quote(files.toString()))
                .append(");");
        webView.uploadPrintFile(script, null);
    }

    /**
     * Picks the MIME type by extension, ignoring case. Only pdf and png are named; every other
     * extension, including none, is sent as image/jpeg.
     */
    private static String mimeType(String path) {
        String ext = PrintFileUtils.getFileExtension(path);
        if ("pdf".equalsIgnoreCase(ext)) {
            return "application/pdf";
        }
        if ("png".equalsIgnoreCase(ext)) {
            return "image/png";
        }
        return "image/jpeg";
    }

    /**
     * Reads the whole file into memory and encodes it as one base64 line; NO_WRAP keeps line
     * breaks out of the data URL.
     */
    private static String readBase64(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
