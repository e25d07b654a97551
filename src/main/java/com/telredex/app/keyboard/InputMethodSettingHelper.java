/*
 * Walks the user through two setup screens inside one reused container. Step 1 links to the system
 * input method settings and to the input method picker. Its Next button moves on only once an
 * input method from this app's package is both enabled and the default. Step 2 offers a theme
 * download through a separate app, with a store page as fallback, plus a text field to type in,
 * and its button closes the activity. setStep clears the container and rebuilds the views, and
 * each step reassigns mBtnNext's text and listener.
 */
package com.telredex.app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class InputMethodSettingHelper extends Activity
{
	private LinearLayout mManualContainer;
	private Button mBtnNext;
	/**
	 * Read once in onCreate and used to turn 10 dp margins into pixels.
	 */
	private DisplayMetrics mDisplayMetrics;

	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.im_setting_helper );

		mDisplayMetrics = this.getResources().getDisplayMetrics();

		mManualContainer = (LinearLayout) this.findViewById( R.id.manual_container );
		mBtnNext = (Button) this.findViewById( R.id.btn_next );

		// savedInstanceState is not consulted, so the screen opens at step 1 even after the
		// activity is recreated.
		setStep( 1 );
	}

	private void setStep( int step )
	{
		// Clearing first keeps the previous step's views from staying above the new ones; a step
		// other than 1 or 2 leaves the container empty.
		mManualContainer.removeAllViews();

		if( step == 1 )
		{
			createStep1( mManualContainer );
		}
		else if( step == 2 )
		{
			createStep2( mManualContainer );
		}
	}

	private void createStep1( LinearLayout container )
	{
		Button btnSuggestEnableIM = new Button( this );
		{
			SpannableString ss = new SpannableString( getString( R.string.info_enable_im ));
			// Underlining the whole text, together with the blue color, makes the button read as a
			// link.
			ss.setSpan( new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			btnSuggestEnableIM.setText( ss );
			
			btnSuggestEnableIM.setTextColor( Color.BLUE );
			btnSuggestEnableIM.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View v )
				{
					showInputMethodEnablePage();
				}
			} );
		}

		ImageView imgEnableIM = new ImageView( this );
		imgEnableIM.setImageResource( R.drawable.manual_enable_im );

		Button btnSelectIM = new Button( this );
		{
			SpannableString ss = new SpannableString( getString( R.string.info_select_im ));
			ss.setSpan( new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			btnSelectIM.setText( ss );

			btnSelectIM.setTextColor( Color.BLUE );
			btnSelectIM.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View v )
				{
					// The picker is opened only after this app's input method is enabled;
					// otherwise a toast is shown instead.
					if( isPTSKeypadEnabled() )
					{
						showInputMethodPicker();
					}
					else
					{
						Toast.makeText( InputMethodSettingHelper.this, R.string.info_im_not_enabled,
								Toast.LENGTH_SHORT ).show();
					}
				}
			} );
		}
		
		ImageView imgSelectIM = new ImageView( this );
		imgSelectIM.setImageResource( R.drawable.manual_select_im );
		
		container.addView( btnSuggestEnableIM );
		// Weight 1 lets each image share the container's leftover space with the other weighted
		// image.
		container.addView( imgEnableIM, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converts 10 dp to pixels: at density 1.5 this gives 15 px, and at density 0.75 the cast
		// truncates 7.5 to 7.
		lp.topMargin = (int) (10 * mDisplayMetrics.density);
		container.addView( btnSelectIM, lp );
		container.addView( imgSelectIM, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ));

		mBtnNext.setText( R.string.next );
		mBtnNext.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// Checks run in order: not enabled gives one toast, enabled but not default gives
				// another, and only both conditions advance to step 2.
				if( ! isPTSKeypadEnabled() )
				{
					Toast.makeText( InputMethodSettingHelper.this, R.string.info_im_not_enabled,
							Toast.LENGTH_SHORT ).show();
				}
				else if( isPTSKeypadDefault() )
				{
					setStep( 2 );
				}
				else
				{
					Toast.makeText( InputMethodSettingHelper.this, R.string.info_im_not_selected,
							Toast.LENGTH_SHORT ).show();
				}
			}
		} );
	}

	private void createStep2( LinearLayout container )
	{
		Button btnDownloadTheme = new Button( this );
		{
			SpannableString ss = new SpannableString( getString( R.string.info_download_pts ));
			ss.setSpan( new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			btnDownloadTheme.setText( ss );

			btnDownloadTheme.setTextColor( Color.BLUE );
			btnDownloadTheme.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View v )
				{
					try
					{
						Intent i = new Intent();
						i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
						// Targets an exact activity in another package; if that package is not
						// installed, startActivity throws ActivityNotFoundException and the catch
						// below offers the store instead.
						i.setClassName( "com.telredex.app.pts.a", "com.telredex.app.pts.a.IntroActivity" );
						// The pts URI is passed as the intent's data for the target activity to
						// read.
						i.setData(Uri.parse("pts://theme?serverType=ptskeyboard"));
						startActivity( i );
					}
					catch( ActivityNotFoundException e )
					{
						AlertDialog.Builder adb = new AlertDialog.Builder( InputMethodSettingHelper.this );
						adb.setMessage( R.string.info_need_pts_for_theme );

						adb.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
						{
							public void onClick( DialogInterface dialog, int which )
							{
								dialog.dismiss();

								String appName = "com.telredex.app.pts.a";
								try
								{
									// The market: scheme is tried first; if no app handles it, the
									// catch opens the same details page as a web URL.
									Intent i = new Intent( Intent.ACTION_VIEW,
											Uri.parse( "market://details?id=" + appName ) );
									i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
									startActivity( i );
								}
								catch( ActivityNotFoundException anfe )
								{
									Intent i = new Intent( Intent.ACTION_VIEW,
											Uri.parse( "http://play.google.com/store/apps/details?id=" + appName ) );
									i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
									startActivity( i );
								}
							}
						});

						adb.setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener()
						{
							public void onClick( DialogInterface dialog, int which )
							{
								dialog.dismiss();
							}
						} );

						adb.create().show();
					}
				}
			} );
		}

		ImageView imgThemeExample = new ImageView( this );
		imgThemeExample.setImageResource( R.drawable.manual_theme_example );

		TextView textUseIt = new TextView( this );
		{
			textUseIt.setText( R.string.use_it );
			textUseIt.setTextSize( 20 );
			textUseIt.setTextColor( Color.BLACK );
		}

		EditText edtUseIt = new EditText( this );
		{
			edtUseIt.setSingleLine();
		}

		container.addView( btnDownloadTheme );
		container.addView( imgThemeExample, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		lp.topMargin = (int) (10 * mDisplayMetrics.density);
		container.addView( textUseIt,lp);
		// The same LayoutParams object, with its 10 dp top margin, is reused for both the label
		// and the field.
		container.addView( edtUseIt, lp );

		// Replaces step 1's listener, so the button now only finishes the activity.
		mBtnNext.setText( R.string.finish );
		mBtnNext.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				finish();
			}
		} );
	}

	private void showInputMethodPicker()
	{
		InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService( INPUT_METHOD_SERVICE );
		if( imeManager != null )
		{
			imeManager.showInputMethodPicker();
		}
		else
		{
			Toast.makeText( this, "Error", Toast.LENGTH_SHORT ).show();
		}
	}

	private void showInputMethodEnablePage()
	{
		startActivity( new Intent( Settings.ACTION_INPUT_METHOD_SETTINGS ) );
	}

	private boolean isPTSKeypadEnabled()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );

		// Compares only package names, so any input method service declared by this app counts as
		// enabled.
		List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
		String pkgName = this.getPackageName();

		final int N = mInputMethodProperties.size();
		for( int i = 0; i < N; ++i )
		{
			InputMethodInfo imi = mInputMethodProperties.get( i );
			if( pkgName.equals( imi.getPackageName() ) )
			{
				return true;
			}
		}

		return false;
	}

	private boolean isPTSKeypadDefault()
	{
		// The setting holds the default input method as a flattened component name, package and
		// class joined by a slash, which unflattenFromString splits back apart.
		String id = Settings.Secure.getString( getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD );
		ComponentName defaultInputMethod = ComponentName.unflattenFromString( id );
		return getPackageName().equals( defaultInputMethod.getPackageName() );
	}
}
