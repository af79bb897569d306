/*
 * Shows a full-screen grid of 45 buttons, and each button starts SecondActivity with that button's
 * number while an interstitial ad loads in the background and is shown on back press. onCreate
 * inflates the layout, reads the screen width, finds five ImageViews and fifteen TableRows,
 * registers every grid button with onClick and sets row padding from the width. The row fields
 * must be bound before that padding step runs. A click must pass a lock flag, which also posts a
 * delayed runnable, and then a 100 ms debounce before the Intent is sent. Touches go both to the
 * normal view dispatch and to a GestureDetector. highlightImage, highlightImageReverse and the
 * four slide animations mark one of the five images green and build the flipper's transitions.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Acts as its own click listener, so onClick receives every grid button and branches on the view
 * id.
 */
public class MainActivity extends Activity implements View.OnClickListener {	
	/**
	 * Created and loaded once in onCreate; onBackPressed shows it only if loading has finished by
	 * then.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * The five indicator images; each highlight call gives exactly one of them greenBitmap and the
	 * other four whiteBitmap, for indices 0 to 4.
	 */
	ImageView firstImage,secondImage,thirdImage,fourthImage,fifthImage;
	/**
	 * Decoded once in onCreate and shared by all five ImageViews, so a highlight change only swaps
	 * which bitmap each view shows instead of decoding again.
	 */
	Bitmap whiteBitmap, greenBitmap;
	/**
	 * Width of the default display in physical pixels, read once in onCreate; it selects the
	 * padding band in applyPaddingForWidth.
	 */
	int screenWidth;
	/**
	 * Fifteen rows named by row and column, bound in bindTableRows; applyPaddingForWidth
	 * dereferences all of them, so it needs bindTableRows to have run first.
	 */
	TableRow row5Col1, row5Col2, row5Col3, row4Col1, row4Col2, row4Col3,
	row3Col1, row3Col2, row3Col3, row2Col1, row2Col2, row2Col3, row1Col1, row1Col2, row1Col3 ;
	/**
	 * Holds the same object as this; it is set in onCreate and used to build the GestureDetector.
	 */
	Context context;
	final int SWIPE_MIN_DISTANCE=120, SWIPE_MAX_OFF_PATH=250, SWIPE_THRESHOLD_VELOCITY=200;
	/**
	 * Set to the clicked grid number, 1 through 45, in onClick; the highlight methods take a
	 * parameter of the same name that shadows this field.
	 */
	private int selectedImageIndex=0;
	/**
	 * Assigned at the end of onCreate; both touch overrides call it with no null check, so it must
	 * be set before any touch is delivered.
	 */
	private GestureDetector gestureDetector=null;
	ViewFlipper flipper=null;
	/**
	 * elapsedRealtime, in ms, of the last launch that openSecondActivity let through; a start
	 * value of 0 lets the first launch pass because that clock counts from boot.
	 */
	private long lastClickTime = 0;
	/**
	 * Set true by each accepted click in onClick, and while true every grid click is ignored; this
	 * class only sets it to true, and each accepted click posts a runnable that is handed this
	 * activity.
	 */
	boolean clickLocked=false;
	
