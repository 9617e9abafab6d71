/*
 * Converts objects to and from byte arrays with standard Java serialization. Each call builds its
 * own streams, so the two static methods share no state.
 */
package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class ObjectSerializer {

    /**
     * Returns only the first object in the array. An empty or truncated array makes the
     * ObjectInputStream constructor or readObject throw an IOException subtype. A class missing
     * from the classpath gives ClassNotFoundException.
     */
    public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteOut = new ByteArrayInputStream(bytes);

        ObjectInput objectOut = new ObjectInputStream(byteOut);

        Object result = objectOut.readObject();

        byteOut.close();
        objectOut.close();

        return result;
    }

    /**
     * The object and everything it references must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    public static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutput objectOut = new ObjectOutputStream(byteOut);
        objectOut.writeObject(object);

        byte[] result = byteOut.toByteArray();
        objectOut.close();
        byteOut.close();

        return result;
    }

}
