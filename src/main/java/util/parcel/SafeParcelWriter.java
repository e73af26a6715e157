/*
 * Writes fields into a Parcel in a tagged layout. Each field starts with one int whose low 16 bits
 * hold the field id and whose high 16 bits hold the payload size in bytes. Fixed-width values put
 * their size (4 or 8) straight into the tag. Variable-length values put 0xffff there, reserve an
 * int for the length, write the payload, then seek back to fill in the length. For nullable
 * values, writeNull decides between writing an empty zero-size field and writing nothing. A whole
 * object is bracketed by beginHeader and finishHeader.
 */
package util.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
    /**
     * Writes the list as the element count, followed by each element as its byte length plus
     * payload, or as a single 0 for a null element.
     */
    public static <T extends Parcelable> void writeParcelableList(
            Parcel parcel, int fieldId, List<T> list, boolean writeNull) {
        // For a null value with writeNull set, a zero-size field records the null. Otherwise no
        // bytes are written for this field. Every nullable writer below follows the same rule.
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Elements here are always written with flags 0, whereas writeParcelableArray
                // passes the caller's flags.
                writeParcelableItem(parcel, parcelable, 0);
            }
        }
        // Fills in the reserved length so that it covers the count and every element.
        finishObjectHeader(parcel, beginObjectHeader);
    }

    // Size marker 0xffff means the real length follows as a separate int
    private static int writeObjectHeader(Parcel parcel, int fieldId) {
        // For field id 3 the tag is 0xffff0003, with the id in the low half and the marker in the
        // high half.
        parcel.writeInt(fieldId | 0xffff0000);
        // Reserves a slot for the payload length, which finishObjectHeader overwrites.
        parcel.writeInt(0);
        // The returned position is just past the placeholder, where the payload begins. Callers
        // must pass it back to finishObjectHeader.
        return parcel.dataPosition();
    }

    // Goes back and fills in the length reserved by writeObjectHeader
    private static void finishObjectHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // The length slot sits 4 bytes before start. For example, with start 8 and the current
        // position at 20, it seeks to 4 and writes 12.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        // Restores the write position so that later fields append after the payload instead of
        // over it.
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Writes one element as its byte length followed by its data. The length is measured the same
     * way as in an object header, but no tag is written.
     */
    private static void writeParcelableItem(Parcel parcel, Parcelable parcelable, int flags) {
        int lengthPosition = parcel.dataPosition();
        // Writes a non-zero placeholder, which is replaced below by the measured length.
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // Seeks back to the placeholder, stores the element's byte count, then returns to the end
        // of the element.
        parcel.setDataPosition(lengthPosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * A boolean takes a 4-byte slot that holds 1 or 0.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * Works like writeBoolean, except that a null Boolean follows the writeNull rule.
     */
    public static void writeBooleanObject(
            Parcel parcel, int fieldId, Boolean value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    /**
     * A bundle has variable length, so it is written under the reserved-length header.
     */
    public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * The byte is widened to a full 4-byte int, so the tag declares size 4.
     */
    public static void writeByte(Parcel parcel, int fieldId, byte value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeByteArray(bytes);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Writes the outer count, then each inner array through Parcel.writeByteArray, all under one
     * reserved length.
     */
    public static void writeByteArrayArray(Parcel parcel, int fieldId, byte[][] arrays, boolean writeNull) {
        if (arrays == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        int length = arrays.length;
        parcel.writeInt(length);
        for (byte[] bytes : arrays) {
            parcel.writeByteArray(bytes);
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * A double declares its 8-byte payload directly in the tag, with no length placeholder.
     */
    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        writeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeDoubleObject(
            Parcel parcel, int fieldId, Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value.doubleValue());
    }

    /**
     * A float fits the 4-byte slot, so no length placeholder is needed.
     */
    public static void writeFloat(Parcel parcel, int fieldId, float value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeFloat(value);
    }

    public static void writeFloatObject(
            Parcel parcel, int fieldId, Float value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, fieldId, 4);
        parcel.writeFloat(value.floatValue());
    }

    /**
     * Stores a strong binder reference. The recorded length is whatever Parcel writes for the
     * binder object.
     */
    public static void writeIBinder(
            Parcel parcel, int fieldId, IBinder iBinder, boolean writeNull) {
        if (iBinder == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeStrongBinder(iBinder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * A fixed 4-byte int field. For field id 3 the tag is 3 | (4 << 16) = 0x00040003.
     */
    public static void writeInt(Parcel parcel, int fieldId, int value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    /**
     * An int array goes through Parcel.writeIntArray inside a reserved-length header.
     */
    public static void writeIntArray(Parcel parcel, int fieldId, int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeIntArray(values);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeIntegerObject(Parcel parcel, int fieldId, Integer value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value.intValue());
    }

    /**
     * Parcel.writeList applies its own encoding to each element, not the length-prefixed form used
     * by writeParcelableList.
     */
    public static void writeList(Parcel parcel, int fieldId, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeList(list);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * A long declares an 8-byte payload in the tag, as doubles do.
     */
    public static void writeLong(Parcel parcel, int fieldId, long value) {
        writeHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int fieldId, Long value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, fieldId, 8);
        parcel.writeLong(value.longValue());
    }

    public static void writeParcel(
            Parcel parcel, int fieldId, Parcel source, boolean writeNull) {
        if (source == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        // Copies every byte of source from offset 0 to its dataSize, whatever the current position
        // of source is.
        parcel.appendFrom(source, 0, source.dataSize());
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelable(
            Parcel parcel, int fieldId, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        // The parcelable writes itself with the caller's flags, and the header records how many
        // bytes it produced.
        parcelable.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * A short is also widened to a 4-byte int, as with writeByte.
     */
    public static void writeShort(Parcel parcel, int fieldId, short value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    /**
     * A string goes through Parcel.writeString inside a reserved-length header.
     */
    public static void writeString(
            Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeString(value);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringArray(
            Parcel parcel, int fieldId, String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeStringArray(values);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringList(
            Parcel parcel, int fieldId, List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Uses the same layout as writeParcelableList, except that each element is written with the
     * caller's flags.
     */
    public static <T extends Parcelable> void writeParcelableArray(
            Parcel parcel, int fieldId, T[] items, int flags, boolean writeNull) {
        if (items == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = writeObjectHeader(parcel, fieldId);
        int length = items.length;
        parcel.writeInt(length);
        for (T item : items) {
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableItem(parcel, item, flags);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    private static void writeHeader(Parcel parcel, int fieldId, int size) {
        // Packs the id into the low 16 bits and the size into the high 16 bits. The id must fit in
        // 16 bits, or it spills into the size. Callers here pass only 0, 4 or 8 as the size.
        parcel.writeInt(fieldId | (size << 16));
    }

    /**
     * Opens an object-wide header with a fixed field id and returns the payload start. Pass that
     * position to finishHeader after every field is written so that the total length is filled in.
     */
    public static int beginHeader(Parcel parcel) {
        return writeObjectHeader(parcel, 20293);
    }

    /**
     * Must receive the position that beginHeader returned for the same parcel.
     */
    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }
}
