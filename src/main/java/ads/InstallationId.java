/*
 * Gives the installation a stable random identifier kept in a file named INSTALLATION in the app's
 * files directory. The first call creates the file with a new UUID if it is absent, reads it back
 * and caches the text in a static field, so later calls in the process skip the disk.
 * getInstallationId is synchronized, so concurrent first calls within the process cannot both
 * create the file.
 */
package ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class InstallationId {
    public static final int DEFAULT_SIZE = 8;
    private static String cachedId;
    public static final InstallationId instance = new InstallationId();

    private InstallationId() {
    }

    private final String readIdFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            // The whole file is read as UTF-8 and returned unchanged, so whatever the file holds
            // becomes the id, even if it is not a UUID.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, Charsets.UTF_8);
        } finally {
            f.close();
        }
    }

    private final void writeNewId(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        byte[] bytes = id.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        try {
            out.write(bytes);
        } catch (IOException e) {
            // A partial file would be read back as the id later.
            out.close();
            file.delete();
            throw e;
        }
        out.close();
    }

    public final synchronized String getInstallationId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (cachedId == null) {
            File f = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!f.exists()) {
                    writeNewId(f);
                }
                // The id is read back even right after writing, so the cached id always matches
                // the file.
                cachedId = readIdFile(f);
            } catch (Exception ex) {
                // Any I/O failure surfaces as an unchecked RuntimeException and leaves the cache
                // null, so the next call tries again.
                throw new RuntimeException(ex);
            }
        }
        String str = cachedId;
        Intrinsics.checkNotNull(str);
        return str;
    }
}
