/*
 * A local photo path queued for upload, with a main flag that stays mutable and a private flag
 * fixed at construction. cutMatching trims a new selection against the photos already held, so no
 * path is queued twice.
 */
package app.pair.models;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * A local photo waiting for upload.
 */
public class PhotoPath implements Serializable {

    private final String path;
    private boolean main;
    private final boolean isPrivate;

    public PhotoPath(String path) {
        // A photo built from its path alone is neither main nor private.
        this(path, false, false);
    }

    public PhotoPath(String path, boolean main, boolean isPrivate) {
        this.path = path;
        this.main = main;
        this.isPrivate = isPrivate;
    }

    public String getPath() {
        return path;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    /**
     * Drops from selected every path that existing already holds.
     */
    public static void cutMatching(List<PhotoPath> existing, List<PhotoPath> selected) {
        // Uses the iterator's own remove, because removing through the list while iterating would
        // throw ConcurrentModificationException. For example, existing [a, b] and selected [b, c,
        // b] leave selected as [c], so every duplicate of a held path goes. A null path in
        // existing throws NullPointerException.
        for (Iterator<PhotoPath> it = selected.iterator(); it.hasNext(); ) {
            String path = it.next().path;
            for (PhotoPath photoPath : existing) {
                if (photoPath.path.equals(path)) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
