/*
 * Static Android UI helpers with no shared state: file downloads through DownloadManager, toasts,
 * Material dialogs, keyboard focus, status and navigation bar colors, and background drawables.
 * Most background helpers build a GradientDrawable. Some take an explicit color, while others
 * reuse the view's current ColorDrawable color. Those wrapped in try/catch return silently on any
 * failure, such as a cast or color parse error, and in that case leave the view unchanged. Dialog
 * helpers show the dialog themselves and, where they return it, hand it back so the caller can
 * dismiss it or look up views in it.
 */
package app.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class UiUtils{
	
	public static void downloadFile(Context context,String url,String contentDisposition,String mimeType){
		try{
			DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
			// The name is guessed from the URL, the Content-Disposition header and the MIME type,
			// and the file is saved under the public Downloads folder.
			String filename=URLUtil.guessFileName(url, contentDisposition, mimeType);
			request.setTitle("下载文件");
			request.setDescription("正在下载: " + filename);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,filename);

			// The toast below only means the request was queued. Progress and completion appear in
			// the system notification.
			DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			downloadManager.enqueue(request);

			showToast(context,"开始下载...");
		}catch(Exception e){
			// Failures while building or queuing the request, such as an unusable destination, are
			// reported by toast instead of being thrown.
			showToast(context,"下载失败: " + e.getMessage());
		}
	}

	public static void showToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public static AlertDialog showAlertDialog(Context context, String title, String message){
		// Both listeners are null, so the dialog has no buttons.
		return showAlertDialog(context,title,message,"","",null,null);
	}
	
	@JavascriptInterface
	public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, @Nullable DialogInterface.OnClickListener positiveListener){
		return showAlertDialog(context,title,message,positiveText,"",positiveListener,null);
	}
	
	@JavascriptInterface
	public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener){
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A button is added only when both its text and its listener are non-null. An empty text
		// with a listener still adds a button with a blank label.
		if(positiveText!=null&&positiveListener!=null)
		builder.setPositiveButton(positiveText,positiveListener);
		if(negativeText!=null&&negativeListener!=null)
		builder.setNegativeButton(negativeText,negativeListener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}
	
	public static int dpToPx(Object activity,int dp){
		// The argument must be an Activity at runtime, or the cast throws ClassCastException. For
		// example, 20 dp at density 2.75 gives Math.round(55.0) = 55 px.
		return Math.round((float)dp * ((Activity)activity).getResources().getDisplayMetrics().density);
	}

	public static void focusDelayed(final Context context, final View view, final int delay){
		if(view != null){
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the main thread.
			new Handler().postDelayed(()->{
					focusAndShowKeyboard(view,context);
				},delay);
		}
	}
	
	public static void selectFileName(EditText editText, boolean selectAll){
		String fullFileName = editText.getText().toString();
		int lastDotIndex = fullFileName.lastIndexOf('.');
		// For "report.pdf" the dot is at 6, so characters 0 to 6 ("report") are selected. For
		// ".bashrc" the dot is at 0, which gives an empty selection.
		if(lastDotIndex != -1 && !selectAll){
			// 选中文件名（不包括后缀）
			editText.setSelection(0, lastDotIndex);
		}else{
			// 全选
			editText.setSelection(0, fullFileName.length());
		}
	}
	
	public static void hideKeyboard(View view){
		// Unlike the overload taking a Context, this one does not check the manager for null.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void focusAndShowKeyboard(View view, Context context){
		// Focus comes first because the input method shows only for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static boolean isDarkMode(Context context){
		// Only the night bits of uiMode are compared, so other mode flags do not affect the
		// result.
		int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
	}
	
	// Empty listener so the view swallows clicks
	public static void consumeClicks(View view){
		view.setOnClickListener(new android.view.View.OnClickListener() { public void onClick(View clickedView){
				
			}
		});
	}
	
	public static double colorBrightness(int color){
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// Rec. 601 luma weights, ignoring alpha. Pure red gives 255 × 0.299 / 255 = 0.299, and
		// white gives 1.0.
		double brightnessValue = (red * 0.299) + (green * 0.587) + (blue * 0.114);
		return brightnessValue / 255;
	}

	public static void hideKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	public static void setLightStatusIcons(Activity activity, boolean isLight){
		Window window = activity.getWindow();
		if(isLight){
			// setSystemUiVisibility replaces all flags instead of adding one. Light-bar mode sets
			// only the dark-icon flag, and the other branch sets only the immersive-sticky flag,
			// which clears it.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}else{
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	public static void setStatusBarColor(Activity activity, int color){
		Window window = activity.getWindow();
		// The translucent flag must be cleared and the bar-background flag added, or
		// setStatusBarColor has no visible effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		double brightnessValue = colorBrightness(color);
		// True when brightness is above 0.5. For #FFEB3B, (76.245 + 137.945 + 6.726) / 255 ≈
		// 0.866, so dark icons are used. Exactly 0.5 takes the else branch, which clears all UI
		// flags.
		if((1-brightnessValue)<0.5){
			setLightStatusIcons(activity, true);
		}else{
			activity.getWindow().getDecorView().setSystemUiVisibility(0);
		}
	}
	
	public static void setNavigationBarColor(Activity activity, int color)  {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(color);
	}
	
	public static void showListDialog(Context context,String title,String[] items,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
		builder.setTitle(title);
		// The listener's which argument is the index of the tapped item.
		builder.setItems(items, listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The message argument becomes the dialog title, and the title argument becomes the text
	 * beside the spinner. textViewId lets the caller find that TextView later to update it. Because the
	 * dialog is not cancelable, it stays until the returned dialog is dismissed.
	 */
	public static AlertDialog showProgressDialog(Context context, String message,String title, int textViewId){
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
		builder.setTitle(message);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// dpToPx casts this context to Activity, so the caller must pass an Activity.
		linearLayout.setPadding(dpToPx(context, 20), dpToPx(context, 20), dpToPx(context, 20), dpToPx(context, 20));
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		linearLayout.addView(progressBar);
		TextView textView = new TextView(context);
		textView.setText(title);
		textView.setTextSize(16);
		// Lets the caller update the text later through alertDialog.findViewById(textViewId).
		textView.setId(textViewId);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.leftMargin = dpToPx(context, 20);
		textView.setLayoutParams(textViewParams);
		linearLayout.addView(textView);
		builder.setView(linearLayout)
			.setCancelable(false);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}
	
	public static void scrollToLastDelayed(final RecyclerView recyclerView, int delay){
		recyclerView.postDelayed(new Runnable(){ @Override public void run(){
				// The adapter must be set when the delayed task runs. With an empty adapter this
				// position is -1.
				int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
				recyclerView.scrollToPosition(lastItemPosition);
			}
		}, delay);
	}

	public static void setRippleColor(View view, int color) {
		try {
			Drawable originalDrawable = view.getBackground();
			ColorStateList colorStateList = ColorStateList.valueOf(color);
			// The current background becomes the ripple's content, so each call wraps what is
			// already there, and repeated calls nest ripples.
			RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, originalDrawable, null);
			view.setBackground(rippleDrawable);
		} catch (Throwable T) {
			return;
		}
	}

	public static void setCornerBackground(View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
			try {
				GradientDrawable current = new GradientDrawable();
				current.setShape(GradientDrawable.RECTANGLE);
				float[] radius = new float[8];
				// Corner radii go in x,y pairs: top-left, top-right, bottom-right, bottom-left. So
				// the four parameters map to those corners in pixels.
				radius[0] = radius[1] = topLeft;
				radius[2] = radius[3] = topRight;
				radius[4] = radius[5] = bottomRight;
				radius[6] = radius[7] = bottomLeft;
				current.setCornerRadii(radius);
				// The background must be a ColorDrawable. Otherwise the cast fails and the catch
				// leaves the view untouched, because nothing is applied before the last line.
				int color = ((ColorDrawable) view.getBackground()).getColor();
				current.setColor(color);
				// A zero-width stroke draws no border.
				current.setStroke(0, Color.parseColor("#ffffff"));
				view.setBackgroundDrawable(current);
			} catch (Throwable T) {
				return;
			}
	}

	public static void setCornerBackgroundWithColor(View view, int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
			try {
				GradientDrawable current = new GradientDrawable();
				current.setShape(GradientDrawable.RECTANGLE);
				float[] radius = new float[8];
				radius[0] = radius[1] = topLeft;
				radius[2] = radius[3] = topRight;
				radius[4] = radius[5] = bottomRight;
				radius[6] = radius[7] = bottomLeft;
				current.setCornerRadii(radius);
				// The color is given, so this works whatever background the view had.
				current.setColor(color);
				current.setStroke(0, Color.parseColor("#ffffff"));
				view.setBackgroundDrawable(current);
			} catch (Throwable T) {
				return;
			}
	}

	public static void setRoundedBackgroundColor(View view, int radius, String color) {
			try {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				drawable.setCornerRadius(radius);
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An unparsable
				// string throws and leaves the view unchanged.
				drawable.setColor(Color.parseColor(color));
				drawable.setStroke(0, Color.parseColor("#ffffff"));
				view.setBackgroundDrawable(drawable);
			} catch (Throwable T) {
				return;
			}
	}

	public static void setRoundedCornersBackground(View view, int topLeft, int topRight, int bottomRight, int bottomLeft, String color) {
			try {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				float[] radius = new float[8];
				// The radii use the same corner order as setCornerBackground, and the color string
				// is parsed as in setRoundedBackgroundColor.
				radius[0] = radius[1] = topLeft;
				radius[2] = radius[3] = topRight;
				radius[4] = radius[5] = bottomRight;
				radius[6] = radius[7] = bottomLeft;
				drawable.setCornerRadii(radius);
				drawable.setColor(Color.parseColor(color));
				drawable.setStroke(0, Color.parseColor("#ffffff"));
				view.setBackgroundDrawable(drawable);
			} catch (Throwable T) {
				return;
			}
	}

	public static void setRippleColor(View view, String color) {
			try {
				Drawable originalDrawable = view.getBackground();
				// An unparsable color leaves the background unchanged.
				ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
				RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, originalDrawable, null);
				view.setBackground(rippleDrawable);
			} catch (Throwable T) {
				return;
			}
	}

	public static void setCornerRadiusKeepColor(View view, int radius) {
		try {
			GradientDrawable current = new GradientDrawable();
			current.setShape(GradientDrawable.RECTANGLE);
			current.setCornerRadius(radius);
			// Like setCornerBackground, but with one radius for all four corners.
			int color = ((ColorDrawable) view.getBackground()).getColor();
			current.setColor(color);
			current.setStroke(0, Color.parseColor("#ffffff"));
			view.setBackgroundDrawable(current);
		} catch (Throwable T) {
			return;
		}
	}

	public static void setStrokeAndRadius(View view, int strokeColor, int width, int radius) {
		GradientDrawable current = new GradientDrawable();
		current.setShape(GradientDrawable.RECTANGLE);
		current.setCornerRadius(radius);
		current.setStroke(width, strokeColor);
		// There is no try/catch here, so a background that is not a ColorDrawable throws to the
		// caller.
		int thisColor = ((ColorDrawable) view.getBackground()).getColor();
		current.setColor(thisColor);
		view.setBackground(current);
	}

	public static void setRoundedBackground(View view,int radius,int color) {
			try {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				drawable.setCornerRadius(radius);
				// Same as setRoundedBackgroundColor, but takes an already-resolved color int.
				drawable.setColor(color);
				drawable.setStroke(0, Color.parseColor("#ffffff"));
				view.setBackgroundDrawable(drawable);
			} catch (Throwable T) {
				return;
			}
	}

	/** Sets the width of an input, for example the one in a dialog, in dp. */
	public static void setInputWidth(Activity activity, EditText input, int dp) {
		// The input must already have layout params, since they are modified in place and set back
		// so the change is applied.
		android.view.ViewGroup.LayoutParams params = input.getLayoutParams();
		params.width = dpToPx(activity, dp);
		input.setLayoutParams(params);
	}
}
