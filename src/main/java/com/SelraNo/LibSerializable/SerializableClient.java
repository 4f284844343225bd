/*
 * Writes one object to a file with Java serialization and reads it back. Both methods close their
 * streams through try-with-resources and pass any failure on to the caller.
 */
package com.SelraNo.LibSerializable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableClient {
	public void saveSerializable(Object obj, String filePath) throws Exception {
		try (FileOutputStream fos = new FileOutputStream(filePath);
				ObjectOutputStream out = new ObjectOutputStream(fos)) {
			out.writeObject(obj);
		}
	}

	public Object readSerializable(String filePath) throws Exception {
		try (FileInputStream fis = new FileInputStream(filePath);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			return ois.readObject();
		}
	}
}
