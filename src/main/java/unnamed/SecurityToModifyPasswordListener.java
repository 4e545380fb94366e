/*
 * Opens ModifyPasswordVerifyActivity when the change-password entry on the security screen is
 * clicked. It uses a plain explicit intent with no extras and does not finish the security
 * activity, so that activity stays underneath on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ModifyPasswordVerifyActivity;
import com.renvivex.ticket.activity.SecurityActivity;

/**
 * 安全界面点击修改密码响应事件
 */
public class SecurityToModifyPasswordListener implements View.OnClickListener {
    // 点击事件所在的Activity
    final SecurityActivity activity;

    /**
     * 初始化事件所在的Activity
     *
     * @param activity 点击事件所在的Activity
     */
    public SecurityToModifyPasswordListener(SecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件响应 转到修改密码验证界面
     *
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ModifyPasswordVerifyActivity.class);
        activity.startActivity(intent);
    }
}
