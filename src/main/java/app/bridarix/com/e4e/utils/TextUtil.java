/*
 * Gives null-tolerant blank and empty checks on strings, and builds file names for downloads,
 * either random or taken from the url.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;

import com.bridarix.lesfanfansnursery.R;

import java.util.UUID;

public class TextUtil {
    /**
     * Returns true for null, an empty string, the literal text null, or a string made only of
     * whitespace; for example, three spaces give true and " a " gives false.
     */
    public static boolean isBlank(String str) {
        if (str != null) {
            int length = str.length();
            if (length != 0 && !str.equals("null")) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Unlike isBlank, this treats the text null and whitespace-only strings as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String generateFileName(String url, Context context) {
        String substring;
        // Unless the url contains both ? and *, the name is the app name, a dash, the first five
        // characters of a random UUID, and .jpg, for example App-3f2a1.jpg.
        if (!url.contains("?") || !url.contains("*")) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.app_name));
            sb.append("-");
            substring = UUID.randomUUID().toString().substring(0, 5);
            sb.append(substring);
            sb.append(".jpg");
            return sb.toString();
        }
        int queryStart = url.indexOf("?");
        int nameStart = url.lastIndexOf("*") + 1;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UUID.randomUUID().toString().substring(0, 3));
        // Takes the text between the last * and the first ?, so a*b*photo.png?x=1 becomes three
        // random characters followed by photo.png; the last * must come before the first ?,
        // otherwise substring throws.
        substring = url.substring(nameStart, queryStart);
        stringBuilder.append(substring);
        return stringBuilder.toString();
    }
}
