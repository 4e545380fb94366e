/*
 * Account security menu in which two rows of the layout each get a listener built from this
 * activity, one for changing the password and one for changing the user name. The back button id
 * and gesture support are supplied to the base class.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvivex.ticket.R;

import unnamed.SecurityToModifyPasswordListener;
import unnamed.SecurityToModifyUserNameListener;

public class SecurityActivity extends BaseActivity{

    /**
     * 必须重写此方法以返回正确的按钮 Id
     */
	@Override
	protected int getBackButtonId() {
        return R.id.security_header_back;
    }

    /**
     * 必须重写此方法并返回 true 证明支持手势操作
     */
	@Override
	protected boolean isGestureEnabled() {
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.security);
        super.onCreate(savedInstanceState);
        RelativeLayout modify_password = (RelativeLayout) this.findViewById(R.id.security_modifypassword);
        modify_password.setOnClickListener(new SecurityToModifyPasswordListener(this));
        RelativeLayout modify_username = (RelativeLayout) this.findViewById(R.id.security_modifyusername);
        modify_username.setOnClickListener(new SecurityToModifyUserNameListener(this));
    }
}
