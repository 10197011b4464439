/*
 * An Android screen for composing a styled line of text over a chosen background and turning it
 * into a bitmap. On open, and again from one button, a dialog asks for the text and places it in a
 * TextView inside a RelativeLayout. Other buttons open popups that set the TextView's typeface,
 * its size and the layout's background, and a color dialog sets the text color. The capture button
 * renders the RelativeLayout to a bitmap, shows it in RedFirst.textzoom and finishes the activity.
 * The size and background popups share one PopupWindow field and one open flag, while the font
 * popup has its own.
 */
package com.SyriTia.PicFrames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Activity whose buttons each change one style attribute of item or tex, and whose capture button
 * ends it with the result written to dBitmap.
 */
public class RedFirstText extends Activity
{
	/**
	 * Eight typefaces loaded from assets in onCreate, used both to style item and to render each
	 * sample in the font popup.
	 */
	Typeface tt1,tt2,tt3,tt4,tt5,tt6,tt7,tt8;
	LinearLayout layout1,layout2,layout3,layout4,layout5,layout6;
	Bitmap mbBitmap;
	static ImageView imageview,overlay;
	/**
	 * Static, so the captured bitmap stays reachable through the class after finish() destroys
	 * this activity.
	 */
	static Bitmap dBitmap;
	/**
	 * Open flag for the font popup; only zero versus nonzero matters, because opening increments
	 * it rather than setting it to one.
	 */
	int editorPopupOpen=0;
	int extraPopupOpen=0;
	/**
	 * Open flag shared by the background and size popups, which also share effectPopup.
	 */
	int effectPopupOpen=0;
	PopupWindow editorPopup,extraPopup,effectPopup;
	/**
	 * The container that is captured as the final image; its background is what the background
	 * popup changes.
	 */
	RelativeLayout tex;
	/**
	 * The text being styled; every font, size, color and text change targets this one view.
	 */
	TextView item;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);

		tex=(RelativeLayout)findViewById(R.id.textview);
		item = (TextView) findViewById(R.id.toptext);
		item.setTextColor(Color.BLACK);
		// Builds and shows the text dialog at once, so the user is asked for text as soon as the
		// screen opens; it needs only item, which is already bound.
		dialogView();
		
		// Typeface.createFromAsset throws if a named file is missing from assets, so every name
		// here must match a file shipped with the app.
		tt1=Typeface.createFromAsset(getAssets(), "Acidic.TTF");
		tt2=Typeface.createFromAsset(getAssets(), "Angelina.TTF");
		tt3=Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
		tt4=Typeface.createFromAsset(getAssets(), "Escuela.ttf");
		tt5=Typeface.createFromAsset(getAssets(), "MarcelleScript.ttf");
		tt6=Typeface.createFromAsset(getAssets(), "Metropolis1920.otf");
		tt7=Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
		tt8=Typeface.createFromAsset(getAssets(), "TheMockingBird.ttf");
		
		layout5=(LinearLayout)findViewById(R.id.button5);
		layout5.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialogView();
			}
		});
		
		// layout6 opens the background popup, while the size popup it triggers elsewhere is
		// anchored under layout6 instead.
		layout6=(LinearLayout)findViewById(R.id.button6);
		layout6.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				toggleBackgrounds();
			}
		});
		
		layout1=(LinearLayout)findViewById(R.id.button1);
		layout1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				toggleFonts();
			}
		});

		layout2=(LinearLayout)findViewById(R.id.button2);
		layout2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				toggleSizes();
			}
		});

		layout3=(LinearLayout)findViewById(R.id.button3);
		layout3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The picker always starts at black, not at item's current color; onOk applies the
				// chosen color and cancelling leaves the color as it was.
				AmbilWarnaDialog warnaDialog = new AmbilWarnaDialog(RedFirstText.this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() 
				{
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) 
					{ 
						item.setTextColor(color);
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) 
					{}
				});
				warnaDialog.show();
			}
		});

		layout4=(LinearLayout)findViewById(R.id.button4);
		layout4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Hides the text cursor so it is not drawn into the captured image.
				item.setCursorVisible(false);
				// Renders tex into its drawing cache; getDrawingCache then returns that bitmap.
				tex.buildDrawingCache();
				Bitmap bmp=tex.getDrawingCache();
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    // Encodes the cache as PNG (which is lossless, so the quality value of 100 has no
			    // effect) and decodes the bytes into a new bitmap, giving dBitmap pixels of its
			    // own that stay valid after the cache is released below.
			    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			    dBitmap=BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
			     
			    // Writes straight into a static ImageView of RedFirst, so that activity must have
			    // set textzoom before this button is pressed.
			    RedFirst.textzoom.setVisibility(View.VISIBLE);
			    RedFirst.textzoom.setImageBitmap(dBitmap);
			    // Releases the drawing cache now that dBitmap holds its own copy.
			    tex.setDrawingCacheEnabled(false);
			    finish();
			}
		});
	}
	
	/**
	 * Opens a popup of eight background thumbnails dropped below layout1, or dismisses it when the
	 * flag and isShowing say it is open. Each tap that opens inflates a new view and a new
	 * PopupWindow, replacing the previous one in effectPopup.
	 */
	void toggleBackgrounds()
	{
		// effectPopupOpen toggles the popup: 0 means none is shown, so this tap opens it; any other
		// value means this tap dismisses it. Dismissal by an outside touch does not reset
		// effectPopupOpen, but the next tap sees the popup is not showing and opens it.
		if(effectPopupOpen==0 || !effectPopup.isShowing())
		{
			// Getting here with effectPopupOpen at zero relies on || short-circuiting, since
			// effectPopup is still null before the first open and isShowing would throw.
			effectPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);  
	  		View popupView = layoutInflater.inflate(R.layout.text_bg, null); 
	             
	        effectPopup = new PopupWindow(
	        		  popupView, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT);  
	        // An empty background drawable plus outside-touchable lets a touch outside the popup
	        // dismiss it; focusable lets the back key dismiss it too.
	        effectPopup.setBackgroundDrawable(new BitmapDrawable());  
	        effectPopup.setOutsideTouchable(true);
	        effectPopup.setFocusable(true);
	        effectPopup.showAsDropDown(layout1,5,20);
	        
	        ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
	        ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
	        ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
	        ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
	        ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
	        ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
	        ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
	        ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);

	        t1.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					// Thumbnail ids tt1..tt8 map in order to background drawables tb1..tb8 on tex.
					tex.setBackgroundResource(R.drawable.tb1);
				}
			});
	        t2.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb2);
				}
			});
	        t3.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb3);
				}
			}); 
	        t4.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb4);
				}
			});
	        t5.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb5);
				}
			});
	        t6.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb6);
				}
			});
	        t7.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb7);
				}
			});
	        t8.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					tex.setBackgroundResource(R.drawable.tb8);
				}
			}); 
		}
		else
		{
			effectPopupOpen=0;
			effectPopup.dismiss();
		}
	}
	
	/**
	 * Same open/dismiss flow as toggleBackgrounds, but inflates the size layout and anchors it
	 * under layout6.
	 */
	void toggleSizes()
	{
		// toggleBackgrounds and toggleSizes share the effectPopupOpen flag and the effectPopup field,
		// so a tap on either button while the other's popup is open dismisses that popup instead of
		// opening its own.
		if(effectPopupOpen==0 || !effectPopup.isShowing())
		{
			effectPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);  
	  		View popupView = layoutInflater.inflate(R.layout.popup_textsize, null); 
	             
	        effectPopup = new PopupWindow(
	        		  popupView, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT);  
	        effectPopup.setBackgroundDrawable(new BitmapDrawable());  
	        effectPopup.setOutsideTouchable(true);
	        effectPopup.setFocusable(true);
	        effectPopup.showAsDropDown(layout6,5,20);
	        
	        // Reuses the ids tt1..tt8, which here belong to popup_textsize, not to the background
	        // layout.
	        ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
	        ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
	        ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
	        ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
	        ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
	        ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
	        ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
	        ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);

	        t1.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					// setTextSize with a bare number uses scaled pixels (sp); the eight choices
					// run from 22 to 50 in steps of 4, so t1 gives 22 and t8 gives 22 + 7 × 4 =
					// 50.
					item.setTextSize(22);
				}
			});
	        t2.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(26);
				}
			});
	        t3.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(30);
				}
			}); 
	        t4.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(34);
				}
			});
	        t5.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(38);
				}
			});
	        t6.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(42);
				}
			});
	        t7.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(46);
				}
			});
	        t8.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTextSize(50);
				}
			}); 
		}
		else
		{
			effectPopupOpen=0;
			effectPopup.dismiss();
		}
	}
	
	/**
	 * Opens the font popup under layout2 or dismisses it, using the same short-circuit guard as
	 * the other toggles but on editorPopup and its own flag.
	 */
	void toggleFonts()
	{
		// editorPopupOpen is the open flag for the font popup only, apart from the size and
		// background popup.
		if(editorPopupOpen==0 || !editorPopup.isShowing())
		{
			editorPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);  
	  		View popupView = layoutInflater.inflate(R.layout.popup_tt, null); 
	             
	        editorPopup = new PopupWindow(
	        		  popupView, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT, 
	                      LinearLayout.LayoutParams.WRAP_CONTENT);  
	        editorPopup.setBackgroundDrawable(new BitmapDrawable());  
	        editorPopup.setOutsideTouchable(true);
	        editorPopup.setFocusable(true);
	        editorPopup.showAsDropDown(layout2,5,20);
	        
	        TextView t1=(TextView)popupView.findViewById(R.id.t1);
	        TextView t2=(TextView)popupView.findViewById(R.id.t2);
	        TextView t3=(TextView)popupView.findViewById(R.id.t3);
	        TextView t4=(TextView)popupView.findViewById(R.id.t4);
	        TextView t5=(TextView)popupView.findViewById(R.id.t5);
	        TextView t6=(TextView)popupView.findViewById(R.id.t6);
	        TextView t7=(TextView)popupView.findViewById(R.id.t7);
	        TextView t8=(TextView)popupView.findViewById(R.id.t8);

	        // Each sample label is drawn in the typeface it selects, so the list previews the
	        // fonts.
	        t1.setTypeface(tt1);
	        t2.setTypeface(tt2);
	        t3.setTypeface(tt3);
	        t4.setTypeface(tt4);
	        t5.setTypeface(tt5);
	        t6.setTypeface(tt6);
	        t7.setTypeface(tt7);
	        t8.setTypeface(tt8);
	        
	        t1.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					// Only the typeface changes; size and color set by the other controls are
					// kept.
					item.setTypeface(tt1);
				}
			});
	        t2.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt2);
				}
			});
	        t3.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt3);
				}
			}); 
	        t4.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt4);
				}
			});
	        t5.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt5);
				}
			});
	        t6.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt6);
				}
			});
	        t7.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt7);
				}
			});
	        t8.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v)
				{
					item.setTypeface(tt8);
				}
			}); 
		}
		else
		{
			editorPopupOpen=0;
			editorPopup.dismiss();
		}
	}
	
	/**
	 * The lint suppression covers the AlertDialog.Builder constructor that takes a theme, which
	 * needs a newer API level than the plain one.
	 */
	@SuppressLint("NewApi")
	public void dialogView()
	{
		// Builds a new dialog and EditText on every call, so the field always starts empty rather
		// than showing the current text.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(RedFirstText.this,android.app.AlertDialog.THEME_HOLO_LIGHT);
		final EditText input = new EditText(RedFirstText.this);
		input.setHint("Enter Text");
		// Red applies only to the typing field in the dialog, not to item.
		input.setTextColor(Color.RED);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		alertDialog.setView(input);
		alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which) 
			{
				String text = input.getText().toString();
				// Only the exact empty string is rejected, with a toast and item left unchanged;
				// whitespace-only text passes and is set, and the dialog closes in both cases.
				if (text.equals(""))
				{
					Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();
				}
				else
				{
					item.setText(text);
				}
			}
		});

		alertDialog.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					// Cancel closes the dialog and leaves item's text as it was.
					dialog.cancel();
				}
			});
		// Shown without waiting; control returns at once and the text is applied later from the
		// button callback.
		alertDialog.show();
}
}
