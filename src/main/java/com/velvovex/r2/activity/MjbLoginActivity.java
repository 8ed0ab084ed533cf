/*
 * Asks the user to confirm logging in as an already known account. start packs the user info and
 * its token into the intent. onCreate reads them back under the same two keys and binds them to a
 * MjbLoginModel that drives the layout. Confirming saves the token, processes the user info, jumps
 * to the post-login screen and closes. Cancelling just closes.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.r2.R;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.databinding.ActivityMjbloginBinding;
import com.velvovex.r2.model.MjbLoginModel;
import com.velvovex.r2.util.LoginSuccess;

public class MjbLoginActivity extends DialogBaseActivity
{
    private static final String CONFIGKEY = "CONFIGKEY";
    private static final String TOKENKEY = "TOKENKEY";

    /**
     * The bean is stored as a Parcelable and the token as a String, under the keys onCreate reads.
     */
    public static void start(Activity from, UserInfoResultBean userInfoResultBean, String token)
    {
        Intent intent = new Intent(from, MjbLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY, userInfoResultBean);
        bundle.putString(TOKENKEY, token);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityMjbloginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_mjblogin, null, false);
        View rootView = binding.getRoot();
        // Inflating with a null parent leaves the root without layout params, so they are set here
        // to make the dialog fill the window.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        // Extras are read without a null check, so this screen expects to be opened through start.
        UserInfoResultBean bean = getIntent().getExtras().getParcelable(CONFIGKEY);
        binding.setModel(mapToModel(bean, getIntent().getExtras().getString(TOKENKEY)));
    }

    /**
     * Builds the model the layout binds to: two click handlers plus the name and phone shown.
     * userInfo must be non-null, since its getters are called directly.
     */
    private MjbLoginModel mapToModel(final UserInfoResultBean userInfo, final String token)
    {
        MjbLoginModel mjbLoginModel = new MjbLoginModel();
        mjbLoginModel.cancelClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        mjbLoginModel.loginClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The token is saved before the user info is handled and before the jump, then
                // this dialog finishes.
                LoginSuccess.saveToken(getApplicationContext(), token);
                LoginSuccess.loginInfoHandle(userInfo, getApplicationContext());
                LoginSuccess.loginSuccessJump(MjbLoginActivity.this);
                finish();
            }
        });
        mjbLoginModel.mjbName.set(userInfo.getName());
        mjbLoginModel.mjbtel.set(userInfo.getTel());
        return mjbLoginModel;
    }
}
