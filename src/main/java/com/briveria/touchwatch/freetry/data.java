package com.briveria.touchwatch.freetry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Activity listing the first main.i+1 values of main.o. It can sort them through a contextual
 * action bar, and a long press deletes one.
 */
public class data extends ActionBarActivity {
	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.sorting, menu);
			return true;
		}

		// Called each time the action mode is shown. Always called after onCreateActionMode,
		// but may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			
			case R.id.ascending:
				// These codes must match the ones read back in sort() and passed through the
				// "sortMode" extra.
				sortMode=0;
				sort(0);
				mode.finish(); // Action picked, so close the action bar
				return true;
				
			case R.id.descending:
				sortMode=1;
				sort(1);
				mode.finish(); // Action picked, so close the action bar
				return true;
				
			case R.id.RecentFirst:
				sortMode=2;
				sort(2);
				mode.finish(); // Action picked, so close the action bar
				return true;
				
			case R.id.OldestFirst:
				// Code 4, not 3: sort() treats any value other than 0, 1 and 2 as Oldest First.
				sortMode=4;
				sort(4);
				mode.finish(); // Action picked, so close the action bar
				return true;

			default:
				return false;
			}
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing this lets the sort button start a new action mode, because it refuses while
			// one is open.
			mActionMode = null;
		}
	};
	
	
	
	static String funx1="0", funx2="0";
	long shownTimes[];
	int[] distribution;
	long originaldata[];
	long errorOutput=-1;
	int increaseOrDecrease=0;
	ListView listView;
	EditText e1, e2;
	Intent intent;
	ArrayAdapter<String> adapter;
	float scale=1;// scale for the background gradient
	Handler handler = new Handler();
	
	int i=0;//counter
	int sortMode=2;//sorting mode 0: Ascending, 1: Descending, 2: Recent First, 4: Oldest First
	protected Object mActionMode;
	
	
	private LinearLayout dataLayout;//all
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data);
		// adapt AppBar and Screen backcolor
		//get current screen resolution
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// Scale is the longer screen side over 1024. For example, 1920x1080 gives 1.875, so the
		// radius is 600*1.875 = 1125 px.
		if (size.x<size.y)
			scale = (float)size.y/1024;	    
		else
			scale = (float)size.x/1024;
		

		// Gradient
		GradientDrawable gradient = new GradientDrawable();
		// The inner colour is the background colour with 50 added to each channel, and the outer
		// colour is the colour itself.
		int[] colors = {Color.rgb(Color.red(settings.backColorList[settings.backColor])+50,Color.green(settings.backColorList[settings.backColor])+50,Color.blue(settings.backColorList[settings.backColor])+50), settings.backColorList[settings.backColor]};
		gradient.setColors(colors);
		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gradient.setGradientRadius(600*scale);// larger gradient for larger screen
		
		
		// AppBar
		//get action bar
		GradientDrawable appBarback = new GradientDrawable();
		appBarback.setColor(settings.appBarColorList[settings.appBarColor]);
		getActionBar().setBackgroundDrawable(appBarback);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		getWindow().setBackgroundDrawable(appBarback);
		
		dataLayout=(LinearLayout)findViewById(R.id.dataLayout);
		dataLayout.setBackground(gradient);

		//don't pass by reference
		shownTimes=Arrays.copyOf(main.o, main.i+1);

		
		TypedValue tv = new TypedValue();
		
		//get the height (in pixels) of the actionbar
		getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		
		listView=(ListView) findViewById(R.id.dataList);
		
		// Top padding equal to the action bar height, so the first row starts below the bar.
		listView.setPadding(0, TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics()), 0, 0);
		
		listView.setVerticalFadingEdgeEnabled(true);
		// Set the width of the region for fading
		listView.setFadingEdgeLength(50);
		
		// Only nulls; the adapter uses this just for its item count. Row text comes from shownTimes by
		// position, and array.length stays at the size from creation.
		String[] array = new String[shownTimes.length];
		
		List<String> lst = new ArrayList<String>();
		
		// Convert array to ArrayList
		lst.addAll(Arrays.asList(array));
		
		

		adapter =new ArrayAdapter<String>(this, R.layout.data_list_item, lst){
            
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View rowView=convertView;			
			
            
            if(rowView==null){
                LayoutInflater inflater=getLayoutInflater();
                rowView=inflater.inflate(R.layout.data_list_item, null);
                // configure view holder
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.time=(TextView)rowView.findViewById(R.id.data);
                
                rowView.setTag(viewHolder);
            }
            
            // fill data
            ViewHolder holder = (ViewHolder)rowView.getTag();  

	            
            // 0 reads shownTimes front to back and 1 reads it back to front. This is how
            // Descending and Recent First are shown without building a reversed array.
            if(increaseOrDecrease==0){
                holder.time.setText(""+shownTimes[position]);
                // The slot in main.o that holds this value, as found by distribute().
                holder.index=distribution[position];
            	}
            else{
                holder.time.setText(""+shownTimes[array.length-position-1]);
                holder.index=distribution[array.length-position-1];
			}
            return rowView;
		}

         };
		listView.setAdapter(adapter);
		
		//set sorting mode, 0: Ascending, 1: Descending, 2: Recent First, 4: Oldest First
		sortMode=getIntent().getIntExtra("sortMode", 2);
			// Restores the order chosen before a delete restarted the activity. The default is 2,
			// Recent First.
			sort(sortMode);
		
		// click listener
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			 
		    @Override
		    public boolean onItemLongClick(AdapterView<?> parent, View view,
		            int position, long id) {
		    	//create a dialog box
				
				//create alertdialog	                
				AlertDialog.Builder builder2=new AlertDialog.Builder(data.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				
				builder2.setPositiveButton("Delete", new DialogInterface.OnClickListener() {	                 
			      	// Do something when answer is "yes"
				    @Override
				    public void onClick(DialogInterface arg0, int arg1) {
				    	// Removes only the first entry in main.o equal to the shown value. With
				    	// duplicates, that may not be the row that was pressed.
				    	if(increaseOrDecrease==0){
				    	//remove the selected item
				    	main.o=ArrayUtils.remove(main.o,ArrayUtils.indexOf(main.o, shownTimes[position]));
				    	}
				    	else{
					    	//remove the selected item
					    	main.o=ArrayUtils.remove(main.o,ArrayUtils.indexOf(main.o, shownTimes[array.length-position-1]));
						}
				    	
				    	//add another time and set value to zero
				    	main.o=ArrayUtils.add(main.o, 0L);
				    	main.i=main.i-1;

				    	// Restarts the activity with the same sort mode, so shownTimes and the list
				    	// are rebuilt from the changed main.o.
				    	finish();
						getIntent().putExtra("sortMode", sortMode);
						startActivity(getIntent());
				    }
				});	                    
				//create the AlertDialog then show it
				 AlertDialog dialog=builder2.create();
				 dialog.getWindow().setBackgroundDrawableResource(R.drawable.selected_list_item);
				 dialog.show();
		    	
		        // False leaves the long click unconsumed.
		        return false;
		    }
		});
	}
		// Initiate the options menu
		
	@Override
	   public boolean onCreateOptionsMenu(Menu menu)
	   {
	      // Inflate the menu items for use in the action bar
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.data_menu, menu);
	      return super.onCreateOptionsMenu(menu);
		}

	// show icons in the action bar menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
	   if(featureId == Window.FEATURE_ACTION_BAR && menu != null)
	   {
	      // Optional icons are only hidden on the framework MenuBuilder, so the private setter is
	      // called by reflection. If the method is missing, it is ignored and icons stay hidden;
	      // any other failure is rethrown.
	      if(menu.getClass().getSimpleName().equals("MenuBuilder"))
	      {
	         try
	         {
	            Method m = menu.getClass().getDeclaredMethod(
	                  "setOptionalIconsVisible", Boolean.TYPE);
	            m.setAccessible(true);
	            m.invoke(menu, true);
	         }
	         catch(NoSuchMethodException e)
	         {
	         }
	         catch(Exception e)
	         {
	            throw new RuntimeException(e);
	         }
	      }
	   }
	   return super.onMenuOpened(featureId, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   // Handle presses on the action bar items
	   switch (item.getItemId())
	   {
			   // Start the action mode.
			  case R.id.sortButton:
			        // Only one action mode at a time.
			        if (mActionMode != null) {
			            return false;
			        }
			        
			        // Start the CAB using the ActionMode.Callback defined above
			        mActionMode = startSupportActionMode(mActionModeCallback);
			        return true;
			 
	      default:
	         return super.onOptionsItemSelected(item);
	   }
	}

	
	
	
	
	//sort my custom array
	public void sort(int sortmode){
		if(sortmode==0){//Ascending
			// Ascending and Descending sort the same way; only increaseOrDecrease sets the reading
			// direction.
			Arrays.sort(shownTimes);
 			increaseOrDecrease=0;						
			distribute();						
			adapter.notifyDataSetChanged();}
    			
		else if(sortmode==1){//Descending
			Arrays.sort(shownTimes);
			increaseOrDecrease=1;						
			distribute();						
			adapter.notifyDataSetChanged();
			}
		else if(sortmode==2){//Recent First
			// Discards any earlier sort and restores the stored order, which is then read newest
			// first.
			shownTimes=Arrays.copyOf(main.o, main.i+1);
 			increaseOrDecrease=1;						
			distribute();						
			adapter.notifyDataSetChanged();}
    				else{//Oldest First
    					shownTimes=Arrays.copyOf(main.o, main.i+1);
     					increaseOrDecrease=0;
     					distribute();						
						adapter.notifyDataSetChanged();
    				}
    			}
	
	
	//find out index distribution of sorted numbers
	public void distribute(){			
		// For each shownTimes[k], finds the first matching slot in a copy of main.o and then zeroes
		// that slot, so equal values map to distinct slots. For example, main.o = [5,3,5] sorted
		// to [3,5,5] gives [1,0,2].
		originaldata=Arrays.copyOf(main.o, main.i+1);										
		distribution=new int[shownTimes.length];	    		
		for(int k=0; k<shownTimes.length;k++){
				int index=0;//initiate index							    	    		
				while ((index < shownTimes.length) && !( (originaldata[index]-shownTimes[k]) ==0))
				    index++;			    	    		
			distribution[k]=index;
			originaldata[index]=0;
			}
    }
	
	/**
	 * Caches row views so getView does not repeat findViewById for recycled rows.
	 */
	static class ViewHolder {
		public TextView output1, time;
		int index;
		public EditText input1, input2;
		public TextView output2;
	}
	
	
	
    @Override
    public void onPause() {
    	super.onPause();}

}