	/**
	 * Builds the screen in a fixed order: window flags before setContentView, view lookups after
	 * it, rows bound before padding, and the gesture detector last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// requestWindowFeature above must run before this call because Android rejects window
		// features requested after content is set; every findViewById below needs this inflated
		// layout.
		setContentView(R.layout.activity_main);
		// widthPixels is the width in the current orientation, so a portrait 1080 by 1920 screen
		// gives 1080, which falls in the widest padding band.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		context=this;

		// The ad is requested at startup so it has time to load before back is pressed; loadAd is
		// asynchronous and returns at once.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		flipper= (ViewFlipper) findViewById(R.id.flipper);
		
		// Both bitmaps are decoded from drawables only here and reused for every highlight change.
		whiteBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.white);
		greenBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.green);
		
		firstImage=(ImageView) findViewById(R.id.firstimage);
		secondImage=(ImageView) findViewById(R.id.secondimage);
		fourthImage=(ImageView) findViewById(R.id.fourthimage);
		thirdImage=(ImageView) findViewById(R.id.thirdimage);
		fifthImage=(ImageView) findViewById(R.id.fifthimage);

		// Must come before applyPaddingForWidth, which reads every row field and would throw a
		// NullPointerException on a row that is still null.
		bindTableRows();
		// Registers this activity on all 45 grid buttons, which must exist by then because
		// setContentView has already run.
		setImageClickListeners();
		applyPaddingForWidth(screenWidth);

		// GestureListener receives this activity, and both dispatchTouchEvent and onTouchEvent
		// feed events to this detector.
		gestureDetector = new GestureDetector(context,new GestureListener(this));
	}
	@Override
	protected void onPause() {
		super.onPause();
	}	
	/**
	 * Clears the view tree after the framework's own destroy work. Any exception from the walk is
	 * caught so destruction still completes, including a null root when parentLayout is absent.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			recycleViewTree(findViewById(R.id.parentLayout));
			// Asks for a collection once the views are detached; the VM is free to ignore the
			// request.
			System.gc();
		} catch (Exception e) {
		}
	}
	/*
	 * Highlight the image.
	 */
	public void highlightImage(int selectedImageIndex){
		// Index 1 to 4 lights the image with that number and index 0 lights the fifth, so
		// highlightImage(3) turns thirdImage green and the other four white. Any index outside 0
		// to 4 leaves every image unchanged. The method uses the parameter, not the field of the
		// same name.
		if (selectedImageIndex==0) {
			fifthImage.setImageBitmap(greenBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);

		} else if (selectedImageIndex==1) {
			firstImage.setImageBitmap(greenBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
		}
		else if (selectedImageIndex==2) {
			secondImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
		}
		else if (selectedImageIndex==3) {
			thirdImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
		}
		else if (selectedImageIndex==4) {
			fourthImage.setImageBitmap(greenBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
		}	
	}
	/*
	 * Reverse highlight the image.
	 */
	public void highlightImageReverse(int selectedImageIndex){
		// Index i lights the image that highlightImage would light for (i + 2) mod 5: 0 lights
		// secondImage, 3 gives 5 mod 5 = 0 and lights fifthImage, and 4 gives 6 mod 5 = 1 and
		// lights firstImage. Indices outside 0 to 4 change nothing.
		if(selectedImageIndex==0){
			secondImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
		}else if(selectedImageIndex==1){
			thirdImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
		}
		else if(selectedImageIndex==2){
			fourthImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			firstImage.setImageBitmap(whiteBitmap);
		}
		else if(selectedImageIndex==3){
			fifthImage.setImageBitmap(greenBitmap);
			firstImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
		}
		else if(selectedImageIndex==4){
			firstImage.setImageBitmap(greenBitmap);
			fifthImage.setImageBitmap(whiteBitmap);
			secondImage.setImageBitmap(whiteBitmap);
			thirdImage.setImageBitmap(whiteBitmap);
			fourthImage.setImageBitmap(whiteBitmap);
		}
	}	
	/*
	 * Slide right to left.
	 */
	final Animation slideInFromRight() {
		// RELATIVE_TO_PARENT values are fractions of the parent's size. X moves from 1.0, one full
		// parent width to the right, to 0.0, the view's own place, and Y stays fixed. Each call
		// returns a new instance.
		TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// All four slides last 500 ms on an accelerating curve, so motion starts slowly and is
		// fastest at the end.
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}	

	final Animation slideOutToLeft() {
		// Moves the view from its own place to -1.0, one parent width to the left, so it ends
		// fully off screen; together with slideInFromRight, both views travel leftward by one
		// width in the same 500 ms.
		TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}	
	/*
	 * Slide left to right.
	 */
	final Animation slideInFromLeft() {
		// Mirror of slideInFromRight: the view starts at -1.0, one parent width to the left, and
		// ends in place.
		TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}	
	final Animation slideOutToRight() {
		// Mirror of slideOutToLeft: the view ends at 1.0, one parent width to the right, so with
		// slideInFromLeft both views move rightward.
		TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}	
	/*
	 * Apply padding between the buttons.
	 */
	private void applyPaddingForWidth(int width) {
		// Sets bottom padding in pixels on all fifteen rows by width band: above 240 up to 320
		// gives 20, up to 480 gives 25, up to 720 gives 30, and above 720 gives 35. A width of
		// exactly 720 falls in the third band and gets 30. A width of 240 or less matches no band
		// and leaves the layout's padding as it is. setPadding also sets left, top and right
		// padding to 0.
		if (width > 240 && width <= 320) {
			row5Col1.setPadding(0, 0, 0, 20);
			row5Col2.setPadding(0, 0, 0, 20);
			row5Col3.setPadding(0, 0, 0, 20);
			row4Col1.setPadding(0, 0, 0, 20);
			row4Col2.setPadding(0, 0, 0, 20);
			row4Col3.setPadding(0, 0, 0, 20);
			row3Col1.setPadding(0, 0, 0, 20);
			row3Col2.setPadding(0, 0, 0, 20);
			row3Col3.setPadding(0, 0, 0, 20);
			row2Col1.setPadding(0, 0, 0, 20);
			row2Col2.setPadding(0, 0, 0, 20);
			row2Col3.setPadding(0, 0, 0, 20);
			row1Col1.setPadding(0, 0, 0, 20);
			row1Col2.setPadding(0, 0, 0, 20);
			row1Col3.setPadding(0, 0, 0, 20);
		} else if (width > 320 && width <= 480) {
			row5Col1.setPadding(0, 0, 0, 25);
			row5Col2.setPadding(0, 0, 0, 25);
			row5Col3.setPadding(0, 0, 0, 25);
			row4Col1.setPadding(0, 0, 0, 25);
			row4Col2.setPadding(0, 0, 0, 25);
			row4Col3.setPadding(0, 0, 0, 25);
			row3Col1.setPadding(0, 0, 0, 25);
			row3Col2.setPadding(0, 0, 0, 25);
			row3Col3.setPadding(0, 0, 0, 25);
			row2Col1.setPadding(0, 0, 0, 25);
			row2Col2.setPadding(0, 0, 0, 25);
			row2Col3.setPadding(0, 0, 0, 25);
			row1Col1.setPadding(0, 0, 0, 25);
			row1Col2.setPadding(0, 0, 0, 25);
			row1Col3.setPadding(0, 0, 0, 25);
		} else if (width > 480 && width <= 720) {
			row5Col1.setPadding(0, 0, 0, 30);
			row5Col2.setPadding(0, 0, 0, 30);
			row5Col3.setPadding(0, 0, 0, 30);
			row4Col1.setPadding(0, 0, 0, 30);
			row4Col2.setPadding(0, 0, 0, 30);
			row4Col3.setPadding(0, 0, 0, 30);
			row3Col1.setPadding(0, 0, 0, 30);
			row3Col2.setPadding(0, 0, 0, 30);
			row3Col3.setPadding(0, 0, 0, 30);
			row2Col1.setPadding(0, 0, 0, 30);
			row2Col2.setPadding(0, 0, 0, 30);
			row2Col3.setPadding(0, 0, 0, 30);
			row1Col1.setPadding(0, 0, 0, 30);
			row1Col2.setPadding(0, 0, 0, 30);
			row1Col3.setPadding(0, 0, 0, 30);
		} else if (width > 720) {
			row5Col1.setPadding(0, 0, 0, 35);
			row5Col2.setPadding(0, 0, 0, 35);
			row5Col3.setPadding(0, 0, 0, 35);
			row4Col1.setPadding(0, 0, 0, 35);
			row4Col2.setPadding(0, 0, 0, 35);
			row4Col3.setPadding(0, 0, 0, 35);
			row3Col1.setPadding(0, 0, 0, 35);
			row3Col2.setPadding(0, 0, 0, 35);
			row3Col3.setPadding(0, 0, 0, 35);
			row2Col1.setPadding(0, 0, 0, 35);
			row2Col2.setPadding(0, 0, 0, 35);
			row2Col3.setPadding(0, 0, 0, 35);
			row1Col1.setPadding(0, 0, 0, 35);
			row1Col2.setPadding(0, 0, 0, 35);
			row1Col3.setPadding(0, 0, 0, 35);
		}
	}	

	/**
	 * Each cast assumes the id names a Button in activity_main; an id that is absent returns null,
	 * and the call then throws during onCreate.
	 */
	private void setImageClickListeners() {
		// Set the onclick listeners.
		((Button) findViewById(R.id.Image1)).setOnClickListener(this);
		((Button) findViewById(R.id.Image2)).setOnClickListener(this);
		((Button) findViewById(R.id.Image3)).setOnClickListener(this);
		((Button) findViewById(R.id.Image4)).setOnClickListener(this);
		((Button) findViewById(R.id.Image5)).setOnClickListener(this);
		((Button) findViewById(R.id.Image6)).setOnClickListener(this);
		((Button) findViewById(R.id.Image7)).setOnClickListener(this);
		((Button) findViewById(R.id.Image8)).setOnClickListener(this);
		((Button) findViewById(R.id.Image9)).setOnClickListener(this);
		((Button) findViewById(R.id.Image10)).setOnClickListener(this);
		((Button) findViewById(R.id.Image11)).setOnClickListener(this);
		((Button) findViewById(R.id.Image12)).setOnClickListener(this);
		((Button) findViewById(R.id.Image13)).setOnClickListener(this);
		((Button) findViewById(R.id.Image14)).setOnClickListener(this);
		((Button) findViewById(R.id.Image15)).setOnClickListener(this);
		((Button) findViewById(R.id.Image16)).setOnClickListener(this);
		((Button) findViewById(R.id.Image17)).setOnClickListener(this);
		((Button) findViewById(R.id.Image18)).setOnClickListener(this);
		((Button) findViewById(R.id.Image19)).setOnClickListener(this);
		((Button) findViewById(R.id.Image20)).setOnClickListener(this);
		((Button) findViewById(R.id.Image21)).setOnClickListener(this);
		((Button) findViewById(R.id.Image22)).setOnClickListener(this);
		((Button) findViewById(R.id.Image23)).setOnClickListener(this);
		((Button) findViewById(R.id.Image24)).setOnClickListener(this);
		((Button) findViewById(R.id.Image25)).setOnClickListener(this);
		((Button) findViewById(R.id.Image26)).setOnClickListener(this);
		((Button) findViewById(R.id.Image27)).setOnClickListener(this);
		((Button) findViewById(R.id.Image28)).setOnClickListener(this);
		((Button) findViewById(R.id.Image29)).setOnClickListener(this);
		((Button) findViewById(R.id.Image30)).setOnClickListener(this);
		((Button) findViewById(R.id.Image31)).setOnClickListener(this);
		((Button) findViewById(R.id.Image32)).setOnClickListener(this);
		((Button) findViewById(R.id.Image33)).setOnClickListener(this);
		((Button) findViewById(R.id.Image34)).setOnClickListener(this);
		((Button) findViewById(R.id.Image35)).setOnClickListener(this);
		((Button) findViewById(R.id.Image36)).setOnClickListener(this);
		((Button) findViewById(R.id.Image37)).setOnClickListener(this);
		((Button) findViewById(R.id.Image38)).setOnClickListener(this);
		((Button) findViewById(R.id.Image39)).setOnClickListener(this);
		((Button) findViewById(R.id.Image40)).setOnClickListener(this);
		((Button) findViewById(R.id.Image41)).setOnClickListener(this);
		((Button) findViewById(R.id.Image42)).setOnClickListener(this);
		((Button) findViewById(R.id.Image43)).setOnClickListener(this);
		((Button) findViewById(R.id.Image44)).setOnClickListener(this);
		((Button) findViewById(R.id.Image45)).setOnClickListener(this);
	}

	/**
	 * The order of lookups does not matter, but this must run after setContentView and before
	 * applyPaddingForWidth.
	 */
	private void bindTableRows() {
		row5Col1 = (TableRow) findViewById(R.id.tableRow5_1);
		row5Col2 = (TableRow) findViewById(R.id.tableRow5_2);
		row5Col3 = (TableRow) findViewById(R.id.tableRow5_3);
		row1Col1 = (TableRow) findViewById(R.id.tableRow1_1);
		row1Col2 = (TableRow) findViewById(R.id.tableRow1_2);
		row1Col3 = (TableRow) findViewById(R.id.tableRow1_3);
		row2Col1 = (TableRow) findViewById(R.id.tableRow2_1);
		row2Col2 = (TableRow) findViewById(R.id.tableRow2_2);
		row2Col3 = (TableRow) findViewById(R.id.tableRow2_3);
		row3Col1 = (TableRow) findViewById(R.id.tableRow3_1);
		row3Col2 = (TableRow) findViewById(R.id.tableRow3_2);
		row3Col3 = (TableRow) findViewById(R.id.tableRow3_3);
		row4Col1 = (TableRow) findViewById(R.id.tableRow4_1);
		row4Col2 = (TableRow) findViewById(R.id.tableRow4_2);
		row4Col3 = (TableRow) findViewById(R.id.tableRow4_3);
	}	

	/**
	 * super.onBackPressed runs first and by default finishes this activity. The interstitial is
	 * then shown only if it has finished loading; if not, nothing is shown and no new request is
	 * made.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}		
	}
	/**
	 * Every touch first goes through the normal dispatch, so grid buttons still get their clicks,
	 * and then also goes to the gesture detector. The value returned is the detector's, not the
	 * view hierarchy's.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		return gestureDetector.onTouchEvent(event);
	}	

	/**
	 * A debounce on top of clickLocked: a launch within 100 ms of the last accepted one is
	 * dropped. With lastClickTime at 5000, a call at 5060 returns early, while a call at 5100
	 * proceeds and sets lastClickTime to 5100.
	 */
	private void openSecondActivity(int gridNum){
		if (SystemClock.elapsedRealtime() - lastClickTime < 100){
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		Intent openVedioActivity = new Intent(MainActivity.this,SecondActivity.class);
		// SecondActivity receives the grid number as an int extra under the key gridNum; onClick
		// passes values 1 through 45.
		openVedioActivity.putExtra("gridNum",gridNum);
		startActivity(openVedioActivity);	
	}

	/**
	 * Touches that no child consumed arrive here and are also passed to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Walks the tree depth-first. Each background drawable has its callback cleared so it no
	 * longer refers back to its view, and each group's children are visited before removeAllViews
	 * detaches them; removing them first would make getChildCount return 0 and skip them. A null
	 * view throws, which onDestroy catches.
	 */
	private void recycleViewTree(View view) {
		Drawable drawable=view.getBackground();
		if (drawable != null) {
			drawable.setCallback(null);
		}

		if (view instanceof ViewGroup) {
			for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
				recycleViewTree(((ViewGroup) view).getChildAt(index));
			}
			((ViewGroup) view).removeAllViews();
		}
	}


	/**
	 * Each grid case follows one pattern. If no click holds the lock, it takes the lock, posts a
	 * runnable built with this activity to run after 1000 ms, stores the grid number in
	 * selectedImageIndex and opens SecondActivity with it. While clickLocked is true, a click on
	 * any grid button does nothing. Image1 and Image5 to Image9 post MainResetRunnable, and every
	 * other case posts the Grid runnable with its own number.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Image1:
			if (!clickLocked) {
				clickLocked = true;
				// postDelayed queues the runnable on the button's UI thread for at least 1000 ms
				// later, so it runs after this handler has returned.
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=1;
				// openSecondActivity applies its own 100 ms check, but because the lock is already
				// taken, this path reaches it at most once per lock.
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image2:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid2ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=2;
				openSecondActivity(selectedImageIndex);		
			}
			break;
		case R.id.Image3:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid3ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=3;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image4:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid4ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=4;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image5:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=5;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image6:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=6;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image7:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=7;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image8:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=8;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image9:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new MainResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=9;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image10:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid10ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=10;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image11:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid11ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=11;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image12:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid12ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=12;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image13:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid13ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=13;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image14:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid14ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=14;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image15:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid15ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=15;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image16:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid16ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=16;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image17:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid17ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=17;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image18:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid18ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=18;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image19:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid19ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=19;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image20:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid20ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=20;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image21:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid21ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=21;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image22:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid22ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=22;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image23:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid23ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=23;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image24:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid24ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=24;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image25:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid25ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=25;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image26:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid26ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=26;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image27:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid27ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=27;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image28:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid28ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=28;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image29:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid29ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=29;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image30:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid30ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=30;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image31:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid31ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=31;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image32:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid32ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=32;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image33:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid33ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=33;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image34:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid34ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=34;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image35:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid35ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=35;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image36:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid36ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=36;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image37:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid37ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=37;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image38:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid38ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=38;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image39:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid39ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=39;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image40:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid40ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=40;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image41:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid41ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=41;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image42:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid42ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=42;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image43:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid43ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=43;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image44:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid44ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=44;
				openSecondActivity(selectedImageIndex);
			}
			break;
		case R.id.Image45:
			if (!clickLocked) {
				clickLocked = true;
				v.postDelayed(new Grid45ResetRunnable(MainActivity.this), 1000);
				selectedImageIndex=45;
				openSecondActivity(selectedImageIndex);
			}
			break;
		// Any other id that reaches this listener is ignored.
		default:
			break;
		}
	}	

}
