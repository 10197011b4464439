/*
 * Shows the picture taken from SingleView.bitmap, lets the user restyle it with one of ten filters
 * or cover it with one of ten overlay drawables, and on a tap of imageview captures the composed
 * screen, hands it to SingleView.image1 and closes. Each of the two buttons toggles its own popup
 * of ten thumbnails. Filter thumbnails replace main_imageview's bitmap, and overlay thumbnails set
 * the separate overlay view, so one filter and one overlay can be shown together. The popups use
 * fields that onCreate sets, so they only work after it has run.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

public class SingleEditor extends Activity {
/**
 * Unfiltered source picture; every filter is applied to this, never to the currently shown result.
 */
Bitmap baseBitmap;
/**
 * Static, so these refer to the views of whichever instance last ran onCreate.
 */
static ImageView imageview,main_imageview,overlay;
RelativeLayout main_rel;
/**
 * draw is the icon that every thumbnail is built from; changeBitmap holds the most recent filtered
 * result.
 */
Bitmap draw,changeBitmap;
// 0 while the matching popup is closed, toggled on each button tap
int editorPopupOpen = 0,spareEditorFlag = 0,filterPopupOpen = 0;
/**
 * Each popup is rebuilt on every opening, so these fields point to the latest one.
 */
PopupWindow editorPopup,spareEditorPopup,filterPopup;
LinearLayout layout1,layout2;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.editor);

main_rel = (RelativeLayout)findViewById(R.id.main_rel);
// Decoded once here, then reused for thumbnails in both popups.
draw = BitmapFactory.decodeResource(getResources(), R.drawable.icon_beauty);

layout1 = (LinearLayout)findViewById(R.id.button1);
layout1.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
	filterEffect();
}
});

layout2 = (LinearLayout)findViewById(R.id.button2);
layout2.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		editorEffect();
	}
});

overlay = (ImageView)findViewById(R.id.overlay);
// Relies on SingleView.bitmap having been set before this screen opens.
baseBitmap = SingleView.bitmap;
main_imageview = (ImageView) findViewById(R.id.main_imageview);
main_imageview.setImageBitmap(baseBitmap);

imageview = (ImageView) findViewById(R.id.imageview);
imageview.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
// The capture is of main_rel as drawn, so it contains the filtered image and the overlay together.
main_rel.setDrawingCacheEnabled(true);
Bitmap bitmap = Bitmap.createBitmap(main_rel.getDrawingCache());
SingleView.image1.setImageBitmap(bitmap);
// Ends the editor so the previous screen shows the updated picture.
finish();
}
});

}


void filterEffect(){
// The flag only changes on taps of button1. If the popup closes because of a touch outside it, the
// flag stays at 1, but the popup is not showing, so the next tap opens it again.
if(filterPopupOpen == 0 || !filterPopup.isShowing()){
filterPopupOpen++;
final LayoutInflater inflater = (LayoutInflater) this .getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
final View layout = inflater.inflate(R.layout.filter_effect,null);
filterPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
// Outside touches only dismiss a PopupWindow when it has a background, so an empty drawable is set
// for that alone.
filterPopup.setBackgroundDrawable(new BitmapDrawable());
filterPopup.setOutsideTouchable(true);
filterPopup.setFocusable(true);
// Anchored below button1, offset 5 px right and 20 px down.
filterPopup.showAsDropDown(layout1,5 ,20); 

ImageView fr0 = (ImageView) layout.findViewById(R.id.frame0);
ImageView fr1 = (ImageView) layout.findViewById(R.id.frame1);
ImageView fr2 = (ImageView) layout.findViewById(R.id.frame2);
ImageView fr3 = (ImageView) layout.findViewById(R.id.frame3);
ImageView fr4 = (ImageView) layout.findViewById(R.id.frame4);
ImageView fr5 = (ImageView) layout.findViewById(R.id.frame5);
ImageView fr6 = (ImageView) layout.findViewById(R.id.frame6);
ImageView fr7 = (ImageView) layout.findViewById(R.id.frame7);
ImageView fr8 = (ImageView) layout.findViewById(R.id.frame8);
ImageView fr9 = (ImageView) layout.findViewById(R.id.frame9);

// fr0 shows the plain icon because its handler restores the unfiltered picture.
fr0.setImageBitmap(draw);
// Each preview passes the same style number and 0.6 strength as the matching click handler below,
// for example 17 for fr3 in both places, so a thumbnail matches its result. Changing one without
// the other breaks that match.
fr1.setImageBitmap(BitmapFilter.changeStyle(draw,14, 0.6));
fr2.setImageBitmap(BitmapFilter.changeStyle(draw,11, 0.6));
fr3.setImageBitmap(BitmapFilter.changeStyle(draw,17, 0.6));
fr4.setImageBitmap(BitmapFilter.changeStyle(draw,5, 0.6));
fr5.setImageBitmap(BitmapFilter.changeStyle(draw,12, 0.6));
fr6.setImageBitmap(BitmapFilter.changeStyle(draw,1, 0.6));
fr7.setImageBitmap(BitmapFilter.changeStyle(draw,10, 0.6));
fr8.setImageBitmap(BitmapFilter.changeStyle(draw,16, 0.6));
fr9.setImageBitmap(BitmapFilter.changeStyle(draw,19, 0.6));


fr0.setOnClickListener(new View.OnClickListener() {
public void onClick(View arg0) {
// Restores the original picture without touching the overlay view.
main_imageview.setImageBitmap(baseBitmap);
}
});

fr1.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		// Starting from baseBitmap means filters do not stack: choosing fr1 and then fr2 shows
		// only style 11. Each tap creates a new bitmap.
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,14, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr2.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,11, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr3.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,17, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr4.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,5, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr5.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,12, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr6.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,1, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr7.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,10, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr8.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,16, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});

