package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

// The library of the File key (ApiLibrary.fileClassKey, voltmx.io.File): its objects are LocalFiles of a path or a
// java.io.File, and a method called on one runs LocalFile's public method of that name with the JS arguments. The
// library's own method names were lost with it, so LocalFile's names stand.
public class FileLibrary extends JSLibrary {
    private static final String[] methodNames = {"createNewFile", "mkdir", "exists", "isFile", "isListable",
            "readBytes", "write", "rename", "copyTo", "moveTo", "delete"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object createInstance(Object[] args, long handle) {
        return args[0] instanceof File ? new LocalFile((File) args[0], handle) : new LocalFile((String) args[0], handle);
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        if (!Arrays.asList(methodNames).contains(name)) {
            return null;
        }
        for (Method method : LocalFile.class.getMethods()) {
            if (method.getName().equals(name)) {
                // an argument left out, null or undefined is not given: null, or false for a boolean
                Class<?>[] types = method.getParameterTypes();
                Object[] params = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object value = i + 1 < args.length ? args[i + 1] : null;
                    params[i] = value != null && value != LuaNil.nil ? value : types[i] == boolean.class ? Boolean.FALSE : null;
                }
                try {
                    Object result = method.invoke(args[0], params);
                    return result == null ? null : new Object[] {result};
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
        }
        return null;
    }
}
