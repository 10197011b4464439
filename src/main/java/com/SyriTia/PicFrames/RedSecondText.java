/*
 * Lets the user compose a text label over a chosen background and passes a picture of it to
 * another screen. onCreate loads eight asset fonts, shows a text-entry dialog at once and wires
 * six buttons: enter text, background picker, font picker, size picker, color picker and done.
 * Each picker is a popup whose tiles restyle the shared TextView item or the RelativeLayout tex.
 * The done button renders tex to a bitmap, keeps it in static dBitmap, shows it in
 * RedSecond.textzoom and finishes. The font popup has its own field and flag, while the background
 * and size popups share effectPopup and effectPopupOpen.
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
import android.view.ViewGroup.LayoutParams;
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

public class RedSecondText extends Activity{

	 LinearLayout layout1,layout2,layout3,layout4,layout5,layout6;
	 static ImageView imageview;
	 static ImageView overlay;
	 Bitmap mbBitmap;
	 RelativeLayout tex;
	 PopupWindow editorPopup,extraPopup,effectPopup;
	 TextView item;
	 Typeface tt1,tt2,tt3,tt4,tt5,tt6,tt7,tt8;
	 /**
	  * Static, so the snapshot taken by the done button stays reachable after this activity
	  * finishes.
	  */
	 static Bitmap dBitmap;
	 /**
	  * Open/closed flags for the popups: 0 means closed, 1 means open. extraPopupOpen is never read here.
	  */
	 int editorPopupOpen=0,extraPopupOpen=0,effectPopupOpen=0;
	 
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	
	 // Every view looked up below must exist in this layout; a missing id makes findViewById
	 // return null and the following call throws.
	 setContentView(R.layout.texttoimages);
	 
	 tex=(RelativeLayout)findViewById(R.id.textview);
	 
	 item=(TextView) findViewById(R.id.toptext);
	 item.setTextColor(Color.BLACK );
	 // item has to be assigned before this call, because the dialog's OK handler writes into item.
	 dialogView();
	 
	 
	 // Typeface.createFromAsset throws if a named file is not in the assets folder, so a wrong
	 // name stops onCreate here.
	 tt1=Typeface.createFromAsset(getAssets(), "Acidic.TTF");
	 tt2=Typeface.createFromAsset(getAssets(), "Angelina.TTF");
	 tt3=Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
	 tt4=Typeface.createFromAsset(getAssets(), "Escuela.ttf");
	 tt5=Typeface.createFromAsset(getAssets(), "MarcelleScript.ttf");
	 tt6=Typeface.createFromAsset(getAssets(), "Metropolis1920.otf");
	 tt7=Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
	 tt8=Typeface.createFromAsset(getAssets(), "TheMockingBird.ttf");
	 
	 
	 // Each press builds a new dialog; the label only changes when OK is pressed with non-empty
	 // text.
	 layout5 = (LinearLayout) this.findViewById(R.id.button5);
	 layout5.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {
		dialogView();
	   }
		});
	 
	 
	 

	
	 // The background popup opened from here is anchored under layout1, not under this button.
	 layout6 = (LinearLayout) this.findViewById(R.id.button6);
	 layout6.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {
	   toggleBackgrounds();
	   }
		});
	 
	 
	 
	 // The font popup opened from here is anchored under layout2.
	 layout1 = (LinearLayout) this.findViewById(R.id.button1);
	 layout1.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {
	   toggleFonts();
	   }
		});

	
	// The size popup opened from here is anchored under layout6.
	layout2 = (LinearLayout) this.findViewById(R.id.button2);
	 layout2.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {
	   toggleSizes();
	   }
		});
	
	 
	layout3 = (LinearLayout) this.findViewById(R.id.button3);
	 layout3.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {
		  
		  //color picker library
		  AmbilWarnaDialog warnaDialog =new AmbilWarnaDialog(RedSecondText.this, Color.BLACK,new AmbilWarnaDialog.OnAmbilWarnaListener() {
	  			
	  			@Override
	  			public void onOk(AmbilWarnaDialog dialog, int color) {
	  				// color is the color selected by the user.
	  				
	  				item.setTextColor(color);
	  				
	  			}
	  			
	  			// Cancel leaves the label color as it was.
	  			@Override
	  			public void onCancel(AmbilWarnaDialog dialog) {
	  				
	  			}
	  		});
	  	      	warnaDialog.show(); 	
	   	}
		});
		
	layout4 = (LinearLayout) this.findViewById(R.id.button4);
	 layout4.setOnClickListener(new View.OnClickListener() {
		  
	  @Override
	  public void onClick(View v) {

		  // Hides the cursor so it is not drawn into the snapshot.
		  item.setCursorVisible(false);
	        tex.buildDrawingCache();
	        Bitmap bmp=tex.getDrawingCache();
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality value of 100 has no effect on the output.
		    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		    // Decoding the PNG bytes gives a separate Bitmap that no longer depends on the view's
		    // drawing cache, which is disabled a few steps later.
		    dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));  
		   
		    // Writes straight into RedSecond's static textzoom view, so that view must already
		    // exist when the done button is pressed.
		    RedSecond.textzoom.setVisibility(View.VISIBLE);
		    RedSecond.textzoom.setImageBitmap(dBitmap);
		    tex.setDrawingCacheEnabled(false);
		    finish();
		  }
		});
		
	}
	
	/**
	 * Opening inflates a new popup and attaches new listeners each time; tapping a tile changes
	 * tex's background and leaves the popup open.
	 */
	void toggleBackgrounds()
	{
		
		// effectPopupOpen is a shared open/closed toggle for both this popup and the size popup. If either
		// one is open, pressing either button only closes effectPopup and resets the toggle; it does
		// not open the other popup.
		if(effectPopupOpen==0 || !effectPopup.isShowing())
		{
		effectPopupOpen++;
		
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.text_bg, null);
		effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
		// A background drawable is what lets setOutsideTouchable dismiss the popup on an outside
		// tap. Closing it that way leaves effectPopupOpen at 1, but the next press of the button sees
		// the popup is not showing and reopens it.
		effectPopup.setBackgroundDrawable(new BitmapDrawable());
		effectPopup.setOutsideTouchable(true);
		effectPopup.setFocusable(true);
		// The popup drops below the anchor view, shifted 5 pixels right and 20 pixels down.
		effectPopup.showAsDropDown(layout1,5, 20);
		
		// The text_bg layout must hold ids tt1 to tt8; if one is missing, its setOnClickListener
		// call throws.
		final ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
		final ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
		final ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
		final ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
		final ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
		final ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
		final ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
		final ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);
		
		// Tile n sets drawable tbn as the background of tex, so tt3 gives tb3.
		t1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb1);
				}});
		t2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb2);
				}});
		t3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb3);
				}});
		t4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb4);
				}});
		t5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb5);
				}});
		t6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb6);
				}});
		t7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb7);
				}});
		t8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tex.setBackgroundResource(R.drawable.tb8);
				}});
}
		else
		{
		// Closing branch: the flag goes back to 0 so the next press opens a fresh popup.
		effectPopupOpen=0;
		effectPopup.dismiss();
		}
	}
	
	 /**
	  * Size tiles run from 22 to 50 in steps of 4, applied with setTextSize(float), which takes
	  * scaled pixels; tile n gets 22 + 4 × (n − 1), so t5 gets 38.
	  */
	 void toggleSizes() {
		 if(effectPopupOpen==0 || !effectPopup.isShowing())
			{
			effectPopupOpen++;
			
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_textsize, null);
			effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
			effectPopup.setBackgroundDrawable(new BitmapDrawable());
			effectPopup.setOutsideTouchable(true);
			effectPopup.setFocusable(true);
			// Anchored under button6's view although button2 triggers it, and it shares effectPopup
			// and effectPopupOpen with toggleBackgrounds.
			effectPopup.showAsDropDown(layout6,5, 20);
			
			// The same ids tt1 to tt8 are used as in the background popup, but they are looked up
			// in popup_textsize.
			final ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
			final ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
			final ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
			final ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
			final ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
			final ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
			final ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
			final ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);
			
			t1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(22);
					}});
			t2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(26);
					}});
			t3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(30);
					}});
			t4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(34);
					}});
			t5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(38);
					}});
			t6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(42);
					}});
			t7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(46);
					}});
			t8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					item.setTextSize(50);
					}});
	}
			else
			{
			// Because the flag and popup are shared, pressing the size button while the background
			// popup is open closes the background popup.
			effectPopupOpen=0;
			effectPopup.dismiss();
			}
		
	}

	
	
	/**
	 * Each entry in the font popup is drawn in its own typeface, so the list previews the fonts;
	 * tapping one applies that typeface to item.
	 */
	void toggleFonts()
	{
		
		// editorPopupOpen toggles only the font popup and is independent of effectPopupOpen, so the
		// font popup and one effectPopup popup can be open together.
		if(editorPopupOpen==0 || !editorPopup.isShowing())
		{
		editorPopupOpen++;
		
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
		.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_tt, null);
		editorPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
		editorPopup.setBackgroundDrawable(new BitmapDrawable());
		editorPopup.setOutsideTouchable(true);
		editorPopup.setFocusable(true);
		editorPopup.showAsDropDown(layout2,5, 20);
		
		final TextView t1=(TextView)popupView.findViewById(R.id.t1);
		final TextView t2=(TextView)popupView.findViewById(R.id.t2);
		final TextView t3=(TextView)popupView.findViewById(R.id.t3);
		final TextView t4=(TextView)popupView.findViewById(R.id.t4);
		final TextView t5=(TextView)popupView.findViewById(R.id.t5);
		final TextView t6=(TextView)popupView.findViewById(R.id.t6);
		final TextView t7=(TextView)popupView.findViewById(R.id.t7);
		final TextView t8=(TextView)popupView.findViewById(R.id.t8);
		
		// Tile tn shows font ttn, the same font its click applies to item.
		t1.setTypeface(tt1);
		t2.setTypeface(tt2);
		t3.setTypeface(tt3);
		t4.setTypeface(tt4);
		t5.setTypeface(tt5);
		t6.setTypeface(tt6);
		t7.setTypeface(tt7);
		t8.setTypeface(tt8);
		t1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt1);
				}});
		t2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt2);
				}});
		t3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt3);
				}});
		t4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt4);
				}});
		t5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt5);
				}});
		t6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt6);
				}});
		t7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt7);
				}});
		t8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				item.setTypeface(tt8);
				}});
}
		else
		{
		editorPopupOpen=0;
		editorPopup.dismiss();
		}
	}
	
	/**
	 * Builds a new dialog on every call, holding a single EditText; the red color applies only to
	 * the typed input, not to the label.
	 */
	@SuppressLint("NewApi") public  void dialogView() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        final EditText input = new EditText(this);
        input.setHint("Enter Text");
        input.setTextColor(Color.RED);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        
        alertDialog.setPositiveButton("ok",new DialogInterface.OnClickListener(){
        	 
            public void onClick(DialogInterface dialog, int which) {
            	
            	String text = input.getText().toString();
            	
            	// Only an exactly empty string is refused; text of only spaces passes and replaces
            	// the label.
            	if(text.equals(""))
            	{
            		// The dialog still closes after the toast, and item keeps its previous text.
            		Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();
            	}else
            	{
            		item.setText( text);}
            	   
              }
        });
 
        alertDialog.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog without touching the label.
                    dialog.cancel();
                }
            });
 
        alertDialog.show();
    }

}
