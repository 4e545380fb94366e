/*
 * Reads a cached JSON object holding a score, descriptions and a six-day weather list, fills the
 * screen from it, then animates a coloured ball. onCreate parses the string stored under
 * CacheWashing and starts a BallAnimationHandler. The handler redraws the ball on the main thread
 * every 25 ms, counting down from full to the score. The joined description and the share layout
 * are exposed through static accessors. A request for aqis.php is sent at the end of onCreate.
 */
package com.renvivex.ticket.activity;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheWashing;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AqiRankClickListener;
import unnamed.Logger;
import unnamed.Request;
import unnamed.ServerConfig;
import unnamed.WashingShareClickListener;

public class WashingActivity extends BaseActivity {
	
	private ImageView ballView;
	private TextView scoreText;
	private ImageButton shareButton;
	private static final float strokeScale = 2.0f;
	private RelativeLayout shareContentLayout;
	private String description;
	
	/**
	 * Static accessors give code holding an instance the private share layout and description;
	 * description stays null until onCreate has parsed the cache.
	 */
	public static RelativeLayout getShareContentLayout(WashingActivity washingActivity) {
		return washingActivity.shareContentLayout;
	}

	public static String getDescription(WashingActivity washingActivity) {
		return washingActivity.description;
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.washing_header_back;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.washing);
		super.onCreate(savedInstanceState);
		
		((ImageButton) findViewById(R.id.washing_header_aqirank)).setOnClickListener(new AqiRankClickListener(this));
		
		shareButton = (ImageButton) findViewById(R.id.washing_header_share);
		ballView = (ImageView) findViewById(R.id.washing_ball);
		scoreText = (TextView) findViewById(R.id.washing_score);
		
		shareContentLayout = (RelativeLayout) findViewById(R.id.washing_sharecontent);
		
		shareButton.setOnClickListener(new WashingShareClickListener(this));
		