fr9.setOnClickListener(new View.OnClickListener() {
	public void onClick(View arg0) {
		changeBitmap = BitmapFilter.changeStyle(baseBitmap,19, 0.6);
		main_imageview.setImageBitmap(changeBitmap);
		}
	});
}else {
	// Resetting to 0 makes the next tap open a fresh popup.
	filterPopupOpen = 0;
	filterPopup.dismiss();
}
}

void editorEffect(){
	// Same toggle as filterEffect: it opens on the first tap or when the popup was closed by an
	// outside touch, and otherwise it closes. The short-circuit keeps editorPopup from being read
	// while it is still null.
	if(editorPopupOpen == 0 || !editorPopup.isShowing()){
		editorPopupOpen++;
		final LayoutInflater inflater = (LayoutInflater) this .getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.poppup_effect,null);
		editorPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editorPopup.setBackgroundDrawable(new BitmapDrawable());
		editorPopup.setOutsideTouchable(true);
		editorPopup.setFocusable(true);
		// Anchored below button2 with the same offset as the filter popup.
		editorPopup.showAsDropDown(layout2,5 ,20); 

		ImageView fr0 = (ImageView) layout.findViewById(R.id.frame0);
		ImageView fr1 = (ImageView) layout.findViewById(R.id.frame1);
		ImageView fr2 = (ImageView) layout.findViewById(R.id.frame2);
		ImageView fr3 = (ImageView) layout.findViewById(R.id.frame3);
		ImageView fr4 = (ImageView) layout.findViewById(R.id.frame4);
		ImageView fr5 = (ImageView) layout.findViewById(R.id.frame5);
		ImageView fr6 = (ImageView) layout.findViewById(R.id.frame6);
		ImageView fr7 = (ImageView) layout.findViewById(R.id.frame7);
		ImageView fr8 = (ImageView) layout.findViewById(R.id.frame8);
		ImageView fr9 = (ImageView) layout.findViewById(R.id.frame9);

		// All ten thumbnails show the same icon; they differ only in which overlay their click
		// sets.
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


		fr0.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		// Setting a resource replaces any earlier overlay, so only one overlay is shown at a time,
		// and the filtered main image stays as it is.
		overlay.setImageResource(R.drawable.gpng);
		}
		});

		fr1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				overlay.setImageResource(R.drawable.overlay2);
				}
			});

			fr2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay3);
					}
				});

			fr3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay5);
					}
				});
			fr4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay6);
					}
				});
			fr5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay10);
					}
				});
			fr6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay13);
					}
				});
			fr7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay18);
					}
				});
			fr8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay20);
					}
				});
			fr9.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay21);
					}
				});
	}else {
	// Closing here resets the flag so the following tap reopens the popup.
	editorPopupOpen = 0;
	editorPopup.dismiss();
	}
}

}
