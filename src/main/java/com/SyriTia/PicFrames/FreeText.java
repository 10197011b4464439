/*
 * Lets the user compose a styled caption and hand it back as an image. The activity opens a
 * text-entry dialog at once and shows the result in topText inside textContainer. Three toggle
 * methods show popups whose items restyle that text or its container (typeface, one of eight
 * sizes, one of eight backgrounds), and a color picker sets the text color. The background and
 * size popups share one PopupWindow field and one open counter, while fonts have their own. Saving
 * renders textContainer into the static dBitmap, shows it in FreeCollage.textzoom and finishes the
 * activity, so that static view must already exist.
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
import android.view.View.OnClickListener;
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
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class FreeText extends Activity {
	Bitmap bitmap;
	Typeface typeface1,typeface2,typeface3,typeface4,typeface5,typeface6,typeface7,typeface8;
	LinearLayout button1,button2,button3,button4,button5,button6;
	RelativeLayout textContainer;
	TextView topText;
	static ImageView imageview;
	PopupWindow popup1,textPopup,editorPopup;
	/**
	 * Nonzero once the font popup has been opened and reset to 0 when a tap dismisses it. Only its
	 * comparison with 0 matters, so the value may climb above 1.
	 */
	int editorMenuOpen=0;
	int extraMenuOpen=0;
	/**
	 * Plays the same role as editorMenuOpen, but for whichever background or size popup was last
	 * shown through textPopup.
	 */
	int textMenuOpen=0;
	static ImageView overlay; 
	/**
	 * Static so the rendered caption stays reachable after finish(); each save replaces it.
	 */
	static Bitmap dBitmap;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoimages);
        
        textContainer=(RelativeLayout)findViewById(R.id.textview);
        topText=(TextView)findViewById(R.id.toptext);
        // Black is also the color the picker starts from in the button3 handler.
        topText.setTextColor(Color.BLACK);
        // Prompts for text as soon as the screen opens. button5 calls the same method later, and
        // each call builds a new dialog.
        dialogView();
        
        // All eight fonts load once here from the app's assets. toggleFonts reuses them both for
        // its preview labels and for topText.
        typeface1 = Typeface.createFromAsset(getAssets(), "Acidic.TTF");
        typeface2 = Typeface.createFromAsset(getAssets(), "Angelina.TTF");
        typeface3 = Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
        typeface4 = Typeface.createFromAsset(getAssets(), "Escuela.ttf");
        typeface5 = Typeface.createFromAsset(getAssets(), "MarcelleScript.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "Metropolis1920.otf");
        typeface7 = Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
        typeface8 = Typeface.createFromAsset(getAssets(), "TheMockingBird.ttf");
       
      //-------------------------------ENTER TEXT---------------------------------------
        
        button5 = (LinearLayout) findViewById(R.id.button5);
        button5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView();
            }
        });
        
      //-------------------------------TEXTBG---------------------------------------
        
        button6 = (LinearLayout) findViewById(R.id.button6);
        button6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	toggleBackgrounds();
            }
        });
		
		
      //-------------------------------EDITOR---------------------------------------
        
        button1 = (LinearLayout) findViewById(R.id.button1);
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	toggleFonts();
            }
        });
        
      //-------------------------------TEXT SIZE---------------------------------------
        
        button2 = (LinearLayout) findViewById(R.id.button2);
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	toggleSizes();
			}
        });
		
      //-----------------------------------COLOR---------------------------------------
		
		button3 = (LinearLayout) findViewById(R.id.button3);
        button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// A fresh picker opens on every tap and always starts from black rather than from
            	// the current text color. OK applies the chosen color to topText, and cancel
            	// leaves it unchanged.
            	AmbilWarnaDialog dialog = new AmbilWarnaDialog(FreeText.this, Color.BLACK, new OnAmbilWarnaListener() {
						//-------------------------------ok button-------------------------------
                        public void onOk(AmbilWarnaDialog dialog, int color) {                                   topText.setTextColor(color);
                    }
						//--------------------------------cancel button----------------------------
                      public void onCancel(AmbilWarnaDialog dialog) {
                   }
             });
                dialog.show();
            }
        });
      
    //-----------------------------------SAVE---------------------------------------
		
		button4 = (LinearLayout) findViewById(R.id.button4);
        button4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Hides the text cursor so it is not drawn into the capture.
            	topText.setCursorVisible(false);
    			// Draws textContainer, with its background and text, into the view's drawing-cache
    			// bitmap.
    			textContainer.buildDrawingCache();
    			Bitmap bmp = textContainer.getDrawingCache();
    			ByteArrayOutputStream stream = new ByteArrayOutputStream();
    			// PNG is lossless, so the quality value 100 has no effect. The encode and the
    			// decode below produce a bitmap separate from the cache.
    			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);				
    			byte[] byteArray = stream.toByteArray();
    			// dBitmap is a newly decoded bitmap, so it stays usable after the drawing cache is
    			// turned off below.
    			dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
    			// Reads a static field of FreeCollage, which must already hold a view or this
    			// throws a NullPointerException. The caption is then shown there.
    			FreeCollage.textzoom.setVisibility(View.VISIBLE);
    			FreeCollage.textzoom.setImageBitmap(dBitmap);
    			// Disabling the cache discards the cached bitmap. dBitmap is unaffected because it
    			// was decoded from the PNG bytes.
    			textContainer.setDrawingCacheEnabled(false);
    			// Closes this screen and returns to the activity below it on the back stack.
    			finish();
        }
    });
                
}
 
