/*
 * Opens android.util.JsonReader instances over UTF-8 text from an app asset or from a file. Both
 * methods return null instead of throwing when the source can't be opened. The caller owns the
 * reader, and closing it also closes the underlying stream.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonReaderFactory {

    public static JsonReader readJsonFromAssets(Context context, String filePath) {
        JsonReader jsonReader = null;
        // Outside the try, so a null context throws instead of giving null.
        AssetManager manager = context.getResources().getAssets();
        try {
            jsonReader = new JsonReader(new InputStreamReader(manager.open(filePath), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonReader;
    }

    public static JsonReader readJsonFromFile(String parent, String child) {
        try {
            File file = new File(parent, child);
            // A missing file returns null before any stream is opened.
            if (!file.exists()) {
                return null;
            }
            return new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
