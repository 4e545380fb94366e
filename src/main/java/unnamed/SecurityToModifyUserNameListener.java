/*
 * Opens ModifyUserNameActivity when the change-username entry on the security screen is clicked.
 * It uses a plain explicit intent with no extras, and the security activity is not finished, so it
 * stays on the back stack beneath.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ModifyUserNameActivity;
import com.renvivex.ticket.activity.SecurityActivity;

/**
 * 从安全界面点击修改用户名事件
 */
public class SecurityToModifyUserNameListener implements View.OnClickListener {
    // 事件发生所在的Activity
    final SecurityActivity activity;

    /**
     * 初始化事件发生所在的Activity
     *
     * @param activity 事件发生所在的Activity
     */
    public SecurityToModifyUserNameListener(SecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件 转到修改用户名界面
     *
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ModifyUserNameActivity.class);
        activity.startActivity(intent);
    }
}
