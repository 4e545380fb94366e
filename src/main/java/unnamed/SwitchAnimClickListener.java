/*
 * Click handler that starts an animation on the SwitchImageView it wraps. The animation comes from
 * SwitchImageView's static helper on each click, and the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.umeng.socialize.view.wigets.SwitchImageView;

public class SwitchAnimClickListener
    implements android.view.View.OnClickListener
{

    final SwitchImageView imageView;

    public SwitchAnimClickListener(SwitchImageView switchimageview)
    {
        imageView = switchimageview;
    }

    public void onClick(View view)
    {
        imageView.startAnimation(SwitchImageView.a(imageView));
    }
}
