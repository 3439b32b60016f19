package app.pair.models;

import app.pair.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects by Java serialization, each in the app's private file named by its key. Storing
 * null removes the file.
 */
public class BaseModel {

    public static void saveSerializable(Serializable obj, String key) {
        if (obj == null) {
            removeSerializable(key);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key or the stored object can no longer be read.
     */
    public static Object readSerializable(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeSerializable(String key) {
        file(key).delete();
    }

    private static File file(String key) {
        return new File(App.getContext().getFilesDir(), key);
    }
}