//--------------------------------Text Background---------------------------------------
    void toggleBackgrounds() {

		// toggleBackgrounds and toggleSizes share textMenuOpen and textPopup, so a tap on either button
		// closes whichever of the two popups is open instead of opening its own.
		if (textMenuOpen == 0 || !textPopup.isShowing()) {
			// Reached when the counter is 0, in which case textPopup is not read, so its null
			// value before the first opening does no harm. Also reached when the popup was closed
			// some other way, such as an outside touch, leaving the counter nonzero.
			textMenuOpen++;
			LayoutInflater layoutInflater
			= (LayoutInflater)getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.text_bg, null);
			
			// A new view and PopupWindow are built on every opening, and the previous window is
			// simply replaced in the field.
			textPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);       
			// Giving the window a background, even an empty one, lets outside touches and the back
			// key dismiss it on older platform releases.
			textPopup.setBackgroundDrawable(new BitmapDrawable());
			textPopup.setOutsideTouchable(true);
			// Focusable lets the popup receive key events such as back while it is shown.
			textPopup.setFocusable(true);
			textPopup.showAsDropDown(button1, 5, 20);
			ImageView t1 = (ImageView)popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView)popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView)popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView)popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView)popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView)popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView)popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView)popupView.findViewById(R.id.tt8);
			
			
			// Each tile sets one of eight background drawables on textContainer, which is what
			// Save captures. The popup stays open after a pick.
			t1.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb1);
	            }
	        });
			
			t2.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb2);
	            }
	        });
			
			t3.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb3);
	            }
	        });
			
			t4.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb4);
	            }
	        });
			
			t5.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb5);
	            }
	        });
			
			t6.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb6);
	            }
	        });
			
			
			t7.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb7);
	            }
	        });
			
			
			t8.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	textContainer.setBackgroundResource(R.drawable.tb8);
	            }
	        });
		} else {
			textMenuOpen = 0;
			// Dismissal by outside touch does not reset the counter, which is why the opening
			// condition also checks isShowing.
			textPopup.dismiss();
		}


	}
//-----------------------------------Text Size---------------------------------------
    void toggleSizes() {

		// Same toggle as toggleBackgrounds: the first tap builds and shows the size popup, the second
		// tap dismisses it.
		if (textMenuOpen == 0 || !textPopup.isShowing()) {
			// Counts up exactly as in toggleBackgrounds; only whether it is 0 is ever tested.
			textMenuOpen++;
			LayoutInflater layoutInflater
			= (LayoutInflater)getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_textsize, null);
			
			textPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);       
			textPopup.setBackgroundDrawable(new BitmapDrawable());
			textPopup.setOutsideTouchable(true);
			textPopup.setFocusable(true);
			textPopup.showAsDropDown(button6, 5, 20);
			ImageView t1 = (ImageView)popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView)popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView)popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView)popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView)popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView)popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView)popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView)popupView.findViewById(R.id.tt8);
			
			
			// The eight items step the size by 4, from 22 up to 50. TextView.setTextSize(float)
			// treats these as scaled pixels, so they follow the user's font-scale setting.
			t1.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(22);
	            }
	        });
			
			t2.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(26);
	            }
	        });
			
			t3.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(30);
	            }
	        });
			
			t4.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(34);
	            }
	        });
			
			t5.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(38);
	            }
	        });
			
			t6.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(42);
	            }
	        });
			
			
			t7.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(46);
	            }
	        });
			
			
			t8.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTextSize(50);
	            }
	        });
		} else {
			textMenuOpen = 0;
			textPopup.dismiss();
		}


	}

