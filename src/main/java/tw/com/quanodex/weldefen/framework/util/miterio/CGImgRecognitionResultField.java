/*
 * One named value from a recognition result, which Gson fills from the Name and Content keys of
 * each FieldList entry.
 */
package tw.com.quanodex.weldefen.framework.util.miterio;

/**
 * 影像辨識結果詳細資料類別
 */
public class CGImgRecognitionResultField {
    private String Content;
    private String Name;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
