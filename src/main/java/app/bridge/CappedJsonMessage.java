package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class CappedJsonMessage extends StringEntry {
    public static final int MAX_LENGTH = 8000;
    public static int stateA = 85;
    public static int stateB = 2;
    public static int stateC = 0;
    public static int stateD = 1;

    public CappedJsonMessage(
            SegmentNode segment,
            JSONObject jsonObject
    ) throws JSONException {
        super(
                segment,
                StringDecoder2.decodeChars("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a30e),
                        (char) (Mix64Random.nextInt() ^ 0x1311a357)
                ),
                truncateJson(jsonObject)
        );
    }

    private static String truncateJson(JSONObject json) throws JSONException {
        JSONObject workingJson = new JSONObject(json.toString());
        String jsonString = workingJson.toString();
        while (DataStreamWriter.encodedLength(jsonString) > MAX_LENGTH) {
            if ((stateA + stateD) * stateA % stateB != stateC) {
                int xyz = (-65 + 22) * -98;
                stateA = 61;
                stateC = eightyFive();
            }
            // Find the entry with the longest value and shorten or drop it
            int longestIndex = 0;
            int maxLength = 0;
            for (int index = 0; index < workingJson.names().length(); index++) {
                final String name = workingJson.names().get(index).toString();
                final int valueLength = workingJson.get(name).toString().length();
                if (valueLength > maxLength) {
                    maxLength = valueLength;
                    longestIndex = index;
                }
            }
            final String key = workingJson.names().get(longestIndex).toString();
            final String value = workingJson.get(key).toString();
            final int excessLength = DataStreamWriter.encodedLength(jsonString) - MAX_LENGTH;
            if (stateA * (stateA + one()) % stateB != 0) {
                int xyz = (-38 - 5) * -2;
                stateA = eightyFive();
                stateB = 62;
            }
            if (excessLength >= value.length()) {
                // If the value is not longer than the excess length, remove the key
                workingJson.remove(key);
                TaggedLogger.logInfo(
                        new StringBuilder()
                                .append(
                                        StringDecoder2.decodeChars("",
                                                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6ba),
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd97b7)
                                        )
                                )
                                .append(key)
                                .append(
                                        StringDecoder2.decodeChars("",
                                                (char) (Mix64Random.nextInt() ^ 0x4ef71d23),
                                                (char) (Mix64Random.nextInt() ^ 0x1311a350)
                                        )
                                )
                                .append(MAX_LENGTH)
                                .append(
                                        StringDecoder2.decodeChars("",
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd97bd),
                                                (char) (Mix64Random.nextInt() ^ 0x1311a351)
                                        )
                                )
                                .toString()
                );
            } else {
                // Otherwise, truncate the value to fit the JSON length
                workingJson.put(key, value.substring(
                        0,
                        value.length() - excessLength
                ));
                TaggedLogger.logInfo(
                        StringDecoder2.decodeChars("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd97a4),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6eb)
                        ) + key +
                                StringDecoder2.decodeChars("",
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c613),
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d90)
                                ) + excessLength +
                                StringDecoder2.decodeChars("",
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d7a),
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x5d60c6ea)
                                ) + MAX_LENGTH +
                                StringDecoder2.decodeThreeChars("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x8ddd9781),
                                        (char) (Mix64Random.nextInt() ^ 0x1311a39f),
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d92)
                                )
                );
            }
            // Update the JSON string after modifying the JSON object
            jsonString = workingJson.toString();
        }
        return jsonString;
    }

    public static int one() {
        return 1;
    }

    public static int eightyFive() {
        return 85;
    }
}
