/*
 * Login screen that builds its form in onCreate and hands each button and tap to a listener object
 * given this activity. The static accessors at the bottom expose the private fields, the response
 * callback and validateInput to code that holds the activity. The static instance lets other code
 * reach the live screen. validateInput checks the username first and then the password, showing
 * one toast for the first blank one. A forum extra of zero or more only recolors the login button.
 */
package com.renvivex.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.BaseResponseHandler;
import unnamed.LoginBackClickListener;
import unnamed.LoginForgotPasswordClickListener;
import unnamed.LoginRegisterClickListener;
import unnamed.LoginResponseHandler;
import unnamed.LoginSubmitClickListener;

public class LoginActivity extends BaseActivity {
	
	/**
	 * Overlay attached to the root frame in onCreate; null until then.
	 */
	private LoadingView loadingView;
	private EditText usernameField;
	private EditText passwordField;
	
	//回调函数集
	private BaseResponseHandler callback=new LoginResponseHandler(this);
	
	//私有静态变量
	private static LoginActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else so getInstance already returns this screen during creation.
		// onDestroy clears it when this screen is still the one held, so a finished screen is not kept.
		instance=this;
        // The layout is set before super.onCreate, so the view tree already exists while the base
        // class runs its own onCreate.
        setContentView(R.layout.login); 
        super.onCreate(savedInstanceState);
        //获取参数
        Intent intent=getIntent();
        // getIntExtra gives -1 when no forum extra was passed, and the check below treats that as
        // no forum; the Integer is unboxed for the comparison.
        Integer forum=intent.getIntExtra("forum", -1);
        //控件
        FrameLayout root=(FrameLayout)findViewById(R.id.login_root);
        loadingView=new LoadingView(this).attachToLayout(R.drawable.common_loading_white, root);
        LinearLayout content=(LinearLayout)findViewById(R.id.login_content);
        content.setOnClickListener(new LoginBackClickListener(this));
        usernameField=(EditText)findViewById(R.id.login_username);
        passwordField=(EditText)findViewById(R.id.login_password);
        Button forgotPasswordButton=(Button)findViewById(R.id.login_forgotpassword);
        forgotPasswordButton.setOnClickListener(new LoginForgotPasswordClickListener(this));
        //登录按钮
        Button loginButton=(Button)findViewById(R.id.login_login);
        //根据论坛修改登录按钮颜色
        if(forum>=0){
        	// For example, forum 0 or 3 recolors the button, while the default -1 keeps the
        	// layout's color.
        	loginButton.setTextColor(getResources().getColor(R.color.login_login));
        }
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        Button registerButton=(Button)findViewById(R.id.login_register);
        registerButton.setOnClickListener(new LoginRegisterClickListener(this));
    }
	
	 //获取实例
    public static LoginActivity getInstance(){
    	return instance;
    }
    
    @Override
	protected void onDestroy() {
		// A newer login screen may already have replaced instance; this check stops an older
		// screen's onDestroy from clearing it.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
    
    @Override
	protected int getBackButtonId() {
		return R.id.login_header_back;
	}
    
    @Override
	protected boolean isGestureEnabled() {
		return true;
	}
    
    /**
     * 验证信息有效性
     */
    private boolean validateInput(){
    	// trim makes whitespace-only input count as empty. For a username of "  ", only the
    	// username toast shows and the password is not checked. Returns true only when both fields
    	// are non-blank.
    	boolean signal=false;
    	//用户名
    	if(usernameField.getText().toString().trim().equals("")){
    		Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
    	}
    	//密码
    	else if(passwordField.getText().toString().trim().equals("")){
    		Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
    	}
    	else signal=true;
    	return signal;
    }
    
  //======================================================
    // Getter
    //======================================================
    public static boolean isInputValid(LoginActivity a){
		// Static wrapper so outside code can run the private check; a must not be null.
		return a.validateInput();
	}
    
    public static LoadingView getLoadingView(LoginActivity a){
		return a.loadingView;
	}
    
    public static EditText getUsernameField(LoginActivity a){
		return a.usernameField;
	}
    
    public static EditText getPasswordField(LoginActivity a){
		return a.passwordField;
	}
    
    public static BaseResponseHandler getCallback(LoginActivity a){
    	// The same handler object for the whole life of the screen, created with the field
    	// initializers.
    	return a.callback;
    }
          	
}
