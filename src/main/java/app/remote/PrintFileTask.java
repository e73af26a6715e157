/*
 * Turns one local file into a javascript: URL that calls the page function OpUploadPrintFile with
 * a JSON string holding the file's name, its Base64 content and an is_next flag. run wraps the
 * single path in a list, builds the script, and returns it together with the path and the flag.
 * The script is null when the file cannot be read or has no name. The file is streamed through a
 * Base64OutputStream into memory, so the whole encoded file is held as one string.
 */
package app.remote;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.print.PrintFileUtils;
import app.task2.CancelableTask;

public class PrintFileTask extends CancelableTask<PrintFileTask.PrintResult> {

    private String filePath;
    /**
     * Sent as "Y" or "N" in is_next and also copied to the result.
     */
    private boolean hasNext;

    public PrintFileTask(String filePath, boolean hasNext) {
        this.filePath = filePath;
        this.hasNext = hasNext;
    }

    // escapes a value for a JSON string inside a single-quoted JavaScript literal
    private static String escapeForScript(String value) {
        // The first pass escapes backslashes and double quotes for the JSON string value; for
        // example, a"b becomes a\"b.
        String json = value.replace("\\", "\\\\").replace("\"", "\\\"");
        // The second pass escapes backslashes and single quotes for the JavaScript literal, so
        // a\"b becomes a\\"b; the script reads that back as a\"b, and JSON as a"b.
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Returns null for a null or empty list, when every file is skipped, or when an exception
     * escapes the loop; otherwise the entries are joined with commas in list order.
     */
    private StringBuilder buildUploadScript(List<String> targets) {
        StringBuilder script = null;

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        Base64OutputStream b64os = null;
        if(targets != null) {
            int size = targets.size();
            if(size == 0) {
                return script;
            }

            int written = 0;
            script = new StringBuilder("javascript:OpUploadPrintFile('{\"file_records\":[");
            try {
                for (int i = 0; i < size; ++i) {
                    File file = new File(targets.get(i));
                    String file_name = file.getName();
                    // A file without a name is skipped and does not count toward written.
                    if(TextUtils.isEmpty(file_name)) {
                        //missing file name

                        continue;
                    }

                    try {
                        fis = new FileInputStream(file);
                        baos = new ByteArrayOutputStream();
                        b64os = new Base64OutputStream(baos, Base64.NO_WRAP);
                        byte[] buffer = new byte[1536];
                        int read = 0;

                        while ((read = fis.read(buffer)) >= 0) {
                            b64os.write(buffer, 0, read);
                        }

                        // Closing the Base64 stream writes the final padded group into baos, so
                        // reading baos before this would lose the tail of the encoding.
                        b64os.flush();
                        b64os.close();
                        // Base64 output is ASCII with no quotes or backslashes, so it is appended
                        // without escaping.
                        String b64data = new String(baos.toByteArray(), StandardCharsets.UTF_8);

                        // The comma goes before each entry after the first one written, so skipped
                        // files leave no empty slots.
                        if(written > 0) {
                            script.append(",");
                        }

                        script.append("{")
                                .append("\"file_name\":\"").append(escapeForScript(file_name)).append("\",")
                                .append("\"file_data\":\"").append(b64data).append("\"}");
                        ++written;
                    } catch (Exception e) {
                        // a file that cannot be read is skipped
                        e.printStackTrace();
                    } finally {
                        // Closed per file in this finally; the outer finally repeats it for the
                        // last streams opened.
                        PrintFileUtils.closeQuietly(baos);
                        PrintFileUtils.closeQuietly(fis);
                    }
                }

                script.append("],").append("\"is_next\":\"")
                        .append(this.hasNext ? "Y" : "N").append("\"}')");
            } catch (Exception e) {
                e.printStackTrace();
                script = null;
            } finally {
                PrintFileUtils.closeQuietly(baos);
                PrintFileUtils.closeQuietly(fis);
            }

            // If nothing was written, the script is discarded even though the closing brackets
            // were already appended.
            if(written == 0) {
                script = null;
            }
        }

        return script;
    }

    @Override
    public void run(TaskResult<PrintResult> taskResult) throws Exception {
        PrintResult result = new PrintResult();

        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        StringBuilder script = buildUploadScript(filePaths);
        // The script may be null; PrintScript carries it alongside the path, so callers can tell
        // which file produced no script.
        result.setOutput(new PrintScript(script, filePath));
        result.setHasNext(hasNext);

        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {

    }

    public static class PrintScript {

        private StringBuilder script;
        private String filePath; //檔案位置

        PrintScript(StringBuilder script, String filePath) {
            this.script = script;
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }

        public StringBuilder getScript() {
            return script;
        }
    }

    public static class PrintResult {

        private PrintScript output;
        private boolean hasNext;

        public PrintScript getOutput() {
            return output;
        }

        void setOutput(PrintScript output) {
            this.output = output;
        }

        void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }
}
