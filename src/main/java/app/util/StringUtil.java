/*
 * String helpers: regex group lookup, text between two markers, random numbers and strings,
 * escaping, URL decoding, and conversion between JSON arrays of objects and lists of maps. The
 * methods are independent, except that randomLetters draws its indexes from randomInt.
 */
package app.util;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class StringUtil {

    /**
     * 得到字符串分组
     * @param input String
     * @param regex String
     * @param index int
     * @return String
     */
    public static String regexGroup(String input, String regex, int index){
        Pattern pattern = Pattern.compile(regex); //定义正则
        Matcher matcher = pattern.matcher(input); //匹配
        // The result of find() isn't checked, so when nothing matches, group() throws
        // IllegalStateException instead of returning null.
        matcher.find(); // 查找
        return matcher.group(index);
    }

    /**
     * A null start means from index 0 and a null end means to the end, and end is searched only
     * after start. For example, "a[b]c" with "[" and "]" gives startIndex 2 and endIndex 3, so the
     * result is "b".
     */
    public static String substringBetween(String input, String start, String end) {
        int startIndex = 0;
        int endIndex = 0;
        if (start != null) {
            startIndex = input.indexOf(start);
            if (startIndex == -1) {
                return null; // 如果找不到开始位置，则返回null
            }
            startIndex += start.length(); // 开始位置向后跳过匹配的字符串
        }
        if (end == null) {
            endIndex = input.length(); // 如果end为null，则直接截取到字符串末尾
        } else {
            endIndex = input.indexOf(end, startIndex);
            if (endIndex == -1) {
                return null; // 如果找不到结束位置，则返回null
            }
        }
        return input.substring(startIndex, endIndex);
    }

    public static int randomInt(int min, int max) {
        // Both bounds are inclusive: with min 1 and max 6, Math.random() is scaled to [1, 7) and
        // the cast gives 1 to 6.
        return (int) (Math.random() * (max + 1 - min) + min);
    }

    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is picked from the 36 lowercase letters and digits.
            chars[i] = str.charAt(random.nextInt(str.length()));
        }
        return new String(chars);
    }
    
    /**
     * Returns one space for each char of str, so "abc" gives three spaces.
     */
    public static String spaces(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    public static boolean allLinesStartWith(String input, String target) {
        // Leading whitespace on each line is trimmed before the test, and split drops trailing
        // empty lines. An empty input gives one empty line, which passes only when target is
        // empty.
        String[] lines = input.split("\\r?\\n");
        for (String line : lines) {
            if (!line.trim().startsWith(target)) {
                return false;
            }
        }
        return true;
    }

    public static String escapeBackticks(String input) {
        // Backslashes are doubled first, so the ones added before "`" and "${" stay single.
        return input.replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${");
    }

    public static List<Map<String, Object>> parseJsonList(String jsonString) {
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values keep their org.json types: nested objects and arrays stay JSONObject
                    // and JSONArray, and JSON null becomes JSONObject.NULL.
                    map.put(key, jsonObject.get(key));
                }
                result.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 将列表转换为JSON字符串
     * @param list List
     * @return String
     */
    public static String toJson(List<Map<String, Object>> list) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        for (Map<String, Object> map : list) {
            org.json.JSONObject jsonObject = new org.json.JSONObject(map);
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    public static String urlDecode(String str) {
        try {
            // Decodes %XX escapes as UTF-8 and turns "+" into a space. Malformed input, such as a
            // lone "%", is returned unchanged.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static Matcher regexMatcher(String input, String regex) {
        return Pattern.compile(regex).matcher(input);
    }

    public static String replaceRange(String input, int start, int end, String newStr) {
        // StringBuffer.replace clamps an end that is past the input's length, so "abc" with 1, 10
        // and "X" gives "aX".
        return new StringBuffer(input).replace(start, end, newStr).toString();
    }

    public String randomLetters(int length) {
        String result = "";
        String[] lettres = "a;b;c;d;e;f;g;h;i;j;k;l;m;n;o;p;q;r;s;t;u;v;w;x;y;z".split(";");
        for (int i = 0; i < length; i++) {
            // randomInt(0, 25) is inclusive at both ends, so all 26 letters can be picked.
            result += lettres[randomInt(0, 25)];
        }
        return result;
    }
}
