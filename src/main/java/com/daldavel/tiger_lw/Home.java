/*
 * Hosts the main screen: it loads a banner ad, wires image buttons that open store searches,
 * launch another app or share a store link, and fills a grid with related wallpaper apps built by
 * prepareList. Grid taps and one button go through startNewActivity, which launches a package if
 * it is installed and otherwise opens its store page. The back key is intercepted to show a
 * dialog, and only its NO button finishes the activity. The ad view is looked up in onCreate and
 * then paused, resumed and destroyed along with the activity lifecycle.
 */
package com.daldavel.tiger_lw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Home extends Activity
{
	private AdView mAdView;
	/**
	 * Set by the dialog buttons to text such as "YES -1" or "NO -2", since the platform passes -1
	 * for the positive button and -2 for the negative one; nothing in this class reads it.
	 */
	String msg;
	 private GridView gridView;
	    private GridviewAdapter mAdapter;
	    /**
	     * The grid adapter receives this same list, so a grid position indexes it directly.
	     */
	    private ArrayList<ShareObjects> listShareObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);

		
		// Must be assigned here, because onPause, onResume and onDestroy call methods on it
		// without a null check.
		mAdView = findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder().build();

		  // Start loading the ad in the background.
		  mAdView.loadAd(adRequest);


		ImageButton lock_btn = findViewById(R.id.select_bg);
		lock_btn.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) { 

		       
		       Intent set_lock = new Intent(getApplicationContext(), WallPaperGrid_Screen.class); 
		    	startActivity(set_lock); 
		     }  

		});

		ImageButton free_btn = findViewById(R.id.free_but);
		free_btn.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {
		    	try {
		    		Intent free_apps_intent = new Intent(Intent.ACTION_VIEW); 
		    		// If no app can handle the store URI, the exception is caught and printed, and
		    		// the screen stays as it is.
		    		free_apps_intent.setData(Uri.parse("market://search?q=pub:yooapps")); 
		    		startActivity(free_apps_intent);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}

		     }  

		});
		
		ImageButton magicclocks = findViewById(R.id.magicclocks);
		magicclocks.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) { 
		    	try {
		    		// Passes the application context; startNewActivity adds the new-task flag,
		    		// which lets an activity start from a non-activity context.
		    		startNewActivity(getApplicationContext(), "com.daldavel.magicclocks_lw");
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}

		     }  

		});
		
		 ImageButton btn_share = findViewById(R.id.btn_share);
		  btn_share.setOnClickListener(new View.OnClickListener() {  
				    @Override  
				    public void onClick(View v) { 
				    	  try {
				          Intent i = new Intent(Intent.ACTION_SEND);
				          i.setType("text/plain");
				          i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				          String sAux = "\nLet me recommend you this application:\n";
				          // Appends this app's own package name to the store details address, so
				          // the shared text always points at whichever build is running.
				          sAux = sAux + "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()+" \n";
				          i.putExtra(Intent.EXTRA_TEXT, sAux);
				          startActivity(Intent.createChooser(i, "choose one"));
				      } catch(Exception e) { 

				      }
				    }   
				}); 
		 
			ImageButton more_but = findViewById(R.id.more_but);
			more_but.setOnClickListener(new View.OnClickListener() {  
			    @Override  
			    public void onClick(View v) {
			    	try {
			    		Intent free_apps_intent = new Intent(Intent.ACTION_VIEW); 
			    		free_apps_intent.setData(Uri.parse("market://search?q=pub:DaldaVel")); 
			    		startActivity(free_apps_intent);
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    	}

			     }  

			});

        // Must run before the adapter is built, because it creates listShareObj; without it the
        // adapter would receive null.
        prepareList();
	        mAdapter = new GridviewAdapter(this, listShareObj);
	        gridView = findViewById(R.id.gridview);
	        gridView.setAdapter(mAdapter);
	     
	        // Plays the bottom-up animation once, when the screen is created.
	        Animation animBottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
	        gridView.startAnimation(animBottomUp);
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	          @Override
	          public void onItemClick(AdapterView<?> parent, View view,
	              int position, long id) {
	        	  try {
	        		  // Tapping the third cell (position 2) looks up the "Nature" entry and
	        		  // launches "com.daldavel.nature_lw", or opens its store page if it is
	        		  // missing.
	        		  startNewActivity(getApplicationContext(), listShareObj.get(position).getLinkApp());
	        	  } catch (Exception e) {
	        		  e.printStackTrace();
	        	  }
	            
	        
	          }
	        });
	}


	
	/**
	 * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
	 * activity, which selects the store-page fallback. If nothing can open the resulting intent,
	 * startActivity throws, and every caller catches that.
	 */
	public void startNewActivity(Context context, String packageName) {
	    Intent intent = context.getPackageManager().getLaunchIntentForPackage(
	            packageName);
	    if (intent == null) {
	        // Not installed: open its store page instead
	        intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("market://details?id=" + packageName));
	    }
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}
	
	/**
	 * Replaces the list on each call; the order of the adds is the order of the grid cells.
	 */
	public void prepareList() {
		   
		  listShareObj = new ArrayList<ShareObjects>();
		  	    listShareObj.add(new ShareObjects("Flowers", R.drawable.flower,"com.daldavel.flowers_lw"));
		  	    listShareObj.add(new ShareObjects("Beach", R.drawable.beach,"com.daldavel.beach_lw"));
		  	    listShareObj.add(new ShareObjects("Nature", R.drawable.nature,"com.daldavel.nature_lw"));
		  	    listShareObj.add(new ShareObjects("Love", R.drawable.love,"com.daldavel.love_lw"));
		  	    listShareObj.add(new ShareObjects("Waterfalls", R.drawable.waterfalls,"com.daldavel.waterfalls_lw"));
		  	    listShareObj.add(new ShareObjects("Birds", R.drawable.birds,"com.daldavel.birds_lw"));
		  }

	
	/**
	 * Returns true for the back key, so the default handling that would finish the activity is
	 * skipped and the dialog decides instead; all other keys go to the superclass.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            makeDialogBox().show();

            // the dialog decides whether to leave
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * YES opens a store search and leaves this screen open; NO finishes the activity.
     */
    private AlertDialog makeDialogBox() {
        // A new dialog is built on every back press, and it is not kept in a field.
        return new AlertDialog.Builder(Home.this)
                // set title and message
                .setTitle(getResources().getString(R.string.companyName))
                .setMessage("Thanks for using this app\nWould you like to try more apps")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        msg = "YES " + Integer.toString(which);
                        try {
                     		  Intent free_apps_intent = new Intent(Intent.ACTION_VIEW); 
     						free_apps_intent.setData(Uri.parse("market://search?q=DaldaVel")); 
     						startActivity(free_apps_intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        msg = "NO " + Integer.toString(which);
                        // This is the only place the activity finishes itself; the YES button
                        // leaves it open underneath the store.
                        Home.this.finish();
                    }
                })
                .create();

    }

	@Override
	protected void onPause() {
	  // The ad is paused before the superclass call, and onResume resumes it only after the
	  // superclass has resumed.
	  mAdView.pause();
	super.onPause();
	}
	
	@Override
	protected void onResume() {
	super.onResume();
	mAdView.resume();
	}
	
	@Override
	protected void onDestroy() {
	// The ad view is released before the activity finishes being destroyed.
	mAdView.destroy();
	super.onDestroy();
	}
}
