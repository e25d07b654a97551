/*
 * Wraps native composing functions from the character_composer library, loaded once when the class
 * is initialized, behind CharacterComposerInterface. The native calls report through int arrays,
 * which the Java methods copy into the caller's StringBuilders.
 */
package com.telredex.app.keyboard;

public class JNICharacterComposer implements CharacterComposerInterface
{
	static 
	{
		System.loadLibrary( "character_composer" );
	}
	
	public boolean isComposing()
	{
		return ccisComposing() == 1;
	}

	public void addChar(int key, StringBuilder sbComplete, StringBuilder sbComposing)
	{
		// Each array starts as all -1. Native code fills character codes from index 0, and copying
		// stops at the first -1, with each code cast to char.
		int ret[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		int ret2[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		
		addChar( key , ret, ret2 );

		for( int i = 0; ret[i] != -1; i++ )
			sbComplete.append( (char) ret[i] );
		
		for( int i = 0; ret2[i] != -1; i++ )
			sbComposing.append( (char) ret2[i] );
	}

	public boolean delChar( StringBuilder sbComposing )
	{
		int ret[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

		int result = delChar( ret );
		
		for( int i = 0; ret[i] != -1; i++ )
			sbComposing.append( (char) ret[i] );
			
		if ( result == 1 )
			return true;
		else
			return false;
	}

	public native void reset();
		
	private native void addChar( int key, int ret[], int ret2[] );
	
	private native int ccisComposing();
		
	private native int delChar( int ret[] );
}
