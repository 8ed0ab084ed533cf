/*
 * Shows QQ and Weibo login buttons and passes each tap to SocialLoginHelper, along with the shared
 * progress bar and a listener bound to this fragment. The view, helper and buttons are set up once
 * in onCreate, and onCreateView returns that same view each time. Every activity result is
 * forwarded to the helper, and resume and pause are reported to StatisticsManager.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.util.SocialLoginHelper;
import com.cytevan.util.StatisticsManager;

public class LoginClickFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout weiboLoginButton;
	private RelativeLayout qqLoginButton;
	private ProgressBar progressBar;
	private SocialLoginHelper loginHelper;
	
	public interface LoginCallback {
		void onLoginFinished();
	};
	
	/**
	 * Stays null until setLoginListener is called. It is package-private, so other classes in this
	 * package can read it.
	 */
	LoginCallback loginListener = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still be attached to an earlier container. Only this view is
		// removed from that parent; its other children stay.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so the widgets can be built before any container exists;
		// onCreateView later hands out this same instance.
		rootView=getActivity().getLayoutInflater().inflate(R.layout.loginclick_fragment, null,false);  
		rootView.setDrawingCacheEnabled(true);
		
		loginHelper = new SocialLoginHelper(getActivity());
		// initViews must run before setClickListeners, because the listeners are set on the
		// buttons it finds.
		initViews();
		setClickListeners();
	}
	
	private void setClickListeners() {
		qqLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
	}
	
	private void initViews(){
		qqLoginButton = (RelativeLayout) rootView.findViewById(R.id.QQlogin);
		weiboLoginButton = (RelativeLayout) rootView.findViewById(R.id.WBlogin);
		progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress);
		// Each creation of this fragment sets the application-wide shareRequestCode to 1003, so
		// any code reading that field afterwards sees this value.
		MJLApplication.getInstance().shareRequestCode = 1003;
	}
	
	public void setLoginListener(LoginCallback l) {
		this.loginListener = l;
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.QQlogin:
				loginWithQq();
				break;
			case R.id.WBlogin:
				loginWithWeibo();
				break;

			default:
				break;
		}
	}
	
	private void loginWithWeibo() {
		loginHelper.loginSina(progressBar, new LoginClickListener(this));
	}

	private void loginWithQq() {
		loginHelper.loginQq(progressBar, new LoginCallbackListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the helper whatever their request code, with no filtering here.
		loginHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause are each reported to StatisticsManager with this fragment.
		StatisticsManager.getInstance().onFragmentResume(this);
	};
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().onFragmentPause(this);
	};
}