//---------------------------------------------TYPEFACE-----------------------------------------
    void toggleFonts() {

		// As with textPopup, editorPopup is not read while the counter is 0, so its null value
		// before the first opening does no harm. An isShowing of false reopens the popup after an
		// outside-touch dismissal.
		if (editorMenuOpen == 0 || !editorPopup.isShowing()) {
			editorMenuOpen++;
			LayoutInflater layoutInflater
			= (LayoutInflater)getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_tt, null);
			editorPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
			editorPopup.setBackgroundDrawable(new BitmapDrawable());
			editorPopup.setOutsideTouchable(true);
			editorPopup.setFocusable(true);
			editorPopup.showAsDropDown(button2, 5, 20);
			final TextView t1 = (TextView)popupView.findViewById(R.id.t1);
			final TextView t2 = (TextView)popupView.findViewById(R.id.t2);
			final TextView t3 = (TextView)popupView.findViewById(R.id.t3);
			final TextView t4 = (TextView)popupView.findViewById(R.id.t4);
			final TextView t5 = (TextView)popupView.findViewById(R.id.t5);
			final TextView t6 = (TextView)popupView.findViewById(R.id.t6);
			final TextView t7 = (TextView)popupView.findViewById(R.id.t7);
			final TextView t8 = (TextView)popupView.findViewById(R.id.t8);
			
			// Each label is drawn in its own font so the list previews how topText will look.
			t1.setTypeface(typeface1);
			t2.setTypeface(typeface2);
			t3.setTypeface(typeface3);
			t4.setTypeface(typeface4);
			t5.setTypeface(typeface5);
			t6.setTypeface(typeface6);
			t7.setTypeface(typeface7);
			t8.setTypeface(typeface8);
			
			
			// t1 through t8 map in order to typeface1 through typeface8, applied to topText. The
			// popup stays open after a pick.
			t1.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface1);
	            }
	        });
			
			t2.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface2);
	            }
	        });
			
			t3.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface3);
	            }
	        });
			
			t4.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface4);
	            }
	        });
			
			t5.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface5);
	            }
	        });
			
			t6.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface6);
	            }
	        });
			
			
			t7.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface7);
	            }
	        });
			
			
			t8.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	topText.setTypeface(typeface8);
	            }
	        });
		} else {
			// Resetting lets the next tap on button1 open a fresh font popup.
			editorMenuOpen = 0;
			editorPopup.dismiss();
		}


	}
//-----------------------------------------Text Entry Dialog-------------------------------------

	@SuppressLint("NewApi")
	public void dialogView(){
		
		// The two-argument Builder with a Holo theme needs a newer API level than the one-argument
		// form, which is what the NewApi lint suppression covers.
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		// The EditText is created in code and is the dialog's whole content view.
		final EditText input=new EditText(this);
		input.setHint("Enter Text");
		input.setTextColor(Color.RED);
	    LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    input.setLayoutParams(lp);
        alertDialog.setView(input);
        
        
//------------------------------------------ok button-----------------------------------
       alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
                 // The positive button closes the dialog whether or not any text was entered.
                 String text=input.getText().toString();
                 // Only an exactly empty string is refused, so spaces alone pass and replace the
                 // caption. On refusal topText keeps its previous text and a short toast appears.
                 if(text.equals("")){
                        Toast.makeText(getApplicationContext(),"Please Enter Text", Toast.LENGTH_SHORT).show();
                 }
                 else {
                	        topText.setText(text);
                 }
             
           }
    });
       
       alertDialog.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int which) {
    	      // Cancel leaves topText as it was.
    	      dialog.cancel();
    	    }
    	});
	    
	
       // show returns at once, so onCreate goes on loading fonts and wiring buttons while the
       // dialog is up.
       alertDialog.show();
	}
	
	
	}
