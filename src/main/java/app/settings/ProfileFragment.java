/*
 * Shows either the signed-in user's profile or a logged-out footer, based on values stored in the
 * "user_info" SharedPreferences. Each time the view is created and each time the fragment resumes,
 * refreshLoginState reads the isLogin flag. If it is set, loadUserInfo fills the name, ID, VIP and
 * coin views. The avatar is downloaded on a background thread, cached to a file and handed back to
 * the UI thread for display. Click handlers open the login, settings and user-info screens, and a
 * confirmation dialog clears the login flag.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.mine.ActivitySettings;
import com.zalvovik.app.manager.mine.LoginActivity;
import com.zalvovik.app.manager.mine.UserInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.UiUtils;

import app.ui.binding.DetailBinding;

public class ProfileFragment extends Fragment {


	/**
	 * Set in onCreateView and used by every view-updating method here, so none of them may run
	 * before the view exists.
	 */
	public DetailBinding binding;

	public static ProfileFragment newInstance(String param1, String param2) {


		ProfileFragment fragment = new ProfileFragment();

		return fragment;
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DetailBinding.inflate(getLayoutInflater());

		// This runs here and again in onResume, so a new view is filled twice. The onResume pass
		// picks up a login or logout made on another screen.
		refreshLoginState();
		initStyles();

	
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshLoginState();
	}

	public final void initStyles() {
		// Rounds only the two top corners, 100 px each. The background must be a plain color, or
		// the view is left unchanged.
		UiUtils.setCornerBackground(binding.scrollView, 100, 100, 0, 0);
		UiUtils.setCornerBackground(binding.buttonLayout, 100, 100, 0, 0);
		UiUtils.setRippleColor(binding.loginLayout, "#66ffffff");

		bindClickListeners();
	}

	public final void loadHeadImage(String uid) {
		// The download blocks on network I/O, so it runs on its own thread. downloadHeadImage
		// posts the result back to the UI thread.
		new Thread(() -> {
			downloadHeadImage(uid);
		}).start();
	}

	public final void updateVipStatus(String vipEndTimeStr) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date vipEndTime = sdf.parse(vipEndTimeStr);
			Date now = new Date();
			long diffInMillies = vipEndTime.getTime() - now.getTime();
			// Integer division gives whole days. An end time 2.5 days ahead gives 216,000,000 /
			// 86,400,000 = 2, shown as "剩余：2天".
			long diffInDays = diffInMillies / (1000 * 60 * 60 * 24);

			if (vipEndTimeStr.equals("0") || vipEndTimeStr.equals("")) {
				binding.captionText.setText("点此获取VIP权益");
			}
			// An end time less than a full day away, or already past, gives 0 or less and leaves
			// the caption as it was.
			if (diffInDays > 0) {
				binding.captionText.setText("剩余：" + diffInDays + "天");
			}

		} catch (ParseException e) {
			// An empty string fails to parse and lands here, so it gets the same prompt text.
			binding.captionText.setText("点此获取VIP权益");

			System.out.println("VIP剩余天数计算失败" + e);
			e.printStackTrace();
		}
	}

	public final void loadUserInfo() {

		SharedPreferences user_info = getActivity().getSharedPreferences("user_info", 0);

		String id = user_info.getString("id", "");
		String email = user_info.getString("email", "");
		String username = user_info.getString("nickname", "");
		String sb = user_info.getString("sb", "");
		String vip = user_info.getString("vip", "");
		String vipStartTime = user_info.getString("vipStartTime", "");
		String vipEndTime = user_info.getString("vipEndTime", "");
		String regTime = user_info.getString("regTime", "");
		String qq = user_info.getString("qq", "");
		String wx = user_info.getString("wx", "");
		String phone = user_info.getString("phone", "");
		String lastLoginTime = user_info.getString("lastLoginTime", "");
		String loginCount = user_info.getString("loginCount", "");
		String status = user_info.getString("status", "");

		binding.priceText.setText(username);
		// Left-pads the ID with zeros to eight characters, so "42" becomes "00000042". Longer IDs
		// are kept whole.
		binding.descriptionText.setText("ID:" + String.format("%8s", id).replace(' ', '0'));

		// The avatar URL is built from the stored email value, not from the id.
		loadHeadImage(email);


		// Only the exact string "1" shows the card. Any other value, including the empty default,
		// hides it.
		if (vip.equals("1")) {
			binding.cardView.setVisibility(View.VISIBLE);

		} else {
			binding.cardView.setVisibility(View.GONE);

		}

		//加载vip到期时间
		updateVipStatus(vipEndTime);

		binding.ratingText.setText("S币：" + sb + "枚");
	}

	public final void refreshLoginState() {
		SharedPreferences user_info = getActivity().getSharedPreferences("user_info", 0);
		boolean isLogin = user_info.getBoolean("isLogin", false);

		if (isLogin) {
			binding.footerLayout.setVisibility(View.GONE);
			binding.reviewsLayout.setVisibility(View.VISIBLE);
			loadUserInfo();
		} else {
			binding.footerLayout.setVisibility(View.VISIBLE);
			binding.reviewsLayout.setVisibility(View.GONE);
		}
	}

	public final void bindClickListeners() {
		binding.loginLayout.setOnClickListener(this::openLogin);
		binding.rowThreeLayout.setOnClickListener(this::openSettings);
		binding.titleText.setOnClickListener(this::showLogoutDialog);
		binding.reviewsLayout.setOnClickListener(this::openUserInfo);
	}

	private void openUserInfo(View currentView) {
		getActivity().startActivity(new Intent(getContext(), UserInfoActivity.class));
	}

	private void showLogoutDialog(View currentView) {
		// The cancel button gets a do-nothing listener because showAlertDialog only adds a button
		// whose listener is non-null.
		UiUtils.showAlertDialog(getActivity(), "退出账号", "确定要退出账号吗？", "确认", "取消", this::logout, ProfileFragment::onNoopDialogClick);
	}

	public static void onNoopDialogClick(DialogInterface dialog, int which) {
		// Cancel needs no action
	}

	private void openSettings(View currentView) {
		Intent i = new Intent(getContext(), ActivitySettings.class);
		getActivity().startActivity(i);
	}

	private void logout(DialogInterface dialog, int which) {
		SharedPreferences pref=getActivity().getSharedPreferences("user_info", 0);
		// commit writes synchronously, so the next refreshLoginState already reads false. The
		// other profile keys stay stored.
		pref.edit().putBoolean("isLogin", false).commit();
		
		binding.footerLayout.setVisibility(View.VISIBLE);
		binding.reviewsLayout.setVisibility(View.GONE);
	}

	private void openLogin(View currentView) {
		Intent i = new Intent(getContext(), LoginActivity.class);
		getActivity().startActivity(i);
	}
	private void downloadHeadImage(String id) {
		String url = "https://avatar-host.example/heads/" + id + ".png";

		try {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();

			Response response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				// Every download overwrites the same cache file.
				File tempFile = new File(getContext().getCacheDir(), "head.jpg");
				FileOutputStream outputStream = new FileOutputStream(tempFile);
				outputStream.write(response.body().bytes());
				outputStream.close();
				getActivity().runOnUiThread(() -> {
					showHeadImage(tempFile); // 调用方法来显示头像
				});
			} else {
				getActivity().runOnUiThread(() -> {
					showDefaultHead(); // 调用方法来显示默认头像
				});
			}
		} catch (Exception e) {
			// Errors are only logged. Neither the default avatar nor a new one is shown.
			e.printStackTrace();
			System.out.println("头像获取失败" + e);
		}
	}

	private void showDefaultHead() {

		// 设置默认头像
		binding.imageView.setImageResource(
			AppResources.drawable.defaultHead); 
	}

	private void showHeadImage(File imageFile) {

		// decodeFile returns null for bytes that are not an image, which clears the view.
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		binding.imageView.setImageBitmap(bitmap);
	}

}
