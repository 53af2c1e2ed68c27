package pdf.com.poqop.document;

/**
 * Helper class for loading native vudroid library.
 */
public class VuDroidLibraryLoader {

    private static boolean alreadyLoaded = false;

    /**
     * Later calls skip loading. If loading throws, the flag stays false, so the next call tries
     * again.
     */
    public static void load() {
        if (!alreadyLoaded) {
            System.loadLibrary("vudroid");
            alreadyLoaded = true;
        }
    }
}
