package com.solvavo.api.io;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * RawBytes implementation.
 * Holds raw content such as files, streams, bitmaps, URIs and byte or char arrays.
 */
public class RawBytes extends KonyJSObject{
    private static String TAG = "RawBytes";
    private Object content;
    private static final String[] TEXT_EXTENSIONS = {"txt", "json", "html", "htm", "xml", "log"};
    private static final String TEXT_TYPE = "text";
    private static final int BUFFER_SIZE = 8 * 1024;

    // RawBytes content type
    public static final int CONTENT_TYPE_TEXT_FILE = 1000;
    public static final int CONTENT_TYPE_INPUT_STREAM = 1001;
    public static final int CONTENT_TYPE_FILE = 1002;
    public static final int CONTENT_TYPE_URI =  1003;
    public static final int CONTENT_TYPE_BITMAP =  1004;
    public static final int CONTENT_TYPE_BYTE_ARRAY =  1005;
    public static final int CONTENT_TYPE_STREAM =  1006;
    public static final int CONTENT_TYPE_CHAR_ARRAY =  1007;
    public static final int CONTENT_TYPE_NONE =  0;

    private int contentType = CONTENT_TYPE_NONE;
    private KonyJSObject jsObject = null;

	public Object createJSObject() {
        synchronized (this) {
            if (jsObject == null) {
                jsObject = (KonyJSObject) KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[] {content});
            }
        }
		return jsObject;
	}

    /**
     * Constructor.
     * Constructor for initializing RawBytes with the Object passed to it.
     * @param obj
     *          Object can be a File, InputStream, Bitmap, Uri, byte[], char[] or String (stored as UTF-8 bytes).
     */
    public RawBytes(Object obj) {
        this(obj, 0);
    }

    /**
     * Constructor.
     * Constructor for initializing RawBytes with the Object passed to it.
     * @param obj
     *          Object can be a File, InputStream, Bitmap, Uri, byte[], char[] or String (stored as UTF-8 bytes).
     */
    public RawBytes(Object obj, long handle) {
        content = obj;
        this.jsHandle = handle;
        if (obj instanceof File) {
            contentType = CONTENT_TYPE_FILE;
            checkTextExtension((File)content);
        } else if (obj instanceof InputStream) {
            contentType = CONTENT_TYPE_INPUT_STREAM;
        } else if (obj instanceof Bitmap) {
            contentType = CONTENT_TYPE_BITMAP;
        } else if (obj instanceof Uri) {
            contentType = CONTENT_TYPE_URI;
        } else if (obj instanceof byte[]) {
            contentType = CONTENT_TYPE_BYTE_ARRAY;
        } else if (obj instanceof char[]) {
            contentType = CONTENT_TYPE_CHAR_ARRAY;
        } else if (obj instanceof String) {
            this.content = ((String)obj).getBytes(StandardCharsets.UTF_8);
            contentType = CONTENT_TYPE_BYTE_ARRAY;
        }
    }

    /**
     * Internal constructor.
     * Constructor for initializing RawBytes with contentType.
     * @param obj content object.
     * @param contentType corresponding contentType.
     */
    public RawBytes(Object obj, int contentType, long handle) {
        this.content = obj;
        this.contentType = contentType;
        this.jsHandle = handle;
    }

    private void checkTextExtension(File f) {
        String filename = f.getName();
        String ext = null;
        int lastDot = filename.lastIndexOf(".");
        if (lastDot != -1) {
            ext = filename.substring(lastDot + 1).intern();
        } else {
            ext = "".intern();
        }
        for (int index = 0, length = TEXT_EXTENSIONS.length; index < length; index++) {
            if (ext == TEXT_EXTENSIONS[index]) {
            	contentType = CONTENT_TYPE_TEXT_FILE;
                break;
            }
        }
    }

    /**
     * Returns the content type
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * Returns the content as text (text file, byte array or char array).
     */
    public String getText() {
        if (contentType == CONTENT_TYPE_TEXT_FILE) {
            File file = (File)content;
            long fileLength = file.length();
            if (fileLength == 0) {
                return "";
            }
            int length = (fileLength >= BUFFER_SIZE)?BUFFER_SIZE : (int) fileLength;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file), length);
                StringBuffer buffer = new StringBuffer();
                char[] chunk = new char[length];
                int count;
                while ((count = reader.read(chunk)) != -1) {
                    buffer.append(chunk, 0, count);
                }
                return buffer.toString();
            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                CommonUtil.closeQuietly(reader);
            }
        } else if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            return new String((byte[]) content);
        } else if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            return new String((char[]) content);
        }
        return null;
    }

    public String asString() {
        return getText();
    }

    public String readStreamAsText() {
        if (!(content instanceof InputStream)) return getText(); // the text of any other content
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader((InputStream)content), BUFFER_SIZE);
            StringBuffer buffer = new StringBuffer();
            char[] chunk = new char[BUFFER_SIZE];
            int count;
            while ((count = reader.read(chunk)) != -1) {
                buffer.append(chunk, 0, count);
            }
            return buffer.toString();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            CommonUtil.closeQuietly(reader);
        }
    }

    /**
     * Opens the InputStream on this object.
     * @throws IOException in case of error. 
     */
    public InputStream openInputStream() throws IOException {
        InputStream stream = null;
        if (contentType == CONTENT_TYPE_FILE || contentType == CONTENT_TYPE_TEXT_FILE) {
            File file = (File)content;
            stream = new FileInputStream(file);
        } else if (contentType == CONTENT_TYPE_INPUT_STREAM || contentType == CONTENT_TYPE_STREAM) {
            stream = (InputStream)content;
        } else if (contentType == CONTENT_TYPE_BITMAP) {
            Bitmap bmp = (Bitmap)content;
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bs);
            stream = new ByteArrayInputStream(bs.toByteArray());
            CommonUtil.closeQuietly(bs);
        } else if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            stream = new ByteArrayInputStream((byte[])content);
        } else if (contentType == CONTENT_TYPE_URI) {
            if (content.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
                stream = ContactsContract.Contacts.openContactPhotoInputStream(KonyMain.getAppContext().getContentResolver(),
                        (Uri)content);
            } else {
                stream = KonyMain.getAppContext().getContentResolver().openInputStream((Uri) content);
            }
        } else if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            char[] chArray = (char[]) content;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // encode the characters as UTF-8
            OutputStreamWriter osWriter = new OutputStreamWriter(out, Charset.forName("UTF-8")
                    .newEncoder());
            PrintWriter printWriter = new PrintWriter(osWriter);
            printWriter.print(chArray);
            printWriter.close();
            stream = new ByteArrayInputStream(out.toByteArray());
        }
        return stream;
    }

    /**
     * Clears the content
     */
    public void clear() {
        if (content == null) {
            return;
        }
        if (contentType == CONTENT_TYPE_INPUT_STREAM || contentType == CONTENT_TYPE_STREAM) {
            CommonUtil.closeQuietly((InputStream) content);
        } else if (contentType == CONTENT_TYPE_BITMAP) {
            Bitmap bmp = (Bitmap) content;
            bmp = null;
        } else if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            char[] obj = (char[]) content;
            //filling the content array with '0' characters
            java.util.Arrays.fill(obj, '0');
        } else if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            byte[] obj = (byte[]) content;
            Arrays.fill(obj, (byte) 0x30);
        }
        content = null;
        contentType = CONTENT_TYPE_NONE;
        synchronized (this) {
            jsObject = null;
        }
    }

    @Override
    public Object getTable(Object property) {
        String name = ((String) property).intern();
        Object retValue = null;
        if (name == TEXT_TYPE) {
            retValue =  getText();
        }
        return retValue;
    }

    /**
     * returns the content as stored internally in the rawbytes object
     */
    public Object getRawContent(){
        return content;
    }

    /**
     * returns the path or uri where the content is stored based on the content type of the rawbytes
     * @return Object
     */
    public Object getPathOrUri() {
        Object pathOrUri = null;
        if (contentType == CONTENT_TYPE_URI) {
            pathOrUri = ((Uri) content).toString();
        } else if (contentType == CONTENT_TYPE_FILE || contentType == CONTENT_TYPE_TEXT_FILE) {
            File file = (File) content;
            pathOrUri = file.getAbsolutePath();
        }
        return pathOrUri;
    }

    public Object cloneToJSObject(){
        RawBytes clonedBytes = clone();
        // a file, stream, bitmap or URI is not copied: the new object holds the same content
        return KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[] {(clonedBytes != null ? clonedBytes : this).getRawContent()});
    }
    
    @Override
    public RawBytes clone() {
        if (content == null || (contentType != CONTENT_TYPE_CHAR_ARRAY && contentType != CONTENT_TYPE_BYTE_ARRAY)) {
            return null;
        }
        Object clonedContent = null;
        int size = 0;
        if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            size = ((char[]) content).length;
            clonedContent = new char[size];
        } else if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            size = ((byte[]) content).length;
            clonedContent = new byte[size];
        }
        System.arraycopy(content, 0, clonedContent, 0, size);
        return new RawBytes(clonedContent);
    }

    
    /**
     * returns the clone byte Array reference from the rawBytes content
     */
    public byte[] getByteArray() {
        KonyApplication.getKonyLoggerInstance().log(0,TAG,"getByteArray is called with content of type :: "+contentType);
        byte[] bytes = null;
        if (content == null) {
            KonyApplication.getKonyLoggerInstance().log(2,TAG,"mObj is null");
            return bytes;
        }
        if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            char[] chArray = (char[]) content;
            // copy characters from chars to a new array of bytes
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // encode the characters as UTF-8
            OutputStreamWriter osWriter = new OutputStreamWriter(out, Charset.forName("UTF-8")
                    .newEncoder());
            PrintWriter printWriter = new PrintWriter(osWriter);
            printWriter.print(chArray);
            printWriter.close();
            bytes = out.toByteArray();
        } else if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            int size = ((byte[]) content).length;
            bytes  = new byte[size];
            System.arraycopy(content, 0, bytes, 0, size);
        } else {
            KonyApplication.getKonyLoggerInstance().log(2,TAG,"The content type is neither char array nor byte array and hence returning null.");
        }
        return bytes;
    }

    /**
     * returns the clone char Array reference from the rawBytes content
     */
    public char[] getCharArray() {
        KonyApplication.getKonyLoggerInstance().log(0,TAG,"getCharArray is called with content of type :: "+contentType);
        char[] charArray = null;
        if (content == null) {
            KonyApplication.getKonyLoggerInstance().log(2,TAG,"mObj is null");
            return charArray;
        }
        if (contentType == CONTENT_TYPE_BYTE_ARRAY) {
            ByteBuffer byteBuf = ByteBuffer.wrap((byte[]) content);
            CharBuffer cb = StandardCharsets.UTF_8.decode(byteBuf);
            //Copies current content to an array
            charArray = java.util.Arrays.copyOf(cb.array(), cb.length());
            //Clearing the decoded char buffer
            java.util.Arrays.fill(cb.array(), '0');
        } else if (contentType == CONTENT_TYPE_CHAR_ARRAY) {
            // the hardcopy of char array is returned
            int size = ((char[]) content).length;
            charArray  = new char[size];
            System.arraycopy(content, 0, charArray, 0, size);
        } else {
            KonyApplication.getKonyLoggerInstance().log(2,TAG,"The content type is neither char array nor byte array and hence returning null.");
        }
        return charArray;
    }

    /**
     * sets the char array to the RawBytes object.i,e content.
     * If the content is already present then it is cleared and updated with the new content.
     * @param charArray
     */
    public void setCharArray( char[] charArray) {
        if (charArray == null || contentType != CONTENT_TYPE_CHAR_ARRAY) {
            return;
        }
        // to clear the existing content if any
        if (content != null) {
            java.util.Arrays.fill((char[]) content, '0');
        }
        this.content = charArray;
    }
}
