/*
 * Turns a tap on a comment into a reply to its author. Tapping a comment whose username matches
 * the cached one does nothing, and an unregistered user is sent to login with a fixed toast.
 * Otherwise the reply input gets an "@nickname:" prefix, the reply flag takes the author's user
 * id, and a refresh is scheduled when the keyboard flag is false.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.renvivex.ticket.activity.LoginActivity;
import com.renvivex.ticket.activity.MainActivity;
import com.renvivex.ticket.activity.NotificationDetailActivity;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.util.Map;

public class ReplyClickListener implements View.OnClickListener {
    final NotificationDetailActivity.CommentAdapter holder;
    final Map userInfo;

    public ReplyClickListener(NotificationDetailActivity.CommentAdapter commentAdapter, Map map) {
        this.holder = commentAdapter;
        this.userInfo = map;
    }

    @Override
    public void onClick(View view) {
        Editable text;
        if (!this.userInfo.get("username").equals(this.holder.activity.cache.getString(CacheUserName.class))) {
            if (!this.holder.activity.cache.getBoolean(CacheIsRegistered.class)) {
                Intent intent = new Intent(this.holder.activity, LoginActivity.class);
                intent.putExtra("forum", 0);
                Toast.makeText(MainActivity.getInstance(), "\u767b\u5165\u540e\u53ef\u56de\u590d\u8be5\u7528\u6237", Toast.LENGTH_LONG).show();
                this.holder.activity.startActivity(intent);
                return;
            }
            // getReplyFlag holds the current reply target's user id, and 0 means none. Tapping
            // the same user again leaves the text as it is.
            if (!this.userInfo.get("userid").equals(String.valueOf(this.holder.activity.getReplyFlag()))) {
                text = this.holder.activity.getRelayInput().getText();
                // Any previous target's prefix is removed first, which relies on that prefix still
                // being at the start of the text. For example, "@Ann:hi" loses 5 characters to
                // become "hi", and inserting "@Bob:" then makes "@Bob:hi".
                if (this.holder.activity.getReplyFlag() != 0) {
                    this.holder.activity.setReplyFlag(0);
                    text.delete(0, this.holder.activity.getReplyTo().length());
                    // setReplyTo(null) comes after the delete because the delete length is taken
                    // from getReplyTo.
                    this.holder.activity.setReplyTo(null);
                }
                text.insert(0, "@" + this.userInfo.get("nickname") + ":");
                this.holder.activity.setReplyTo("@" + this.userInfo.get("nickname") + ":");
                // parseInt throws on a non-numeric userid, and by then the text and the prefix
                // have already changed.
                this.holder.activity.setReplyFlag(Integer.parseInt(this.userInfo.get("userid").toString()));
            }
            // KeyboardLayoutListener passes true to setKeyboardShown when the keyboard gap is
            // over 500 px. scheduleRefresh runs only when this flag reads false.
            if (!this.holder.activity.isKeyboardShown()) {
                this.holder.activity.scheduleRefresh();
            }
        }
    }
}
