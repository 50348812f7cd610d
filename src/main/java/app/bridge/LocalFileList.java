package app.bridge;

import com.solvavo.js.api.KonyJSObject;

// The JS list of files (voltmx.io.FileList) that LocalFile.listFiles asks the VM to make of a directory's files.
// Its class library is not in this tree, so nothing makes one here and the list has no members of its own.
public class LocalFileList extends KonyJSObject {
}
