/*
 * Booking screen shown at full window size. It pre-fills a contact phone number from the cache and
 * hands booking to a click listener. The cached contact is preferred; only when it is empty and
 * the user is registered is the cached username put in. The store id comes from the intent, and a
 * BookHandler message is posted 300 ms after creation. Every finish slides the screen out toward
 * the bottom, and helper objects read and set its fields through the static accessors.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.other.CacheContact;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheUserName;
import com.renvivex.ticket.ui.LoadingView;

import unnamed.BookClickListener;
import unnamed.BookHandler;
import unnamed.BookResponseHandler;
import unnamed.BaseResponseHandler;
import unnamed.FinishClickListener;

/**
 * 门店预约
 * 
 */
public class MaintainBookActivity extends BaseActivity {
	
	//----------------------------------------------------
	// Components
	//----------------------------------------------------
	private LoadingView loadingView;
	private EditText phoneNumberInput;
	private Button bookButton;
	private ImageView closeButton;
	//----------------------------------------------------
	// Data
	//----------------------------------------------------
	private String contact;
	/**
	 * Null when the intent carries no storeid extra.
	 */
	private String storeId;
	//----------------------------------------------------
	// Fields
	//----------------------------------------------------
	//回调
	private BaseResponseHandler callback=new BookResponseHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already finds the views.
        setContentView(R.layout.maintainbook);
        super.onCreate(savedInstanceState);
        //改变对话框窗口大小
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Width and height are both set to the full display size, which stretches the window over
        // the whole screen.
        lp.width=this.getWindowManager().getDefaultDisplay().getWidth();
        lp.height=this.getWindowManager().getDefaultDisplay().getHeight();
        getWindow().setAttributes(lp);
        storeId=getIntent().getStringExtra("storeid");
        
        //控件
        closeButton=(ImageView)findViewById(R.id.maintainbook_close);
        phoneNumberInput=(EditText)findViewById(R.id.maintainbook_phonenumber);
        bookButton=(Button)findViewById(R.id.maintainbook_book);
        //关闭
        closeButton.setOnClickListener(new FinishClickListener(this));
        //联系方式
        if(cache.getString(CacheContact.class).equals("")){
        	if(cache.getBoolean(CacheIsRegistered.class)){
        		phoneNumberInput.setText(cache.getString(CacheUserName.class));
        	}
        }
        else{
        	phoneNumberInput.setText(cache.getString(CacheContact.class));
        }
        bookButton.setOnClickListener(new BookClickListener(this));
        // Posted with a 300 ms delay after the views and listeners are set up.
        new BookHandler(MaintainBookActivity.this).sendEmptyMessageDelayed(0,300);
    }
	
	//----------------------------------------------------
	// Configuration
	//----------------------------------------------------
	@Override
	public void finish() {
		// Any call to finish, from any caller, goes through the bottom slide animation.
		super.finishWithAnim(R.anim.cbs_slide_in_bottom, R.anim.cbs_slide_out_bottom);
	}
	
	@Override
	protected int getBackButtonId() {
		return 0;
	}
	
	@Override
	protected boolean isGestureEnabled() {
		return false;
	}
	//======================================================
    // Getter
    //======================================================
    public static EditText getPhoneNumberInput(MaintainBookActivity a){
		return a.phoneNumberInput;
	}
    
    /**
     * The setter returns the value it stored, so a call can be used inline.
     */
    public static LoadingView setLoadingView(MaintainBookActivity a, LoadingView value){
		return a.loadingView=value;
	}
    
    public static String setContact(MaintainBookActivity a, String value){
		return a.contact=value;
	}
    
    public static String getContact(MaintainBookActivity a){
		return a.contact;
	}
    
    public static String getStoreId(MaintainBookActivity a){
		return a.storeId;
	}
    
    public static BaseResponseHandler getCallback(MaintainBookActivity a){
		return a.callback;
	}
    
    public static LoadingView getLoadingView(MaintainBookActivity a){
		return a.loadingView;
	}
}
