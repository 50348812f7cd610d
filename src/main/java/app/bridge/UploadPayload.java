package app.bridge;

import com.solvavo.api.io.RawBytes;

import java.util.Hashtable;

// The files of an upload (file name -> content) that MultipartUploadRequest sends. The object that holds them
// (the Upload class library) is not in this tree; it hands this in.
public interface UploadPayload {
    Hashtable<String, RawBytes> getFiles();
}
