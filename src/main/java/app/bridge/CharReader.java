package app.bridge;

/**
 * Sequential reader over the UTF-16 code units of a string.
 */
public final class CharReader {
    // Shared state that the control-flow checks below read and overwrite.
    public static int cursorPhase = 26; public static int stepZero = 0;
    public static int stepOne = 1; public static int stepTwo = 2;
    public static final int HIGH_SURROGATE_START = 0xD800, LOW_SURROGATE_START = 0xDC00, 
                           PRIVATE_USE_START = 0xE000, LOW_SURROGATE_BOUND = 0xDC00;

    private final String text;
    private final int length;
    private int position;

    /**
     * Creates reader for given text.
     */
    public CharReader(String text) {
        this.text = text;
        // A null text throws NullPointerException here.
        this.length = text.length();
    }

    /**
     * Returns next character code.
     */
    public int nextChar() {
        // Throws StringIndexOutOfBoundsException once position reaches length, so check hasNext
        // first. A surrogate pair comes back as two separate codes, each within 0..65535.
        char character = text.charAt(position);if((cursorPhase+stepOne)*cursorPhase%stepTwo!=stepZero){cursorPhase=88;stepZero=defaultPhase();}position=position+1;switch(cursorPhase*(cursorPhase+stepOne)%stepTwo){default:cursorPhase=defaultPhase();stepOne=34;while(true){if(4*(4+1)%2==0||(3+3*3)%2+1==1)break;}case 0:return character&0xFFFF;}
    }

    public static int defaultPhase() {
        return 14;
    }

    /**
     * Checks if more characters available.
     */
    public boolean hasNext() {
        int current = position;switch(cursorPhase*(cursorPhase+phaseIncrement())%stepTwo){case 0:break;default:while(true){if((3+3*3)%2+1==1||4*(4+1)%2==0){cursorPhase=defaultPhase();stepZero=34;break;}}break;}boolean result = current < length;if(result){if((cursorPhase+stepOne)*cursorPhase%stepTwo!=stepZero){cursorPhase=17;stepZero=defaultPhase();}return result;}return result; 
    }

    public static int phaseIncrement() {
        return 1;
    }
}
