/*
 * A stopwatch screen where touching anywhere on the layout starts and stops a timer, and each
 * run's elapsed time is kept in the static array o at slot i. In hold mode (tapMode 0) a press
 * starts the timer and the release stops it; in tap mode (tapMode 1) presses alternate between
 * start and stop through touchDownMode. The static tutorial value steps from 1 to 2 to 0 and
 * drives a hint overlay, a hidden action bar and a reduced menu. Colors come from the static
 * palettes and indices in settings, and the menu opens the data and settings screens, toggles the
 * mode or clears stored runs.
 */
package com.briveria.touchwatch.freetry;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class main extends ActionBarActivity {
	LinearLayout innerMainLayout;
	TextView timer,hint;
	ValueAnimator animation = ValueAnimator.ofFloat(0f, 255f);
	float scalex=1,scaley=1,scaledensity=1,scale=1;
	Menu _menu = null;
	int backgroundColor = Color.rgb(0, 0, 150);
	int j = 1;
	long startTime = 0, time = 0, endTime = -1, elapsed = 0 , m = 0;
	/**
	 * Static, so other screens see the same arrays; newFile zeroes input1Long and input2Long, and
	 * the Changed arrays are left as they are.
	 */
	static Double[] input1Long = new Double[100],input2Long = new Double[100];
	static Double[] input1LongChanged = new Double[100],input2LongChanged = new Double[100];
	/**
	 * One elapsed time per run; i picks the slot, and startTimer caps it at 19, so the 20th and
	 * later runs all overwrite o[19].
	 */
	static long[] o = new long[20];
	/**
	 * 1 is the hold step, 2 the tap step and 0 means done; it is static so the settings screen can
	 * restart it.
	 */
	static int tutorial=1;
	/**
	 * i starts at -1 so the first startTimer moves it to slot 0.
	 */
	static int i =-1,tapMode = 0;
	/**
	 * In tap mode, 1 means the timer is running and the next press stops it; hold-mode releases
	 * keep it at 0.
	 */
	int touchDownMode = 0;
	static String currentFileName = "file";
	static EditText e1,e2;
	Point size = new Point();
	Animation in,out;
	protected Object mActionMode;
	LinearLayout mainLayout;
	TextView ttt;
	/**
	 * Indexed by tapMode, so the menu icon matches the current mode.
	 */
	int[] tapModeStates = { R.drawable.touchdown_touchup  ,R.drawable.touchdown_touchdown };
	Button button;
	String input1Name = "input1", input2Name = "input2";
	String output1Name = "output3" , output2Name = "output4";
	Timer ourtimer;
	TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		
		//clearing data on first start
		SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
		// The default of true makes this branch run only until the flag is committed as false
		// below.
		if (sharedPref.getBoolean("isFirstStart", true)) {
			try {
				newFile();
			} catch (Throwable e1) {
				Toast.makeText(main.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
			}
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putBoolean("isFirstStart", false);
		    editor.commit();
		}
		
		// the last slots hold the "random color on each launch" choice
		settings.backColorList[64] = settings.backColorList[(int) (Math.random() * 65)];
		settings.appBarColorList[216] = settings.appBarColorList[(int) (Math.random() * 217)];
		
		//setting overall colors;
		GradientDrawable actionBarbackground = new GradientDrawable();
		actionBarbackground.setColor(settings.appBarColorList[settings.appBarColor]);
		this.getActionBar().setBackgroundDrawable(actionBarbackground);
		this.getActionBar().setDisplayShowHomeEnabled(false);
		this.getWindow().setBackgroundDrawable(actionBarbackground);
		
		getWindowManager().getDefaultDisplay().getSize(size);
		// scale follows the longer side over 1024, while scalex and scaley follow width over 1024
		// and height over 600; for a 1080x1920 screen scale is 1.875, scalex about 1.055 and
		// scaley 3.2.
		if (size.x < size.y)
			scale = (float)size.y/1024;
		else
			scale = (float)size.x/1024;
		scalex = (float)size.x/1024;
		scaley = (float)size.y/600;
		// Dividing by scaledensity undoes density in setTextSize's sp units; with density 3 it is
		// 4, so the text size becomes 100*1.055/4, about 26.4.
		scaledensity = getResources().getDisplayMetrics().density/0.75f;
		
		//setting timer
		int green = android.graphics.Color.green(settings.backColorList[settings.backColor]);
		timer = (TextView) findViewById(R.id.timer);
		// The text fades from opaque to transparent over the top 100*scalex pixels, black on
		// backgrounds whose green exceeds 99 and white otherwise, matching the rule the settings
		// buttons use.
		Shader textShader=new LinearGradient(0, 0, 0, 100*scalex, new int[]{green>99?Color.BLACK:Color.WHITE, Color.TRANSPARENT}, new float[]{0, 1}, Shader.TileMode.CLAMP);
		timer.getPaint().setShader(textShader);
		
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        GradientDrawable background = new GradientDrawable();
        background.setColors(new int[] {Color.rgb(Color.red(settings.backColorList[settings.backColor])+50,Color.green(settings.backColorList[settings.backColor])+50,Color.blue(settings.backColorList[settings.backColor]+50)), settings.backColorList[settings.backColor]});
        background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // A radial gradient whose outer color is the chosen background, reaching 600*scale pixels
        // from the center.
        background.setGradientRadius(600*scale);
        mainLayout.setBackground(background);
		timer.setText("0");
		timer.setTextSize(100*scalex/scaledensity);
		
		mainLayout.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					// Tap mode with a run in progress: this press stops it; if this finishes
					// tutorial step 2 the tutorial ends and the menu is rebuilt with every item.
					if (touchDownMode == 1){
						timer.animate().setInterpolator(new DecelerateInterpolator(2)).setDuration(500).scaleX(1f).scaleY(1f).translationY(0f);
						stopTimer();
						if (tutorial == 2){
							main.this.getActionBar().show();
							hint.animate().alpha(0).translationY(100);
							hint.setText("And just tap to stop it");
							tutorial = 0;
							Toast toast = Toast.makeText(main.this, "Cool!", Toast.LENGTH_SHORT);
							toast.getView().setBackgroundResource(R.drawable.selected_list_item);
							toast.show();
							invalidateOptionsMenu();
						}
					}
					// Hold mode always starts on press; tap mode starts only when no run is in
					// progress, so the press that just stopped a run does not restart it.
					if (tapMode == 0 ||touchDownMode == 0){
						// Grows the timer text and lifts it by 150*scaley while running; the stop
						// paths animate it back.
						timer.animate().setInterpolator(new DecelerateInterpolator(3)).setDuration(500).scaleX(2f).scaleY(2f).translationY(-150*scaley);
						startTime = SystemClock.uptimeMillis();
						startTimer();
						if (tutorial == 2){
							hint.setTranslationY(100);
							hint.setAlpha(0);
							main.this.getActionBar().hide();
							hint.animate().alpha(1).translationY(0);
							hint.setText("And just tap to stop it");
						}
						if (tutorial == 1){
						hint.setTranslationY(100);
						hint.setAlpha(0);
						hint.animate().alpha(1).translationY(0);
							hint.setText("Timer runs as long as you hold");
						}
						}
				}		
				else if (event.getAction() == MotionEvent.ACTION_UP){
					
					if (tapMode == 0){
					timer.animate().setInterpolator(new DecelerateInterpolator(2)).setDuration(500).scaleX(1f).scaleY(1f).translationY(0f);
					stopTimer();
					}
					// During step 1 a release only shows the next hint and does not touch
					// touchDownMode.
					if (tutorial == 1){
						hint.setTranslationY(100);
						hint.setAlpha(0);
						hint.animate().alpha(1).translationY(0);
						hint.setText("Now change the control mode");
						getActionBar().show();
					}
					else{
						// In tap mode this toggles on every release after tutorial step 1, so the
						// presses alternate between start and stop. In hold mode it goes back to 0.
						if (touchDownMode == 0 && tapMode == 1)
							touchDownMode = 1;
						else
							touchDownMode = 0;
					}
					
				}
				// Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
				return true;
			}
		});
		}
		public void startTimer() {
			// Created on the calling UI thread, so the posted runnables run there and may touch
			// the TextView, while the Timer ticks on its own thread every millisecond.
			final Handler handler= new Handler();
		    ourtimer = new Timer();
		    timerTask = new TimerTask() {
		        @Override 
				public void run() {
		        	handler.post(new Runnable() {

		                @Override
		                public void run() {
		                	elapsed = SystemClock.uptimeMillis() - startTime;	
		                	// The format is minutes:seconds:milliseconds with no padding; for
		                	// example, elapsed = 83456 gives "1:23:456".
		                	timer.setText(elapsed/60000 + ":" + (elapsed / 1000 % 60) + ":" + elapsed%1000);
		                	// A reset during the run sets i to -1; that run is then no longer stored.
		                	if (i >= 0)
		                		o[i] = elapsed;
		                }
		        	});
		        }
		    };
		    // i moves before scheduling, and ticks run only once posted to the UI thread, so every
		    // tick of this run writes the new slot.
		    i++;
		    if (i >= 20)
		    	i = 19;
		    ourtimer.schedule(timerTask, 0, 1);
		}
		/**
		 * This requires an earlier startTimer, because timerTask and ourtimer are only assigned
		 * there. Cancelling the Timer ends its thread.
		 */
		public void stopTimer() {
			timerTask.cancel();
			ourtimer.cancel();
			j = 0;
			elapsed = 0;
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.touchwatch_menu, menu);
			// The item at position 2 gets the current mode icon and is the only one re-enabled
			// below.
			menu.getItem(2).setIcon(tapModeStates[tapMode]);
			if (tutorial == 1){
				// During step 1 every item is hidden and disabled except position 2, leaving only
				// the mode toggle.
				menu.setGroupEnabled(Menu.NONE, false);
				menu.setGroupVisible(Menu.NONE, false);
			}
			menu.getItem(2).setEnabled(true);
			menu.getItem(2).setVisible(true);
			return super.onCreateOptionsMenu(menu);
		}
		@Override
		public boolean onMenuOpened(int featureId, Menu menu) {
			if(featureId == Window.FEATURE_ACTION_BAR && menu != null){
			    // On the support MenuBuilder, reflection turns on icons in the overflow menu; a
			    // missing method is ignored and any other failure is rethrown unchecked.
			    if(menu.getClass().getSimpleName().equals("MenuBuilder")){
			        try{
			            Method m = menu.getClass().getDeclaredMethod(
			                "setOptionalIconsVisible", Boolean.TYPE);
			            m.setAccessible(true);
			            m.invoke(menu, true);
			        }
			        catch(NoSuchMethodException e){
			        }
			        catch(Exception e){
			            throw new RuntimeException(e);
			        }
			    }
			}

			return super.onMenuOpened(featureId, menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.dataPage:
				Intent intent = new Intent(main.this, data.class);
				startActivity(intent);
				break;
			case R.id.Settings:
				Intent intentForSet = new Intent(main.this, settings.class);
				startActivity(intentForSet);
				break;
			case R.id.touch_tap:
				// Choosing the mode toggle during step 1 advances the tutorial to the tap step.
				if (tutorial ==1){
					hint.setTranslationY(100);
					hint.setAlpha(0);
					hint.animate().alpha(1).translationY(0);
					hint.setText("Now, in this mode, just tap to start the timer");
					main.this.getActionBar().hide();
					tutorial = 2;
				}
				// Flips between 0 and 1.
				tapMode = (tapMode + 1) % 2;
				item.setIcon(tapModeStates[tapMode]);
				break;
			case R.id.reset:
				AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				// The dialog has only this button; dismissing it any other way leaves the data.
				builder.setPositiveButton("Delete All Data",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						newFile();
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.selected_list_item);
				dialog.show();
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		
		public void newFile(){
			// Back to -1 so the next startTimer writes slot 0 again.
			i = -1;
			Arrays.fill(o, 0);
			Arrays.fill(input1Long, Double.valueOf(0.0));
			Arrays.fill(input2Long, Double.valueOf(0.0));
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onResume() {
			super.onResume();
			// While the tutorial runs, each resume hides the action bar and rebuilds the menu so
			// the step's item limits apply.
			if(tutorial !=0){
				invalidateOptionsMenu();
				main.this.getActionBar().hide();
				TypedValue tv =  new TypedValue();
				main.this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
				int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				// Created once and reused across resumes.
				if (hint == null)
					hint = new TextView(main.this);
				hint.setTextSize(20);
				hint.setPadding(4,4,4,4);
				hint.setTextColor(Color.WHITE);
				hint.setShadowLayer(10, 2, 2, Color.BLACK);
				hint.setText(tutorial == 1 ? "Touch & Hold (anywhere) to start the timer" : "Now, in this mode, just tap to start the timer");
				// Views in an overlay are not laid out by their parent, so the bounds are set
				// here, starting just below the action bar height plus 5*scaley*scalex pixels.
				hint.layout(0, (int) (actionBarSize+5*scaley*scalex), size.x, size.y);
				mainLayout.getOverlay().add(hint);
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A run still active when the screen goes away ends with it.
			if (ourtimer != null)
				ourtimer.cancel();
		}
}
