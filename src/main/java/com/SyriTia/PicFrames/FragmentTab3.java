/*
 * Shows twelve frame thumbnails in a grid. A tap opens RedFirst with an offset position, then
 * finishes the hosting activity. onCreateView inflates the grid, binds the inner ImageAdapter to
 * imageIDs and installs a click listener. Every case of that listener's switch targets the same
 * class and differs only in the extra it sends. ImageAdapter draws each cell from the same array,
 * so the order of imageIDs decides which image each position shows.
 */
package com.SyriTia.PicFrames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class FragmentTab3 extends SherlockFragment {
	
	Boolean sound, vibrator;
	/**
	 * Set from getActivity() in onCreateView and used by the click listener to build each intent,
	 * so it is null before the first view is created.
	 */
	Context appContext;
	
	/**
	 * Twelve drawables, bx25 to bx36 in order, indexed by grid position.
	 */
	Integer[] imageIDs = {R.drawable.bx25, R.drawable.bx26, R.drawable.bx27, R.drawable.bx28, 
    		R.drawable.bx29, R.drawable.bx30, R.drawable.bx31, R.drawable.bx32,
			R.drawable.bx33, R.drawable.bx34, R.drawable.bx35, R.drawable.bx36};

	private SharedPreferences pref = null;

	
	public SherlockFragmentActivity getSherlockActivity()
	{
	    return super.getSherlockActivity();
	}
	
	 /* This is called immediately after onCreateView */
		public void onViewCreated(View view, Bundle savedInstanceState) {
		    super.onViewCreated(view, savedInstanceState);
		}
		/**
		 * Creates the grid view, and it sets appContext before the listener that reads it is
		 * installed.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			    Bundle savedInstanceState) {
			//this is where we inflate the layout for each Fragment 
			
			appContext = getActivity();
					
	    	// attachToRoot is false because the fragment framework attaches the returned view
	    	// itself.
	    	View view = inflater.inflate(R.layout.grid_selector, container, false);
			
	    	/* find the grid view */
			GridView gridView = (GridView) view.findViewById(R.id.gridView);
			
			/* set the list adapter for grid view */
			gridView.setAdapter(new ImageAdapter(appContext, R.layout.grid_item, imageIDs));

			//this block is what gets you to the specific frames
			/* get the selected item */
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					
					// Cases 0 to 11 cover the whole grid, and a position outside that range
					// matches no case, so the tap does nothing.
					switch(position) {
						case 0:
							// load and show page
							Intent bx25 = new Intent(appContext,RedFirst.class);
							// The extra is the grid index plus 24, so position 0 sends 24 and
							// position 11 sends 35. Each value is one less than the number in that
							// cell's drawable name, for example bx25 at position 0 gives 24.
							bx25.putExtra("position", (position +24));
		   					// The host activity is finished right after the start.
		   					startActivity(bx25);
		   					// Once the host is finished, back navigation does not return to this
		   					// grid.
		   					getActivity().finish();
							break;
						case 1:
							// load and show page
							Intent bx26 = new Intent(appContext,RedFirst.class);
							bx26.putExtra("position", (position +24));
		   					startActivity(bx26);
		   					getActivity().finish();
							break;
						case 2:
							// load and show page
							Intent bx27 = new Intent(appContext,RedFirst.class);
							bx27.putExtra("position", (position +24));
		   					startActivity(bx27);
		   					getActivity().finish();
							break;		
						case 3:
							// load and show page
							Intent bx28 = new Intent(appContext,RedFirst.class);
							bx28.putExtra("position", (position +24));
		   					startActivity(bx28);
		   					getActivity().finish();
							break;
						case 4:
							Intent bx29 = new Intent(appContext,RedFirst.class);
							bx29.putExtra("position", (position +24));
		   					startActivity(bx29);
		   					getActivity().finish();
							break;
						case 5:
							Intent bx30 = new Intent(appContext,RedFirst.class);
							bx30.putExtra("position", (position +24));
							startActivity(bx30);
							getActivity().finish();
							break;
						case 6:
							Intent bx31 = new Intent(appContext,RedFirst.class);
							bx31.putExtra("position", (position +24));
							startActivity(bx31);
							getActivity().finish();
							break;
						case 7:
							Intent bx32 = new Intent(appContext,RedFirst.class);
							bx32.putExtra("position", (position +24));
		   					startActivity(bx32);
		   					getActivity().finish();
							break;
						case 8:
							Intent bx33 = new Intent(appContext,RedFirst.class);
							bx33.putExtra("position", (position +24));
		   					startActivity(bx33);
		   					getActivity().finish();
							break;
						case 9:
							Intent bx34 = new Intent(appContext,RedFirst.class);
							bx34.putExtra("position", (position +24));
		   					startActivity(bx34);
		   					getActivity().finish();
							break;
						case 10:
							Intent bx35 = new Intent(appContext,RedFirst.class);
							bx35.putExtra("position", (position +24));
		   					startActivity(bx35);
		   					getActivity().finish();
							break;
						case 11:
							Intent bx36 = new Intent(appContext,RedFirst.class);
							bx36.putExtra("position", (position +24));
		   					startActivity(bx36);
		   					getActivity().finish();
							break;							
				}
										
			  }
			});

			
			/* Return the inflated layout for this fragment */
			return view;
			
		}
		
		@Override
		public void onSaveInstanceState(Bundle bundle ) {
			super.onSaveInstanceState( bundle );
			// Runs after the superclass has saved its state, then sets the fragment's user-visible
			// hint to true.
			setUserVisibleHint(true);
		}
		
		 /**
		  * Maps imageIDs to grid cells. It inflates the given cell layout and reuses recycled
		  * cells through a ViewHolder stored in each cell's tag.
		  */
		 public class ImageAdapter extends ArrayAdapter<Object> {
				String TAG = "ImageAdapter";
				private int resource;
				private Integer[] mImgGrid;

				public ImageAdapter(Context context, int resource, Integer[] imgGrid  ) {
					  // Passing the array to ArrayAdapter makes getCount equal its length, twelve,
					  // which limits the positions getView is asked for.
					  super(context, resource, imgGrid);
					  
					  Log.i(TAG, " in set adapter lstRecipes " + imgGrid.length );
					  this.resource = resource;
					  mImgGrid = imgGrid;
					}
				 public View getView(int position, View convertView, ViewGroup parent) {
					 
					 
					 ViewHolder holder;
					 
					  // With no recycled cell, a new one is inflated and its ImageView is found
					  // once and cached in a holder.
					  if (convertView == null) {
						
					      LayoutInflater inflater = LayoutInflater.from(getContext());
					      convertView = inflater.inflate(resource, parent, false);
					      holder = new ViewHolder();
					      
					      holder.imgGrid = (ImageView) convertView.findViewById(R.id.grid_item_image);
					      
					      // The tag carries the holder, so a recycled cell needs no findViewById.
					      convertView.setTag(holder);
					  }
					  else {

						  // Recycled cells were built by the branch above, so their tag holds the
						  // ViewHolder set there.
						  holder = (ViewHolder) convertView.getTag();  
					  
					  }
					
					// An exception while setting the image is printed rather than thrown, and the
					// cell is returned with whatever image it last held.
					try
					{
						holder.imgGrid.setImageResource(mImgGrid[position]);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
					return convertView; 

				}
				 
				  /**
				   * Caches the cell's ImageView between recycles.
				   */
				  public class ViewHolder
				    {
				        // image shown in the grid cell
				        private ImageView imgGrid;
				    } 
				
			}
		 
}
