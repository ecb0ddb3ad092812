package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one request of the old API (ServerDao): text fields in the order put, and files
 * sent as multipart parts. A null value is left out.
 */
public class UrlParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            fields.put(key, String.valueOf(value));
        }
    }

    public void putFile(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.put(key, file);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
