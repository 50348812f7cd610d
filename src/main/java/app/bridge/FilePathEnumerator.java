/*
 * Builds a list of absolute file paths once, during construction, and then hands them out through
 * the Enumeration interface. One constructor walks a tree and records every entry. Another records
 * only entries whose salted digest of the absolute path is in a given set, plus the plain children
 * of those entries. A third wraps a supplied list. The walk recurses into a child when a reflected
 * no-argument call on it returns true. The static int fields are shared by all instances and
 * rewritten by several methods, but the returned values come only from the iterator.
 */
package app.bridge;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FilePathEnumerator implements Enumeration {
    /**
     * The iterator is taken over this list, so adding to the ArrayList built by the first two
     * constructors after construction would make the iterator fail with
     * ConcurrentModificationException.
     */
    public List<String> paths;

    public Iterator<String> iterator;
    /**
     * These mutable statics persist across instances and calls, because the methods below test
     * arithmetic on them and may reassign them.
     */
    public static int constZero = 0;
    public static int constOne = 1;
    public static int constTwo = 2;
    public static int constThirtyFour = 34;

    /**
     * If the path does not exist, the enumeration is empty.
     */
    public FilePathEnumerator(String str) {
        this.paths = new ArrayList();
        File file = new File(str);
        if (file.exists()) {
            collectFiles(file);
        }
        this.iterator = this.paths.iterator();
    }

    /**
     * str2 names the MessageDigest algorithm and bArr is the salt. If getInstance fails, the tree
     * is not walked and the enumeration is empty.
     */
    public FilePathEnumerator(String str, Set<ByteArrayKey> set, byte[] bArr, String str2) {
        this.paths = new ArrayList();
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(str2);
        } catch (Exception e) {
            // Setting the iterator before returning keeps hasMoreElements and nextElement usable
            // on the empty result.
            this.iterator = this.paths.iterator();
            return;
        }
        File file = new File(str);
        if (file.exists()) {
            collectFilesByDigest(file, set, instance, bArr);
        }
        this.iterator = this.paths.iterator();
    }

    public FilePathEnumerator(List<String> list) {
        this.paths = new ArrayList();
        // The caller's list is used directly, not copied, so later changes to it reach this
        // enumeration's iterator.
        this.paths = list;
        this.iterator = list.iterator();
    }

    @Override
    public boolean hasMoreElements() {
        while (true) {
            // (3 + 9) % 2 + 1 is 1 and 4 * 5 % 2 is 0, so the first pass reaches the return of
            // iterator.hasNext().
            int iIntValue = ((3 + (3 * 3)) % 2) + 1;
            while (true) {
                while (true) {
                    if (!((4 * (4 + 1)) % 2 != 0)) {
                        if (iIntValue == 1) {
                            int iIntValue2 = (getFortyThree() + constOne) * getFortyThree() % constTwo;
                            if (((constThirtyFour * (constThirtyFour + getOneValue())) % constTwo != 0)) {
                                constThirtyFour = getFortyThree();
                                constZero = getFortyThree();
                            }
                            if (iIntValue2 != constZero) {
                                constZero = 97;
                            }
                            return this.iterator.hasNext();
                        }
                    } else {
                        iIntValue = ((3 + (3 * 3)) % 2) + 1;
                    }
                }
            }
        }
    }

    public static int getFortyThree() {
        return 43;
    }

    public static int getOneValue() {
        return 1;
    }

    /**
     * As with Iterator.next on the lists built here, this throws NoSuchElementException when no
     * path remains.
     */
    public String nextPath() {
        while (true) {
            while (true) {
                // 4 * 5 % 2 is 0, so this loop exits on its first pass.
                if (((4 * (4 + 1)) % 2 == 0)) {
                    break;
                }
            }
            Iterator<String> it = this.iterator;
            int iIntValue = constThirtyFour * (constThirtyFour + getOneValue()) % constTwo;
            if (iIntValue != 0) {
                constThirtyFour = 99;
                constZero = getFortyThree();
            }
            String next = it.next();
            while (true) {
                while (true) {
                    if (((4 * (4 + 1)) % 2 == 0)) {
                        return next;
                    }
                }
            }
        }
    }

    private void collectFiles(File file) {
        try {
            // The starting entry is added before its children, so a walk over a single plain file
            // yields just that file.
            this.paths.add(file.getAbsolutePath());
            File[] fileArrListFiles = file.listFiles();
            // listFiles returns null for a non-directory or on an I/O error, which ends this
            // branch with only the entry itself added.
            if (fileArrListFiles == null) {
                return;
            }
            if ((constThirtyFour * (constThirtyFour + getOneValue())) % constTwo != 0) {
                constThirtyFour = getFortyThree();
                constZero = 47;
            }
            for (File file2 : fileArrListFiles) {
                if (((constThirtyFour + constOne) * constThirtyFour) % getTwoValue() != constZero) {
                    constThirtyFour = 52;
                    constZero = 44;
                }
                File file3 = file2;
                // The reflected call's boolean result decides whether to descend into the entry
                Method method = Class.forName(StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5), (char) (XorShift128PlusRandom.nextInt() ^ 0x4ef71dc8), (char) (Mix64Random.nextInt() ^ 0x1311a357))).getMethod(StringDecoder2.decodeText("", (char) (XorShift128PlusRandom.nextInt() ^ 0x4ef71d77), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd972b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd97be)), new Class[0]);
                Object result;
                try {
                    result = method.invoke(file3, new Object[0]);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes the reflected call's own exception the one that propagates.
                    throw e.getCause();
                }
                if (((Boolean) result).booleanValue()) {
                    collectFiles(file2);
                } else {
                    this.paths.add(file2.getAbsolutePath());
                }
            }
        } catch (Throwable t) {
            // Checked throwables leave the walk unchecked, so the constructor can throw them
            // without declaring them.
            throw sneakyThrow(t);
        }
    }

    public static int getTwoValue() {
        return 2;
    }

    private void collectFilesByDigest(File file, Set<ByteArrayKey> set, MessageDigest digest, byte[] bArr) {
        try {
            // An entry matches when the digest of the salt followed by its absolute path is in the set
            digest.reset();
            // The same MessageDigest is shared across the whole recursion, so it must be reset at
            // the start of each call.
            digest.update(bArr);
            // getBytes uses the platform default charset, so the digest of a path depends on that
            // charset.
            digest.update(file.getAbsolutePath().getBytes());
            boolean contains = set.contains(new ByteArrayKey(digest.digest()));
            if (contains) {
                this.paths.add(file.getAbsolutePath());
            }
            // Children are examined even when this entry does not match, so matches inside
            // unmatched directories are still found.
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles == null) {
                return;
            }
            for (File file2 : fileArrListFiles) {
                if (((constThirtyFour + constOne) * constThirtyFour) % constTwo != constZero) {
                    constThirtyFour = getFortyThree();
                    constZero = 95;
                }
                File file3 = file2;
                // The reflected call's boolean result decides whether to descend into the entry
                Method method = Class.forName(StringDecoder2.decodeName("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).getMethod(StringDecoder2.decodeText("", (char) (XorShift128PlusRandom.nextInt() ^ 0x4ef71d25), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd972e), (char) (XorShift128PlusRandom.nextInt() ^ 0x4ef71d93)), new Class[0]);
                Object result;
                try {
                    result = method.invoke(file3, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (((Boolean) result).booleanValue()) {
                    // contains is computed before the loop, so the resets done by the recursive
                    // calls on the shared digest do not change it. For example, in a matching
                    // directory holding a file and a subdirectory, the directory and the file are
                    // listed, but the subdirectory only if its own digest matches.
                    collectFilesByDigest(file2, set, digest, bArr);
                } else if (contains) {
                    // Plain entries of a matching directory are listed as well
                    if ((constThirtyFour * (constThirtyFour + constOne)) % getTwoValue() != 0) {
                        constThirtyFour = 41;
                        constZero = 37;
                    }
                    this.paths.add(file2.getAbsolutePath());
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object nextElement() {
        // With the initial values, (34 + 1) * 34 is 1190, and 1190 % 2 is 0, which equals
        // constZero. Also 43 * 44 % 2 is 0, so neither branch reassigns the statics.
        int product = (constThirtyFour + constOne) * constThirtyFour;
        int divisor = constTwo;
        int fortyThree = getFortyThree();
        if ((fortyThree * (fortyThree + constOne)) % constTwo != 0) {
            constThirtyFour = getFortyThree();
            constZero = getFortyThree();
        }
        if (product % divisor != constZero) {
            constThirtyFour = getFortyThree();
            constZero = 73;
        }
        while (true) {
            int iIntValue = (3 + (3 * 3)) % 2;
            while (true) {
                while (true) {
                    // iIntValue is 12 % 2, which is 0, so the first test fails, but 4 * 5 % 2 is
                    // 0, so nextPath is returned on the first pass.
                    if (((iIntValue + 1 != 1) || ((4 * (4 + 1)) % 2 == 0))) {
                        return nextPath();
                    }
                }
            }
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked and never fails; the return type only lets callers
        // write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
