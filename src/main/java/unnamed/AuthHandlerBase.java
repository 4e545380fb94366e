/*
 * Holds the configuration shared by SSO authorization handlers (app id, app key, redirect URL and
 * a supported flag) and declares the two calls every concrete handler must implement: starting
 * authorization from an Activity and receiving an activity result. A subclass reports its SSO type
 * by overriding getSsoType, which otherwise returns 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Base class for SSO authorization handlers.
 */
public abstract class AuthHandlerBase
{
    public static final int REQUEST_CODE_5669 = 5669;

    public static final int REQUEST_CODE_64206 = 64206;

    public static final int DEFAULT_REQUEST_CODE = 0;

    public static final int REQUEST_CODE_64132 = 64132;

    public static final int REQUEST_CODE_5657 = 5657;

    public static final int REQUEST_CODE_5658 = 5658;

    public static final int REQUEST_CODE_5668 = 5668;

    private String appId;

    private String appKey;

    private String redirectUrl;

    /**
     * Starts as true, and subclasses can also change it directly because it is protected.
     */
    protected boolean supported = true;

    public final String getAppKey()
    {
        return appKey;
    }

    public void setAppKey(String str)
    {
        appKey = str;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getRedirectUrl()
    {
        return redirectUrl;
    }

    public void setRedirectUrl(String str)
    {
        redirectUrl = str;
    }

    public boolean isSupported()
    {
        return supported;
    }

    public void setSupported(boolean flag)
    {
        supported = flag;
    }

    public int getSsoType()
    {
        return 0;
    }

    /**
     * Receives the activity result for the flow that authorize started.
     */
    public abstract void onActivityResult(int i, int j, Intent intent);

    public abstract void authorize(Activity activity, SocializeListeners.UMAuthListener listener);
}
