/*
 * Rebuilds a SafeParcelable from raw marshalled bytes, which are either passed in directly or read
 * from an Intent byte-array extra. It replays the bytes through the type's Parcelable.Creator.
 */
package util.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import wallet.WalletTask;

public final class SafeParcelReader {
  public static <T extends SafeParcelable> T unmarshall(
      byte[] bytes, Parcelable.Creator<T> creator) {
    WalletTask.checkNotNull(creator);
    // Takes a Parcel from the platform pool, and the recycle call below returns it once the object
    // is built.
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // Rewinds to the start so that the creator reads from the first byte of the data.
    parcel.setDataPosition(0);
    T result = creator.createFromParcel(parcel);
    parcel.recycle();
    return result;
  }

  public static <T extends SafeParcelable> T readFromIntent(
      Intent intent, String key, Parcelable.Creator<T> creator) {
    byte[] byteArrayExtra = intent.getByteArrayExtra(key);
    // A missing extra yields null instead of reaching unmarshall.
    if (byteArrayExtra == null) {
      return null;
    }
    return unmarshall(byteArrayExtra, creator);
  }
}
