/*
 * Builds a FileDataFetcher for each model. Both methods cast the model to File, a accepts every
 * File, and a null model is rejected by the fetcher.
 */
package file;

import androidx.annotation.NonNull;

import net.selviro.h_2;
import net.selviro.j_2;

import java.io.File;

import k.x_2;

public final class FileModelLoaderFactory implements j_2 {
    @Override
    public final x_2 b(@NonNull Object myData, int i, int i2, @NonNull h_2 options) {
        return new FileDataFetcher((File) myData);
    }

    @Override
    public final boolean a(@NonNull Object obj, @NonNull h_2 options) {
        File file = (File) obj;
        return true;
    }
}
