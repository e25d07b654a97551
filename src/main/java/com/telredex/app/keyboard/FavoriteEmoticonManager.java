/*
 * Keeps two kinds of emoticon lists in SharedPreferences, each saved as one string with SPLITER
 * written after every entry. One is a single recent list, which falls back to 25 built-in
 * emoticons until it is first saved. The other is one user list per integer id, stored under
 * PREF_USER_EMOTICON plus that id. setSharedPreference must run before any other method, since
 * every method reads mSp. Each change rebuilds the whole string and commits it synchronously.
 */
package com.telredex.app.keyboard;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class FavoriteEmoticonManager
{
	/**
	 * Used both to join entries and as the regex passed to split; its plain letters match
	 * literally.
	 */
	private static final String SPLITER = "abcd";
	
	private static SharedPreferences mSp;
	
	private static final String PREF_FAVORITE_EMOTICON = "favorite_emoticon";
	
	private static final String PREF_USER_EMOTICON = "user_emoticon";
	
	public static void setSharedPreference( SharedPreferences sp )
	{
		mSp = sp;
	}
	
	public static String[] getFavoriteEmoticon()
	{
		// The default holds 25 entries, the same size addFavoriteEmoticon caps the list at.
		String favorite_emoticon = mSp.getString( PREF_FAVORITE_EMOTICON,
				"\u250f(^^)\u251b"+SPLITER+
				"(/^o^)/\u2661"+SPLITER+
				"\uff3c(^0^*)/"+SPLITER+
				"\u3054,.\u3054\u3180"+SPLITER+
				"(-.-\")\u51f8"+SPLITER+
				"\u250f(-_-\u30e1)\u2513"+SPLITER+
				"\u2517(-_-;)\u251b"+SPLITER+
				"|\u2229'\u03c9'\u2229|"+SPLITER+
				"p(^0^)q"+SPLITER+
				"(/\u3161_-)/~"+SPLITER+
				"=^\u24db\u3145\u24db^="+SPLITER+
				"\u30df\u24db\u3145\u24db\u30df"+SPLITER+
				"(\u2299.\u2299;;)"+SPLITER+
				"\u250c(\u3180_ _)\u2510"+SPLITER+
				"(+\uffe3\u0394\uffe3)"+SPLITER+
				"s(\uffe3 3\uffe3)\u3059=33"+SPLITER+
				"\u2211\u2299)++333=\u25c0"+SPLITER+
				"( \u3145)=333"+SPLITER+
				"\u2570\uff5c\u2299o\u2299 \uff5c"+SPLITER+
				"( \u3064\uffe3o\uffe3)\u3064"+SPLITER+
				"(\u0e51\u2299\u10da\u2299\u0e51)"+SPLITER+
				"\u3078(\uffe3\u2312\uffe3\u3078)"+SPLITER+
				"(@.@)"+SPLITER+
				"[(\uffe3.\uffe3)]zZ"+SPLITER+
				"*<|:-}}" );
		// split drops trailing empty strings, so the separator after the last entry yields no
		// empty element.
		return favorite_emoticon.split( SPLITER );
	}
	
	public static String[] getUserEmoticon( int id )
	{
		String user_emoticon = mSp.getString( PREF_USER_EMOTICON + Integer.toString(id),"" );
		// Needed because splitting an empty string returns one empty element, not an empty array.
		if( user_emoticon.length() == 0 )
			return new String[0];
		return user_emoticon.split( SPLITER );
	}
	
	// 사용자 이모티콘을 추가한다.
	public static void addEmoticon( int id, String emoticon )
	{
		if( emoticon.equals( "" ))
			return;
		
		String user_emoticon = mSp.getString( PREF_USER_EMOTICON + Integer.toString(id),"" );
		// Appends without checking for duplicates, so adding the same emoticon twice stores it
		// twice.
		user_emoticon += emoticon;
		user_emoticon += SPLITER;
		
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString( PREF_USER_EMOTICON + Integer.toString(id), user_emoticon );
		editor.commit();
	}
	
	// 사용자 이모티콘을 변경한다.
	public static void changeEmoticon( int id, String orgEmoticon, String tgtEmoticon )
	{
		String oldEmos[] = getUserEmoticon( id );
		
		for( int i = 0; i < oldEmos.length; i++ )
		{
			// Only the first matching entry is replaced; with no match the list is saved back
			// unchanged.
			if( oldEmos[i].equals( orgEmoticon ))
			{
				oldEmos[i] = tgtEmoticon;
				break;
			}
		}
		
		String strSave = "";
		for( String oldEmo : oldEmos )
		{
			// Skipping empties means an empty tgtEmoticon removes the matched entry instead of
			// storing a blank one.
			if( oldEmo.equals( "" ))
				continue;
			
			strSave += oldEmo;
			strSave += SPLITER;
		}
		
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString( PREF_USER_EMOTICON + Integer.toString(id), strSave );
		editor.commit();
	}
	
	
	// 사용자 이모티콘을 지운다.
	public static void deleteEmoticon( int id, String emoticon )
	{
		String oldEmos[] = getUserEmoticon( id );
		
		String strSave = "";
		for( String oldEmo : oldEmos )
		{
			// Unlike changeEmoticon, every equal entry is dropped, not only the first.
			if( oldEmo.equals( emoticon ))
				continue;
			
			strSave += oldEmo;
			strSave += SPLITER;
		}
		
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString( PREF_USER_EMOTICON + Integer.toString(id), strSave );
		editor.commit();
	}
	
	// 최근 이모티콘으로 추가한다.
	public static void addFavoriteEmoticon( String emoticon )
	{
		String oldEmos[] = getFavoriteEmoticon();
		
		ArrayList<String> newEmos = new ArrayList<String>();
		// The new emoticon always goes first, and its earlier position is skipped below, so it
		// moves to the front without being duplicated.
		newEmos.add( emoticon );
		
		for( int i = 0; i < oldEmos.length; i++ )
		{
			if( ! oldEmos[i].equals( emoticon ))
			{
				newEmos.add( oldEmos[i] );
				// Caps the list at 25. With 25 old entries and a new emoticon not among them, the
				// new one plus 24 old ones reach 25 and the last old entry is dropped; if it was
				// among them, all 24 others fit.
				if( newEmos.size() >= 25 )
					break;
			}
		}
		
		String strSave = "";
		for( String newEmo : newEmos )
		{
			strSave += newEmo;
			strSave += SPLITER;
		}
		
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString( PREF_FAVORITE_EMOTICON, strSave );
		editor.commit();
	}
	
	/**
	 * Stored under its own key in the same preferences; getLastEmoticonMode returns 0 until this
	 * has been called.
	 */
	public static void setLastEmoticonMode( int set )
	{
		SharedPreferences.Editor editor = mSp.edit();
		editor.putInt("LastEmoticonMode", set);
		editor.commit();
	}
	
	public static int getLastEmoticonMode()
	{
		return mSp.getInt("LastEmoticonMode", 0);
	}
}
