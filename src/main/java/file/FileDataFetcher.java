/*
 * Wraps one non-null File as an x_2 data fetcher: get returns that file, b its runtime class,
 * getSize reports 1, and recycle releases nothing.
 */
package file;

import java.io.File;
import java.util.Objects;

import k.x_2;

public final class FileDataFetcher implements x_2 {
    public final Object file;

    public FileDataFetcher(File file2) {
        Objects.requireNonNull(file2, "Argument must not be null");
        this.file = file2;
    }

    @Override
    public final Class b() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
