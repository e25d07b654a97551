/*
 * Answers key-checked requests for emoticon lists through the provider's insert call, returning
 * the data packed into a result Uri rather than storing anything. insert hashes the "key" query
 * parameter with encodeSHA256 and compares the result to a fixed uppercase hex digest, then walks
 * the path segments query/emoticon/user or query/emoticon/default. The user branch gives
 * FavoriteEmoticonManager the default SharedPreferences and reads three favorite sets from it, and
 * the default branch reads five static sets from LatinKeyboardView. Both branches build a JSON
 * string whose names and items pass through escapeText, and append it as the emoticon_items
 * parameter. The other provider operations return null, false or zero.
 */
package com.telredex.app.keyboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataProvider extends ContentProvider {

    private static final String TAG = "DataProvider";

    /**
     * Name of the query parameter that carries the caller's plain key; only its hash is compared.
     */
    private static final String REQUEST_KEY = "key";
    /**
     * Compared with String.equals against the output of encodeSHA256, so it must stay 64 uppercase
     * hex characters or no key can ever match.
     */
    private static final String REQUEST_KEY_AUTH = "53B1FCD3D570878AECB1DD48FAD036B48D9DA13224A5F5086D02BDF0A0DA2B89";
    private static final String REQUEST_TYPE_QUERY = "query";

    private static final String QUERY_SELECT_EMOTICON = "emoticon";
    private static final String QUERY_SELECT_CONFIGURE = "configure";
    private static final String AUTHORITIES = "com.telredex.app.keyboard.DataProvider.opendata";
    private static final String QUERY_DETAIL_EMOTICON_USER = "user";
    private static final String QUERY_DETAIL_EMOTICON_DEFAULT = "default";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A missing or wrong key yields an error Uri. An unmatched path, or a caught
        // UnsupportedOperationException or NullPointerException, falls through to return null;
        // values is never read.
        try {
            List<String> pathList = uri.getPathSegments();

            // getQueryParameter throws UnsupportedOperationException on a non-hierarchical uri,
            // and the catch below turns that into a null result.
            String key = uri.getQueryParameter(REQUEST_KEY);
            if (TextUtils.isEmpty(key)){
                String urlError = "content://" + AUTHORITIES + "?error=key_error";
                Log.e(TAG, urlError);
                return Uri.parse(urlError);
            }

            // Hashing happens before any path check, so every request that carries a key costs one
            // digest.
            String encodeKey = encodeSHA256(key);
            Log.d(TAG,
                    "Encode Key  (SHA-256) : " + encodeKey
                    +"\nDefault Key (SHA-256) : " + REQUEST_KEY_AUTH
                    +"\nisEquals : " + encodeKey.equals(REQUEST_KEY_AUTH));
            if (!encodeKey.equals(REQUEST_KEY_AUTH)){
                String urlError = "content://" + AUTHORITIES + "?error=key_error";
                return Uri.parse(urlError);
            }

            // Each segment is read only after the list is known to be long enough. For example,
            // /query/emoticon/user has size 3 and reaches the user branch, while /query/emoticon
            // stops at size 2 and returns null. Segments after the third are ignored.
            if (pathList.size()>0) {
                String mainRequest = pathList.get(0);
                Log.d(TAG, "mainRequest : " + mainRequest);
                if (!TextUtils.isEmpty(mainRequest) && mainRequest.equals(REQUEST_TYPE_QUERY)){
                    if (pathList.size()>1){
                        String querySelect = pathList.get(1);
                        Log.d(TAG, "querySelect : " + querySelect);
                        if (!TextUtils.isEmpty(querySelect) && querySelect.equals(QUERY_SELECT_EMOTICON)){
                            if (pathList.size()>2){
                                String selectDetail = pathList.get(2);
                                Log.d(TAG, "selectDetail : " + selectDetail);
                                if (!TextUtils.isEmpty(selectDetail) && selectDetail.equals(QUERY_DETAIL_EMOTICON_USER)){
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("content://").append(AUTHORITIES).append("?");
                                    // The JSON is appended as it is, so its quotes, braces and
                                    // commas stay in the Uri; only the names and items inside it
                                    // were escaped.
                                    builder.append("emoticon_items").append("=").append(getUserEmojition(getContext()));
                                    Log.d(TAG,"insert >> REQUEST_TYPE_EMOTICION >> " + builder.toString());
                                    return Uri.parse(builder.toString());
                                }else if (!TextUtils.isEmpty(selectDetail) && selectDetail.equals(QUERY_DETAIL_EMOTICON_DEFAULT)){
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("content://").append(AUTHORITIES).append("?");
                                    builder.append("emoticon_items").append("=").append(getDefaultEmojition());
                                    Log.d(TAG,"insert >> REQUEST_TYPE_EMOTICION >> " + builder.toString());
                                    return Uri.parse(builder.toString());
                                }
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedOperationException unsupport){
            unsupport.printStackTrace();
        } catch (NullPointerException nullPoint){
            nullPoint.printStackTrace();
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Builds {"user_emoticon":[{"name":"My1","items":[...]},...]} from favorite slots 0 to 2, so
     * the array holds zero to three entries.
     */
    protected String getUserEmojition(Context context){
        String result = "";

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        FavoriteEmoticonManager.setSharedPreference(sp);
        String[][] arrEmojiSet = {FavoriteEmoticonManager.getUserEmoticon(0), FavoriteEmoticonManager.getUserEmoticon(1), FavoriteEmoticonManager.getUserEmoticon(2)};
        String[] arrEmotiName = {"My1", "My2", "My3"};
        JSONObject resultJson = new JSONObject();
        JSONArray userEmoticonArr = new JSONArray();
        for (int i=0; i < arrEmojiSet.length; i++) {
            String[] items = arrEmojiSet[i];
            // An empty slot is left out entirely rather than emitted with an empty items array.
            if (items.length>0) {
                try {
                    JSONObject userItem = new JSONObject();
                    userItem.put("name", encodeText(arrEmotiName[i]));
                    JSONArray emotiArray = new JSONArray();
                    for (int j = 0; j < items.length; j++) {
                        // put(j, ...) fills the positions in order, so the JSON array keeps the
                        // order of the set.
                        emotiArray.put(j, encodeText(items[j]));
                    }
                    userItem.put("items", emotiArray);
                    userEmoticonArr.put(userItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            resultJson.put("user_emoticon", userEmoticonArr);
            result = resultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns "" only if the outer put fails.
        return result;
    }

    /**
     * Uses the same layout as getUserEmojition, but under "default_emoticon" and with five static
     * sets paired by index with five fixed names. The two arrays must stay the same length, or
     * arrEmotiName[i] goes out of bounds.
     */
    protected String getDefaultEmojition(){
        String result = "";

        String[][] arrEmojiSet = {
                LatinKeyboardView.EMOTICON_SET_1,
                LatinKeyboardView.EMOTICON_SET_2,
                LatinKeyboardView.EMOTICON_SET_3,
                LatinKeyboardView.EMOTICON_SET_4,
                LatinKeyboardView.EMOTICON_SET_5
        };
        String[] arrEmotiName = {"행복", "분노", "놀람", "엽기", "기타"};
        JSONObject resultJson = new JSONObject();
        JSONArray userEmoticonArr = new JSONArray();
        for (int i=0; i < arrEmojiSet.length; i++) {
            String[] items = arrEmojiSet[i];
            if (items.length>0) {
                try {
                    JSONObject userItem = new JSONObject();
                    userItem.put("name", encodeText(arrEmotiName[i]));
                    JSONArray emotiArray = new JSONArray();
                    for (int j = 0; j < items.length; j++) {
                        emotiArray.put(j, encodeText(items[j]));
                    }
                    userItem.put("items", emotiArray);
                    userEmoticonArr.put(userItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            resultJson.put("default_emoticon", userEmoticonArr);
            result = resultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Every name and item passes through this one method, which only delegates to escapeText.
     */
    protected String encodeText(String strValue){
        return escapeText(strValue);
    }

    // Percent-encodes characters that are reserved in URIs
    protected String escapeText(String strValue){
        // % is replaced first so that the % signs added by the later replacements are not escaped
        // again. For example, "50%-off" becomes "50%25-off" and then "50%25%2Doff". Quotes, spaces
        // and all other characters are left unchanged.
        return strValue.replace("%","%25")
                .replace(":","%3A")
                .replace("/","%2F")
                .replace("?","%3F")
                .replace("#","%23")
                .replace("[","%5B")
                .replace("]","%5D")
                .replace("@","%40")
                .replace("+","%2B")
                .replace("-","%2D")
                .replace("\\","%5C")
                .replace("&","%26");
    }

    /**
     * Returns the digest as 64 uppercase hex digits, or "" if hashing throws. getBytes uses the
     * platform default charset, so a non-ASCII key is hashed in that encoding.
     */
    private String encodeSHA256(String planText){
        String resultSha256 = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(planText.getBytes());

            byte[] byteData = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }

            StringBuffer hexString = new StringBuffer();
            for (int i=0;i<byteData.length;i++) {
                // Each byte is masked to 0..255 and padded to two digits. For example, 0x0A gives
                // "a" from toHexString, which is padded to "0a" and later uppercased to "0A".
                String hex=Integer.toHexString(0xff & byteData[i]);
                if(hex.length()==1) hexString.append('0');
                hexString.append(hex);
            }
            // Locale.ENGLISH keeps the uppercasing the same whatever the device locale is.
            resultSha256 = hexString.toString().toUpperCase(Locale.ENGLISH);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return resultSha256;
    }
}
