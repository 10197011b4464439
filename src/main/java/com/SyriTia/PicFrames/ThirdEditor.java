/*
 * An Android activity that edits one image taken from ThirdView.bitmap, lets the user apply a
 * colour filter and a drawable overlay, and writes a snapshot of the composed layout back into one
 * of ThirdView's three image views. onCreate wires two buttons to filterEffect and editorEffect,
 * and each of these toggles its own popup of ten thumbnails. Filter thumbnails replace the picture
 * in main_imageview, while overlay thumbnails replace the picture in overlay, so the two choices
 * combine. Tapping imageview captures main_rel and finishes the activity, so ThirdView.bitmap must
 * be set before this activity starts.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

public class ThirdEditor extends Activity{
	
	/**
	 * Thumbnail source decoded once in onCreate; filterEffect previews each filter on it, and
	 * editorEffect shows it unchanged on all ten thumbnails.
	 */
	Bitmap draw;
	// 0 = popup closed, otherwise open
	int editorEffectOpen = 0;
	int spareToggle = 0;
	/**
	 * Counter for the filter popup, kept in step with filterEffectWindow the same way
	 * editorEffectOpen is kept with its window.
	 */
	int filterEffectOpen = 0;
	PopupWindow filterEffectWindow;
	PopupWindow editorEffectWindow;
	PopupWindow spareWindow;
	LinearLayout layout1;
	LinearLayout layout2;
	RelativeLayout main_rel;
	/**
	 * Static, so it is reachable from the anonymous listeners; its picture is replaced by the
	 * editorEffect thumbnails.
	 */
	static ImageView overlay;
	static ImageView main_imageview;
	/**
	 * Latest filtered result, replaced on every filter tap.
	 */
	Bitmap changeBitmap;
	/**
	 * Unfiltered image from ThirdView; every filter starts from it and frame0 restores it, so
	 * effects never stack.
	 */
	Bitmap mbBitmap;
	static ImageView imageview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		main_rel=(RelativeLayout)findViewById(R.id.main_rel);
		// Decoded here once so that each popup opening reuses it rather than decoding the resource
		// again.
		draw= BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_beauty);
		layout1=(LinearLayout)findViewById(R.id.button1);
		layout1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				filterEffect();
			}
		});
		layout2=(LinearLayout)findViewById(R.id.button2);
		layout2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				editorEffect();
			}
		});
		overlay=(ImageView)findViewById(R.id.overlay);
		
		mbBitmap = ThirdView.bitmap;
		main_imageview=(ImageView)findViewById(R.id.main_imageview);
		main_imageview.setImageBitmap(mbBitmap);
		imageview=(ImageView)findViewById(R.id.imageview);
		imageview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The drawing cache must be enabled before getDrawingCache can return main_rel as
				// currently shown, with the chosen filter applied.
				main_rel.setDrawingCacheEnabled(true);
				
				Bitmap bitmap = Bitmap.createBitmap(main_rel.getDrawingCache());
				// The target slot is chosen by ThirdView's flags in the order i1, i2, otherwise
				// image3; if both i1 and i2 are true, image1 receives the bitmap. Every branch
				// finishes the activity after setting the image.
				if (ThirdView.i1){
					ThirdView.image1.setImageBitmap(bitmap);
				ThirdEditor.this.finish();
				}
				
				else if (ThirdView.i2){
					
					ThirdView.image2.setImageBitmap(bitmap);
					ThirdEditor.this.finish();
				}
				else{
					ThirdView.image3.setImageBitmap(bitmap);
					ThirdEditor.this.finish();
				}
				
			}
		});
	}
	/**
	 * Each opening builds a fresh PopupWindow from a newly inflated view and recomputes the nine
	 * filtered previews from draw, so nothing from an earlier opening is reused.
	 */
	void filterEffect()
	{
		// Each button toggles its own popup. The counter goes 0 to 1 when the popup opens and back
		// to 0 when it is dismissed here. Touching outside dismisses the window without resetting
		// the counter, and the next tap reopens it because it is not showing.
		if(filterEffectOpen==0 || !filterEffectWindow.isShowing())
		{
			filterEffectOpen++;
			LayoutInflater layoutInflater
			= (LayoutInflater)getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);  
			View popupView = layoutInflater.inflate(R.layout.filter_effect, null);     
			filterEffectWindow = new PopupWindow(
					popupView,
					LayoutParams.WRAP_CONTENT,  
					LayoutParams.WRAP_CONTENT);  
			// The popup is given a background so that, together with outside-touchable and
			// focusable, touches outside it and the back key dismiss it.
			filterEffectWindow.setBackgroundDrawable(new BitmapDrawable());
			filterEffectWindow.setOutsideTouchable(true);
			filterEffectWindow.setFocusable(true);
			// Shown just below layout1, shifted 5 pixels right and 20 pixels down.
			filterEffectWindow.showAsDropDown(layout1,5,20); 
			ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			ImageView fr5=(ImageView)popupView.findViewById(R.id.frame5);
			ImageView fr6=(ImageView)popupView.findViewById(R.id.frame6);
			ImageView fr7=(ImageView)popupView.findViewById(R.id.frame7);
			ImageView fr8=(ImageView)popupView.findViewById(R.id.frame8);
			ImageView fr9=(ImageView)popupView.findViewById(R.id.frame9);
			// fr0 shows draw unfiltered. Each of fr1 to fr9 is previewed with the same style
			// number and strength that its click listener below applies, for example fr1 uses 14
			// here and again when tapped, so a preview matches its effect.
			fr0.setImageBitmap(draw);
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, 0.6));
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw, 11, 0.6));
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw, 17, 0.6));
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw, 5, 0.6));
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw, 12, 0.6));
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw, 1, 0.6));
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw, 16, 0.6));
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw, 19, 0.6));
			
			fr0.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					
					// Shows the untouched original, which drops any filter chosen before.
					main_imageview.setImageBitmap(mbBitmap);
				}
			});

			fr1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					// The filter is applied to mbBitmap, not to what is displayed, so tapping fr2
					// after fr1 gives style 11 alone rather than 14 followed by 11.
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 14, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 11, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 17, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 5, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 12, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 1, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 10, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});
			fr8.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 16, 0.6);
					main_imageview.setImageBitmap(changeBitmap);


				}
			});
			fr9.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 19, 0.6);
					main_imageview.setImageBitmap(changeBitmap);

				}
			});

		}
		else
		{
			// Reached only when the counter is non-zero and the window is still showing; resetting
			// it makes the next tap open a new popup.
			filterEffectOpen=0;
			filterEffectWindow.dismiss();
		}
		
	}
	/**
	 * Uses the same toggle rule as filterEffect, with its own counter and window anchored under
	 * layout2. All ten thumbnails show the same draw image, so they differ only by position. A tap
	 * replaces overlay's picture with one drawable resource and leaves main_imageview and its
	 * filter unchanged.
	 */
	void editorEffect()
	{
		if(editorEffectOpen==0 || !editorEffectWindow.isShowing())
		{
			editorEffectOpen++;
			LayoutInflater layoutInflater
			= (LayoutInflater)getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);  
			View popupView = layoutInflater.inflate(R.layout.poppup_effect, null);     
			editorEffectWindow = new PopupWindow(
					popupView,
					LayoutParams.WRAP_CONTENT,  
					LayoutParams.WRAP_CONTENT);  
			editorEffectWindow.setBackgroundDrawable(new BitmapDrawable());
			editorEffectWindow.setOutsideTouchable(true);
			editorEffectWindow.setFocusable(true);
			editorEffectWindow.showAsDropDown(layout2,5,20); 
			ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			ImageView fr5=(ImageView)popupView.findViewById(R.id.frame5);
			ImageView fr6=(ImageView)popupView.findViewById(R.id.frame6);
			ImageView fr7=(ImageView)popupView.findViewById(R.id.frame7);
			ImageView fr8=(ImageView)popupView.findViewById(R.id.frame8);
			ImageView fr9=(ImageView)popupView.findViewById(R.id.frame9);
			fr0.setImageBitmap(draw);
			fr1.setImageBitmap(draw);
			fr2.setImageBitmap(draw);
			fr3.setImageBitmap(draw);
			fr4.setImageBitmap(draw);
			fr5.setImageBitmap(draw);
			fr6.setImageBitmap(draw);
			fr7.setImageBitmap(draw);
			fr8.setImageBitmap(draw);
			fr9.setImageBitmap(draw);
			fr0.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Each tap replaces whichever overlay was set before.
					overlay.setImageResource(R.drawable.gpng);

				}
			});
			fr1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay2);

				}
			});
			fr2.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay3);

				}
			});
			fr3.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay5);

				}
			});
			fr4.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay6);

				}
			});
			fr5.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay10);

				}
			});
			fr6.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay13);

				}
			});
			fr7.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay18);

				}
			});
			fr8.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					overlay.setImageResource(R.drawable.overlay20);
				}
			});
			fr9.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay21);

				}
			});
			
		}
		else
		{
			// Same reset as in filterEffect; without it the counter would keep the next tap on
			// this branch while the window is showing.
			editorEffectOpen=0;
			editorEffectWindow.dismiss();
		}
		
	}
}