		// Every read below sits in one try, so a missing key, a non-numeric weatherindex or a
		// short weathers array throws JSONException, which is only logged; the remaining rows keep
		// their layout defaults, and if parsing fails before the handler is built the ball never
		// animates.
		try {
			JSONObject jsonObject = new JSONObject(cache.getString(CacheWashing.class));
			// The handler is created here on the main thread, so its messages run on the UI thread
			// where the ball and score views may be touched.
			ballHandler = new BallAnimationHandler(jsonObject.getInt("score"));
			// The first frame is drawn 20 ms later; meanwhile description is built as scoredesc, a
			// full-width comma, desc and a full-width full stop, and kept for getDescription.
			ballHandler.sendMessageDelayed(Message.obtain(), 20);
			((TextView) findViewById(R.id.washing_desc)).setText(description = jsonObject.getString("scoredesc") + "，" + jsonObject.getString("desc") + "。");
			((TextView) findViewById(R.id.washing_scoredesc)).setText(jsonObject.getString("scoredesc"));

			// Each of the six weather rows repeats these steps with its own view ids and array
			// index 0 to 5; only this first row gets a fixed label instead of the week field and
			// the _today drawables.
			TextView weekTextView = (TextView) findViewById(R.id.washing_weather_day1_week);
			ImageView iconImageView = (ImageView) findViewById(R.id.washing_weather_day1_icon);
			TextView tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day1_tempmax);
			TextView tempminTextView = (TextView) findViewById(R.id.washing_weather_day1_tempmin);
			JSONObject weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(0);
			int icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText("今天");
			// weatherindex 1 to 6 picks sun, overcast, rain, snow, mist or dust; any other value
			// sets no image and leaves what the layout shows.
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_today);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_today);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_today);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_today);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_today);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_today);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");
			
			weekTextView = (TextView) findViewById(R.id.washing_weather_day2_week);
			iconImageView = (ImageView) findViewById(R.id.washing_weather_day2_icon);
			tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day2_tempmax);
			tempminTextView = (TextView) findViewById(R.id.washing_weather_day2_tempmin);
			// The weathers array is fetched again for each row; with fewer entries than this index
			// it throws, and this and the later rows are skipped.
			weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(1);
			icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText(weatherJSONObject.getString("week"));
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_otherday);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_otherday);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_otherday);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_otherday);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_otherday);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_otherday);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");

			weekTextView = (TextView) findViewById(R.id.washing_weather_day3_week);
			iconImageView = (ImageView) findViewById(R.id.washing_weather_day3_icon);
			tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day3_tempmax);
			tempminTextView = (TextView) findViewById(R.id.washing_weather_day3_tempmin);
			weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(2);
			icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText(weatherJSONObject.getString("week"));
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_otherday);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_otherday);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_otherday);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_otherday);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_otherday);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_otherday);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");

			weekTextView = (TextView) findViewById(R.id.washing_weather_day4_week);
			iconImageView = (ImageView) findViewById(R.id.washing_weather_day4_icon);
			tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day4_tempmax);
			tempminTextView = (TextView) findViewById(R.id.washing_weather_day4_tempmin);
			weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(3);
			icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText(weatherJSONObject.getString("week"));
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_otherday);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_otherday);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_otherday);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_otherday);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_otherday);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_otherday);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");

			weekTextView = (TextView) findViewById(R.id.washing_weather_day5_week);
			iconImageView = (ImageView) findViewById(R.id.washing_weather_day5_icon);
			tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day5_tempmax);
			tempminTextView = (TextView) findViewById(R.id.washing_weather_day5_tempmin);
			weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(4);
			icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText(weatherJSONObject.getString("week"));
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_otherday);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_otherday);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_otherday);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_otherday);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_otherday);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_otherday);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");

			weekTextView = (TextView) findViewById(R.id.washing_weather_day6_week);
			iconImageView = (ImageView) findViewById(R.id.washing_weather_day6_icon);
			tempmaxTextView = (TextView) findViewById(R.id.washing_weather_day6_tempmax);
			tempminTextView = (TextView) findViewById(R.id.washing_weather_day6_tempmin);
			weatherJSONObject = jsonObject.getJSONArray("weathers").getJSONObject(5);
			icon = weatherJSONObject.getInt("weatherindex");
			weekTextView.setText(weatherJSONObject.getString("week"));
			if (icon == 1) iconImageView.setImageResource(R.drawable.weather_sun_otherday);
			else if (icon == 2) iconImageView.setImageResource(R.drawable.weather_overcast_otherday);
			else if (icon == 3) iconImageView.setImageResource(R.drawable.weather_rain_otherday);
			else if (icon == 4) iconImageView.setImageResource(R.drawable.weather_snow_otherday);
			else if (icon == 5) iconImageView.setImageResource(R.drawable.weather_mist_otherday);
			else if (icon == 6) iconImageView.setImageResource(R.drawable.weather_dust_otherday);
			tempmaxTextView.setText(weatherJSONObject.getString("tempmax") + "°");
			tempminTextView.setText(weatherJSONObject.getString("tempmin") + "°");
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
		
		// Sent after the try, so it runs whether or not the cache parsed; the request is flagged
		// to use a cache with a 300-second lifetime.
		Request request = new Request(ServerConfig.serverUrl + "aqis.php").setUseCache(true).setCacheSeconds(300);
		httpClient.execute(request);
	}
	
	private BallAnimationHandler ballHandler;
	
	/**
	 * Animates the ball from full down to the score: progress steps from 80 to targetProgress, one
	 * step per message, each setting the fill height and a colour blended across three resource
	 * colours.
	 */
	class BallAnimationHandler extends Handler {

		/**
		 * Splits the 80-step range in half: the low half blends start to middle and the high half
		 * middle to end, 40 steps each, which is why the per-step deltas divide by 40.
		 */
		private static final int splitPoint = 40;
		private int startColor, middleColor, endColor;
		private float redStepLow, greenStepLow, blueStepLow, redStepHigh, greenStepHigh, blueStepHigh;
		/**
		 * 80 steps means a full ball; counting down, the first frame shows the end colour at full
		 * height.
		 */
		private int progress = 80;
		private int targetProgress = 0;
		private int score;
		
		public BallAnimationHandler(int score) {
			this.score = score;
			// Score 0 to 100 maps to 0 to 80 steps, truncated: 75 gives 60, 33 gives (int) 26.4 =
			// 26; a score above 100 yields a target above 80, so only one frame is drawn.
			targetProgress = (int) ((score * 1.0f / 100.0f) * 80);
			startColor = getResources().getColor(R.color.washing_ball_start);
			middleColor = getResources().getColor(R.color.washing_ball_middle);
			endColor = getResources().getColor(R.color.washing_ball_end);
			// Signed per-step change of each channel, taken from bits 16-23, 8-15 and 0-7 of the
			// packed colour; e.g. red 0x40 to 0xC0 gives (192 - 64) / 40 = 3.2.
			redStepLow = (((middleColor >> 16) & 0xff) - ((startColor >> 16) & 0xff)) / 40.0f;
			greenStepLow = (((middleColor >> 8) & 0xff) - ((startColor >> 8) & 0xff)) / 40.0f;
			blueStepLow = ((middleColor & 0xff) - (startColor & 0xff)) / 40.0f;
			redStepHigh = (((endColor >> 16) & 0xff) - ((middleColor >> 16) & 0xff)) / 40.0f;
			greenStepHigh = (((endColor >> 8) & 0xff) - ((middleColor >> 8) & 0xff)) / 40.0f;
			blueStepHigh = ((endColor & 0xff) - (middleColor & 0xff)) / 40.0f;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Color offset from the start color: start -> middle up to splitPoint, then middle -> end
			float stepRed, stepGreen, stepBlue;
			// At progress 40 the offset equals middle minus start, at 80 it reaches end minus
			// start; progress 60 lands halfway between middle and end.
			if (progress <= splitPoint) {
				stepRed = (redStepLow * progress);
				stepGreen = (greenStepLow * progress);
				stepBlue = (blueStepLow * progress);
			} else {
				stepRed = (redStepLow * splitPoint + redStepHigh * (progress - splitPoint));
				stepGreen = (greenStepLow * splitPoint + greenStepHigh * (progress - splitPoint));
				stepBlue = (blueStepLow * splitPoint + blueStepHigh * (progress - splitPoint));
			}
			// Magnitude and sign are split so each truncated offset can be shifted into its
			// channel; the blended value lies between two valid channel values, so adding to
			// startColor never carries into a neighbour and keeps startColor's alpha.
			int red = (int) Math.abs(stepRed), green = (int) Math.abs(stepGreen), blue = (int) Math.abs(stepBlue);
			int mark1 = stepRed > 0 ? 1 : -1;
			int mark2 = stepGreen > 0 ? 1 : -1;
			int mark3 = stepBlue > 0 ? 1 : -1;
			int color = startColor + mark1 * (red << 16) + mark2 * (green << 8) + mark3 * blue;
			// Both scale progress/80: percent is the shown number, level the ClipDrawable level on
			// its 0 to 10000 range; progress 60 gives 75 and 7500.
			int percent = (int) (((float) progress / 80.0f) * 100);
			int level = (int) (((float) progress / 80.0f) * 10000);
			
			ColorDrawable colorDrawable = new ColorDrawable(color);
			// Gravity 80 is Gravity.BOTTOM; with VERTICAL clipping the visible part grows from the
			// bottom, so level sets how high the ball looks filled.
			ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, 80, ClipDrawable.VERTICAL);
			clipDrawable.setLevel(level);
			ballView.setBackgroundDrawable(clipDrawable);
			scoreText.setText(String.valueOf(percent));

			// The step is drawn before decrementing, so targetProgress itself is drawn: target 60
			// draws 80 down to 60, 21 frames.
			progress--;
			// Once below target the text is replaced by the exact score, since truncated percent
			// can differ: score 33 stops at progress 26, which shows 32, then 33.
			if (progress >= targetProgress) {
				this.sendMessageDelayed(Message.obtain(), 25);
			} else
				scoreText.setText(String.valueOf(score));
		}
	}
	
}
