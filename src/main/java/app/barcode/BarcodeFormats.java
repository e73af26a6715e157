/*
 * Holds fixed groups of ZXing formats for decoder hints: a one-dimensional group of product and
 * industrial codes, and a QR-only group.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class BarcodeFormats {

  private static final Set<BarcodeFormat> productFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
  private static final Set<BarcodeFormat> industrialFormats = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
  private static final Set<BarcodeFormat> oneDFormats = EnumSet.copyOf(productFormats);
  private static final Set<BarcodeFormat> qrFormats = EnumSet.of(BarcodeFormat.QR_CODE);

  static {
    // Runs after the field initialisers, so the one-dimensional set ends with all eleven formats.
    oneDFormats.addAll(industrialFormats);
  }

  /**
   * Returns the stored set itself, not a copy.
   */
  public static Collection<BarcodeFormat> getOneDFormats() {
    return oneDFormats;
  }

  public static Collection<BarcodeFormat> getQrFormats() {
    return qrFormats;
  }

}
