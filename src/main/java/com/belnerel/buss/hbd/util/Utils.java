/*
 * Two static conversions, from a List to a single-line string and back, with no state.
 */
package com.belnerel.buss.hbd.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class Utils {

    /**
     * The list as text that can be stored: Java serialization in Base64.
     */
    public static String ListToString(List list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Every element must be Serializable, or writeObject throws NotSerializableException.
        out.writeObject(list);
        // Closing flushes the object stream's buffer, so the bytes are read only after this call.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Text that is not Base64 makes decode throw IllegalArgumentException, and a stored class
     * missing from the app gives ClassNotFoundException.
     */
    public static List StringToList(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return (List) in.readObject();
        } finally {
            in.close();
        }
    }
}
