/*
 * Implements the keyboard view. It applies theme colours, draws a hint character on keys that have
 * popup characters, and maps some long presses to special key codes. It also hosts a full-screen
 * emoticon picker whose tabs switch between the built-in arrays, favourites and user sets. When
 * the picker opens it fetches a notice as JSON on a worker thread, and it uses a SharedPreferences
 * counter to show a promotional overlay on every tenth opening. A separate check, run at most once
 * a day, compares a server version number and may show an update popup. handleBack and closing
 * tear down these windows, which share state through popupEmoticon, mTabs, mIsHorizontal,
 * mNoticeOpenUrl and mPopup.
 */
package com.telredex.app.keyboard;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LatinKeyboardView extends IKeyboardView {
    /**
     * Negative codes that onLongPress sends to the action listener in place of the pressed key's
     * own code, so the listener can tell a long press from a normal tap.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_SHIFT_LONGPRESS = -101;
    
    /**
     * Stays null until setThemeManager runs, and only that method reads it.
     */
    private ThemeManager mThemeManager = null;
	
	/**
	 * Tab labels that setThemeShopEmoticon passes to addTab as tab indices 0 to 5. The first one
	 * is the favourites tab.
	 */
	public static final String EMOTICON_SET_NAME_FAVORITE = "★";
	public static final String EMOTICON_SET_NAME_1 = "행복";
	public static final String EMOTICON_SET_NAME_2 = "분노";
	public static final String EMOTICON_SET_NAME_3 = "놀람";
	public static final String EMOTICON_SET_NAME_4 = "엽기";
	public static final String EMOTICON_SET_NAME_5 = "기타";
	
	/**
	 * The fallback array in setEmoticonSet. It is shown only when the tab index matches none of
	 * the switch cases there.
	 */
	public static final String[] EMOTICON_SET_0 = {
		"\u250f(^^)\u251b", "(/^o^)/\u2661", "\uff3c(^0^*)/", "\u3054,.\u3054\u3180",
		"(-.-\")\u51f8", "\u250f(-_-\u30e1)\u2513", "\u2517(-_-;)\u251b", "|\u2229'\u03c9'\u2229|",
		"p(^0^)q", "(/\u3161_-)/~", "=^\u24db\u3145\u24db^=", "\u30df\u24db\u3145\u24db\u30df"
		,"(\u2299.\u2299;;)","\u250c(\u3180_ _)\u2510","(+\uffe3\u0394\uffe3)","s(\uffe3 3\uffe3)\u3059=33",
		"\u2211\u2299)++33=\u25c0", "( \u3145)=333","\u2570\uff5c\u2299o\u2299 \uff5c","( \u3064\uffe3o\uffe3)\u3064",
		"(\u0e51\u2299\u10da\u2299\u0e51)","\u3078(\uffe3\u2312\uffe3\u3078)","(@.@)","[(\uffe3.\uffe3)]zZ"
		,"*<|:-}}"
	};
	
	/**
	 * Chosen by tab index 1. Like the other arrays, it is laid out row by row into the grid cells
	 * that setEmoticonSet builds.
	 */
	public static final String[] EMOTICON_SET_1 = {
		":-)",  "(/^o^)/\u2661", "\u2665\uff3c(^0^*)/", "\u250f(^^)\u251b"
		,"\uff3c(^0^*)/","\u2196(^\u25bd^)\u2197","\u266a(\u00b4\u03b5\uff40*)","<('\u03c9')/"
		,"\u266a(*\u00b4\u03b8\uff40)\u30ce","|\u2229'\u03c9'\u2229|","\u261e^.^\u261c","\u0e51^\u25bd^\u0e51"
		,"p(^0^)q","(^0^)~\u266a","d(^ v ^*)","(::^3^::)"
		,"(*\uff65\u03c9\uff65)b"
		, "( '\u25b3')o\u5f61\uff9f","\u30fd(\uff61'o'\uff61)\u30ce"
		,"\u2570(\u30fb\u30a7\u30fb )","_]a(^^* )","o(^^o) (o^^)o","( ^\u25bd^)\uff3c(^_^ )"
		,"(. .\u2667)(c . .)","(\u2229\u2229\u2665)",
	};
	
	public static final String[] EMOTICON_SET_2 = {
		":-<","\u3054,.\u3054\u3180",  "(-.-\")\u51f8", "(-\"-\u30e1)"
		,"\u250f(-_-\u30e1)\u2513","\u2517(-_-;)\u251b","(-__->-(^\u25bd^;)","(/\u3161_-)/~"
		,"(##` ^')","(-(-(-.-)-)-)","(-(-.(-.\uffe5).-)-)","(+\u3161.-)"
		,"z(`o')s","(-\"-\u30e1)","s(-\u3078- )z","\u250c(\u3180_ _)\u2510"
		,"\u261c\u2592\u2592(-,.\u3161 )3","( `\u0414' s)","(+-\u0394-)","((\u03b9\u3054,.\u3054)"
		,"(\uff65\ufa17\uff65\uff61)","\uff5c`\u25b3\u00b4++\uff5c","o(T^T)o","(T.T )( T.T)"
		,"(\u3160.,\u3160)"	
	};
	
	public static final String[] EMOTICON_SET_3 = {
		"8-O","(\u043e\uff9f\u0434\uff9f\u043e)","(\u256c\u2299\u0434\u2299)","(\uff1b\u2299\u0434\u2299\uff09"
		,"\u24db\u3145\u24db\u30df","=^\u24db\u3145\u24db^=","(\u03b9\u00ba o \u00ba)!","(\u00ba\u223c\u00ba)a"
		,"\u3134(\u00ba\u76bf \u00ba\u3180)\u3131","(\u2299.\u2299;;)","( \uff9f\u03c1\uff9f)o\u5f61\uff9f","(\u2299\u03c1\u2299"
		,"(\u0e51\u2299_\u2299\u0e51","(\u2299\u30a7\u2299\u25b0)","\u2570(\u2299\u0414\u2299 )","\u2570\uff5c\u2299o\u2299 \uff5c"
		,"\uff5cn\u2299\u0414\u2299\uff5c\u03b7","\u2570|\u2299\u03c1\u2299 |","(*\u2299\u10da\u2299 )","(\uff1b\u2299\u25bd\u2299)"
		,"|\uff61\u2299m\u2299\uff61|","(\u3147_\u3147)","(0_0;)","(\u31470\u3147;)","($o$)"	
	};
	
	public static final String[] EMOTICON_SET_4 = {
		"s(-3-)\u3059=33","\u51f8( ` \u76bf \u00b4)\u3131", "s(\u3054o\u3054)\u30b0", "\u3078(\uffe3\u2312\uffe3\u3078)"
		,"($__$)v","( ^}\u2501{^ )","[(-.-)]zZ","( - \u03c5-) "
		,"(-\u76bf-)v","( \u00b4^\ufa17^\uff40)","(*- .-)a","( \u3145)=333"
		,"('')( :)(..)(: )('')","[(-.-)(^^*)]","\u256e(#\u02c7\u03c9\u02c7)\u256d","(-m-\uff1b)"
		,"o(\u0e51-\u03c1-\u0e51)\u30c4","<(-\u25b3-)/","( \u3064-o-)\u3064","(\uff61\u2267m\u2266\uff61)"
		,"(-\u30fc-\uff61)\uff89\uff7c","\u2517(-\u25bd-\u3180)\u2513=33","... \u3079( \u30cex _x)\u30ce","\u25cf\u3134(-_-;)\u3131"
		,"(\u3161,a\u3161) a(\u3161,.\u3161)"
	};
    
    public static final String[] EMOTICON_SET_5 = {
    		"X-C",">:D","O:-)","*<|:-}}"
    		,"\u2211\u2299)++333=\u25c0","<\u25c0:="
    		,"(::)=3",">(/////)<"
    		,"\u3013\u3013\u3013\u3013\u2501","\u00b7\u2025\u2026\u2500\u2501\u2605","*@}>->----","@-m-m--"
    		,"(::::[\u2665 ]::::)","(*'m'*)","(@.@)","(- -)(_ _)"
    		,"\u2022_\u2299","(^(oo)^)","!!m","Vm~"
    		,"#m~`","<:3 )--","<')33><","-( %:><:% )-*"
    		,"\u261e\u2661\u261c"
    };

    

    /**
     * Compared by reference in onLongPress, so the '0' to '+' long press works only while this
     * exact keyboard is the current one.
     */
    private IKeyboard mPhoneKeyboard;
    
    /**
     * Inflated once and then reused. It is attached straight to the WindowManager, so a non-null
     * parent means it is on screen, and closeNotice relies on that.
     */
    private View mNoticeView;

    /**
     * Holds the update popup while it is shown or waiting to be shown. showForcePopup will not
     * replace it while it is non-null, and onPopupDismiss resets it to null.
     */
    private PopupWindow mPopup;
    private PopupWindow mPopupBg;
    /**
     * Rebuilt each time the picker opens while it is not showing. The click handlers of emoticon
     * cells and feedback links dismiss whichever instance this field holds when the click happens.
     */
    private PopupWindow popupEmoticon = null;
    /**
     * Inflated once by checkUpgradeDialog. It is added to the WindowManager only after its banner
     * image has loaded.
     */
    private View mThemeKeyboardPopup;
    
    /**
     * Used only by onDraw for the hint character. setThemeManager later replaces its grey colour
     * with the theme's popup text colour.
     */
    private Paint mPaint = new Paint();
    private Context mContext;
    
    /**
     * Recomputed on every showPopupEmoticon call. setEmoticonSet reads it to choose the number of
     * lines and the number of cells per line.
     */
    private boolean mIsHorizontal = false;
    /**
     * Keeps its initial value until the notice response is parsed on the UI thread, after which
     * showNotice loads the received link.
     */
    private String mNoticeOpenUrl = "";
    private boolean mbShowUpdatePopup = false;
    /**
     * handleBack and closing dismiss this popup and reset it to null.
     */
    PopupWindow mNoticePopup = null;
    /**
     * Mirrors the tab views inside tab_menu. removeAllTab and addTab keep the two in step, so
     * unselectAllTab restyles exactly the visible tabs.
     */
    ArrayList<TextView> mTabs = new ArrayList<TextView>();

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in raw pixels, so the hint glyph does not scale with screen density.
        mPaint.setTextSize(16);
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mContext = context;
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is ignored. Everything goes through the two-argument constructor.
        this(context, attrs);
        mContext = context;
    }
    
    /**
     * Must receive a non-null manager. The key fields it sets are not declared here and come from
     * IKeyboardView. Setting mPaint's colour also resets its alpha, which is why onDraw reapplies
     * the opacity on every frame.
     */
    public void setThemeManager(ThemeManager themeManager) {
    	mThemeManager = themeManager ;
    	setBackgroundDrawable(mThemeManager.getDrawable("background", false));
    	mKeyBackground = mThemeManager.getDrawable("key_background",false);
    	mKeyTextColor = mThemeManager.getColor("key_text_color");
    	mShadowColor = mThemeManager.getColor("key_shadow_color");
    	mPopupKeyTextColor = mThemeManager.getColor("key_popup_text_color");
    	mPaint.setColor(mPopupKeyTextColor);
    	mPreviewTextColor = mThemeManager.getColor("key_preview_text_color");
    }
    
	/**
	 * Estimates the status bar as 25 dp rather than measuring it. For example, at density 3.0 it
	 * returns 75 px.
	 */
	private int getStatusbarHeight(Display display) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
        return (int) (25 * outMetrics.density);
	}
	
	/**
	 * Converts density-independent pixels to pixels and truncates toward zero. For example, 10 dp
	 * at density 1.5 gives 15, and 7 dp at 1.5 gives 10 (10.5 truncated).
	 */
	public int DpToPixel(int DP) {
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DP, getResources().getDisplayMetrics());
	    return (int)px;
	}
	
	private void showNotice() {
		// 공지사항 팝업
		if(mNoticeView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mNoticeView = inflater.inflate(R.layout.activity_notice_view,(ViewGroup)findViewById(R.id.popup_menu_root));
		}
		
		WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)); 
		// A full-screen system-alert overlay that is not focusable, so it sits above the keyboard
		// without taking input focus from the text field.
		WindowManager.LayoutParams noticeLayoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		manager.addView(mNoticeView,noticeLayoutParam);

		WebView webView = (WebView) mNoticeView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(mNoticeOpenUrl);
		// Uses the client defined below, so links tapped inside the notice open in this same
		// WebView.
		webView.setWebViewClient(new WebViewClientClass());
	}

	/**
	 * Returns true only when the overlay was attached and has now been removed. handleBack uses
	 * this to decide whether the back press was consumed.
	 */
	public boolean closeNotice() {
		boolean ret = false;
        if(mNoticeView != null && mNoticeView.getParent() != null) {
        	ret = true;
        	WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)); 
        	manager.removeView(mNoticeView);
        }
        return ret;
	}
	
	/**
	 * Works the same way as closeNotice, but for the promotional overlay.
	 */
	public boolean closeThemeKeyboardPopup() {
		boolean ret = false;
        if(mThemeKeyboardPopup != null && mThemeKeyboardPopup.getParent() != null) {
        	ret = true;
        	WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)); 
        	manager.removeView(mThemeKeyboardPopup);
        }
        return ret;
	}
	
	public void showPopupEmoticon(final SoftKeyboard softKeyboard) {
		// Does nothing while the picker is already showing, so repeated calls cannot stack a
		// second picker.
		if(popupEmoticon == null || popupEmoticon.isShowing() == false) {
			WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)); 
			Display display = manager.getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			
			int layoutId = R.layout.popup_emoticon;
			mIsHorizontal = false;
			
			// A 90 or 270 degree rotation counts as landscape. Landscape picks a different layout
			// id, but the branch below then only shows a toast.
			if(display.getRotation() == Surface.ROTATION_270 || display.getRotation() == Surface.ROTATION_90) {
				layoutId = R.layout.popup_emoticon_horizontal;
				mIsHorizontal = true;
			}
			
			// In landscape no popup is built, and popupEmoticon keeps its previous value.
			if(mIsHorizontal) {
				Toast toast = Toast.makeText(mContext, R.string.not_support_landscape_mode, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				final View layout;
				// Screen height minus the estimated status bar. For example, 1920 px at density
				// 3.0 gives 1920 - 75 = 1845.
				int height = outMetrics.heightPixels - getStatusbarHeight(display);
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(layoutId,(ViewGroup)findViewById(R.id.popup_menu_root));

				// The last argument makes the popup non-focusable, so it does not take input focus
				// from the text field.
				popupEmoticon = new PopupWindow(layout, outMetrics.widthPixels, height, false);
				
				LinearLayout imgShowSetting = (LinearLayout) layout.findViewById(R.id.btn_show_setting);
				imgShowSetting.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	softKeyboard.launchSettings();
		            }
		    	});		 
				
				LinearLayout imgOpenThemeShop = (LinearLayout) layout.findViewById(R.id.btn_show_theme_shop);
				imgOpenThemeShop.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	softKeyboard.launchThemeKeyboardShop(softKeyboard);
		            }
		    	});		 
				
				LinearLayout imgOpenThemeInventory = (LinearLayout) layout.findViewById(R.id.btn_show_theme_inventory);
				imgOpenThemeInventory.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	softKeyboard.launchThemeInventory();
		            }
		    	});
				
				// One shared listener for both feedback links. It closes the picker first and then
				// chooses the page to open from the view id.
				OnClickListener feedbackClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupEmoticon.dismiss();
						
						switch(v.getId()) {
						case R.id.suggest:
							startBrowser("http://keypad-feedback.example/keypad/opinion.html");
							break;
							
						case R.id.report_bug:
							startBrowser("http://keypad-feedback.example/keypad/report.html");
							break;
						}
					}
					
					// FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an
					// Activity. EXTRA_APPLICATION_ID lets the browser reuse one window for this
					// package. If no browser exists, the exception is swallowed and nothing
					// happens.
					private void startBrowser(String url) {
				    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        intent.addCategory(Intent.CATEGORY_BROWSABLE);
		
				        Context context = getContext();
				        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
				        try {
				            context.startActivity(intent);
				        } catch (ActivityNotFoundException e) {
				        }
					}
				};
				
				TextView btnSuggest = (TextView) layout.findViewById(R.id.suggest);
			    btnSuggest.setOnClickListener(feedbackClickListener);

				TextView btnBugReport = (TextView) layout.findViewById(R.id.report_bug);
			    btnBugReport.setOnClickListener(feedbackClickListener);			    
			    
			    LinearLayout btnOpenNotice = (LinearLayout) layout.findViewById(R.id.btn_open_notice);
			    btnOpenNotice.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	showNotice();
		            }
		    	});
			    
			    final ImageView imgThemeShopEmoticon = (ImageView) layout.findViewById(R.id.radioThemeshopEmoticon_img);
			    final TextView rdoThemeShopEmoticon =  (TextView) layout.findViewById(R.id.radioThemeshopEmoticon);
			    final ImageView imgMyEmoticon = (ImageView) layout.findViewById(R.id.radioMyEmoticon_img);
			    final TextView rdoMyEmoticon = (TextView) layout.findViewById(R.id.radioMyEmoticon);
			    // Two plain views imitate a radio group. Each listener rebuilds the tabs, swaps
			    // the colours and radio images, and stores the chosen mode (0 for the built-in
			    // sets, 1 for the user sets).
			    final OnClickListener themeshopEmoticonClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						setThemeShopEmoticon(softKeyboard,layout);
						rdoThemeShopEmoticon.setTextColor(0xFFeb6e61);
						imgThemeShopEmoticon.setImageResource(R.drawable.radio_sel);			    		
						rdoMyEmoticon.setTextColor(0xFF639c63);
						imgMyEmoticon.setImageResource(R.drawable.radio_nor);
						FavoriteEmoticonManager.setLastEmoticonMode(0);
					}
				};
			    final OnClickListener myEmoticonClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						setUserEmoticon(softKeyboard,layout);
						rdoThemeShopEmoticon.setTextColor(0xFF639c63);
						imgThemeShopEmoticon.setImageResource(R.drawable.radio_nor);
					    rdoMyEmoticon.setTextColor(0xFFeb6e61);
						imgMyEmoticon.setImageResource(R.drawable.radio_sel);
						FavoriteEmoticonManager.setLastEmoticonMode(1);
					}
				};
			    
			    rdoThemeShopEmoticon.setOnClickListener(themeshopEmoticonClickListener);
			    imgThemeShopEmoticon.setOnClickListener(themeshopEmoticonClickListener);
			    rdoMyEmoticon.setOnClickListener(myEmoticonClickListener);
			    imgMyEmoticon.setOnClickListener(myEmoticonClickListener);
			    final FrameLayout scrollContainer = (FrameLayout) layout.findViewById(R.id.emoticon_scrollview_container); 
			    
			    
			    // Shown before its scroll content exists. The grid is filled in by the runnable
			    // posted below.
			    popupEmoticon.showAtLocation(getRootView(), Gravity.TOP, 0, 0);
			    
			    // Posting defers inflating emoticon_scroll and building the tabs until a later
			    // pass of the UI loop. setEmoticonSet looks up the emo_line views inside that
			    // inflated layout, so the inflate must come first.
			    imgOpenThemeShop.post(new Runnable(){
					public void run(){
						LayoutInflater.from(getContext()).inflate(R.layout.emoticon_scroll, scrollContainer);					
						setThemeShopEmoticon(softKeyboard,layout);
					}
				});
			    
			 // 공지사항
			    Handler hUpdateNotice = new Handler();
			    
			    // The notice is fetched off the UI thread. Only the parsed result goes back
			    // through the handler.
			    Thread t = new Thread(new Runnable() {
			        // Copies the stream in chunks of 4094 bytes until read returns -1, then
			        // decodes with the platform default charset. If an IOException occurs, it
			        // returns whatever was read up to that point.
			        String InputStreamToString(InputStream is) {
			            ByteArrayOutputStream out = new ByteArrayOutputStream();
			            byte[] b = new byte[4094];
			            try {
			                for (int n; (n = is.read(b)) != -1; ) {
			                    out.write(b, 0, n);
			                }
			            } catch (IOException e) {
			                e.printStackTrace();
			            }
			    
			            return out.toString();
			        }
			    
			        // Returns an empty string when the request fails. JSON parsing then throws
			        // JSONException, which is caught, and the notice views stay as they were.
			        String getInputStreamFromUrl(String url) {
			            InputStream content = null;
			    
			            try {
			                HttpClient httpclient = new DefaultHttpClient();
			                HttpResponse response = httpclient.execute(new HttpGet(url));
			                content = response.getEntity().getContent();
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			            return content == null ? "" : InputStreamToString(content);
			        }
			        
					@Override
					public void run() {
						// The server host comes from a system property, with a built-in default
						// when the property is not set.
						final String notice = getInputStreamFromUrl("http://" + System.getProperty("keypad.notice.server", "203.0.113.10:201") + "/notice/notice?m=main&k=keypad");
						
							// 메세지 처리
						hUpdateNotice.post(new Runnable() {
							public void run() {
							
								try {
									// Expects string fields named title, link and isNew. A missing
									// key throws JSONException, which skips the whole update.
									JSONObject response = new JSONObject(notice);
									String title = "공지) " + (String) response.get("title");
									mNoticeOpenUrl = (String) response.get("link");
									String isNew = (String) response.get("isNew");
									
									TextView notice_text = (TextView)layout.findViewById(R.id.notice_text);
									notice_text.setText(title);
									TextView new_mark = (TextView)layout.findViewById(R.id.new_mark);
									// Any value other than "0", such as "1", shows the NEW mark.
									// Only "0" clears it.
									if(!isNew.equals("0")) {
										new_mark.setText("NEW");
									} else {
										new_mark.setText("");
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
		        });

			    t.start();
			    
		        // Runs on every opening of the picker, so the counter below counts openings.
		        checkUpgradeDialog();
		           
		        ImageView btTkEmoticonBanner = (ImageView) layout.findViewById(R.id.img_popup_banner);
		        btTkEmoticonBanner.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	launchThemeKeyboardShop();
		            }
				});
			}
		}
	}
    private static final String THEME_KEYBOARD_EMOTICON_POPUP_COUNT = "THEME_KEYBOARD_EMOTICON_POPUP_COUNT";
    
	/**
	 * Shows the overlay when the stored count is a multiple of 10; otherwise it only adds one to
	 * the count. Trace: 0 leads to the overlay, and a successful load stores 1. The next openings
	 * store 2 to 10. At 10 the overlay shows again and 11 is stored. If the image fails to load,
	 * the count does not advance, so the next opening tries again.
	 */
	public void checkUpgradeDialog() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		int count = pref.getInt(THEME_KEYBOARD_EMOTICON_POPUP_COUNT, 0);

		// 초기화
		if(count < 0)
			count = 0;
		
		// 10회마다 팝업
		if(count % 10 != 0) {
			SharedPreferences.Editor edit = pref.edit();
			edit.putInt(THEME_KEYBOARD_EMOTICON_POPUP_COUNT, ++count);
			edit.commit();
		} else {
			if(mThemeKeyboardPopup == null) {
				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mThemeKeyboardPopup = inflater.inflate(R.layout.update_popup,(ViewGroup)findViewById(R.id.popup_menu_root));
			}
			
			final ImageView bg = (ImageView) mThemeKeyboardPopup.findViewById(R.id.update_popup_image);
			ImageButton btClose = (ImageButton) mThemeKeyboardPopup.findViewById(R.id.update_popup_close);

			// Scales the banner to the display width minus a margin of about 32 dp computed from
			// xdpi, keeping the aspect ratio. Example: xdpi 320 gives a 64 px margin; a width of
			// 1080 gives 1016 px; a 600x300 source gives a height of 508.
			Transformation transformation = new Transformation() {

			    @Override
			    public Bitmap transform(Bitmap source) {
			    	WindowManager manager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)); 
			    	Display display = manager.getDefaultDisplay();

			        int targetWidth = Math.round(32 * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));

			        targetWidth = display.getWidth() - targetWidth;

			        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
			        int targetHeight = (int) (targetWidth * aspectRatio);
			        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
			        // Picasso requires a transformation that returns a new bitmap to recycle the
			        // source. When scaling returned the same bitmap, recycling it would destroy
			        // the result.
			        if (result != source) {
			            source.recycle();
			        }
			        return result;
			    }

			    @Override
			    public String key() {
			        // Picasso uses this fixed string to identify the transformation in its cache
			        // keys.
			        return "transformation desiredWidth";
			    }
			};

			// 10회 카운트 자동팝업코드
			Picasso.with(getContext())
			 .load(R.drawable.emoticon_banner_popup_tk)
			 .transform(transformation)
			 .into(bg, new com.squareup.picasso.Callback() {
				 @Override
				 public void onSuccess() {
					 Log.i("test","onSuccess");

					 WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)); 
					 WindowManager.LayoutParams noticeLayoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 
							                                                                       WindowManager.LayoutParams.MATCH_PARENT,
							                                                                       WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
							                                                                       WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							                                                                       PixelFormat.TRANSLUCENT);
					 // Attached only after the image has loaded, so the overlay never appears with
					 // an empty image.
					 manager.addView(mThemeKeyboardPopup,noticeLayoutParam);
					 
					 // Reads the counter again because the outer local is reassigned above and so
					 // cannot be captured by this callback.
					 int count = pref.getInt(THEME_KEYBOARD_EMOTICON_POPUP_COUNT, 0);
					 // 초기화
					 if(count < 0) {
					 	count = 0;
					 }
					 SharedPreferences.Editor edit = pref.edit();
					 edit.putInt(THEME_KEYBOARD_EMOTICON_POPUP_COUNT, ++count);
					 edit.commit();
				 }

				 @Override
				 public void onError() {
					 Log.i("test","onError");
				 }
			 });
			
			btClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeThemeKeyboardPopup();
				}
			});

			// Tapping the banner closes the overlay before starting the other app's screen.
			bg.setOnClickListener(new ImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
					
	            	closeThemeKeyboardPopup();
	            	launchThemeKeyboardShop();
				}
			});
		}
	}
	
	/**
	 * Returns true unless looking up the package throws, and any exception counts as not
	 * installed.
	 */
	public boolean isPackageInstalled(Context context, String pkgName) { 
		boolean flag = true; 
		try { 
			PackageManager pm = context.getPackageManager(); 

			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES); 
		} catch (Exception e) { 
			flag = false; 
		} 
		return flag; 
	}
	
	/**
	 * Opens an activity in another application by explicit component name, with a deep-link URI.
	 * NEW_TASK together with CLEAR_TASK restarts that app's task. If the activity is missing or
	 * the call is refused, it falls back to the store page.
	 */
	public void launchThemeKeyboardShop() {
		// 테마키보드 연결
		try {
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setClassName("com.wzdworks.themekeyboard", "com.wzdworks.themekeyboard.ui.SettingActivity");
			i.setData(Uri.parse("themekeyboard://splash?move=emoticon"));
			getContext().startActivity(i);
		} catch (ActivityNotFoundException | SecurityException e) {
			launchThemeKeyboardError();
		}
	}
	
	/**
	 * Tries the store app's market: URI first. If no app handles it, it opens the store's web page
	 * instead.
	 */
	private void launchThemeKeyboardError() {
		String appName ="com.wzdworks.themekeyboard";
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		}catch(ActivityNotFoundException e) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appName));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		}
	}
	

	/**
	 * Rebuilds the tab strip for the built-in sets, with favourites (index 0) selected and shown.
	 */
	void setThemeShopEmoticon(final SoftKeyboard softKeyboard, View layout) {
		removeAllTab(layout);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_FAVORITE, 0, true);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_1, 1, false);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_2, 2, false);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_3, 3, false);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_4, 4, false);
		addTab(softKeyboard,layout,  EMOTICON_SET_NAME_5, 5, false);
		setEmoticonSet(softKeyboard,layout, 0);
	}
	
	/**
	 * Tab indices 6 to 8 map to user sets 0 to 2 through what-6 in setEmoticonSet. Set 6 is shown
	 * at first.
	 */
	void setUserEmoticon(final SoftKeyboard softKeyboard,View layout) {
		removeAllTab(layout);
		addTab(softKeyboard,layout,  "My1", 6, true);
		addTab(softKeyboard,layout,  "My2", 7, false);
		addTab(softKeyboard,layout,  "My3", 8, false);
		setEmoticonSet(softKeyboard,layout, 6);
	    TextView btnEditEmoticon = addTab(softKeyboard, layout,  "My 이모티콘 추가", 9, false);
	    // Replaces the set-switching listener that addTab attached, so index 9 opens the editor
	    // instead of showing a set.
	    btnEditEmoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	softKeyboard.launchEditMyEmoticon();
            }
    	});
	}
	
	/**
	 * Clears both the views and mTabs, so later unselectAllTab calls do not touch detached tabs.
	 */
	void removeAllTab(View layout) {
		LinearLayout l = (LinearLayout)layout.findViewById(R.id.tab_menu);
		l.removeAllViews();
		mTabs.clear();
	}
	
	void unselectAllTab() {
		for(TextView v : mTabs) {
			v.setTextAppearance(getContext(), R.style.emo_menu_nor);
			v.setBackgroundResource(R.drawable.selector_tab_bg);	
			// Padding is set again because setBackgroundResource can replace it with the
			// drawable's own padding.
			v.setPadding(0, 10, 0, 10);
		}
	}
	
	TextView addTab(final SoftKeyboard softKeyboard,final View layout, String name, final int index,boolean selected) {
		TextView v = new TextView(getContext());
		mTabs.add(v);
		// A weight of 1 on each tab makes all tabs share the strip width equally.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		v.setText(name);
		
		if(!selected) {
			v.setTextAppearance(getContext(), R.style.emo_menu_nor);
			v.setBackgroundResource(R.drawable.selector_tab_bg);	
		} else {
			v.setTextAppearance(getContext(), R.style.emo_menu_sel);
			v.setBackgroundResource(R.drawable.tab_sel);
		}
		v.setGravity(Gravity.CENTER);
		v.setPadding(0, 10, 0, 10);
		v.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View vv) {
				unselectAllTab();
				TextView tv = (TextView)vv;
				tv.setTextAppearance(getContext(), R.style.emo_menu_sel);
				tv.setBackgroundResource(R.drawable.tab_sel);
				tv.setPadding(0, 10, 0, 10);
				// The index captured when the tab was created decides which set is drawn.
				setEmoticonSet(softKeyboard,layout, index);
			}
		});
		LinearLayout l = (LinearLayout)layout.findViewById(R.id.tab_menu);
		l.addView(v);
		
		return v;
	}
	
	/**
	 * Builds one grid cell showing at most two lines, cut off with an ellipsis. An empty emoticon
	 * gives a filler cell with no click action, which keeps the columns lined up.
	 */
	TextView getEmoticonTextView(final SoftKeyboard softKeyboard, final String emoticon,int backgroundResourceId) {
		TextView v = new TextView(getContext());
		v.setBackgroundResource(backgroundResourceId);
		v.setText(emoticon);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
		v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		v.setTextSize(12);
		v.setTextColor(Color.BLACK);
		v.setPadding(10, 2, 5, 2);
		v.setMinLines(2);
		v.setMaxLines(2);
		v.setEllipsize(TextUtils.TruncateAt.END);
		
		TableLayout.LayoutParams tableRowParams=
		  new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.3333f );
		v.setLayoutParams(tableRowParams);
		
		if(!emoticon.equals(""))
			v.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Records the emoticon in favourites before committing it to the editor, and
	            	// then closes the picker.
	            	FavoriteEmoticonManager.addFavoriteEmoticon(emoticon);
	            	softKeyboard.commitEmoticon(emoticon);
            		popupEmoticon.dismiss();
	            }
	    	});
		return v;
	}
	
	void setEmoticonSet(SoftKeyboard softKeyboard,View layout, int what) {
		LinearLayout[] layouts;
		if(mIsHorizontal) {
			layouts = new LinearLayout[] {
				(LinearLayout)layout.findViewById(R.id.emo_line_1),(LinearLayout)layout.findViewById(R.id.emo_line_2)
				,(LinearLayout)layout.findViewById(R.id.emo_line_3),(LinearLayout)layout.findViewById(R.id.emo_line_4)
				,(LinearLayout)layout.findViewById(R.id.emo_line_5)
			};
		} else {
			layouts = new LinearLayout[] {
				(LinearLayout)layout.findViewById(R.id.emo_line_1),(LinearLayout)layout.findViewById(R.id.emo_line_2)
				,(LinearLayout)layout.findViewById(R.id.emo_line_3),(LinearLayout)layout.findViewById(R.id.emo_line_4)
				,(LinearLayout)layout.findViewById(R.id.emo_line_5),(LinearLayout)layout.findViewById(R.id.emo_line_6)
			};
		}
		String[] targetEmoSet = EMOTICON_SET_0;
		
		switch(what) {
		case 0:
			targetEmoSet = FavoriteEmoticonManager.getFavoriteEmoticon();
			break;
		case 1:
			targetEmoSet = EMOTICON_SET_1;
			break;
		case 2:
			targetEmoSet = EMOTICON_SET_2;
			break;
		case 3:
			targetEmoSet = EMOTICON_SET_3;
			break;
		case 4:
			targetEmoSet = EMOTICON_SET_4;
			break;
		case 5:
			targetEmoSet =EMOTICON_SET_5;
			break;
		case 6:
		case 7:
		case 8:
			targetEmoSet = FavoriteEmoticonManager.getUserEmoticon(what-6);
			break;
		}
		
		int nPerLine = 3;
		if(mIsHorizontal)
			nPerLine = 5;
			
		for(int i = 0; i < layouts.length; i++) {
			// Clears the old cells first. Without this, switching tabs would append cells to the
			// existing grid.
			layouts[i].removeAllViews();
			for(int k = 0; k < nPerLine; ++k) {
				int backgroundResourceId;
				
				// The last cell of each line uses a different background from the others.
				if(k == nPerLine-1)
					backgroundResourceId = R.drawable.selector_text_emoticon_back;
				else
					backgroundResourceId = R.drawable.selector_text_emoticon_back2;
				
				if(targetEmoSet.length > i*nPerLine + k) 
					layouts[i].addView(getEmoticonTextView(softKeyboard,targetEmoSet[i*nPerLine+k],backgroundResourceId));
				else
					layouts[i].addView(getEmoticonTextView(softKeyboard,"",backgroundResourceId));
			}
		}
	}
    
    

    @Override
    public boolean handleBack() {
        // super runs first on every call. Below, at most one window closes per back press, in
        // order notice, overlay, mNoticePopup, then picker, so each press removes one layer. The
        // result is true if anything handled it.
        boolean ret = super.handleBack();
        if(closeNotice()) {
        	ret = true;
        } else if(closeThemeKeyboardPopup()) {
        	ret = true;
        } else if(mNoticePopup != null && mNoticePopup.isShowing()) {
        	mNoticePopup.dismiss();
        	mNoticePopup = null;
        	ret = true;
        } else if(popupEmoticon != null && popupEmoticon.isShowing()) {
			popupEmoticon.dismiss();
			ret = true;
        } 
        return ret;
    }

    @Override
    public void closing() {
        // Removes the notice and the update popup, then dismisses the picker if it is showing.
        super.closing();
    	closeNotice();
    	onPopupDismiss();
        	                
        if(mNoticePopup != null && mNoticePopup.isShowing()) {
        	mNoticePopup.dismiss();
        	mNoticePopup = null;
        }

        if(popupEmoticon != null && popupEmoticon.isShowing()) {
        	popupEmoticon.dismiss();
        }
    }

    public void setPhoneKeyboard(IKeyboard phoneKeyboard) {
        mPhoneKeyboard = phoneKeyboard;
    }

    @Override
    protected boolean onLongPress(final IKeyboard.Key key) {
        // Mode-change becomes the options code; shift becomes the shift long-press code, with a
        // redraw; '0' on the phone keyboard becomes '+'. Everything else goes to super. It returns
        // true whenever one of these branches handled the key.
        if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
        } else if(key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            getOnKeyboardActionListener().onKey(KEYCODE_SHIFT_LONGPRESS, null);
            invalidate();
        } else if(key.codes[0] == '0' && getKeyboard() == mPhoneKeyboard) {
            getOnKeyboardActionListener().onKey('+', null);
        } else {
            return super.onLongPress(key);
        }
        return true;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reapplied on every frame because setColor in setThemeManager also overwrites the alpha.
        mPaint.setAlpha(mOpacity);
        List<IKeyboard.Key> keys = getKeyboard().getKeys();
        for (IKeyboard.Key key : keys) {
            if (key.popupCharacters != null &&
                    key.popupCharacters.length() > 0) {
                // Draws the first popup character centred near the key's top-right corner.
                // Example: x=100, width=80, y=0, mPaddingTop=5 gives the point (170, 21) as the
                // text baseline.
                canvas.drawText(Character.toString(key.popupCharacters.charAt(0)),
                        key.x + key.width - 10,
                        key.y + mPaddingTop + 16,
                        mPaint);
            }            
        }
    }
    
    /**
     * Checks at most once per 86,400,000 ms, which is 24 hours. A missing, zero or unparseable
     * saved time triggers a check right away. Math.abs also triggers one when the clock has moved
     * back by more than a day. Example: saved 1,000,000 and now 90,000,000 gives a gap of
     * 89,000,000, which is over the limit.
     */
    public void checkAndShowUpdatePopup() {
    	try {
            // 하루에 한 번
            long currTime = Calendar.getInstance().getTimeInMillis();
            String checkStr = (String) Pref.load(getContext(), Pref.KEY_STR_UPDATE_CHECK);
            if(checkStr == null) {
                checkUpdateDialog(String.valueOf(currTime));
            } else {
            	try {
                    long dateTime = Long.valueOf(checkStr);
            		if(dateTime == 0 ) {
            			checkUpdateDialog(String.valueOf(currTime));
                	} else if(Math.abs(currTime - dateTime) > 1000 * 60 * 60 * 24) {
                		checkUpdateDialog(String.valueOf(currTime));
                	}
            	} catch(Exception e) {
            		e.printStackTrace();
            		checkUpdateDialog(String.valueOf(currTime));
            	}
            }
        } catch(Exception e) {
            e.printStackTrace();
        }    	
    }

    @SuppressWarnings("all")
	private float getAppVersion() {
		float version = 0;
		try {
			String GET_SERVER_VERSION = "http://" + System.getProperty("keypad.update.server", "203.0.113.20:602") + "/attend_admin/version_code3"; 
			version = Float.parseFloat(httpGetData(GET_SERVER_VERSION));
		} catch (NumberFormatException e) {
		}
		
		return version;
	}
	
	private String getAppDownloadUrl() {
		String GET_SERVER_STORE_URL = "http://" + System.getProperty("keypad.update.server", "203.0.113.20:602") + "/attend_admin/version_url3";
		// The raw response body is used as the URL for the update popup.
		return httpGetData(GET_SERVER_STORE_URL);
	}
	
	@SuppressWarnings("all")
	private String httpGetData(String url) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse responseGet = client.execute(get);
			HttpEntity resEntityGet = responseGet.getEntity();
			if (resEntityGet != null) {
				return EntityUtils.toString(resEntityGet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return "";
	}
	

	
	/**
	 * Runs the two requests on a worker thread. When the server number is larger than the fixed
	 * value in curr, it posts showForcePopup to the UI thread. Otherwise it saves today so the
	 * next check waits a day. While an update is pending, nothing is saved until the user taps a
	 * button.
	 */
	private void checkUpdateDialog(final String today) {
		Thread serverCall = new Thread(new Runnable() {
			@Override
			public void run() {
				float serverVersion = getAppVersion();
				try {
					float curr = 3.2f;
					// Example: a server value of 3.5 fetches the URL and shows the popup. A value
					// of 3.2 is not greater, so the time is saved instead.
					if (curr < serverVersion) {
						final String url = getAppDownloadUrl();
						if(!TextUtils.isEmpty(url)) {
							post(new Runnable() {
								public void run() {
									showForcePopup(url);
								}
							});
						}
					} else {
			            Pref.save(getContext(), Pref.KEY_STR_UPDATE_CHECK, today);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		serverCall.start();

	}
    
    
    public void showForcePopup(final String url) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_force_move, null);
        // Measuring with zero specs, which are UNSPECIFIED in both directions, sizes the popup to
        // its content's natural width and height.
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight(), false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        // Each button keeps the popup in its tag so its listener can dismiss it. onPopupDismiss
        // then resets mPopup to null so a later update popup can appear.
        view.findViewById(R.id.left_btn).setTag(popupWindow);
        view.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Analytics
                long currTime = Calendar.getInstance().getTimeInMillis();
                Analytics.send(mContext, "cancel", "cancel");
                // Saving the time of the cancel delays the next version check by 24 hours.
                Pref.save(getContext(), Pref.KEY_STR_UPDATE_CHECK, String.valueOf(currTime));
                try {
                    PopupWindow popup = (PopupWindow) v.getTag();
                    popup.dismiss();
                    onPopupDismiss();
                } catch(Exception e) {
                }
            }
        });
        view.findViewById(R.id.right_btn).setTag(popupWindow);
        view.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Analytics
                long currTime = Calendar.getInstance().getTimeInMillis();
                Analytics.send(mContext, "update", "update");
                // 현재 시간 저장
                Pref.save(getContext(), Pref.KEY_STR_UPDATE_CHECK, String.valueOf(currTime));
                BrowserUtil.openBrowser(getContext(), url);
                try {
                    PopupWindow popup = (PopupWindow) v.getTag();
                    popup.dismiss();
                    onPopupDismiss();
                } catch(Exception e) {
                }
            }
        });

        
        // If an update popup is already pending or shown, the new one is dropped.
        if(mPopup == null) {
            mPopup = popupWindow;
            mbShowUpdatePopup = true;
            // Posted so the root view has been laid out and attached before showAtLocation runs.
            // Example: screen height 1920 and popup height 600 give position 1320 and a y offset
            // of -660.
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    int[] scInfo = getScreenInfo(getContext());
                    int position = scInfo[1] - view.getMeasuredHeight();
                    mPopup.showAtLocation(getRootView(), Gravity.TOP, 0, -(position / 2));
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public int[] getScreenInfo(Context context) {
        int[] result = new int[2];
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = manager.getDefaultDisplay();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            result[0] = size.x;
            result[1] = size.y;
        } else {
            int width = display.getWidth();
            int height = display.getHeight();
            result[0] = width;
            result[1] = height;
        }

        return result;
    }
    
    /**
     * Dismisses both popups and resets the fields to null, which reopens the mPopup guard in
     * showForcePopup.
     */
    public void onPopupDismiss() {
        if(mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
        
        if(mPopupBg != null) {
            mPopupBg.dismiss();
            mPopupBg = null;
        }
    }
    
    /**
     * Returns true after loading each URL itself, so link navigation inside the notice WebView
     * never leaves for an external browser.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
             view.loadUrl(url);
            return true;
        }
    }

}
