/*
 * Wraps file streams that are already open in the error reporter's instrumented streams, so reads
 * and writes on them are reported. Each method passes the stream and its file to the reporter's
 * factory and returns the stream it builds. The output overload takes the file first and the input
 * overload takes it second.
 */
package app.io;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * File streams wrapped for the error reporter's file-I/O instrumentation.
 */
public final class FileStreams {
    private FileStreams() {
    }

    public static FileOutputStream wrap(File file, FileOutputStream stream) throws FileNotFoundException {
        return SentryFileOutputStream.Factory.create(stream, file);
    }

    public static FileInputStream wrap(FileInputStream stream, File file) throws FileNotFoundException {
        return SentryFileInputStream.Factory.create(stream, file);
    }
}
