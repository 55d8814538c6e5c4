/*
 * Saves and loads the whole SectionList as one Java-serialized file in a fixed folder on external
 * storage. save creates the folder if it is missing and writes the object. load reads the file
 * back through a stream that refuses any class outside a small set of package prefixes. Both
 * methods swallow every exception, so load then returns null and save returns false, and callers
 * must check the result. The context parameters are not used.
 */
package valnovan.com.dashboard.model;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class ConfigStorage {

    /**
     * Built once, when the class loads, from the external storage root.
     */
    private final static String directory = Environment.getExternalStorageDirectory() + "/DashboardAmin";
    private static String fileName = "ConfigReports.amn";

    public static boolean exists() {
        File f = new File(directory + "/" + fileName);
        return f.exists();
    }

    public SectionList load(android.content.Context context) {
        SectionList sectionList = null;
        try (FileInputStream fileIn = new FileInputStream(directory + "/" + fileName);
            ObjectInputStream in = new ObjectInputStream(fileIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Runs for every class descriptor in the stream before that class is resolved,
                    // so one disallowed class stops the read with InvalidClassException, and load
                    // then returns null.
                    if (!isPermittedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "Unexpected class in config file");
                    return super.resolveClass(desc);
                }
            }) {
            sectionList = (SectionList) in.readObject();
        } catch (Exception ex) {
        }
        return sectionList;
    }

    private static boolean isPermittedClass(String name) {
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[')
            dims++;
        if (dims > 0) {
            if (name.length() == dims + 1)
                return true;
            if (name.charAt(dims) != 'L' || !name.endsWith(";"))
                return false;
            name = name.substring(dims + 1, name.length() - 1);
        }
        return name.startsWith("valnovan.com.dashboard.")
                || name.startsWith("java.lang.")
                || name.startsWith("java.util.")
                || name.startsWith("java.math.");
    }

    public boolean save(android.content.Context context, SectionList sectionList) {
        boolean result = false;
        // Rebuilds the same path as directory. The result of mkdirs is ignored, so a failure to
        // create the folder shows up only when the file open below throws.
        File file = new File(Environment.getExternalStorageDirectory() + "/DashboardAmin");
        if (!file.exists())
            file.mkdirs();
        try (FileOutputStream fileOutputStream = new FileOutputStream(directory + "/" + fileName);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {

            objectOutputStream.writeObject(sectionList);

            objectOutputStream.close();

            // Reached only when writeObject completes without throwing.
            result = true;

        } catch (Exception ex) {
        }
        return result;
    }
}
